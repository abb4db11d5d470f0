/*
 * Completion listener for Void tasks that does nothing. ReviewFlowCompleteListener queues its
 * shared INSTANCE on the review flow task.
 */
package app.listeners;

import tasks.OnCompleteListener;
import tasks.Task;

public final class NoOpCompleteListener implements OnCompleteListener<Void> {

    /**
     * The listener holds no state, so one instance can serve every caller.
     */
    public static final NoOpCompleteListener INSTANCE = new NoOpCompleteListener();

    @Override
    public final void onComplete(Task<Void> task) {
    }
}
