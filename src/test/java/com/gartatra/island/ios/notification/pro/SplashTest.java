/*
 * Robolectric tests of the splash routing and the permissions screen. TestSupport.startServer
 * serves the remote JSON config and sets the "server.host" property, and the splash fetches that
 * config when it is built. The tests vary the config, the active network and the services recorded
 * in Settings.Secure. They then observe the next started activity or the dialog that is shown,
 * polling with TestSupport.waitFor because the fetch finishes asynchronously. The server field
 * keeps the running server so that @After can stop it.
 */
package com.gartatra.island.ios.notification.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;

import com.gartatra.island.ios.notification.pro.activites.ActivityPermissions;
import com.gartatra.island.ios.notification.pro.activites.ActivitySplash;
import com.gartatra.island.ios.notification.pro.activites.HomeActivity;
import com.gartatra.island.ios.notification.pro.services.AccessibilityService;
import com.gartatra.island.ios.notification.pro.services.NotificationService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * A config with no maintenance and no forced update lets the splash go on to permission
     * routing. It also sets in-app rating to "1".
     */
    static final String GO = "{\"under_maintenance\":\"0\",\"needToForceUpdate\":\"0\",\"in_app_rating_active\":\"1\"}";
    StandInServer server;
    Context app = RuntimeEnvironment.getApplication();

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    ActivitySplash start(String config) throws Exception {
        server = TestSupport.startServer(config);
        return splash();
    }

    ActivitySplash splash() {
        return Robolectric.buildActivity(ActivitySplash.class).setup().get();
    }

    Intent started() {
        // Reads the application-wide queue of started intents. Each call removes the intent it
        // returns, and the result is null when the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    String next() throws Exception {
        Intent[] next = new Intent[1];
        // Polls until some activity start is recorded, then returns the class name of the
        // component it targets.
        TestSupport.waitFor(() -> (next[0] = started()) != null);
        return next[0].getComponent().getClassName();
    }

    Dialog dialog() throws Exception {
        // Waits for whichever dialog is shown next, whether it comes from maintenance or from a
        // forced update.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Writes the component name in the form package/class for the accessibility service. When the
     * argument is true, it also writes the notification listener. This is the state the splash and
     * the permissions screen check.
     */
    void grant(boolean notifications) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, app.getPackageName() + "/" + AccessibilityService.class.getName());
        if (notifications) Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/" + NotificationService.class.getName());
    }

    @Test
    public void launcherGoesToPermissionsWhenNothingIsGranted() throws Exception {
        start(GO);
        assertEquals(ActivityPermissions.class.getName(), next());
        // The config's in_app_rating_active value is copied into the default preferences as a
        // string.
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app).getString("in_app_rating_active", null));
    }

    @Test
    public void launcherGoesHomeOnlyWhenBothAreGranted() throws Exception {
        // Granting accessibility alone still routes to the permissions screen.
        grant(false);
        start(GO);
        assertEquals(ActivityPermissions.class.getName(), next());
        grant(true);
        // The second splash reuses the running server, because "server.host" is still set. With
        // both services granted, the splash goes to HomeActivity.
        splash();
        assertEquals(HomeActivity.class.getName(), next());
    }

    @Test
    public void offlineDialogRetriesAndCancelLeaves() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so it can be restored before the retry.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        start(GO);
        // A null active network makes the offline dialog appear during setup, so no polling is
        // needed to find it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No internet Connection", shadowOf(dialog).getTitle());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Positive retries the check, now with the network restored, and the splash proceeds to
        // the permissions screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(ActivityPermissions.class.getName(), next());

        shadowOf(cm).setActiveNetworkInfo(null);
        ActivitySplash again = splash();
        // Negative on a second offline dialog finishes the splash. The test polls because the
        // finish may come from posted work.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(again::isFinishing);
    }

    @Test
    public void configWithoutExtraObjectOffersRetry() throws Exception {
        // A JSON array instead of an object makes the splash offer a retry dialog.
        start("[]");
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Rewrites the file the server answers from, so the retry fetches GO and routes onward.
        java.nio.file.Files.writeString(server.config, GO);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(ActivityPermissions.class.getName(), next());
    }

    @Test
    public void maintenanceDialogButtonCloses() throws Exception {
        // A maintenance value of "1" shows a message containing "Maintenance". Its apply button
        // finishes the splash.
        ActivitySplash splash = start("{\"under_maintenance\":\"1\"}");
        Dialog dialog = dialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_update_message)).getText().toString().contains("Maintenance"));
        dialog.findViewById(R.id.tv_apply).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void forceUpdateDialogShowsMessageAndOpensLink() throws Exception {
        // A forced update shows version_update_msg. The apply button opens update_redirect_link as
        // an ACTION_VIEW intent.
        start("{\"under_maintenance\":\"0\",\"needToForceUpdate\":\"1\",\"version_update_msg\":\"Update me\",\"update_redirect_link\":\"https://store.example/app\"}");
        Dialog dialog = dialog();
        assertEquals("Update me", ((TextView) dialog.findViewById(R.id.tv_update_message)).getText().toString());
        dialog.findViewById(R.id.tv_apply).performClick();
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://store.example/app", view.getDataString());
    }

    @Test
    public void permissionsOpensSettingsAndGoesHomeOnceGranted() throws Exception {
        ActivityController<ActivityPermissions> screen = Robolectric.buildActivity(ActivityPermissions.class).setup();
        // With nothing granted, building the permissions screen starts no activity.
        assertNull(started());
        screen.get().findViewById(R.id.btn_accessibility).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started().getAction());
        screen.get().findViewById(R.id.btn_notification).performClick();
        // The notification listener settings screen is opened by its action string.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", started().getAction());
        grant(true);
        // Pausing and resuming repeats the return from Settings. With both services now granted,
        // this starts HomeActivity and finishes the permissions screen.
        screen.pause().resume();
        assertEquals(HomeActivity.class.getName(), next());
        assertTrue(screen.get().isFinishing());
    }
}
