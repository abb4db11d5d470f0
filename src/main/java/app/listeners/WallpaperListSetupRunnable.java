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

        // Does nothing once the activity is finishing.
        if (helper.activityRef.isFinishing())
            return;
        try {
            // Binding needs both the pager and the bottom bar; if either is null it is skipped.
            if (helper.activityRef.pager != null && helper.activityRef.bottomBar != null) {
                Log.e("Position_Viewpager : ", "" + helper.activityRef.pager.getCurrentItem());
                // Any exception here is swallowed, leaving the bottom bar unbound.
                helper.activityRef.bottomBar.setupWithViewPager(helper.activityRef.pager);
            }

        } catch (Exception ignored) {
        }
    }
}
