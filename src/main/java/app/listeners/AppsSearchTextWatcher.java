/*
 * Filters the AppsListActivity list as the user types. This is the same case-insensitive substring
 * match the filter screen uses. Each edit refills the activity's displayList from allApps and
 * redraws through its adapter. The two no-op callbacks exist only to satisfy TextWatcher.
 */
package app.listeners;

import android.text.Editable;

import com.gartatra.island.ios.notification.pro.activites.AppsListActivity;
import com.gartatra.island.ios.notification.pro.entity.AppDetail;

import app.drawables.AppUtils;

import java.util.ArrayList;

public class AppsSearchTextWatcher implements android.text.TextWatcher {
    public final AppsListActivity activity;

    public AppsSearchTextWatcher(AppsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {

        //get the text in the EditText
        String searchString = editable.toString();
        // With an empty field, the full list comes back rather than no rows.
        if (!searchString.equals("")) {

            String query = editable.toString().toUpperCase();
            ArrayList<AppDetail> filtered = new ArrayList<>();
            for (int i = 0; i < activity.allApps.size(); i++) {
                // Null entries and null labels never match. For example, query "ne" becomes "NE",
                // which matches "Phone" via "PHONE".
                if (activity.allApps.get(i) != null && activity.allApps.get(i).label != null
                        && (activity.allApps.get(i).label.toUpperCase().startsWith(query)
                        || activity.allApps.get(i).label.toUpperCase().contains(query))) {
                    filtered.add(activity.allApps.get(i));
                }
            }
            // The result is sorted by label and copied into the list the adapter already holds, so
            // no new adapter is needed.
            ArrayList<AppDetail> sorted = AppUtils.sortByLabel(filtered);
            activity.displayList.clear();
            activity.displayList.addAll(sorted);
            activity.adapter.notifyDataSetChanged();
        } else {

            activity.allApps.addAll(AppUtils.sortByLabel(activity.allApps));
            activity.displayList.clear();
            activity.displayList.addAll(activity.allApps);
            activity.adapter.notifyDataSetChanged();
        }

    }
}
