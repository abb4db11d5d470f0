/*
 * Shows the solid-colour presets from SettingsUtils.solidColors as a two-column grid of rounded
 * colour swatches. onCreateView inflates the layout, wires a GridLayoutManager and attaches a
 * BackgroundAdapter over that list. The adapter gives each swatch a BackgroundClickListener
 * holding the adapter and the bound item. On a tap, that listener pushes the colour into the
 * hosting activity and calls notifyDataSetChanged on this same adapter.
 */
package app.fragments;

import android.graphics.drawable.Drawable;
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

public class BackgroundFragment extends Fragment {
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public BackgroundAdapter adapter;

    public BackgroundFragment() {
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
        // Declares that adapter changes do not alter the RecyclerView's own size, so it need not
        // re-measure itself when items change.
        recyclerView.setHasFixedSize(true);
        // Two columns; each cell's size comes from the item layout inflated in onCreateViewHolder.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter keeps this exact list reference rather than a copy, so getItemCount and
        // binding read SettingsUtils.solidColors directly.
        adapter = new BackgroundAdapter(SettingsUtils.solidColors);
        recyclerView.setAdapter(adapter);

        return root;
    }

    // —————————————————————————————————————————————————————————
    // Adapter for solid background colors
    // —————————————————————————————————————————————————————————
    public class BackgroundAdapter extends RecyclerView.Adapter {
        // outer fragment, used by the click listener
        final BackgroundFragment fragment = BackgroundFragment.this;
        /**
         * RecyclerView positions index straight into this list, so it must be non-null and every
         * bound position must be below its size.
         */
        public ArrayList<IslandColors> items;

        public BackgroundAdapter(ArrayList<IslandColors> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BackgroundViewHolder viewHolder = (BackgroundViewHolder) holder;
            // The row's root view carries the bound IslandColors as its tag; it is overwritten on
            // each bind, so it matches the row's current position.
            viewHolder.itemView.setTag(items.get(position));

            final IslandColors item = items.get(position);

            // preview drawable filled with the item's solid color
            Drawable bg = AppUtils.createRoundedBackground(
                    getActivity(),
                    item.backgroundColor,
                    -1.0F
            );
            // A new drawable is built on every bind, including the rebinds triggered by a click,
            // rather than being cached per item.
            viewHolder.image.setImageDrawable(bg);

            // The listener goes on the swatch ImageView, not the whole row, so only taps on the
            // image apply the colour. A fresh listener replaces the previous one on each bind, so
            // a recycled holder never keeps an earlier item.
            viewHolder.image.setOnClickListener(new BackgroundClickListener(this, item));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType is not overridden, so viewType is always 0 and every row uses this
            // one layout.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.irem_dynamic_background, parent, false);
            return new BackgroundViewHolder(v);
        }

        public class BackgroundViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;

            public BackgroundViewHolder(View root) {
                super(root);
                image = root.findViewById(R.id.imv_color);
            }
        }
    }
}
