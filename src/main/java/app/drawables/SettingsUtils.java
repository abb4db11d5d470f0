/*
 * Static settings helpers: permission-name arrays, three preset palettes of IslandColors, a check
 * that this app's AccessibilityService is enabled, a dp-to-pixel conversion that also works
 * without a context, and reads and writes of display flags in the default shared preferences. The
 * only state is the static lists, built once when the class loads.
 */
package app.drawables;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.gartatra.island.ios.notification.pro.services.AccessibilityService;

import java.util.ArrayList;

import models.IslandColors;

public class SettingsUtils {

    /**
     * Permission names as plain strings, in the String[] shape that permission request and check
     * calls take.
     */
    public static String[] bluetoothPermissions = new String[]{
            "android.permission.BLUETOOTH_CONNECT",
    };

    public static String[] phonePermissions = new String[]{
            "android.permission.READ_PHONE_STATE"
    };

    /**
     * Fifteen presets built by double-brace initialization, an anonymous ArrayList subclass; the
     * reference is final but the list stays mutable, so an add or remove anywhere changes it for
     * every reader. The color sits in the first constructor argument and -1 fills the other two.
     */
    public static final ArrayList<IslandColors> solidColors = new ArrayList<IslandColors>(){{
        clear();

        add(new IslandColors(Color.parseColor("#000000"), -1, -1));
        add(new IslandColors(Color.parseColor("#4C3A51"), -1, -1));
        add(new IslandColors(Color.parseColor("#371B58"), -1, -1));
        add(new IslandColors(Color.parseColor("#2E0249"), -1, -1));
        add(new IslandColors(Color.parseColor("#180A0A"), -1, -1));
        add(new IslandColors(Color.parseColor("#1A1A40"), -1, -1));
        add(new IslandColors(Color.parseColor("#4C0027"), -1, -1));
        add(new IslandColors(Color.parseColor("#191A19"), -1, -1));
        add(new IslandColors(Color.parseColor("#181818"), -1, -1));
        add(new IslandColors(Color.parseColor("#2C3333"), -1, -1));
        add(new IslandColors(Color.parseColor("#000000"), -1, -1));
        add(new IslandColors(Color.parseColor("#0F044C"), -1, -1));
        add(new IslandColors(Color.parseColor("#2C061F"), -1, -1));
        add(new IslandColors(Color.parseColor("#000000"), -1, -1));
        add(new IslandColors(Color.parseColor("#000000"), -1, -1));

    }};

    /**
     * Fifteen presets with -1 in the first argument and the two colors in the second and third,
     * the reverse of the solidColors layout.
     */
    public static final ArrayList<IslandColors> gradientColors = new ArrayList<IslandColors>(){{

        clear();
        add(new IslandColors(-1, Color.parseColor("#ff03dac5"), Color.parseColor("#2196f3") ));
        add(new IslandColors(-1, Color.parseColor("#B25068"), Color.parseColor("#E7AB79") ));
        add(new IslandColors(-1, Color.parseColor("#00ffd1"), Color.parseColor("#31e1f7") ));
        add(new IslandColors(-1, Color.parseColor("#F806CC"), Color.parseColor("#A91079") ));
        add(new IslandColors(-1, Color.parseColor("#F582A7"), Color.parseColor("#F10086") ));
        add(new IslandColors(-1, Color.parseColor("#7A0BC0"), Color.parseColor("#FA58B6") ));
        add(new IslandColors(-1, Color.parseColor("#00ffab"), Color.parseColor("#ffd36e") ));
        add(new IslandColors(-1, Color.parseColor("#4E9F3D"), Color.parseColor("#D8E9A8") ));
        add(new IslandColors(-1, Color.parseColor("#5CB8E4"), Color.parseColor("#F2F2F2") ));
        add(new IslandColors(-1, Color.parseColor("#A5C9CA"), Color.parseColor("#E7F6F2") ));
        add(new IslandColors(-1, Color.parseColor("#950101"), Color.parseColor("#FF0000") ));
        add(new IslandColors(-1, Color.parseColor("#787A91"), Color.parseColor("#EEEEEE") ));
        add(new IslandColors(-1, Color.parseColor("#D89216"), Color.parseColor("#E1D89F") ));
        add(new IslandColors(-1, Color.parseColor("#1363DF"), Color.parseColor("#DFF6FF") ));
        add(new IslandColors(-1, Color.parseColor("#54b435"), Color.parseColor("#ff6464") ));

    }};


