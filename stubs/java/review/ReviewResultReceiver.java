// Stand-in for Google Play's in-app review, which cannot run here: just enough for the rating flow to run.
package review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import tasks.TaskCompletionSource;

/**
 * Gets the review dialog's result from PlayCoreDialogWrapperActivity: 1 when the dialog was done,
 * 2 when it was cancelled, 3 when it could not be shown. Only 1 completes the flow successfully.
 */
public class ReviewResultReceiver extends ResultReceiver {
    public final TaskCompletionSource<Void> completionSource;

    public ReviewResultReceiver(Handler handler, TaskCompletionSource<Void> completionSource) {
        super(handler);
        this.completionSource = completionSource;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode == 1) {
            completionSource.setResult(null);
        } else {
            completionSource.setException(new Exception("The review dialog ended with code " + resultCode));
        }
    }
}
