/*
 * Drives both app-list screens, AppsListActivity and AppsFilterListActivity, under Robolectric
 * against a fixed set of launcher activities installed before each test. open builds a screen and
 * waits for its rows. rows and click read and tap the rows currently laid out. stored reads back
 * what a screen saved under its key as package/activity pairs. The checks cover label order,
 * saving only on OK, checks restored on reopen, search filtering and the exact saved JSON.
 */
package com.gartatra.island.ios.notification.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartatra.island.ios.notification.pro.activites.AppsFilterListActivity;
import com.gartatra.island.ios.notification.pro.activites.AppsListActivity;
import com.gartatra.island.ios.notification.pro.entity.AppDetail;
import com.gartatra.island.ios.notification.pro.entity.AppPackageList;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {
    /**
     * Labels are sorted ignoring case, so camera falls between Banana Gram and Dynamic Island;
     * Dynamic Island is listed although it is not installed below.
     */
    static final String ALL = "Banana Gram,camera,Dynamic Island,Maps,Zoom";

    @Before
    public void installApps() {
        // Triples of package, activity suffix and label; com.m appears twice, so one package gives
        // two entries, Maps and Banana Gram, told apart by activity name.
        String[] apps = {"com.z", "Main", "Zoom", "com.c", "Main", "camera", "com.m", "Main", "Maps", "com.m", "Other", "Banana Gram"};
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (int i = 0; i < apps.length; i += 3) {
            ActivityInfo info = new ActivityInfo();
            info.packageName = apps[i];
            info.name = apps[i] + "." + apps[i + 1];
            info.nonLocalizedLabel = apps[i + 2];
            pm.addOrUpdateActivity(info);
            pm.setApplicationIcon(info.packageName, new ColorDrawable(Color.RED));
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            // Each activity gets a MAIN/LAUNCHER filter and a red icon, so it is listed as a
            // launcher entry with an icon to load.
            pm.addIntentFilterForActivity(new ComponentName(info.packageName, info.name), launcher);
        }
    }

    static Activity open(Class<? extends Activity> type) throws Exception {
        Activity a = Robolectric.buildActivity(type).setup().get();
        // Rows appear only after setup returns, so the test waits for the first child before
        // reading.
        TestSupport.waitFor(() -> ((RecyclerView) a.findViewById(R.id.rv_apps)).getChildCount() > 0);
        return a;
    }

    /** The rows shown, a checked one marked with +. */
    static String rows(Activity a) throws Exception {
        RecyclerView rv = a.findViewById(R.id.rv_apps);
        // Waiting until no layout is pending makes the rows reflect the latest change, such as new
        // search text.
        TestSupport.waitFor(() -> !rv.isLayoutRequested());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_label)).getText()
                    + (((CheckBox) rv.getChildAt(i).findViewById(R.id.cb_selected)).isChecked() ? "+" : ""));
        }
        return String.join(",", rows);
    }

    static void click(Activity a, String label) {
        RecyclerView rv = a.findViewById(R.id.rv_apps);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Clicks the whole row, not the checkbox, so the row's own click handling does the
            // toggle.
            if (((TextView) rv.getChildAt(i).findViewById(R.id.tv_label)).getText().equals(label)) rv.getChildAt(i).performClick();
        }
    }

    String stored(String key) {
        String json = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
        if (json == null) return null;
        List<String> apps = new ArrayList<>();
        for (AppDetail d : new Gson().fromJson(json, AppPackageList.class).appDetailList) apps.add(d.pkg + "/" + d.activityInfoName);
        return String.join(",", apps);
    }

    void checkTwoSaveReopenCancel(Class<? extends Activity> type, String key) throws Exception {
        Activity a = open(type);
        assertEquals(ALL, rows(a));
        click(a, "Maps");
        click(a, "camera");
        a.findViewById(R.id.tv_ok).performClick();
        assertTrue(a.isFinishing());
        // camera's package comes first although Maps was clicked first, so the saved order follows
        // the list, not the click order.
        assertEquals("com.c/com.c.Main,com.m/com.m.Main", stored(key));
        Activity b = open(type);
        // Reopening restores the checks from what was saved.
        assertEquals("Banana Gram,camera+,Dynamic Island,Maps+,Zoom", rows(b));
        click(b, "Zoom");
        b.findViewById(R.id.tv_cancel).performClick();
        assertTrue(b.isFinishing());
        // Cancel finishes without writing, so the Zoom check is lost and the stored value is
        // unchanged.
        assertEquals("com.c/com.c.Main,com.m/com.m.Main", stored(key));
    }

    @Test
    public void selectAppsScreen() throws Exception {
        checkTwoSaveReopenCancel(AppsListActivity.class, "SELECTED_PKG");
    }

    @Test
    public void filterAppsScreen() throws Exception {
        checkTwoSaveReopenCancel(AppsFilterListActivity.class, "FILTER_PKG");
    }

    @Test
    public void searchIgnoresCaseAndClearingRestores() throws Exception {
        for (Class<? extends Activity> type : List.of(AppsListActivity.class, AppsFilterListActivity.class)) {
            Activity a = open(type);
            ((EditText) a.findViewById(R.id.search_field)).setText("rA");
            // "rA" matches "Gram" and "camera" once case is ignored, and no other label contains
            // it.
            assertEquals("Banana Gram,camera", rows(a));
            ((EditText) a.findViewById(R.id.search_field)).setText("");
            assertEquals(ALL, rows(a));
        }
    }

    @Test
    public void savingStoresOnlyCheckedAppsWithoutIcons() throws Exception {
        assertNull(AppPreferences.getFilterAppList(RuntimeEnvironment.getApplication()));
        AppsFilterListActivity a = (AppsFilterListActivity) open(AppsFilterListActivity.class);
        click(a, "Zoom");
        // appsByKey is keyed by label, activity name and package run together, here "Zoom",
        // "com.z.Main" and "com.z".
        AppDetail zoom = a.appsByKey.get("Zoomcom.z.Maincom.z");
        assertNotNull(zoom.icon);
        a.findViewById(R.id.tv_ok).performClick();
        // Saving drops the icon of each checked entry, while the unchecked Maps keeps its own.
        assertNull(zoom.icon);
        assertNotNull(a.appsByKey.get("Mapscom.m.Maincom.m").icon);
        String json = PreferenceManager.getDefaultSharedPreferences(a).getString("FILTER_PKG", null);
        // Only the checked entry is saved, and its JSON carries no icon field.
        assertEquals("{\"appDetailList\":[{\"label\":\"Zoom\",\"pkg\":\"com.z\",\"activityInfoName\":\"com.z.Main\",\"isSorted\":false,\"isSelected\":true}]}", json);
    }
}
