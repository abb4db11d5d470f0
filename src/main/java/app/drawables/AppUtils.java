/*
 * Static and instance helpers for drawing, formatting and one network call. fetchSignedResponse
 * sends a request whose query carries the device's ANDROID_ID, the current time, an MD5 key made
 * from both plus a hash of the app's signing certificate, and the version code; it returns the
 * body text or null, and serverUrl can redirect its host. Each glow builder stacks a two-color
 * gradient under an inset solid layer to draw a bordered shape, and turns the gradient direction
 * over seven frames. Instance methods rely on the context and AppPreferences captured by the
 * constructor.
 */
package app.drawables;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import prefs.AppPreferences;

import com.gartatra.island.ios.notification.pro.R;
import com.gartatra.island.ios.notification.pro.entity.AppDetail;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;

public class AppUtils {

    /**
     * Each entry is a 45-degree turn from the one before; frame i of every glow animation takes
     * orientations[i], so the loops read indexes 0 to 6 and must stay within this array's length.
     */
    public static GradientDrawable.Orientation[] orientations = {
            GradientDrawable.Orientation.TOP_BOTTOM,
            GradientDrawable.Orientation.TR_BL,
            GradientDrawable.Orientation.RIGHT_LEFT,
            GradientDrawable.Orientation.BR_TL,
            GradientDrawable.Orientation.BOTTOM_TOP,
            GradientDrawable.Orientation.BL_TR,
            GradientDrawable.Orientation.LEFT_RIGHT,
            GradientDrawable.Orientation.TL_BR
    };

    /**
     * Used by the instance methods getBatteryLevel and createGlowFromSettings.
     */
    public Context context;
    public int color;

    /**
     * createGlowFromSettings takes its colors, curve and glow width from this object.
     */
    public AppPreferences settings;
   public AppUtils(Context context){
        this.context = context;
       SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
       color = preferences.getInt("default_color", Color.parseColor("#ffffff"));

       this.settings = new AppPreferences(context);
    }




    /**
     * Runs the request synchronously with OkHttp's execute, so it blocks the calling thread and
     * belongs off the main thread.
     */
    public static String fetchSignedResponse(Context context, String url){

        String AppSecretKey;
        // The same ANDROID_ID value is hashed into the key and also sent as user_device_serial_no.
        String UserSerialNo = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // One timestamp feeds both the hash and the time_in_millis parameter, so the two always
        // match.
        long TimeInMillis = Calendar.getInstance().getTimeInMillis();

        // Stays null if the package lookup throws or no signature is listed; the concatenation
        // below then inserts the text null in its place.
        String ApkSignature = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is hashed
            if (info.signatures.length > 0) {
                Signature signature = info.signatures[0];
                // SHA is the Java alias for SHA-1, so the Base64 text holds a 20-byte digest; trim
                // removes the trailing newline that Base64.DEFAULT adds.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                ApkSignature = (new String(Base64.encode(md.digest(), Base64.DEFAULT))).trim();
            }
        } catch (Exception ignored) {
        }

