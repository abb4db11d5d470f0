/*
 * Connects the activity's bottom bar to a ViewPager once the runnable is run, after logging the
 * pager's current item.
 */
package app.listeners;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.gartatra.island.ios.notification.pro.activites.Activity_Wallpaper_List;

public class ViewPagerSetupRunnable implements Runnable {
    public final Activity_Wallpaper_List activity;
    public final ViewPager pager;

    public ViewPagerSetupRunnable(Activity_Wallpaper_List activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void run() {
        // If the activity is finishing, nothing is done.
        if (activity.isFinishing())
            return;

        try {
            // The bottom bar is linked only when both the pager and bottomBar exist; any exception
            // from the setup is swallowed.
            if (pager != null && activity.bottomBar != null) {
                Log.e("Position_Viewpager : ", "" + pager.getCurrentItem());
                activity.bottomBar.setupWithViewPager(pager);
            }
        } catch (Exception ignored) {
        }
    }
}
