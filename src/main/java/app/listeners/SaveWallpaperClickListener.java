/*
 * Makes the island position values chosen on the wallpaper screen permanent, then closes the
 * activity. It reads them from the TEMP_ preference keys and passes each one to the matching
 * settings setter.
 */
package app.listeners;

import android.view.View;

import com.gartatra.island.ios.notification.pro.activites.Activity_IslandPosition_Wallpaper;

public class SaveWallpaperClickListener implements View.OnClickListener {
    public final Activity_IslandPosition_Wallpaper activity;

    public SaveWallpaperClickListener(Activity_IslandPosition_Wallpaper activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Defaults apply when no preview value was saved: top margin 5, height 30, camera position
        // 2 and camera count 1.
        int y_pos = activity.settings.preferences.getInt("TEMP_Y_POS", 5);
        int y_height = activity.settings.preferences.getInt("TEMP_Y_HEIGHT", 30);
        int cam_pos = activity.settings.preferences.getInt("TEMP_CAM_POS", 2);
        int cam_count = activity.settings.preferences.getInt("TEMP_CAM_COUNT", 1);

        // The setters are called only after all four values are read, so each one gets its own
        // value.
        activity.settings.setTopMargin(y_pos);
        activity.settings.setHeight(y_height);
        activity.settings.setCameraPosition(cam_pos);
        activity.settings.setCameraCount(cam_count);

        activity.finish();
    }
}
