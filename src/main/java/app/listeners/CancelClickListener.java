/*
 * Closes the filter screen on click, leaving the stored "FILTER_PKG" value unchanged.
 */
package app.listeners;

import android.view.View;

import com.gartatra.island.ios.notification.pro.activites.AppsFilterListActivity;

public class CancelClickListener implements View.OnClickListener {
    public final AppsFilterListActivity activity;

    public CancelClickListener(AppsFilterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
