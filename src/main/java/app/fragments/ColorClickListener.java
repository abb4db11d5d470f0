/*
 * Applies a tapped three-colour preset to the hosting CustomDynamicIslandActivity, passing its
 * background, start and end colours in that order. It then has the adapter rebind every row, so
 * each glow preview is rebuilt.
 */
package app.fragments;

import android.view.View;

import com.gartatra.island.ios.notification.pro.activites.CustomDynamicIslandActivity;

import models.IslandColors;

// —————————————————————————————————————————————————————————————
// Click listener for ColorAdapter: applies all three colors
// —————————————————————————————————————————————————————————————
public class ColorClickListener implements View.OnClickListener {
    public final ColorFragment.ColorAdapter adapter;
    public final IslandColors item;

    public ColorClickListener(ColorFragment.ColorAdapter adapter, IslandColors item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        // Requires the host to be CustomDynamicIslandActivity; getActivity() is null after the
        // fragment detaches.
        CustomDynamicIslandActivity activity = (CustomDynamicIslandActivity) adapter.fragment.getActivity();
        activity.setColors(item.backgroundColor, item.startColor, item.endColor);
        adapter.notifyDataSetChanged();
    }
}
