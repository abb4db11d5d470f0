/*
 * Robolectric tests of the wallpaper list and the wallpaper preview screen. The list fetches its
 * entries from the server named by "server.host" and fills three tabs, one for each category "1",
 * "2" and "3". Clicking an entry starts the preview with the "full_image_url" extra. The preview
 * downloads the image, stores its position controls in the default preferences, and sets the
 * system wallpaper on Apply. Back asks before leaving, and cancelling the question restores the
 * values the screen was entered with. A second, plain HTTP server tests an answer that is not
 * JSON, and @After stops whichever servers were started.
 */
package com.gartatra.island.ios.notification.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.gartatra.island.ios.notification.pro.activites.Activity_IslandPosition_Wallpaper;
import com.gartatra.island.ios.notification.pro.activites.Activity_Wallpaper_List;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {
    StandInServer server;
    HttpServer plain;

    @After
    public void stopServers() {
        if (server != null) server.stop();
        if (plain != null) plain.stop(0);
    }

    Activity_Wallpaper_List openList() throws Exception {
        return Robolectric.buildActivity(Activity_Wallpaper_List.class).setup().get();
    }

    static RecyclerView[] lists(Activity_Wallpaper_List a) {
        // Returns the tabs in the order left, center, right, which the tests pair with categories
        // "1", "2" and "3".
        return new RecyclerView[]{a.leftFragment.recyclerView, a.centerFragment.recyclerView, a.rightFragment.recyclerView};
    }

    static boolean loaded(RecyclerView list, int i) {
        // A crossfading image view holds a TransitionDrawable whose layer 1 is the incoming image.
        // A row counts as loaded once a bitmap sits there.
        Drawable d = ((ImageView) list.getChildAt(i).findViewById(R.id.bgImage)).getDrawable();
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        return d instanceof BitmapDrawable;
    }

    @Test
    public void listShowsEachImageInItsTabWithItsThumbnail() throws Exception {
        server = TestSupport.startServer("{}");
        Activity_Wallpaper_List list = openList();
        String[] cats = {"1", "2", "3"};
        TestSupport.waitFor(() -> {
            for (RecyclerView rv : lists(list)) {
                // Keeps polling until every tab has an adapter with exactly two rows on screen and
                // both thumbnails loaded.
                if (rv.getAdapter() == null || rv.getChildCount() != 2 || !loaded(rv, 0) || !loaded(rv, 1)) return false;
            }
            return true;
        });
        for (int t = 0; t < 3; t++) {
            RecyclerView rv = lists(list)[t];
            assertEquals(2, rv.getAdapter().getItemCount());
            for (int i = 0; i < 2; i++) {
                // Each row view carries its WallpaperItem as its tag.
                models.WallpaperItem item = (models.WallpaperItem) rv.getChildAt(i).getTag();
                assertEquals(cats[t], item.category);
                // Thumbnail URLs follow the pattern url/wallpapers/thumbs/category-letter.png. For
                // example, tab 2, row 1 gives url/wallpapers/thumbs/3-b.png.
                assertEquals(server.url() + "/wallpapers/thumbs/" + cats[t] + "-" + (char) ('a' + i) + ".png", item.thumbnailUrl);
            }
        }
    }

    @Test
    public void applySetsScreenSizedWallpaperAndCloses() throws Exception {
        server = TestSupport.startServer("{}");
        Activity_Wallpaper_List list = openList();
        RecyclerView center = list.centerFragment.recyclerView;
        TestSupport.waitFor(() -> center.getChildCount() == 2);
        // The second row of the center tab is category "2", entry "b", so the preview is opened
        // for url/wallpapers/2-b.png.
        center.getChildAt(1).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(Activity_IslandPosition_Wallpaper.class.getName(), open.getComponent().getClassName());
        assertEquals(server.url() + "/wallpapers/2-b.png", open.getStringExtra("full_image_url"));

        Activity_IslandPosition_Wallpaper preview = Robolectric.buildActivity(Activity_IslandPosition_Wallpaper.class, open).setup().get();
        // bannerImage is set once the full image has downloaded, and Apply needs it.
        TestSupport.waitFor(() -> preview.bannerImage != null);
        ((SeekBar) preview.findViewById(R.id.sb_top_margin)).setProgress(12);
        ((SeekBar) preview.findViewById(R.id.sb_height)).setProgress(44);
        preview.findViewById(R.id.three_camera).performClick();
        preview.findViewById(R.id.left_camera).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(preview);
        // Each control is stored as soon as it changes. three_camera gives CAM_COUNT 3, and
        // left_camera gives CAM_POS 1.
        assertEquals(12, prefs.getInt("Y_POS", 0));
        assertEquals(44, prefs.getInt("Y_HEIGHT", 0));
        assertEquals(3, prefs.getInt("CAM_COUNT", 0));
        assertEquals(1, prefs.getInt("CAM_POS", 0));

        preview.findViewById(R.id.btn_apply).performClick();
        TestSupport.waitFor(preview::isFinishing);
        // The bitmap recorded for FLAG_SYSTEM must match getRealMetrics. That means the full
        // display size including the system bars, not the app window size.
        Bitmap set = shadowOf(WallpaperManager.getInstance(preview)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        DisplayMetrics dm = new DisplayMetrics();
        preview.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        assertEquals(dm.widthPixels, set.getWidth());
        assertEquals(dm.heightPixels, set.getHeight());
    }

    /** A wallpaper service that refuses every image. */
    @Implements(WallpaperManager.class)
    public static class RefusingWallpaperManager {
        @Implementation
        protected int setBitmap(Bitmap image, Rect crop, boolean allowBackup, int which) throws IOException {
            throw new IOException("refused");
        }
    }

    @Test
    @Config(shadows = RefusingWallpaperManager.class)
    public void refusedWallpaperClosesProgressAndStays() throws Exception {
        server = TestSupport.startServer("{}");
        // The intent carries only the image URL, which is all the preview needs to load the image.
        Intent open = new Intent().putExtra("full_image_url", server.url() + "/wallpapers/1-a.png");
        Activity_IslandPosition_Wallpaper preview = Robolectric.buildActivity(Activity_IslandPosition_Wallpaper.class, open).setup().get();
        TestSupport.waitFor(() -> preview.bannerImage != null);
        preview.findViewById(R.id.btn_apply).performClick();
        // After a failure the progress dialog must be dismissed and the screen must stay open, so
        // the user can try again.
        TestSupport.waitFor(() -> "Wallpaper not set.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(preview.progressDialog.isShowing());
        assertFalse(preview.isFinishing());
    }

    @Test
    public void backWithoutApplyAsksAndCancelRestoresEntryValues() throws Exception {
        server = TestSupport.startServer("{}");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // These are the entry values that Cancel must restore later. The preview is built with no
        // image URL.
        prefs.edit().putInt("Y_POS", 20).putInt("CAM_COUNT", 2).putInt("TEMP_CAM_POS", -1).apply();
        Activity_IslandPosition_Wallpaper preview = Robolectric.buildActivity(Activity_IslandPosition_Wallpaper.class).setup().get();
        ((SeekBar) preview.findViewById(R.id.sb_top_margin)).setProgress(70);
        preview.findViewById(R.id.three_camera).performClick();

        preview.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // tv_apply in the question dialog only closes the dialog. The screen stays open and the
        // changed Y_POS of 70 stays stored.
        ask.findViewById(R.id.tv_apply).performClick();
        assertFalse(ask.isShowing());
        assertFalse(preview.isFinishing());
        assertEquals(70, prefs.getInt("Y_POS", 0));

        preview.onBackPressed();
        // tv_cancel finishes the screen and writes back the entry values, 20 and 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(preview.isFinishing());
        assertEquals(20, prefs.getInt("Y_POS", 0));
        assertEquals(2, prefs.getInt("CAM_COUNT", 0));
    }

    @Test
    public void answerThatIsNotJsonLeavesTabsEmpty() throws Exception {
        // Binding port 0 on loopback picks a free port. Every path answers 200 with the 9-byte
        // body "not json!". The declared length has to match the bytes written.
        plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        plain.createContext("/", x -> {
            x.sendResponseHeaders(200, 9);
            x.getResponseBody().write("not json!".getBytes());
            x.close();
        });
        plain.start();
        // This server is not started through TestSupport, so the property is set here.
        System.setProperty("server.host", "http://127.0.0.1:" + plain.getAddress().getPort());
        Activity_Wallpaper_List list = openList();
        // The right tab's adapter is the one the test waits for. Once it exists, every tab must
        // show zero items and the list screen must stay open.
        TestSupport.waitFor(() -> list.rightFragment.adapter != null);
        for (RecyclerView rv : lists(list)) assertEquals(0, rv.getAdapter().getItemCount());
        assertFalse(list.isFinishing());
    }
}
