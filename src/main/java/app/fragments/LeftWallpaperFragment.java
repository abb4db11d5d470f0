/*
 * Fills a two-column grid with wallpaper thumbnails using the left-aligned item layout.
 * onCreateView only inflates the view and sets the grid manager; LeftWallpaperAdapter receives its
 * list through its constructor. Each bind loads the thumbnail through Glide, adds a glow overlay
 * built from fixed colours, and routes row taps to LeftWallpaperClickListener. That listener opens
 * the island-position screen for the wallpaper. Holders stretch their animation container to half
 * the display height as they are created.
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

public class LeftWallpaperFragment extends Fragment {
    public RecyclerView recyclerView;
    public LeftWallpaperAdapter adapter;

    public LeftWallpaperFragment() {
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
        // Two columns, with no setHasFixedSize call.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        return root;
    }

    // —————————————————————————————————————————————————————————
    // Adapter using the left-aligned wallpaper item layout
    // —————————————————————————————————————————————————————————
    public class LeftWallpaperAdapter extends RecyclerView.Adapter {
        // outer fragment, used by the click listener
        final LeftWallpaperFragment fragment = LeftWallpaperFragment.this;
        /**
         * RecyclerView positions index straight into this list, so it must be non-null while
         * attached.
         */
        public ArrayList<WallpaperItem> items;

        public LeftWallpaperAdapter(ArrayList<WallpaperItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LeftWallpaperViewHolder viewHolder = (LeftWallpaperViewHolder) holder;
            viewHolder.itemView.setTag(items.get(position));

            final WallpaperItem wallpaper = items.get(position);
            // The grid loads only the thumbnail; the full-size URL travels with the click intent.
            final String imgUrl = wallpaper.thumbnailUrl;

            // The request is bound to the activity's lifecycle through Glide.with, and the black
            // placeholder fills the cell until the thumbnail arrives.
            RequestBuilder<Drawable> requestBuilder = Glide
                    .with(getActivity())
                    .load(imgUrl)
                    .placeholder(R.color.black);

            // The builder returned here is discarded, so the cross-fade relies on Glide mutating
            // this builder before into() runs.
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
            // into() cancels any previous load still targeting this ImageView, which keeps
            // recycled holders from showing another row's image.
            requestBuilder.into(viewHolder.image);

            // The whole row is clickable here, unlike the colour grids, where only the image is;
            // each bind installs a fresh listener for the current item.
            viewHolder.itemView.setOnClickListener(new LeftWallpaperClickListener(this, wallpaper));

            // These overlay colours are fixed and do not depend on the wallpaper; a new
            // AnimationDrawable is made on each bind.
            AnimationDrawable anim = AppUtils.createGlowAnimationDefault(getActivity(), Color.parseColor("#000000"), Color.parseColor("#ff03dac5"), Color.parseColor("#2196f3"), -1.0F);
            viewHolder.colorImage.setImageDrawable(anim);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only this layout distinguishes the left grid from the centre and right ones; the
            // view IDs read by the holder must exist in it.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_di_wallpaper_left, parent, false);
            return new LeftWallpaperViewHolder(v);
        }

        public class LeftWallpaperViewHolder extends RecyclerView.ViewHolder {
            /**
             * image receives the thumbnail and colorImage the glow overlay.
             */
            public ImageView image, colorImage;
            public RelativeLayout animLayout;

            public LeftWallpaperViewHolder(View root) {
                super(root);
                image = root.findViewById(R.id.bgImage);
                colorImage = root.findViewById(R.id.imv_color);
                animLayout = root.findViewById(R.id.rlItemAnim);

                // half the screen height
                DisplayMetrics d = new DisplayMetrics();
                // Calls the enclosing fragment's getActivity(), so holders can only be created
                // while the fragment is attached.
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
                ViewGroup.LayoutParams lp = animLayout.getLayoutParams();
                // Integer division: a height of 1920 pixels gives 960, and 2341 gives 1170. The
                // LayoutParams object is edited in place within the constructor, before the row is
                // first attached.
                lp.height = d.heightPixels / 2;
            }
        }
    }
}
