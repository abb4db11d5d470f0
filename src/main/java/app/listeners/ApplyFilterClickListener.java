/*
 * Saves the apps ticked on the filter screen and then leaves it. Every entry of the activity's
 * allApps with isSelected set goes into an AppPackageList. That list is written as Gson JSON under
 * "FILTER_PKG" in the default shared preferences, and then the listener simulates a back press.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import com.gartatra.island.ios.notification.pro.activites.AppsFilterListActivity;
import com.gartatra.island.ios.notification.pro.entity.AppPackageList;

import com.google.gson.Gson;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class ApplyFilterClickListener implements View.OnClickListener {
    public final AppsFilterListActivity activity;

    public ApplyFilterClickListener(AppsFilterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AppPackageList selectedApps = new AppPackageList();
        selectedApps.appDetailList = new ArrayList<>();
        for (int i = 0; i < activity.allApps.size(); i++) {
            if (activity.allApps.get(i).isSelected) {
                // The icon is cleared before serializing so Gson does not write it into the JSON;
                // this changes the same AppDetail object that allApps still holds.
                activity.allApps.get(i).icon = null;
                selectedApps.appDetailList.add(activity.allApps.get(i));
            }
        }

        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();

        String json = new Gson().toJson(selectedApps);
        // This replaces any earlier filter; with nothing ticked it stores a list with no entries
        // rather than removing the key.
        prefsEditor.putString("FILTER_PKG", json);
        prefsEditor.apply();

        activity.onBackPressed();
    }
}
