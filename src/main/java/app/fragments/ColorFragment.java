/*
 * Shows the full three-colour presets from SettingsUtils.themeColors as a two-column grid of
 * glow-animation previews. onCreateView builds the grid and attaches a ColorAdapter over that
 * list. The adapter draws each preview from the item's background, start and end colours, and
 * gives it a ColorClickListener. That listener sends the same three colours to the hosting
 * activity and then calls notifyDataSetChanged on this adapter, which rebuilds every visible
 * preview.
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

public class ColorFragment extends Fragment {
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public ColorAdapter adapter;

    public ColorFragment() {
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
        // The grid's own size does not depend on its contents, so adapter changes skip
        // re-measuring the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);


        // The adapter stores this list reference, not a copy; its size at bind time decides how
        // many cells are shown.
        adapter = new ColorAdapter(SettingsUtils.themeColors);
        recyclerView.setAdapter(adapter);

        return root;
    }

    // —————————————————————————————————————————————————————————
    // Adapter for full three-color presets
    // —————————————————————————————————————————————————————————
    public class ColorAdapter extends RecyclerView.Adapter {
        // outer fragment, used by the click listener
        final ColorFragment fragment = ColorFragment.this;
        /**
         * Positions from RecyclerView are used as indexes into this list, so every bound position
         * must be below its size.
         */
        public ArrayList<IslandColors> items;

        public ColorAdapter(ArrayList<IslandColors> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ColorViewHolder viewHolder = (ColorViewHolder) holder;
            // The bound IslandColors is stored as the row's tag and replaced on each rebind.
            viewHolder.itemView.setTag(items.get(position));


            final IslandColors item = items.get(position);

            // paint your AnimationDrawable using items
            AnimationDrawable ad = AppUtils.createGlowAnimation(
                    getActivity(),
                    item.backgroundColor,
                    item.startColor,
                    item.endColor,
                    -1.0F
            );
            // All three of the item's colours feed the preview, matching the three values
            // ColorClickListener passes on. The listener attached next goes on the image, not the
            // row, and a fresh one replaces the old one on each bind.
            viewHolder.image.setImageDrawable(ad);

            // attach the click listener
            viewHolder.image.setOnClickListener(new ColorClickListener(this, item));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Shares its item layout with the solid and gradient grids; only the drawable put into
            // imv_color differs.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.irem_dynamic_background, parent, false);
            return new ColorViewHolder(v);
        }

        public class ColorViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;

            public ColorViewHolder(View root) {
                super(root);
                image = root.findViewById(R.id.imv_color);
            }
        }
    }
}
