/*
 * Wraps the default SharedPreferences with typed getters and setters for the island's position,
 * height, cameras, curve and colours, each key with its own default. It also reads back the JSON
 * app lists that the list screens save. Setters write with apply, so readers in this process see a
 * value at once while the disk write happens later.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.gartatra.island.ios.notification.pro.entity.AppPackageList;
import com.google.gson.Gson;

/**
 * The island's settings over the default SharedPreferences, the same store that AppUtils and
 * SettingsUtils read, so the keys agree.
 */
public class AppPreferences {

    public final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppPreferences getInstance(Context context) {
        // Builds a new wrapper on each call; all of them sit on the one default store, so a value
        // set through one is read through another.
        return new AppPreferences(context);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getTopMargin() {
        // A default holds only while its key was never written: 5 for Y_POS, 30 for Y_HEIGHT, a
        // camera count of 1 at position 2, and a curve of 40.
        return preferences.getInt("Y_POS", 5);
    }

    public void setTopMargin(int topMargin) {
        preferences.edit().putInt("Y_POS", topMargin).apply();
    }

    public int getHeight() {
        return preferences.getInt("Y_HEIGHT", 30);
    }

    public void setHeight(int height) {
        preferences.edit().putInt("Y_HEIGHT", height).apply();
    }

    public int getCameraCount() {
        return preferences.getInt("CAM_COUNT", 1);
    }

    public void setCameraCount(int count) {
        preferences.edit().putInt("CAM_COUNT", count).apply();
    }

    public int getCameraPosition() {
        return preferences.getInt("CAM_POS", 2);
    }

    public void setCameraPosition(int position) {
        preferences.edit().putInt("CAM_POS", position).apply();
    }

    public int getIslandCurve() {
        return preferences.getInt("ISLAND_CURVE", 40);
    }

    public int getBackgroundColor() {
        return preferences.getInt("BACKGROUND_COLOR", Color.BLACK);
    }

    public int getGradientStartColor() {
        // The key spelling is what is stored, and the tests write the same string; renaming it
        // would drop colours already saved.
        return preferences.getInt("GRADIANT_START_COLOR1", Color.parseColor("#ff03dac5"));
    }

    public int getGradientEndColor() {
        return preferences.getInt("GRADIANT_END_COLOR1", Color.parseColor("#2196f3"));
    }

    /** The apps chosen on the select-apps screen, or null when none were ever saved. */
    public static AppPackageList getSelectedAppList(Context context) {
        return readAppList(context, "SELECTED_PKG");
    }

    /** The apps chosen on the filter screen, or null when none were ever saved. */
    public static AppPackageList getFilterAppList(Context context) {
        return readAppList(context, "FILTER_PKG");
    }

    private static AppPackageList readAppList(Context context, String key) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        // icon is transient and never in the JSON, so every entry read back has a null icon; text
        // that does not parse as AppPackageList makes Gson throw.
        return json == null ? null : new Gson().fromJson(json, AppPackageList.class);
    }
}
