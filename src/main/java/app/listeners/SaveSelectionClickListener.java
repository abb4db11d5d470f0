/*
 * Saves the apps ticked on the app list screen as Gson JSON under "SELECTED_PKG" in default shared
 * preferences, then finishes the activity.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import com.gartatra.island.ios.notification.pro.activites.AppsListActivity;
import com.gartatra.island.ios.notification.pro.entity.AppPackageList;

import com.google.gson.Gson;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class SaveSelectionClickListener implements View.OnClickListener {
    public final AppsListActivity activity;

    public SaveSelectionClickListener(AppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AppPackageList selectedApps = new AppPackageList();
        selectedApps.appDetailList = new ArrayList<>();
        for (int i = 0; i < activity.allApps.size(); i++) {
            // Only entries with isSelected set are kept. Unlike ApplyFilterClickListener, icons
            // are not cleared first, so Gson serializes each AppDetail as it stands.
            if (activity.allApps.get(i).isSelected)
                selectedApps.appDetailList.add(activity.allApps.get(i));
        }

        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();

        String json = new Gson().toJson(selectedApps);
        // This overwrites any earlier selection; apply() writes asynchronously, so finish() does
        // not wait for the disk write.
        prefsEditor.putString("SELECTED_PKG", json);
        prefsEditor.apply();

        activity.finish();
    }
}