        // Key input is the decimal millis, then the ID, then the certificate hash, joined with no
        // separator; any change in this order changes every key.
        String data = TimeInMillis + UserSerialNo + ApkSignature;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data.getBytes());
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF turns a negative byte into 0 to 255; byte 0x0A gives a, padded
                // to 0a, so the key is always 32 lowercase hex characters.
                String hex = Integer.toHexString(b & 0xFF);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            AppSecretKey = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // An empty key is still sent; the request goes ahead.
            AppSecretKey = "";
        }

        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        int versionCode;
        try {
            versionCode = packageManager.getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            // Version code 1 is sent when the package lookup fails.
            versionCode = 1;
        }

        // The url argument should carry no query of its own, since a second question mark is
        // appended directly after the possibly rewritten host.
        String Url = serverUrl(url) + "?user_device_serial_no=" + UserSerialNo + "&time_in_millis=" + String.valueOf(TimeInMillis) + "&app_secret_key=" + AppSecretKey + "&version_code=" + versionCode;


        OkHttpClient client = new OkHttpClient();

        Request.Builder builder = new Request.Builder();
               // The builder's default method is GET, so every parameter travels in the URL.
               builder.url(Url);

        Response response;
        try {
            // Only I/O failures such as connection errors throw here and return null; HTTP error
            // statuses do not throw, so their body text is returned like a success.
            response = client.newCall(builder.build()).execute();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        String result;

        // try-with-resources closes the response even when reading fails; string() reads the whole
        // body into memory.
        try (Response closingResponse = response) {
            ResponseBody responseBody = closingResponse.body();
            result = responseBody.string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }


    /**
     * The server's URLs name its public host; the system property "server.host" (such as
     * http://127.0.0.1:8080) points them at another one.
     */
    public static String serverUrl(String url) {
        String host = System.getProperty("server.host");
        // Replaces the scheme and authority, everything before the first slash after ://, with
        // host and keeps the path and query; an unset or empty property leaves url unchanged. As a
        // replaceFirst replacement, a dollar sign or backslash in host is read as a group
        // reference or escape.
        return TextUtils.isEmpty(host) ? url : url.replaceFirst("^https?://[^/]+", host);
    }

    public static float dpToPx(float dp, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
       // densityDpi / 160 is the scale factor: at 480 dpi, 2 dp gives 2 * 3 = 6 px; callers cast
       // to int, which drops any fraction.
       return dp * (displayMetrics.densityDpi / 160f);
    }


    // Create an AnimationDrawable for the neon glow effect
    public static AnimationDrawable createGlowAnimation(Context context, int backgroundColor, int gradientStart, int gradientEnd, float cornerRadius) {

        // A cornerRadius of -1 selects the 40 dp default; any other value is taken as dp.
        float radius;
        if(cornerRadius == -1){
            radius = 40;
        }else{
            radius = cornerRadius;
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Create a new AnimationDrawable
        AnimationDrawable animationDrawable = new AnimationDrawable();

        // Border thickness is the GLOW_WIDTH1 preference in dp, default 2; at 420 dpi that is 5.25
        // px and the cast leaves 5.
        int width = (int) dpToPx(settings.getInt("GLOW_WIDTH1", 2), context);
        int curve = (int) dpToPx(radius, context);

        animationDrawable.setOneShot(false);

        // Add multiple frames to create the animation
        for (int i = 0; i < 7; i++) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setCornerRadius(curve);
            // Only the gradient direction changes from frame to frame, which makes the border
            // appear to rotate; colors and corners are the same in every frame.
            gradientDrawable.setOrientation(orientations[i]);
            gradientDrawable.setColors(new int[]{gradientStart, gradientEnd});

            // Set the background color
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.BLACK);
            background.setColor(backgroundColor);
            background.setCornerRadius(curve);

            // Layer 0 fills the bounds and layer 1 is drawn over it, so the gradient stays visible
            // only as a ring width pixels wide around the solid background.
            LayerDrawable layerDrawable = new LayerDrawable(new GradientDrawable[]{gradientDrawable,background});
            layerDrawable.setLayerInset(0, 0, 0, 0, 0);
            layerDrawable.setLayerInset(1, width, width, width, width);


            // Seven frames of 50 ms give a 350 ms cycle that repeats because setOneShot(false).
            animationDrawable.addFrame(layerDrawable, 50);
        }

        return animationDrawable;
    }


    /**
     * Builds the same seven-frame glow as createGlowAnimation, but with a fixed 1.5 dp border in
     * place of the GLOW_WIDTH1 preference.
     */
    public static AnimationDrawable createGlowAnimationDefault(Context context, int backgroundColor, int gradientStart, int gradientEnd, float cornerRadius) {

        float radius;
        if(cornerRadius == -1){
            radius = 40;
        }else{
            radius = cornerRadius;
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Create a new AnimationDrawable
        AnimationDrawable animationDrawable = new AnimationDrawable();

        // At 160 dpi 1.5 dp is 1.5 px and the int cast leaves 1; at 320 dpi it is exactly 3.
        int width = (int) dpToPx(1.5f, context);
        int curve = (int) dpToPx(radius, context);

        animationDrawable.setOneShot(false);

        // Add multiple frames to create the animation
        for (int i = 0; i < 7; i++) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setCornerRadius(curve);
            gradientDrawable.setOrientation(orientations[i]);
            gradientDrawable.setColors(new int[]{gradientStart, gradientEnd});

            // Set the background color
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.BLACK);
            background.setColor(backgroundColor);
            background.setCornerRadius(curve);

            LayerDrawable layerDrawable = new LayerDrawable(new GradientDrawable[]{gradientDrawable,background});
            layerDrawable.setLayerInset(0, 0, 0, 0, 0);
            layerDrawable.setLayerInset(1, width, width, width, width);


            animationDrawable.addFrame(layerDrawable, 50);
        }

        return animationDrawable;
    }

    // Create an AnimationDrawable for the neon glow effect
    public AnimationDrawable createGlowFromSettings() {

        // Every value comes from AppPreferences, and unlike the static builders the curve has no
        // -1 check before dpToPx.
        int backgroundColor = settings.getBackgroundColor();
        // Create a new AnimationDrawable
        AnimationDrawable animationDrawable = new AnimationDrawable();

        int gradientStart = settings.getGradientStartColor();
        int gradientEnd = settings.getGradientEndColor();

        // Reads the same GLOW_WIDTH1 key name as createGlowAnimation, through
        // settings.preferences, with the same default of 2 dp.
        int width = (int) dpToPx(settings.preferences.getInt("GLOW_WIDTH1", 2), context);
        int curve = (int) dpToPx( settings.getIslandCurve(), context);

        animationDrawable.setOneShot(false);

        // Add multiple frames to create the animation
        for (int i = 0; i < 7; i++) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setCornerRadius(curve);
            gradientDrawable.setOrientation(orientations[i]);
            gradientDrawable.setColors(new int[]{gradientStart, gradientEnd});

            // Set the background color
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.BLACK);
            background.setColor(backgroundColor);
            background.setCornerRadius(curve);

            LayerDrawable layerDrawable = new LayerDrawable(new GradientDrawable[]{gradientDrawable,background});
            layerDrawable.setLayerInset(0, 0, 0, 0, 0);
            layerDrawable.setLayerInset(1, width, width, width, width);


            animationDrawable.addFrame(layerDrawable, 50);
        }

        return animationDrawable;
    }


    // Create a rounded background drawable from the saved color and curve
    public static Drawable createBackgroundDrawable(Context context) {


        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // BACKGROUND_COLOR falls back to the black color resource and ISLAND_CURVE to 40 dp; a
        // stored curve of -1 also ends up as 40 in createRoundedBackground.
        int backgroundColor = sharedPreferences.getInt("BACKGROUND_COLOR", context.getColor(R.color.black));


        return createRoundedBackground(context, backgroundColor, sharedPreferences.getInt("ISLAND_CURVE", 40));
    }


    /**
     * A GradientDrawable rather than a plain color so the corners can be rounded; -1 for
     * cornerRadius again means 40 dp.
     */
    public static Drawable createRoundedBackground(Context context, int backgroundColor, float cornerRadius) {
        float radius;
        if(cornerRadius == -1){
            radius = 40;
        }else{
            radius = cornerRadius;
        }

        int curve = (int) dpToPx(radius, context);

        // Both stops are the same color, so the fill is solid and the orientation has no visible
        // effect.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{backgroundColor,backgroundColor});
        gradientDrawable.setCornerRadius(curve);

        return gradientDrawable;
    }

    public interface Callback
    {
    }




    public int getBatteryLevel() {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage from 0 to 100.
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /**
     * A null array gives null, and bytes that BitmapFactory cannot decode also give null.
     */
    public Bitmap decodeBitmap(byte[] iconByte) {
        if(iconByte != null){
            return BitmapFactory.decodeByteArray(iconByte, 0, iconByte.length);
        }
        return null;
    }



    /**
     * Turns an epoch-millisecond timestamp into a short age label; returns null when when is zero,
     * negative or later than now.
     */
    public String formatElapsedTime(long when) {


        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();

        if (when <= currentTimeMillis && when > 0) {

            long elapsedTimeMillis = currentTimeMillis - when;

            if (elapsedTimeMillis < 60000) { // Less than 1 minute
                return "Now";
            } else if (elapsedTimeMillis < 120000) { // 1 minute
                return "1m";
            } else if (elapsedTimeMillis < 3000000) { // Less than 50 minutes
                // Integer division floors: 600000 ms (10 minutes) gives 10 m; from 2 to 49 minutes
                // the label has a space, unlike 1m.
                return (elapsedTimeMillis / 60000) + " m";
            } else if (elapsedTimeMillis < 5400000) { // Less than 1 hour, 30 minutes
                return "1h";
            } else if (elapsedTimeMillis < 86400000) { // Less than 1 day
                // 9000000 ms (2 h 30 min) floors to 2 h; 90 to 119 minutes give 1 h with a space,
                // unlike the 1h above.
                return (elapsedTimeMillis / 3600000) + " h";
            } else if (elapsedTimeMillis < 172800000) { // 1 day
                return "1d";
            } else { // 2 days or more
                // 259200000 ms (3 days) gives 3 d.
                return (elapsedTimeMillis / 86400000) + " d";
            }
        } else {
            // Handle cases where 'when' is in the future or invalid
            return null;
        }
    }



    /**
     * Returns a new list sorted by label, ignoring case, and empties the list passed in, so
     * callers holding that reference see it empty. Every label must be non-null, or
     * compareToIgnoreCase throws; items with equal labels keep their input order because List.sort
     * is stable.
     */
    public static ArrayList<AppDetail> sortByLabel(@NonNull ArrayList<AppDetail> list) {

        // Copied before the clear below, so the items survive in the returned list.
        ArrayList<AppDetail> arrayList = new ArrayList<>(list);

        list.clear();

        arrayList.sort(new Comparator<AppDetail>() {
            @Override
            public int compare(AppDetail o1, AppDetail o2) {
                return o1.label.compareToIgnoreCase(o2.label);
            }
        });
        return arrayList;
    }
}
