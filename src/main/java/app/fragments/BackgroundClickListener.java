/*
 * Applies a tapped solid-colour preset to the hosting activity, then has the grid adapter rebind
 * its rows. Only the item's background colour is taken from the item; -1 fills the other two
 * colour slots.
 */
package app.fragments;

import android.view.View;

import com.gartatra.island.ios.notification.pro.activites.CustomDynamicIslandActivity;

import models.IslandColors;

// —————————————————————————————————————————————————————————————
// Click listener for BackgroundAdapter: applies the solid color
// —————————————————————————————————————————————————————————————
public class BackgroundClickListener implements View.OnClickListener {
    public final BackgroundFragment.BackgroundAdapter adapter;
    public final IslandColors item;

    public BackgroundClickListener(BackgroundFragment.BackgroundAdapter adapter, IslandColors item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        // The cast requires the fragment to be hosted by CustomDynamicIslandActivity.
        // getActivity() returns null once the fragment is detached, so a tap at that point fails
        // on the next line.
        CustomDynamicIslandActivity activity = (CustomDynamicIslandActivity) adapter.fragment.getActivity();
        activity.setColors(item.backgroundColor, -1, -1);
        // Makes RecyclerView rebind every visible row, so onBindViewHolder runs again and builds a
        // fresh swatch and listener for each one.
        adapter.notifyDataSetChanged();
    }
}
