package app.drawables;

import android.content.DialogInterface;

import app.listeners.SplashCallback;

/**
 * CANCEL on the splash's offline or failed-load dialog: the app is left.
 */
public class NegativeListener implements DialogInterface.OnClickListener {
    public final SplashCallback callback;

    public NegativeListener(SplashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.activity.finish();
    }
}
