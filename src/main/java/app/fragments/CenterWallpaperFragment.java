/*
 * Fills a two-column grid with wallpaper thumbnails using the centred item layout. onCreateView
 * only inflates the layout and sets the grid manager; CenterWallpaperAdapter takes its list
 * through its constructor. On each bind, the adapter loads the thumbnail with Glide, overlays a
 * glow animation built from fixed colours, and routes taps on the row to
 * CenterWallpaperClickListener. That listener opens the island-position screen with the
 * wallpaper's full URL and category. Each view holder sizes its animation container to half the
 * display height when it is created.
 */
package app.fragments;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.drawables.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.gartatra.island.ios.notification.pro.R;

import java.util.ArrayList;

import models.WallpaperItem;

public class CenterWallpaperFragment extends Fragment {
    public RecyclerView recyclerView;
    public CenterWallpaperAdapter adapter;

    public CenterWallpaperFragment() {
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
        // No setHasFixedSize call here, unlike the colour fragments; the grid has two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        return root;
    }

    // —————————————————————————————————————————————————————————
    // Adapter using the centered wallpaper item layout
    // —————————————————————————————————————————————————————————
    public class CenterWallpaperAdapter extends RecyclerView.Adapter {
        // outer fragment, used by the click listener
        final CenterWallpaperFragment fragment = CenterWallpaperFragment.this;
        /**
         * Positions index directly into this list; it must be non-null while the adapter is
         * attached.
         */
        public ArrayList<WallpaperItem> items;

        public CenterWallpaperAdapter(ArrayList<WallpaperItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CenterWallpaperViewHolder viewHolder = (CenterWallpaperViewHolder) holder;
            viewHolder.itemView.setTag(items.get(position));

            final WallpaperItem wallpaper = items.get(position);
            // The grid shows only the thumbnail URL; the full-size URL is passed on only when the
            // row is tapped.
            final String imgUrl = wallpaper.thumbnailUrl;

            // load the thumbnail with a black placeholder
            RequestBuilder<Drawable> requestBuilder = Glide
                    .with(getActivity())
                    .load(imgUrl)
                    .placeholder(R.color.black);

            // The returned builder is ignored, so this relies on Glide changing the builder in
            // place before into() starts the load.
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
            // Besides starting the load, into() cancels any earlier request still bound to this
            // ImageView. That stops a recycled holder from showing a previous row's thumbnail when
            // the old load finishes late.
            requestBuilder.into(viewHolder.image);

            // attach click listener
            viewHolder.itemView.setOnClickListener(
                    new CenterWallpaperClickListener(this, wallpaper)
            );

            // animated color overlay
            AnimationDrawable anim = AppUtils.createGlowAnimationDefault(getActivity(), Color.parseColor("#000000"), Color.parseColor("#ff03dac5"), Color.parseColor("#2196f3"), -1.0F);
            // Every cell gets the same overlay colours regardless of the wallpaper, and a new
            // AnimationDrawable is created on each bind.
            viewHolder.colorImage.setImageDrawable(anim);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_di_wallpaper_center, parent, false);
            return new CenterWallpaperViewHolder(v);
        }

        public class CenterWallpaperViewHolder extends RecyclerView.ViewHolder {
            /**
             * image receives the Glide thumbnail, colorImage the glow overlay.
             */
            public ImageView image, colorImage;
            /**
             * Container whose height is forced to half the screen below.
             */
            public RelativeLayout animLayout;

            public CenterWallpaperViewHolder(View root) {
                super(root);
                image = root.findViewById(R.id.bgImage);
                colorImage = root.findViewById(R.id.imv_color);
                animLayout = root.findViewById(R.id.rlItemAnim);

                // half the screen height
                DisplayMetrics d = new DisplayMetrics();
                // getActivity() resolves to the enclosing fragment's method, because the holder is
                // an inner class of an inner class. Holders must therefore be created while the
                // fragment is attached, or this call has no activity to use.
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
                ViewGroup.LayoutParams lp = animLayout.getLayoutParams();
                // Integer division: a 2400-pixel-tall display gives 1200, and an odd 2341 gives
                // 1170. The params object is changed in place without setLayoutParams, inside the
                // constructor, before the row is attached.
                lp.height = d.heightPixels / 2;
            }
        }
    }
}
