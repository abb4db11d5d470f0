/*
 * Shows launcher apps in a searchable list where the user picks apps, with the saved picks already
 * marked. onCreate loads the apps on the main thread and builds the RecyclerView over displayList.
 * It then attaches the search watcher and the OK and cancel listeners, and finally applies the
 * saved selection. Unlike the filter screen, it loads no icons.
 */
package com.gartatra.island.ios.notification.pro.activites;

import adapters.AppListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.drawables.AppUtils;

import app.listeners.AppsListCloseClickListener;
import app.listeners.AppsSearchTextWatcher;
import app.listeners.SaveSelectionClickListener;

import prefs.AppPreferences;

import com.gartatra.island.ios.notification.pro.R;
import com.gartatra.island.ios.notification.pro.entity.AppDetail;
import com.gartatra.island.ios.notification.pro.entity.AppPackageList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppsListActivity extends Activity {

	/**
	 * Holds every launcher activity found in onCreate, and displayList starts as a copy of it.
	 */
	public ArrayList<AppDetail> allApps;

	public HashMap<String, AppDetail> appsByKey = new HashMap<String, AppDetail>();

	public AppListAdapter adapter;

	public final ArrayList<AppDetail> displayList = new ArrayList<AppDetail>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.applist_activity);

		try {
			if (allApps != null) {
				allApps.clear();
			} else {
				allApps = new ArrayList<AppDetail>();
			}

			if (!appsByKey.isEmpty()) {
				appsByKey.clear();
			}

			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			final PackageManager pm = getPackageManager();
			List<ResolveInfo> allAppsList = pm.queryIntentActivities(mainIntent, 0);
			// Each launcher activity becomes one entry. Its appsByKey key joins label, activity
			// name and package, so "Mail", "a.b.Main" and "a.b" give "Maila.b.Maina.b".
			for (ResolveInfo ri : allAppsList) {
				AppDetail app = new AppDetail();
				app.label = ri.loadLabel(pm).toString();
				app.pkg = ri.activityInfo.packageName;
				app.activityInfoName = ri.activityInfo.name;
				app.isSorted = false;

				allApps.add(app);

				appsByKey.put(app.label + app.activityInfoName + app.pkg, app);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


		EditText appsSearchField = findViewById(R.id.search_field);
		appsSearchField.addTextChangedListener(new AppsSearchTextWatcher(this));

		RecyclerView rv_apps = findViewById(R.id.rv_apps);
		rv_apps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		allApps.addAll(AppUtils.sortByLabel(allApps));
		// displayList is final and is handed to the adapter, so it is refilled in place and never
		// replaced.
		displayList.clear();
		displayList.addAll(allApps);
		adapter = new AppListAdapter(this, displayList, appsByKey);
		rv_apps.setAdapter(adapter);

		findViewById(R.id.tv_ok).setOnClickListener(new SaveSelectionClickListener(this));
		findViewById(R.id.tv_cancel).setOnClickListener(new AppsListCloseClickListener(this));

		// A saved entry marks every loaded entry whose package and activity name both match it.
		AppPackageList list = AppPreferences.getSelectedAppList(this);
		if(list != null){
			if(allApps != null){
				for(int i=0; i<list.appDetailList.size(); i++){
					AppDetail savedApp = list.appDetailList.get(i);
					for(int j=0; j<allApps.size(); j++){
						if(allApps.get(j).pkg.equals(savedApp.pkg) && allApps.get(j).activityInfoName.equals(savedApp.activityInfoName)){
							allApps.get(j).isSelected = true;
						}
					}
				}
				// The adapter was created before these flags were set, so rows that are already
				// bound must be redrawn to show the saved picks.
				adapter.notifyDataSetChanged();
			}
		}

	}


}
