/*
 * Handles the result of requesting review info. On success it launches the review dialog activity,
 * handing it the confirmation PendingIntent and a ReviewResultReceiver. That receiver is tied to
 * the manager's handler and a new TaskCompletionSource. The source's task stands for the dialog's
 * outcome. Listeners attached to it on the main thread record the rating or print the failure.
 */
package app.listeners;

import android.content.Intent;

import com.gartatra.island.ios.notification.pro.activites.HomeActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import prefs.AppPreferences;
import review.ReviewInfo;
import review.ReviewManager;
import review.ReviewResultReceiver;
import tasks.OnCompleteListener;
import tasks.OnCompleteListenerWrapper;
import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.TaskExecutors;

import java.util.concurrent.Executor;

public final class ReviewFlowCompleteListener implements OnCompleteListener<ReviewInfo> {

    public final HomeActivity activity;
    public final ReviewManager reviewManager;
    public final AppPreferences preferences;

    public ReviewFlowCompleteListener(HomeActivity activity, ReviewManager reviewManager, AppPreferences preferences) {
        this.activity = activity;
        this.reviewManager = reviewManager;
        this.preferences = preferences;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        // If the review info request failed, nothing is shown and no listener is attached.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();

            // Shows the review dialog; its result completes the flow task through the receiver
            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", reviewInfo.getPendingIntent());
            TaskCompletionSource<Void> completionSource = new TaskCompletionSource<>();
            // The receiver completes completionSource when the dialog reports back, posting
            // through reviewManager.handler.
            intent.putExtra("result_receiver", new ReviewResultReceiver(reviewManager.handler, completionSource));
            activity.startActivity(intent);
            Task<Void> flow = completionSource.task;

            Executor executor = TaskExecutors.MAIN_THREAD;
            // A no-op listener is queued directly and notifyListeners is called right away, before
            // the success and failure listeners are added below.
            flow.listenerQueue.add(new OnCompleteListenerWrapper<>(executor, NoOpCompleteListener.INSTANCE));
            flow.notifyListeners();
            // Both listeners run on the main-thread executor, so the toast in
            // RatingSuccessListener is shown from the UI thread.
            flow.addOnSuccessListener(executor, new RatingSuccessListener(activity, preferences));
            flow.addOnFailureListener(executor, new RatingFailureListener(activity));
        }
    }
}
