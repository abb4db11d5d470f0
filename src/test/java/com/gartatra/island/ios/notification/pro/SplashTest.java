package com.gartatra.island.ios.notification.pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.gartatra.island.ios.notification.pro.activites.ActivityPermissions;
import com.gartatra.island.ios.notification.pro.activites.ActivitySplash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(Paths.get("stubs/data/config.json"), Paths.get("stubs/data/wallpapers"), 0);
        System.setProperty("server.host", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("server.host");
    }

    @Test
    public void launcherGoesToPermissionsWhenNothingIsGranted() throws Exception {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(ActivityPermissions.class.getName(), next.getComponent().getClassName());
    }
}
