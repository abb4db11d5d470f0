package com.gartatra.island.ios.notification.pro.activites;

import adapters.HomePagerAdapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import app.drawables.SettingsUtils;

import app.listeners.DetectAppsRunnable;
import app.listeners.ReviewFlowCompleteListener;

import preferences.AppPreferences;

import com.gartatra.island.ios.notification.pro.R;

import h.g_2;

import h6.d_2;
import h6.f_2;
import h6.h_2;

import j6.n_2;
import j6.r_2;

import java.util.concurrent.Executor;

public class HomeActivity extends g_2 implements View.OnClickListener {

    public static final int DEFAULT_TAB = 0;

	public ViewPager2 viewPager;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);

		viewPager = findViewById(R.id.viewpager);
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(new HomePagerAdapter(this));
		// With saving disabled, the pager does not restore its own state when the activity is
		// recreated.
		viewPager.setSaveEnabled(false);

		String[] permissions = SettingsUtils.permissions;

		String CAMERA_PKG = PreferenceManager
				.getDefaultSharedPreferences(this)
				.getString("CAMERA_PKG", "");
		// An empty value means no camera package has been stored yet. Detection then runs in the
		// background on every launch until one is stored.
		if(CAMERA_PKG.equals("")){
			new Thread(new DetectAppsRunnable(this)).start();
		}
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

	}
	/**
	 * Order matters: first the already-rated check, then the store link when in-app rating is off,
	 * then the in-app review flow.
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
		// A missing flag or "0" opens the store page. USER_ALREADY_RATED becomes "1" only if
		// startActivity did not throw. On failure, control falls through to the in-app flow.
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

		w4.a.h(getPackageManager(), new ComponentName(getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1);

		Context context = getApplicationContext();
		// getApplicationContext() can return null, so the activity itself is used instead.
		if (context == null) {
			context = this;
		}
		d_2 reviewManager = new d_2(new h_2(context));
		h_2 reviewService = reviewManager.a;
		h_2.c.a(4, "requestInAppReview (%s)", new Object[]{reviewService.b});
		n_2 completionSource = new n_2<>();
		reviewService.a.b(new f_2(reviewService, completionSource, completionSource));
		r_2 flowTask = completionSource.a;
		ReviewFlowCompleteListener listener = new ReviewFlowCompleteListener(this, reviewManager, prefs);
		Executor executor = j6.e_2.a;
		flowTask.b.a(new j6.g_2<>(executor, listener));
		flowTask.e();
	}

}
