/*
 * Links the wallpaper list activity's bottom bar to its pager. It reaches the activity through the
 * loader's activityRef and does nothing once the activity is finishing.
 */
package app.listeners;

import android.util.Log;

import com.gartatra.island.ios.notification.pro.activites.Activity_Wallpaper_List;

public class WallpaperListSetupRunnable implements Runnable {

    public final Activity_Wallpaper_List.WallpaperLoader helper;

    public WallpaperListSetupRunnable(Activity_Wallpaper_List.WallpaperLoader helper) {
        this.helper = helper;
    }

    @Override
    public void run() {

        if (helper.activityRef.get().isFinishing())
            return;
        try {
            // The pager and bottomBar are both read from the activity held by activityRef; the
            // link is made only when neither is null, and errors are swallowed.
            if (helper.activityRef.get().pager != null && helper.activityRef.get().bottomBar != null) {
                Log.e("Position_Viewpager : ", "" + helper.activityRef.get().pager.getCurrentItem());
                helper.activityRef.get().bottomBar.setupWithViewPager(helper.activityRef.get().pager);
            }

        } catch (Exception ignored) {
        }
    }
}
