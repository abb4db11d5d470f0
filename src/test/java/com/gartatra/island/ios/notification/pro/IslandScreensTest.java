/*
 * Robolectric tests of the island position screen and the island customise screen, checked through
 * the default shared preferences. The position screen stores each control as soon as it changes,
 * and a new instance restores those values. The customise screen writes its colours and curve only
 * when Done is pressed, while Back discards its changes. The last two tests cover how a slot set
 * to -1 is filled from the stored colour rather than being overwritten.
 */
package com.gartatra.island.ios.notification.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.gartatra.island.ios.notification.pro.activites.Activity_IslandPosition;
import com.gartatra.island.ios.notification.pro.activites.CustomDynamicIslandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.drawables.SettingsUtils;
import models.IslandColors;

@RunWith(RobolectricTestRunner.class)
public class IslandScreensTest {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void positionScreenStoresAtOnceAndRestores() {
        Activity_IslandPosition a = Robolectric.buildActivity(Activity_IslandPosition.class).setup().get();
        ((SeekBar) a.findViewById(R.id.sb_top_margin)).setProgress(42);
        ((SeekBar) a.findViewById(R.id.sb_height)).setProgress(61);
        ((RadioButton) a.findViewById(R.id.three_camera)).performClick();
        ((RadioButton) a.findViewById(R.id.right_camera)).performClick();
        // The values are already stored before Back is pressed. Back only finishes the activity.
        a.findViewById(R.id.imv_back).performClick();
        assertTrue(a.isFinishing());
        // Joining the four values through List.toString compares them in a single assertion, so a
        // failure shows all four at once. The three_camera button stores CAM_COUNT 3, and
        // right_camera stores CAM_POS 3.
        assertEquals("[42, 61, 3, 3]", "" + java.util.List.of(prefs.getInt("Y_POS", 0), prefs.getInt("Y_HEIGHT", 0), prefs.getInt("CAM_COUNT", 0), prefs.getInt("CAM_POS", 0)));
        // A fresh instance must read the four values back into its controls when it is created.
        Activity_IslandPosition b = Robolectric.buildActivity(Activity_IslandPosition.class).setup().get();
        assertEquals(42, ((SeekBar) b.findViewById(R.id.sb_top_margin)).getProgress());
        assertEquals(61, ((SeekBar) b.findViewById(R.id.sb_height)).getProgress());
        assertTrue(((RadioButton) b.findViewById(R.id.three_camera)).isChecked());
        assertTrue(((RadioButton) b.findViewById(R.id.right_camera)).isChecked());
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
     * passed here must be on screen after setup().
     */
    static void tap(RecyclerView rv, int row) {
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.imv_color).performClick();
    }

    @Test
    public void customiseScreenDoneStoresChoiceAndBackStoresNothing() {
        CustomDynamicIslandActivity a = Robolectric.buildActivity(CustomDynamicIslandActivity.class).setup().get();
        // The three tabs hold the theme, background and gradient fragments used below.
        assertEquals(3, a.bottomBar.getTabCount());
        // Tapping theme row 3 copies all three of that theme's colours into islandColors.
        tap(a.themeFragment.recyclerView, 3);
        IslandColors theme = SettingsUtils.themeColors.get(3);
        assertEquals(theme.backgroundColor + " " + theme.startColor + " " + theme.endColor,
                a.islandColors.backgroundColor + " " + a.islandColors.startColor + " " + a.islandColors.endColor);
        tap(a.backgroundFragment.recyclerView, 2);
        tap(a.gradientFragment.recyclerView, 1);
        // The drawable is captured before the curve changes. assertNotSame then proves that moving
        // the seek bar replaced the preview with a new Drawable object.
        Drawable before = a.previewImage.getDrawable();
        a.curveSeekBar.setProgress(17);
        assertNotSame(before, a.previewImage.getDrawable());
        a.findViewById(R.id.btn_done).performClick();
        assertTrue(a.isFinishing());
        assertEquals("Dynamic Update Successfully...", ShadowToast.getTextOfLatestToast());
        // Comparing against getAll() means the store holds exactly these four keys and nothing
        // else. The later background tap (row 2) and gradient tap (row 1) replaced theme 3's
        // colours, so solidColors.get(2) and gradientColors.get(1) are what get written.
        Map<String, Object> stored = new HashMap<>();
        stored.put("ISLAND_CURVE", 17);
        stored.put("BACKGROUND_COLOR", SettingsUtils.solidColors.get(2).backgroundColor);
        stored.put("GRADIANT_START_COLOR1", SettingsUtils.gradientColors.get(1).startColor);
        stored.put("GRADIANT_END_COLOR1", SettingsUtils.gradientColors.get(1).endColor);
        assertEquals(stored, prefs.getAll());

        // The second instance restores the curve of 17. Its theme 5 and curve 30 changes are then
        // left through Back, and the store must stay equal to the stored map.
        CustomDynamicIslandActivity b = Robolectric.buildActivity(CustomDynamicIslandActivity.class).setup().get();
        assertEquals(17, b.curveSeekBar.getProgress());
        tap(b.themeFragment.recyclerView, 5);
        b.curveSeekBar.setProgress(30);
        b.findViewById(R.id.imv_back).performClick();
        assertTrue(b.isFinishing());
        assertEquals(stored, prefs.getAll());
    }

    @Test
    public void setColorsKeepsMinusOneSlotsFillingFromStoreWhenUnset() {
        // apply() updates the in-memory preferences at once, so the activity built next sees 11
        // and 33.
        prefs.edit().putInt("BACKGROUND_COLOR", 11).putInt("GRADIANT_END_COLOR1", 33).apply();
        CustomDynamicIslandActivity a = Robolectric.buildActivity(CustomDynamicIslandActivity.class).setup().get();
        // Clearing islandColors forces setColors to build a new object. Each -1 slot is filled
        // from the store: the background becomes 11, the start takes the given 22, and the end
        // becomes the stored 33.
        a.islandColors = null;
        a.setColors(-1, 22, -1);
        assertEquals("11 22 33", a.islandColors.backgroundColor + " " + a.islandColors.startColor + " " + a.islandColors.endColor);
    }

    @Test
    public void doneKeepsStoredColourWhereMinusOne() {
        prefs.edit().putInt("BACKGROUND_COLOR", 11).putInt("GRADIANT_START_COLOR1", 22).apply();
        CustomDynamicIslandActivity a = Robolectric.buildActivity(CustomDynamicIslandActivity.class).setup().get();
        // Done keeps the stored value wherever a slot is -1. The background stays 11 and the start
        // stays 22, while the end is written as 44.
        a.islandColors = new IslandColors(-1, -1, 44);
        a.findViewById(R.id.btn_done).performClick();
        assertEquals("11 22 44", prefs.getInt("BACKGROUND_COLOR", 0) + " " + prefs.getInt("GRADIANT_START_COLOR1", 0) + " " + prefs.getInt("GRADIANT_END_COLOR1", 0));
    }
}
