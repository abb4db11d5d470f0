/*
 * Sets up the app-filter screen once. It attaches the search watcher, gives the RecyclerView a
 * vertical layout and fills displayList from allApps. It then builds the adapter over that list
 * and hooks the OK and Cancel buttons. The activity's allApps, displayList and adapter fields are
 * shared with AppsFilterTextWatcher and ApplyFilterClickListener, so they read whatever this run
 * leaves there.
 */
package app.listeners;

import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartatra.island.ios.notification.pro.R;
import com.gartatra.island.ios.notification.pro.activites.AppsFilterListActivity;

import adapters.AppListAdapter;
import app.drawables.AppUtils;

public class AppsFilterInitRunnable implements Runnable {
    public final AppsFilterListActivity activity;

    public AppsFilterInitRunnable(AppsFilterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((EditText) activity.findViewById(R.id.search_field))
                .addTextChangedListener(new AppsFilterTextWatcher(activity));

        RecyclerView rvApps = activity.findViewById(R.id.rv_apps);
        rvApps.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        activity.allApps.addAll(AppUtils.sortByLabel(activity.allApps));
        // displayList is cleared before refilling, so running this again does not stack rows on
        // top of old ones.
        activity.displayList.clear();
        activity.displayList.addAll(activity.allApps);
        // The adapter gets the same displayList instance the search watcher later clears and
        // refills, so notifyDataSetChanged is enough to redraw after a search.
        activity.adapter = new AppListAdapter(activity, activity.displayList, activity.appsByKey);
        rvApps.setAdapter(activity.adapter);
        activity.findViewById(R.id.tv_ok).setOnClickListener(new ApplyFilterClickListener(activity));
        activity.findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(activity));

        activity.adapter.notifyDataSetChanged();
    }
}
