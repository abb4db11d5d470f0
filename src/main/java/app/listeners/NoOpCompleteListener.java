package app.listeners;

import com.gartatra.island.ios.notification.pro.activites.HomeActivity;

import tasks.OnCompleteListener;
import tasks.Task;

/**
 * Stateless listener that ignores the completion result, so the single INSTANCE serves every task.
 */
public final class NoOpCompleteListener implements OnCompleteListener<Void> {

    public static final NoOpCompleteListener INSTANCE = new NoOpCompleteListener();

    @Override
    public final void onComplete(Task<Void> task) {
        // Only reads HomeActivity's static state; the value is not used
        int state = HomeActivity.DEFAULT_TAB;
    }
}
