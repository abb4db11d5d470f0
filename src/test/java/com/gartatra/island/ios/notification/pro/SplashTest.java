package com.gartatra.island.ios.notification.pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gartatra.island.ios.notification.pro.activites.ActivityPermissions;
import com.gartatra.island.ios.notification.pro.activites.ActivitySplash;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    StandInServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherGoesToPermissionsWhenNothingIsGranted() throws Exception {
        server = TestSupport.startServer("{\"under_maintenance\":\"0\",\"needToForceUpdate\":\"0\"}");
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(ActivityPermissions.class.getName(), next[0].getComponent().getClassName());
    }
}
