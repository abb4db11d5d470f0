// Stand-in for Google Play's in-app review, which cannot run here: just enough for the rating flow to run.
package tasks;

import java.util.concurrent.Executor;

/** A listener of a task, run on its executor once the task is complete. */
public class OnCompleteListenerWrapper<T> {
    public final Executor executor;
    public final OnCompleteListener<T> listener;

    public OnCompleteListenerWrapper(Executor executor, OnCompleteListener<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void onComplete(final Task<T> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(task);
            }
        });
    }
}
