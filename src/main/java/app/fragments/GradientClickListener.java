/*
 * Applies a tapped two-colour preset, giving the hosting activity -1 in the background slot plus
 * the item's start and end colours. The -1 matches what the adapter's preview passes in place of a
 * solid colour. The listener then calls notifyDataSetChanged so every visible row is rebound.
 */
package app.fragments;

import android.view.View;

import com.gartatra.island.ios.notification.pro.activites.CustomDynamicIslandActivity;

import models.IslandColors;

// —————————————————————————————————————————————————————————————
// Click listener for GradientAdapter: applies the two colors
// —————————————————————————————————————————————————————————————
public class GradientClickListener implements View.OnClickListener {
    public final GradientFragment.GradientAdapter adapter;
    public final IslandColors item;

    public GradientClickListener(GradientFragment.GradientAdapter adapter, IslandColors item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        // The host must be CustomDynamicIslandActivity; getActivity() is null once the fragment is
        // detached.
        CustomDynamicIslandActivity activity = (CustomDynamicIslandActivity) adapter.fragment.getActivity();
        activity.setColors(-1, item.startColor, item.endColor);
        adapter.notifyDataSetChanged();
    }
}
