/*
 * Launches Activity_IslandPosition_Wallpaper for a tapped wallpaper, carrying its full image URL
 * and category under the keys "full_image_url" and "category". Those keys must match what the
 * target screen reads. The adapter's fragment provides the context and starts the activity.
 */
package app.fragments;

import android.content.Intent;
import android.view.View;

import com.gartatra.island.ios.notification.pro.activites.Activity_IslandPosition_Wallpaper;

import models.WallpaperItem;

public class RightWallpaperClickListener implements View.OnClickListener {
    public final RightWallpaperFragment.RightWallpaperAdapter adapter;
    public final WallpaperItem wallpaper;

    public RightWallpaperClickListener(RightWallpaperFragment.RightWallpaperAdapter adapter, WallpaperItem wallpaper) {
        this.adapter = adapter;
        this.wallpaper = wallpaper;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(adapter.fragment.getActivity(), Activity_IslandPosition_Wallpaper.class);
        i.putExtra("full_image_url", wallpaper.fullImageUrl);
        i.putExtra("category", wallpaper.category);
        // The activity is started from the fragment that owns the adapter, whose getActivity()
        // also supplied the intent's context.
        adapter.fragment.startActivity(i);
    }
}
