package app.drawables;

import android.content.DialogInterface;

import app.listeners.SplashCallback;

/**
 * A cancel of the splash's offline dialog leaves the app, as CANCEL does.
 */
public class CancelListener implements DialogInterface.OnCancelListener {
    public final SplashCallback callback;

    public CancelListener(SplashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.activity.finish();
    }
}
