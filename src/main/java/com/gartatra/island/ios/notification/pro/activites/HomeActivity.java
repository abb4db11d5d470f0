/*
 * Hosts the main screen: a ViewPager2 of home pages, click routing to the feature screens, and the
 * rating request. onCreate also starts app detection on a background thread while no camera
 * package is stored. onClick maps each button id to an activity. requestRating uses stored flags
 * to choose between the store page and the in-app review flow.
 */
package com.gartatra.island.ios.notification.pro.activites;

import adapters.HomePagerAdapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.listeners.DetectAppsRunnable;
import app.listeners.ReviewFlowCompleteListener;

import prefs.AppPreferences;

import com.gartatra.island.ios.notification.pro.R;

import review.RequestReviewRunnable;
import review.ReviewInfo;
import review.ReviewManager;
import review.ReviewService;

import tasks.OnCompleteListenerWrapper;
import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.TaskExecutors;

import java.util.concurrent.Executor;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int DEFAULT_TAB = 0;

	public ViewPager2 viewPager;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);

		viewPager = findViewById(R.id.viewpager);
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(new HomePagerAdapter(this));
		// The pager's own state is not saved or restored when the activity is recreated.
		viewPager.setSaveEnabled(false);

		String CAMERA_PKG = PreferenceManager
				.getDefaultSharedPreferences(this)
				.getString("CAMERA_PKG", "");
		// Detection runs only while the stored value is empty, and a missing key also reads as
		// empty. Any non-empty value skips the thread.
		if(CAMERA_PKG.equals("")){
			new Thread(new DetectAppsRunnable(this)).start();
		}
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Ids not listed below do nothing.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_island_position) {
			startActivity(new Intent(this, Activity_IslandPosition.class));
		} else if (id == R.id.btn_customise) {
			startActivity(new Intent(this, CustomDynamicIslandActivity.class));
		} else if (id == R.id.btn_wallpapers) {
			startActivity(new Intent(this, Activity_Wallpaper_List.class));
		} else if (id == R.id.btn_select_apps) {
			startActivity(new Intent(this, AppsListActivity.class));
		} else if (id == R.id.btn_filter_apps) {
			startActivity(new Intent(this, AppsFilterListActivity.class));
		} else if (id == R.id.btn_rate) {
			requestRating();
		}
	}
	/**
	 * A stored "1" under USER_ALREADY_RATED ends the request with a toast. If in_app_rating_active
	 * is missing, empty or "0", a market link opens the store page and the user is marked as
	 * rated. If that launch throws, the code falls through to the in-app review flow.
	 */
	public void requestRating() {
		AppPreferences prefs = AppPreferences.getInstance(this);
		String ratingFlowCompleted = prefs.preferences.getString("USER_ALREADY_RATED", null);
		if (!TextUtils.isEmpty(ratingFlowCompleted)) {
			if (ratingFlowCompleted.equals("1")) {
				Toast.makeText(this, "You already rated.", Toast.LENGTH_SHORT).show();

				return;
			}
		}
		String ratingEnabled = prefs.preferences.getString("in_app_rating_active", null);
		if (TextUtils.isEmpty(ratingEnabled) || ratingEnabled.equals("0")) {
			try {
				Intent rateIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + getPackageName()));
				startActivity(rateIntent);
				prefs.putString("USER_ALREADY_RATED", "1");
				return;
			} catch (Exception e) {
			}
		}

		// Enables the Play Core dialog wrapper component in this package before the review flow
		// starts, and DONT_KILL_APP keeps the app running through the change.
		getPackageManager().setComponentEnabledSetting(new ComponentName(getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

		Context context = getApplicationContext();
		// Uses the activity itself if no application context is returned.
		if (context == null) {
			context = this;
		}
		ReviewManager reviewManager = new ReviewManager(new ReviewService(context));
		ReviewService reviewService = reviewManager.service;
		Log.println(Log.INFO, "ReviewService", String.format("requestInAppReview (%s)", reviewService.packageName));
		TaskCompletionSource<ReviewInfo> completionSource = new TaskCompletionSource<>();
		// The request is handed to the service's executor together with completionSource, and the
		// listener below waits on that source's task.
		reviewService.executor.execute(new RequestReviewRunnable(reviewService, completionSource));
		Task<ReviewInfo> flowTask = completionSource.task;
		ReviewFlowCompleteListener listener = new ReviewFlowCompleteListener(this, reviewManager, prefs);
		Executor executor = TaskExecutors.MAIN_THREAD;
		// The completion listener is attached with the main-thread executor, so the result is
		// handled on the thread where UI work is allowed.
		flowTask.listenerQueue.add(new OnCompleteListenerWrapper<>(executor, listener));
		flowTask.notifyListeners();
	}

}
