/*
 * Looks through every launcher activity on the device to find the camera and phone apps. For each
 * one it stores the package name in default shared preferences under "CAMERA_PKG" or "PHONE_PKG".
 * Later matches overwrite earlier ones, so the last match in query order wins. Any exception stops
 * the scan and is only printed.
 */
package app.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;

import com.gartatra.island.ios.notification.pro.activites.HomeActivity;

public class DetectAppsRunnable implements Runnable {
    public final HomeActivity activity;

    public DetectAppsRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            final PackageManager pm = activity.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // queryIntentActivities with ACTION_MAIN and CATEGORY_LAUNCHER returns the entries
            // that appear in the launcher.
            for (ResolveInfo app : pm.queryIntentActivities(mainIntent, 0)) {
                String applicationName = app.loadLabel(pm).toString();
                String packageName = app.activityInfo.packageName;
                // The label must equal "camera" exactly after lower-casing; labels such as "Camera
                // Pro" do not match.
                if (applicationName.toLowerCase().equals("camera")) {
                    PreferenceManager.getDefaultSharedPreferences(activity).edit()
                            .putString("CAMERA_PKG", app.activityInfo.packageName).apply();
                }
                // Matches the label "phone", or an activity class named exactly "dialler" (the name
                // is fully qualified, so its last part is compared).
                if (app.loadLabel(pm).toString().toLowerCase().equals("phone") || app.activityInfo.name.toLowerCase().endsWith(".dialler")) {
                    // Each match writes through its own editor with apply(), so the writes happen
                    // asynchronously.
                    PreferenceManager.getDefaultSharedPreferences(activity).edit()
                            .putString("PHONE_PKG", app.activityInfo.packageName).apply();
                }
            }
        } catch (Exception e) {
            // A failure only logs a stack trace, so keys found before the error remain stored.
            e.printStackTrace();
        }
    }
}