    /**
     * Fifteen presets that fill all three arguments; rows are not kept index-aligned with
     * solidColors or gradientColors, e.g. entry 7 differs from both.
     */
    public static final ArrayList<IslandColors> themeColors = new ArrayList<IslandColors>(){{
        clear();
        add(new IslandColors(Color.parseColor("#000000"), Color.parseColor("#ff03dac5"), Color.parseColor("#2196f3") ));
        add(new IslandColors(Color.parseColor("#4C3A51"), Color.parseColor("#B25068"), Color.parseColor("#E7AB79") ));
        add(new IslandColors(Color.parseColor("#371B58"), Color.parseColor("#00ffd1"), Color.parseColor("#31e1f7") ));
        add(new IslandColors(Color.parseColor("#2E0249"), Color.parseColor("#F806CC"), Color.parseColor("#A91079") ));
        add(new IslandColors(Color.parseColor("#180A0A"), Color.parseColor("#F582A7"), Color.parseColor("#F10086") ));
        add(new IslandColors(Color.parseColor("#1A1A40"), Color.parseColor("#7A0BC0"), Color.parseColor("#FA58B6") ));
        add(new IslandColors(Color.parseColor("#4C0027"), Color.parseColor("#00ffab"), Color.parseColor("#ffd36e") ));
        add(new IslandColors(Color.parseColor("#4E9F3D"), Color.parseColor("#D8E9A8"), Color.parseColor("#980F5A") ));
        add(new IslandColors(Color.parseColor("#181818"), Color.parseColor("#5CB8E4"), Color.parseColor("#F2F2F2") ));
        add(new IslandColors(Color.parseColor("#2C3333"), Color.parseColor("#A5C9CA"), Color.parseColor("#E7F6F2") ));
        add(new IslandColors(Color.parseColor("#000000"), Color.parseColor("#950101"), Color.parseColor("#FF0000") ));
        add(new IslandColors(Color.parseColor("#0F044C"), Color.parseColor("#787A91"), Color.parseColor("#EEEEEE") ));
        add(new IslandColors(Color.parseColor("#2C061F"), Color.parseColor("#D89216"), Color.parseColor("#E1D89F") ));
        add(new IslandColors(Color.parseColor("#000000"), Color.parseColor("#1363DF"), Color.parseColor("#DFF6FF") ));
        add(new IslandColors(Color.parseColor("#000000"), Color.parseColor("#54b435"), Color.parseColor("#ff6464") ));


    }};




    /**
     * Reads the secure setting that lists enabled accessibility services as flattened component
     * names joined by colons, and looks for this package's AccessibilityService.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {

        String settingValue = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // Built as package name, slash, fully qualified class name; the comparison below ignores
        // case.
        String accessibilityServiceName = context.getPackageName()+ "/" + AccessibilityService.class.getName();

        // A missing setting counts as not enabled.
        if (settingValue == null)
            return false;

        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
        colonSplitter.setString(settingValue);

        // One matching entry is enough; an empty setting yields no entries and falls through to
        // false.
        while (colonSplitter.hasNext()) {
            String componentName = colonSplitter.next();
            if (componentName.equalsIgnoreCase(accessibilityServiceName)) {
                return true;
            }
        }

        return false;
    }



    /**
     * At 320 dpi the factor is 2, so 8 dp gives 16 px; with a null context the density comes from
     * the system resources.
     */
    public static float dpToPx(float dp, Context context) {
        // Fall back to the system resources when no context is given
        Resources resources = context == null ? Resources.getSystem() : context.getResources();

        // Use resources.getDisplayMetrics() to get appropriate density values
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return dp * (displayMetrics.densityDpi / 160f);
    }




    public static boolean isShowInFullScreen(Context context){

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

       // SHOW_IN_FULL_SCREEN reads as false until a value is stored.
       return preferences.getBoolean("SHOW_IN_FULL_SCREEN", false);
    }


    public static boolean isShowInLock(Context context){

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // SHOW_IN_LOCK reads as true until a false is stored.
        return preferences.getBoolean("SHOW_IN_LOCK", true);
    }

    public static SharedPreferences setControlGesture(Context context, boolean isShow){

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // apply() writes to disk in the background but updates the in-memory values at once, so
        // reading CONTROL_GESTURE from the returned preferences right away gives isShow.
        preferences.edit().putBoolean("CONTROL_GESTURE", isShow).apply();

        return preferences;
    }




}
