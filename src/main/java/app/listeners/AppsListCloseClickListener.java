/*
 * Closes the app list screen on click without writing anything to preferences.
 */
package app.listeners;

import android.view.View;

import com.gartatra.island.ios.notification.pro.activites.AppsListActivity;

public class AppsListCloseClickListener implements View.OnClickListener {
    public final AppsListActivity activity;

    public AppsListCloseClickListener(AppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
