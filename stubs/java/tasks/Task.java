// Stand-in for Google Play's in-app review, which cannot run here: just enough for the rating flow to run.
package tasks;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/** The result of an asynchronous request; its queued listeners run once it is complete. */
public class Task<T> {
    public final Queue<OnCompleteListenerWrapper<T>> listenerQueue = new ConcurrentLinkedQueue<>();
    private volatile boolean complete;
    private T result;
    private Exception exception;

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public T getResult() {
        return result;
    }

    /** Hands every queued listener to its executor, once the task is complete. */
    public void notifyListeners() {
        if (!complete) {
            return;
        }
        OnCompleteListenerWrapper<T> listener;
        while ((listener = listenerQueue.poll()) != null) {
            listener.onComplete(this);
        }
    }

    public Task<T> addOnSuccessListener(Executor executor, final OnSuccessListener<? super T> listener) {
        listenerQueue.add(new OnCompleteListenerWrapper<>(executor, new OnCompleteListener<T>() {
            @Override
            public void onComplete(Task<T> task) {
                if (task.isSuccessful()) {
                    listener.onSuccess(task.getResult());
                }
            }
        }));
        notifyListeners();
        return this;
    }

    public Task<T> addOnFailureListener(Executor executor, final OnFailureListener listener) {
        listenerQueue.add(new OnCompleteListenerWrapper<>(executor, new OnCompleteListener<T>() {
            @Override
            public void onComplete(Task<T> task) {
                if (!task.isSuccessful()) {
                    listener.onFailure(task.exception);
                }
            }
        }));
        notifyListeners();
        return this;
    }

    void complete(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
        complete = true;
        notifyListeners();
    }
}
