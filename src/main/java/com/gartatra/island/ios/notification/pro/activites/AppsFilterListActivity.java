/*
 * Lists the device's launcher activities so the user can pick which apps to filter, and does the
 * loading off the main thread. onCreate starts a worker thread. The worker calls loadApps to fill
 * allApps and appsByKey, then marks the entries that match the saved filter list, then posts
 * AppsFilterInitRunnable to the UI thread. The worker checks isFinishing between steps, so a
 * screen that is closing stops early and never posts the UI step.
 */
package com.gartatra.island.ios.notification.pro.activites;

import adapters.AppListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.listeners.AppsFilterInitRunnable;

import prefs.AppPreferences;

import com.gartatra.island.ios.notification.pro.R;
import com.gartatra.island.ios.notification.pro.entity.AppDetail;
import com.gartatra.island.ios.notification.pro.entity.AppPackageList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppsFilterListActivity extends Activity {
	
	/**
	 * Null until the first load. Later loads clear it and reuse the same list.
	 */
	public ArrayList<AppDetail> allApps;

	/**
	 * The key joins label, activity class name and package with no separator, so a later entry
	 * with the same three values replaces the earlier one.
	 */
	public HashMap<String, AppDetail> appsByKey = new HashMap<String, AppDetail>();

	public AppListAdapter adapter;

	public final ArrayList<AppDetail> displayList = new ArrayList<AppDetail>();
	

    public static final int FILTER_NONE = 0;
    


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.applist_activity);



        // Querying the package manager and loading every icon can be slow, so the work runs on its
        // own thread and not on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
            	try {
            		loadApps(AppsFilterListActivity.this);
                    if (isFinishing()) {
                        return;
                    }
        				AppPackageList list = AppPreferences.getFilterAppList(AppsFilterListActivity.this);
        			if(list != null){
        				if(allApps != null){
        					// An entry counts as selected when both its package and its activity
        					// name match a saved one. With 3 saved apps and 100 installed this
        					// makes 300 comparisons, and a saved app that is no longer installed
        					// simply matches nothing.
        					for(int i=0; i<list.appDetailList.size(); i++){
        						AppDetail savedApp = list.appDetailList.get(i);
        						for(int j=0; j<allApps.size(); j++){
        							if(allApps.get(j).pkg.equals(savedApp.pkg) && allApps.get(j).activityInfoName.equals(savedApp.activityInfoName)){
        								allApps.get(j).isSelected = true;
        							}
        						}
        					}
        				}
        			}
                    
                    if(!isFinishing())
                    runOnUiThread(new AppsFilterInitRunnable(AppsFilterListActivity.this));
			} catch (Exception e) {
				e.printStackTrace();
			}catch (Error e) {
				e.printStackTrace();
			}
            }
        }).start();


        ImageView imvBack = findViewById(R.id.imv_back);
        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Rebuilds both collections from a fresh query for activities that handle MAIN with the
     * LAUNCHER category, so an app with two launcher activities yields two entries. Any exception
     * stops the load and is printed, and the entries added so far stay in place.
     */
    public static void loadApps(AppsFilterListActivity activity) {
        try {

            if (activity.allApps != null) {
                activity.allApps.clear();
            } else {
                activity.allApps = new ArrayList<AppDetail>();
            }

            if (!activity.appsByKey.isEmpty()) {
                activity.appsByKey.clear();
            }

            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            final PackageManager pm = activity.getPackageManager();
            List<ResolveInfo> allAppsList = pm.queryIntentActivities(mainIntent, 0);
            for (ResolveInfo ri : allAppsList) {
                if (activity.isFinishing()) {
                    return;
                }
                AppDetail app = new AppDetail();
                app.label = ri.loadLabel(pm).toString();
                app.pkg = ri.activityInfo.packageName;
                try{
                	 // If the icon cannot be loaded, the entry keeps a null icon and the app is
                	 // still listed.
                	 app.icon = activity.getPackageManager().getApplicationIcon(app.pkg);
                }catch (Exception e) {
                	app.icon = null;
				}
               
                app.activityInfoName = ri.activityInfo.name;
                app.isSorted = false;

                activity.allApps.add(app);

                activity.appsByKey.put(app.label + app.activityInfoName + app.pkg, app);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
