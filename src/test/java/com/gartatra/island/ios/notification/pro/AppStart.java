package com.gartatra.island.ios.notification.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import stubs.StandInServer;

/**
 * The README's start command: starts the app as Android does, under Robolectric (the manifest's
 * Application, then its launcher activity), with the stand-in server from stubs/ on loopback and
 * server.host pointed at it, follows the screens that the app opens and prints each one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(Paths.get("stubs/data/config.json"), Paths.get("stubs/data/wallpapers"), 0);
        System.setProperty("server.host", server.url());
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("Screen: " + type.getSimpleName());
            intent = null;
            for (int i = 0; i < 300 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(screen).getNextStartedActivity();
                Thread.sleep(10);
            }
        }
        System.out.println("Reached: " + screen.getClass().getSimpleName());
        server.stop();
    }
}
