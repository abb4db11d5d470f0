package com.gartatra.island.ios.notification.pro;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;

import com.flurry.android.FlurryAgent;

import androidx.startup.AppInitializer;

/**
 * Application entry point that, on process start, gets the androidx startup initializer, builds
 * Flurry analytics with logging on, and opens the private preferences file "my" into the static
 * prefs field, which stays null until then.
 */
public class ApplicationDynamicIsland extends Application {

    public static final Handler mainHandler = new Handler();
    public static SharedPreferences prefs;
    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.getInstance(this);
        new FlurryAgent.Builder().withLogEnabled(true).build(this, "YOUR_FLURRY_API_KEY");

        prefs = getSharedPreferences("my", MODE_PRIVATE);
    }
}
