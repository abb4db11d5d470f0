/*
 * Shows the two-colour presets from SettingsUtils.gradientColors as a two-column grid of
 * glow-animation previews. onCreateView builds the grid and attaches a GradientAdapter over that
 * list. Each preview gets -1 in the background slot and the item's start and end colours. Each
 * preview also carries a GradientClickListener, which sends the same start and end colours to the
 * hosting activity and then calls notifyDataSetChanged on this adapter.
 */
package app.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.drawables.AppUtils;
import app.drawables.SettingsUtils;

import com.gartatra.island.ios.notification.pro.R;

import java.util.ArrayList;

import models.IslandColors;

public class GradientFragment extends Fragment {
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public GradientAdapter adapter;

    public GradientFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View root = inflater.inflate(R.layout.fragment_first, container, false);

        recyclerView = root.findViewById(R.id.rv_dynamic_island);
        // The RecyclerView's size is independent of its items, so adapter updates skip
        // re-measuring the list itself.
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter holds this list reference directly; getItemCount returns its current size.
        adapter = new GradientAdapter(SettingsUtils.gradientColors);
        recyclerView.setAdapter(adapter);

        return root;
    }

    // —————————————————————————————————————————————————————————
    // Adapter for two-color presets
    // —————————————————————————————————————————————————————————
    public class GradientAdapter extends RecyclerView.Adapter {
        // outer fragment, used by the click listener
        final GradientFragment fragment = GradientFragment.this;
        /**
         * Indexed directly by RecyclerView positions; it must be non-null and each bound position
         * must be below its size.
         */
        public ArrayList<IslandColors> items;

        public GradientAdapter(ArrayList<IslandColors> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GradientViewHolder viewHolder = (GradientViewHolder) holder;
            // The row tag holds the bound IslandColors and is overwritten on every rebind.
            viewHolder.itemView.setTag(items.get(position));

            final IslandColors item = items.get(position);

            // paint your AnimationDrawable using items
            AnimationDrawable ad = AppUtils.createGlowAnimation(
                    getActivity(),
                    -1,              // no solid color
                    item.startColor,
                    item.endColor,
                    -1.0F
            );
            // The item's backgroundColor is never read here; the preview and the click listener
            // both use only startColor and endColor.
            viewHolder.image.setImageDrawable(ad);

            // The listener sits on the image rather than the row and is replaced on each bind, so
            // a recycled holder never applies a stale item.
            viewHolder.image.setOnClickListener(new GradientClickListener(this, item));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Same item layout as the solid and three-colour grids; viewType is always 0 because
            // getItemViewType is not overridden.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.irem_dynamic_background, parent, false);
            return new GradientViewHolder(v);
        }

        public class GradientViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;

            public GradientViewHolder(View root) {
                super(root);
                image = root.findViewById(R.id.imv_color);
            }
        }
    }
}
