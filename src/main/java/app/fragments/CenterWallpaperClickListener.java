/*
 * Starts Activity_IslandPosition_Wallpaper for a tapped wallpaper, sending its full-size image URL
 * and category as intent extras under the keys "full_image_url" and "category". The receiving
 * screen must read those exact key strings. The adapter's fragment supplies both the intent's
 * context and the startActivity call.
 */
package app.fragments;

import android.content.Intent;
import android.view.View;

import com.gartatra.island.ios.notification.pro.activites.Activity_IslandPosition_Wallpaper;

import models.WallpaperItem;

// —————————————————————————————————————————————————————————————
// Opens the island position screen for the chosen wallpaper
// —————————————————————————————————————————————————————————————
public class CenterWallpaperClickListener implements View.OnClickListener {
    public final CenterWallpaperFragment.CenterWallpaperAdapter adapter;
    public final WallpaperItem wallpaper;

    public CenterWallpaperClickListener(CenterWallpaperFragment.CenterWallpaperAdapter adapter, WallpaperItem wallpaper) {
        this.adapter = adapter;
        this.wallpaper = wallpaper;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(adapter.fragment.getActivity(), Activity_IslandPosition_Wallpaper.class);
        i.putExtra("full_image_url", wallpaper.fullImageUrl);
        i.putExtra("category", wallpaper.category);
        adapter.fragment.startActivity(i);
    }
}
