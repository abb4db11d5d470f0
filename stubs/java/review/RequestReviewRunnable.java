// Stand-in for Google Play's in-app review, which cannot run here: just enough for the rating flow to run.
package review;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import tasks.TaskCompletionSource;

/**
 * The review request: it completes with a ReviewInfo whose dialog is the app's store page, where
 * the Play Store would give its own review dialog.
 */
public class RequestReviewRunnable implements Runnable {
    public final ReviewService service;
    public final TaskCompletionSource<ReviewInfo> completionSource;

    public RequestReviewRunnable(ReviewService service, TaskCompletionSource<ReviewInfo> completionSource) {
        this.service = service;
        this.completionSource = completionSource;
    }

    @Override
    public void run() {
        try {
            Intent dialog = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + service.packageName));
            completionSource.setResult(new ReviewInfo(PendingIntent.getActivity(service.context, 0, dialog,
                    PendingIntent.FLAG_IMMUTABLE)));
        } catch (RuntimeException e) {
            completionSource.setException(e);
        }
    }
}
