/*
 * Finishes the splash activity when its view is clicked.
 */
package app.listeners;

import android.view.View;

import com.gartatra.island.ios.notification.pro.activites.ActivitySplash;

public class FinishOnClickListener implements View.OnClickListener {
    public final ActivitySplash activity;

    public FinishOnClickListener(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
