/*
 * Robolectric tests of the home screen, all working through the default shared preferences that
 * the activities read and write. They check that each pager button starts its own screen and that
 * the first launch records the camera and phone launcher packages. They also cover the three
 * branches of the rate button, which are picked by the stored strings "in_app_rating_active" and
 * "USER_ALREADY_RATED". The home() helper builds the activity and drains the main looper. The
 * rate() helper seeds the rating flag before it builds the activity and then clicks the button.
 */
package com.gartatra.island.ios.notification.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.gartatra.island.ios.notification.pro.activites.Activity_IslandPosition;
import com.gartatra.island.ios.notification.pro.activites.Activity_Wallpaper_List;
import com.gartatra.island.ios.notification.pro.activites.AppsFilterListActivity;
import com.gartatra.island.ios.notification.pro.activites.AppsListActivity;
import com.gartatra.island.ios.notification.pro.activites.CustomDynamicIslandActivity;
import com.gartatra.island.ios.notification.pro.activites.HomeActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import adapters.HomePagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    Context app = RuntimeEnvironment.getApplication();
    /**
     * The tests seed the preconditions through this file before an activity is built and read the
     * outcomes from it afterwards.
     */
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * setup() drives the activity through create, start and resume. Idling the main looper
     * afterwards runs the work that was posted during those steps, so the views and stores are
     * settled before a test looks at them.
     */
    HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    HomeActivity rate(String active) {
        // commit() writes synchronously, so the flag is in place before the activity is built and
        // before the click reads it.
        prefs.edit().putString("in_app_rating_active", active).commit();
        HomeActivity home = home();
        home.findViewById(R.id.btn_rate).performClick();
        return home;
    }

    @Test
    public void eachButtonOpensItsScreen() {
        HomeActivity home = home();
        // The order must match HomePagerAdapter.BUTTONS, because the button at index i is expected
        // to start screens[i].
        Class<?>[] screens = {Activity_IslandPosition.class, CustomDynamicIslandActivity.class,
                Activity_Wallpaper_List.class, AppsListActivity.class, AppsFilterListActivity.class};
        for (int i = 0; i < screens.length; i++) {
            home.findViewById(HomePagerAdapter.BUTTONS[i]).performClick();
            // getNextStartedActivity removes the intent from the queue it returns, so each pass
            // sees only the intent started by its own click.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void firstLaunchStoresCameraAndPhonePackages() throws Exception {
        // Registers two launcher entries labelled "Camera" and "Phone", with the packages
        // "app.Camera" and "app.Phone". These are what the package manager returns for a
        // MAIN/LAUNCHER query.
        for (String label : new String[]{"Camera", "Phone"}) {
            ResolveInfo info = new ResolveInfo();
            info.nonLocalizedLabel = label;
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "app." + label;
            info.activityInfo.name = "Main";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        }
        home();
        // waitFor idles the looper for up to ten seconds, so the check also passes when the
        // packages are stored by later posted work.
        TestSupport.waitFor(() -> prefs.contains("CAMERA_PKG") && prefs.contains("PHONE_PKG"));
        assertEquals("app.Camera", prefs.getString("CAMERA_PKG", null));
        assertEquals("app.Phone", prefs.getString("PHONE_PKG", null));
    }

    @Test
    public void alreadyRatedShowsToast() {
        prefs.edit().putString("USER_ALREADY_RATED", "1").commit();
        // With both flags set to "1", the click only shows a toast and starts no activity.
        HomeActivity home = rate("1");
        assertEquals("You already rated.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void ratingOffOpensStorePageAndStoresFlag() {
        // With in-app rating set to "0", the click opens the market details page for the app's own
        // package and records that the user has rated.
        Intent store = shadowOf(rate("0")).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertEquals("1", prefs.getString("USER_ALREADY_RATED", null));
    }

    @Test
    public void inAppRatingEndsWithRatedFlag() throws Exception {
        HomeActivity home = rate("1");
        // A one-element array lets the lambda store the intent it finds, because a lambda can only
        // capture effectively final locals.
        Intent[] dialog = new Intent[1];
        TestSupport.waitFor(() -> (dialog[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), dialog[0].getComponent().getClassName());
        Activity wrapper = Robolectric.buildActivity(PlayCoreDialogWrapperActivity.class, dialog[0]).setup().get();
        shadowOf(wrapper).receiveResult(shadowOf(wrapper).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // The flag and the thank-you toast appear only after the result has passed back through
        // asynchronous steps, so the test polls for them.
        TestSupport.waitFor(() -> "1".equals(prefs.getString("USER_ALREADY_RATED", null)));
        assertEquals("Thank you for feedback", ShadowToast.getTextOfLatestToast());
    }
}
