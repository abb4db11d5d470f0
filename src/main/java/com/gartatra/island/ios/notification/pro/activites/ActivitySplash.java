/*
 * Splash screen that gates entry to the app on a remote configuration. onCreate makes the window
 * full screen. If a network is connected it starts FetchConfigTask on a background thread;
 * otherwise it shows a retry dialog. The task saves every entry of the response's "extra" object
 * to preferences, then shows a maintenance dialog, shows a forced update dialog or calls
 * navigateNext. navigateNext opens HomeActivity only when both the accessibility service and
 * notification access are on, opens ActivityPermissions otherwise, and finishes the splash in each
 * case.
 */
package com.gartatra.island.ios.notification.pro.activites;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.drawables.AppUtils;
import app.drawables.CancelListener;
import app.drawables.NegativeListener;
import app.drawables.RetryListener;
import app.drawables.SettingsUtils;
import app.listeners.FinishOnClickListener;
import app.listeners.OpenStoreClickListener;
import app.listeners.SplashCallback;

import prefs.AppPreferences;

import com.gartatra.island.ios.notification.pro.R;

import base.BaseActivity;

import java.util.Iterator;

import org.json.JSONObject;

public class ActivitySplash extends BaseActivity {

    public static final int NO_FLAG = 0x0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;

        // Without immersive flags, the system brings these bars back on the first touch.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // layoutInDisplayCutoutMode exists only from API 28, hence the check; SHORT_EDGES lets the
        // layout draw into a notch, and the empty catch lets the splash load anyway if it fails.
        if (currentApiVersion >= android.os.Build.VERSION_CODES.P) {
            try {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            } catch (Exception e) {
            }
        }
        setContentView(R.layout.activity_splash);
        ConnectivityManager connectivityManager =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline here.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        if (isConnected) {
            Log.d("Network", "Connected");
            // The thread pool runs the task in parallel instead of queuing it behind other
            // AsyncTasks on the default serial executor.
            new FetchConfigTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Back and outside touches can't dismiss the dialog, so the user must pick RETRY or
            // CANCEL, both wired to a SplashCallback around this activity.
            SplashCallback callback = new SplashCallback(this);
            new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                    .setTitle("No internet Connection")
                    .setCancelable(false)
                    .setMessage("Please turn on internet connection to continue")
                    .setPositiveButton("RETRY", new RetryListener(callback))
                    .setNegativeButton("CANCEL", new NegativeListener(callback))
                    .setOnCancelListener(new CancelListener(callback))
                    .show();
            Log.d("Network", "Not Connected");
        }
    }

    public static void showMaintenanceDialog(ActivitySplash splash) {
        Dialog dialog = new Dialog(splash);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // requestWindowFeature has to come before setContentView, because a window rejects feature
        // requests once content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_maintenance_app);

        TextView tv_apply = dialog.findViewById(R.id.tv_apply);
        TextView tv_update = dialog.findViewById(R.id.tv_update_message);
        tv_update.setText("Our Application Under Maintenance So Please Try Again Later.");
        // Since the dialog is non-cancelable, tv_apply is its only way out.
        tv_apply.setOnClickListener(new FinishOnClickListener(splash));
        dialog.show();
    }

    public static void showUpdateDialog(ActivitySplash splash, String update_msg, String update_link) {
        Dialog dialog = new Dialog(splash);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_ask_update_app);

        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_apply = dialog.findViewById(R.id.tv_apply);
        TextView tv_update = dialog.findViewById(R.id.tv_update_message);

        // Hiding tv_cancel leaves tv_apply as the only button, so the update can't be skipped.
        tv_cancel.setVisibility(View.GONE);
        tv_update.setText(update_msg + "");
        tv_apply.setOnClickListener(new OpenStoreClickListener(splash, update_link, dialog));
        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Loads the remote config, stores it and decides which screen comes next
    public class FetchConfigTask extends AsyncTask<String, Void, Void> {
        /**
         * Set on the worker thread in doInBackground and read in onPostExecute, which AsyncTask
         * runs on the main thread after doInBackground returns.
         */
        public String response;

        @Override
        protected Void doInBackground(String... params) {
            String url = "https://api.example/DynamicIsland/APIs/check_user.php";
            response = AppUtils.fetchSignedResponse(ActivitySplash.this, url);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // A null or unparsable response, or a missing "extra" object, ends up in the
                // catch, which offers RETRY and CANCEL as the offline dialog does.
                JSONObject json = new JSONObject(this.response);
                AppPreferences preferences = AppPreferences.getInstance(ActivitySplash.this);
                SharedPreferences.Editor edit = preferences.preferences.edit();
                JSONObject extra = json.getJSONObject("extra");
                // getString turns numbers and booleans into text, so every value lands in
                // preferences as a string.
                Iterator<String> keys = extra.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    edit.putString(key, extra.getString(key));
                }
                // commit writes synchronously, so the values are stored before any dialog or next
                // screen reads them.
                edit.commit();


                // optString returns an empty string for a missing key, so an absent flag never
                // equals "0".
                String maintenance = extra.optString("under_maintenance");
                String version_update_msg = extra.optString("version_update_msg");
                String needToForceUpdate = extra.optString("needToForceUpdate");
                String update_redirect_link = extra.optString("update_redirect_link");

                // Only "0" means off. Example: under_maintenance "0" with needToForceUpdate "1" or
                // missing shows the update dialog; under_maintenance missing or "1" shows the
                // maintenance dialog, whatever the other flag is.
                if (!TextUtils.isEmpty(maintenance) && maintenance.equals("0")) {
                    if (!TextUtils.isEmpty(needToForceUpdate) && needToForceUpdate.equals("0")) {
                        navigateNext(ActivitySplash.this);
                    } else {
                        showUpdateDialog(ActivitySplash.this, version_update_msg, update_redirect_link);
                    }
                } else {
                    showMaintenanceDialog(ActivitySplash.this);
                }

                // finish() in navigateNext does not end this method, so the raw response is saved
                // in every branch.
                preferences.putString("splash_response", this.response);

            } catch (Exception e) {
                e.printStackTrace();
                // Skips the dialog on a finishing activity, where adding a window can fail with a
                // BadTokenException.
                if (!isFinishing()) {
                    SplashCallback callback = new SplashCallback(ActivitySplash.this);
                    new AlertDialog.Builder(ActivitySplash.this, android.R.style.Theme_Material_Light_Dialog_Alert)
                            .setTitle("Could not load settings")
                            .setCancelable(false)
                            .setMessage("Please try again")
                            .setPositiveButton("RETRY", new RetryListener(callback))
                            .setNegativeButton("CANCEL", new NegativeListener(callback))
                            .show();
                }
            }
        }
    }

    public static void navigateNext(ActivitySplash splashActivity) {
        // Does nothing once the activity is finishing, so a late result starts no screen.
        if (!splashActivity.isFinishing()) {
            if (SettingsUtils.isAccessibilityServiceEnabled(splashActivity)) {

                boolean isNotificationAccessenabled = false;
                try {
                    // The setting is null when no listener is enabled; the resulting
                    // NullPointerException lands in the catch and counts as no access.
                    String flat = Settings.Secure.getString(splashActivity.getContentResolver(), "enabled_notification_listeners");
                    String packageName = splashActivity.getPackageName();
                    if (flat.contains(packageName)) {
                        isNotificationAccessenabled = true;
                    } else {
                        isNotificationAccessenabled = false;
                    }
                } catch (Exception e) {
                    isNotificationAccessenabled = false;
                    e.printStackTrace();
                }
                if (isNotificationAccessenabled) {
                    // Each branch plays the right-in/right-out transition and finishes, so the
                    // splash does not stay on the back stack.
                    splashActivity.startActivity(new Intent(splashActivity, HomeActivity.class));
                    splashActivity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
                    splashActivity.finish();
                } else {
                    splashActivity.startActivity(new Intent(splashActivity, ActivityPermissions.class));
                    splashActivity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
                    splashActivity.finish();
                }
            } else {
                // Without the accessibility service, notification access is never checked.
                splashActivity.startActivity(new Intent(splashActivity, ActivityPermissions.class));
                splashActivity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
                splashActivity.finish();
            }
        }
    }
}
