package app.drawables;

import android.content.DialogInterface;

import app.listeners.SplashCallback;

/**
 * RETRY on the splash's offline or failed-load dialog: the splash starts over and checks the
 * network again.
 */
public class RetryListener implements DialogInterface.OnClickListener {
    public final SplashCallback callback;

    public RetryListener(SplashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.activity.recreate();
    }
}
