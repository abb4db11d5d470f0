/*
 * Shows the wallpaper catalogue in three ViewPager pages, left, center and right, switched from an
 * AnimatedBottomBar. onCreate builds the pager and its fragments, then starts WallpaperLoader.
 * When the activity is recreated the loader reuses the response cached in preferences; otherwise
 * it fetches one. It sorts each entry by cat_name into the three lists and caches the text.
 * onPostExecute then hands each list to a new adapter on its fragment's RecyclerView, but only for
 * fragments whose RecyclerView already exists.
 */
package com.gartatra.island.ios.notification.pro.activites;

import adapters.TabPagerAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.fragments.CenterWallpaperFragment;
import app.fragments.LeftWallpaperFragment;
import app.fragments.RightWallpaperFragment;

import app.listeners.ViewPagerSetupRunnable;
import app.listeners.WallpaperListSetupRunnable;

import com.gartatra.island.ios.notification.pro.ApplicationDynamicIsland;
import com.gartatra.island.ios.notification.pro.R;

import base.BaseActivity;

import prefs.AppPreferences;

import models.WallpaperItem;

import app.drawables.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import nl.joery.animatedbottombar.AnimatedBottomBar;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Wallpaper_List extends BaseActivity {

    // 🧠 Object of helper class managing values
    public AppPreferences settings;
    public ViewPager pager;
    public AnimatedBottomBar bottomBar;
    /**
     * Filled on the loader's background thread and read in onPostExecute; entries are appended and
     * never cleared.
     */
    public ArrayList<WallpaperItem> leftWallpapers = new ArrayList<>();
    public ArrayList<WallpaperItem> centerWallpapers = new ArrayList<>();
    public ArrayList<WallpaperItem> rightWallpapers = new ArrayList<>();
    public LeftWallpaperFragment leftFragment;
    public CenterWallpaperFragment centerFragment;
    public RightWallpaperFragment rightFragment;
    /**
     * True when recreated from saved state, the only case in which the loader uses the cached
     * response.
     */
    public boolean hasSavedState = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_list);
        settings = new AppPreferences(this);

        if(savedInstanceState!=null){
            hasSavedState = true;
        }

        bottomBar = findViewById(R.id.tab_bar);
        pager = findViewById(R.id.viewpager);

        // With only three pages, a limit of 3 keeps every page's fragment alive, whichever page is
        // current.
        pager.setOffscreenPageLimit(3);
        bottomBar.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Jumps to the selected page without the smooth scroll animation.
                pager.setCurrentItem(i, false);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // After recreation the FragmentManager already holds the restored fragments. The first
        // three are reused in left, center, right order, so the pager and the loader update the
        // instances on screen rather than new copies.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() >= 3) {
            leftFragment = (LeftWallpaperFragment)fragments.get(0);
            centerFragment = (CenterWallpaperFragment)fragments.get(1);
            rightFragment = (RightWallpaperFragment)fragments.get(2);
        }
        // Any fragment that was not restored is created fresh.
        if(leftFragment == null) {
            leftFragment = new LeftWallpaperFragment();
        }
        if(centerFragment == null) {
            centerFragment = new CenterWallpaperFragment();
        }
        if(rightFragment == null) {
            rightFragment = new RightWallpaperFragment();
        }
        adapter.addFragment(leftFragment, "Left");
        adapter.addFragment(centerFragment, "Center");
        adapter.addFragment(rightFragment, "Right");
        pager.setAdapter(adapter);

        // Posted to the app's main handler 200 ms later, after the adapter is in place.
        ApplicationDynamicIsland.mainHandler.postDelayed(new ViewPagerSetupRunnable(this, pager), 200);

        WallpaperLoader wallpaperLoader = new WallpaperLoader(this);
        wallpaperLoader.execute();

        ImageView img_back = findViewById(R.id.imv_back);
        img_back.setOnClickListener(
                new View.OnClickListener() {

                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
    }

    public class WallpaperLoader extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;
        public WeakReference<Activity_Wallpaper_List> activityRef;
        public String response;

        public WallpaperLoader(Activity_Wallpaper_List activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            // On recreation the last cached response is reused; an empty or missing cache falls
            // through to a fresh fetch.
            if(hasSavedState) {
                response = settings.preferences.getString("response", null);
            }
            // The progress dialog is shown only when a network fetch is coming; if the activity is
            // gone, the dialog is skipped.
            if(TextUtils.isEmpty(response)) {
                Activity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Please Wait....");
                progressDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            // Once the activity is finishing, no fetch or parse happens and the lists stay as they
            // are.
            if (!Activity_Wallpaper_List.this.isFinishing()) {
                String wallpaper_url = "https://wallpaper-host.example/DynamicIslandPro/APIs/get_wallpapers.php";
                Log.e("wallpaper_url : ", wallpaper_url);
                AppPreferences settings = AppPreferences.getInstance(Activity_Wallpaper_List.this);
                if (TextUtils.isEmpty(response)) {
                    // Fetched only when there is no cached text, e.g. on first launch or when the
                    // cache was empty.
                    response = AppUtils.fetchSignedResponse(Activity_Wallpaper_List.this, wallpaper_url);
                }

                Log.i("res_wallpaper", "res_wallpaper :" + response);

                try {
                    // The response must be an object with a "list" array whose entries carry
                    // full_img, thumb_img and cat_name. Any missing key or parse error drops into
                    // the catch, keeping whatever was added so far and caching nothing.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("list");

                    for (int i = 0; i < jsonArray.length(); ++i) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        String fullImg = object.getString("full_img");
                        String thumbImg = object.getString("thumb_img");
                        String catName = object.getString("cat_name");

                        // cat_name "1" goes to left, "2" to center, and every other value to
                        // right; e.g. "3" and "7" both land in the right list.
                        if (catName.equals("1")) {
                            leftWallpapers.add(new WallpaperItem(fullImg, thumbImg, catName));
                        } else if (catName.equals("2")) {
                            centerWallpapers.add(new WallpaperItem(fullImg, thumbImg, catName));
                        } else {
                            rightWallpapers.add(new WallpaperItem(fullImg, thumbImg, catName));
                        }
                    }
                    // The raw text is stored only after the whole array has parsed, so a later
                    // recreation can skip the network.
                    settings.putString("response", response);
                    // The pager belongs to the main thread, so the switch is posted there.
                    pager.post(new Runnable() {
                        @Override
                        public void run() {
                            // Opens on the center page once the data is in.
                            pager.setCurrentItem(1);
                        }
                    });
                    // Another delayed step on the main handler, 200 ms after parsing, built with
                    // this loader.
                    ApplicationDynamicIsland.mainHandler.postDelayed(new WallpaperListSetupRunnable(this), 200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Nothing is touched once the activity is finishing; the progress dialog is dismissed
            // before this check, so it never outlives the task.
            if (!isFinishing()) {
                if (leftFragment != null) {
                    // A fragment whose RecyclerView has not been created yet gets no adapter from
                    // this step.
                    if (leftFragment.recyclerView != null) {
                        // The adapter is stored on the fragment as well as attached to its
                        // RecyclerView, so the fragment can reach it later.
                        LeftWallpaperFragment.LeftWallpaperAdapter leftAdapter = leftFragment.adapter =
                                leftFragment.new LeftWallpaperAdapter(leftWallpapers);
                        leftFragment.recyclerView.setAdapter(leftAdapter);
                    }
                }
                if (centerFragment != null) {
                    if (centerFragment.recyclerView != null) {
                        CenterWallpaperFragment.CenterWallpaperAdapter centerAdapter = centerFragment.adapter =
                                centerFragment.new CenterWallpaperAdapter(centerWallpapers);
                        centerFragment.recyclerView.setAdapter(centerAdapter);
                    }
                }
                if (rightFragment != null) {
                    if (rightFragment.recyclerView != null) {
                        RightWallpaperFragment.RightWallpaperAdapter rightAdapter = rightFragment.adapter =
                                rightFragment.new RightWallpaperAdapter(rightWallpapers);
                        rightFragment.recyclerView.setAdapter(rightAdapter);
                    }
                }
            }
        }
    }
}
