package com.gartatra.island.ios.notification.pro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

/** Shared by the tests: the stand-in server on loopback, and waiting on the main looper. */
public final class TestSupport {

    /** Starts the stand-in server with the given remote config and points server.host at it. */
    public static StandInServer startServer(String configJson) throws IOException {
        Path config = Files.createTempFile("config", ".json");
        Files.writeString(config, configJson);
        StandInServer server = new StandInServer(config, Paths.get("stubs/data/wallpapers"), 0);
        System.setProperty("server.host", server.url());
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean done = false;
        for (int i = 0; i < 1000 && !done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done = condition.getAsBoolean();
            Thread.sleep(done ? 0 : 10);
        }
        assertTrue("timed out", done);
    }
}
