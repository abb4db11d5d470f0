/*
 * Binds an ActivitySplash to the AppUtils.Callback type; the class declares no methods of its own.
 */
package app.listeners;

import com.gartatra.island.ios.notification.pro.activites.ActivitySplash;

import app.drawables.AppUtils;

public class SplashCallback implements AppUtils.Callback {
    public final ActivitySplash activity;

    public SplashCallback(ActivitySplash activity) {
        this.activity = activity;
    }
}
