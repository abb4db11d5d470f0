/*
 * Lets the user style the island with a background color, a two-color gradient and a corner curve,
 * and shows a live animated preview. Three fragments sit in a ViewPager under an animated bottom
 * bar. setColors is the public entry point that changes islandColors and redraws the preview, and
 * moving the curve seek bar also redraws it. Nothing is saved until Done, which writes the curve
 * and colors to preferences and closes the screen. islandColors must be set before updatePreview
 * runs, because the preview reads it directly.
 */
package com.gartatra.island.ios.notification.pro.activites;

import adapters.TabPagerAdapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.drawables.AppUtils;

import app.fragments.BackgroundFragment;
import app.fragments.ColorFragment;
import app.fragments.GradientFragment;

import models.IslandColors;

import prefs.AppPreferences;

import com.gartatra.island.ios.notification.pro.R;

import nl.joery.animatedbottombar.AnimatedBottomBar;

public class CustomDynamicIslandActivity extends AppCompatActivity {

    public static final int DEFAULT_PROGRESS = 0;

    public ImageView previewImage;
    public AnimatedBottomBar bottomBar;
    public ViewPager mViewPager;

    public AppPreferences prefs;

    public BackgroundFragment backgroundFragment;
    public GradientFragment gradientFragment;
    public ColorFragment themeFragment;

    public SeekBar curveSeekBar;

    /**
     * Working copy of the chosen colors. It is seeded from preferences near the end of onCreate,
     * changed through setColors, and written back only by Done.
     */
    public IslandColors islandColors = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dynamic_island_screen);

        prefs = new AppPreferences(this);
        previewImage = findViewById(R.id.imv_preview);
        bottomBar = findViewById(R.id.tab_bar);

        curveSeekBar = findViewById(R.id.sb_curve);

        mViewPager = findViewById(R.id.viewpager);
        // With three pages, a limit of 3 keeps every fragment page alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(3);
        bottomBar.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {
                // jump to the selected page without animation
                mViewPager.setCurrentItem(position, false);
            }
        });

        setupViewPager(mViewPager);

        int curveProgress = prefs.getIslandCurve();
        // The saved progress is restored before the listener below is attached, so this call
        // cannot reach updatePreview while islandColors is still null.
        curveSeekBar.setProgress(curveProgress);

        curveSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updatePreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
int islandGradianStartColor = prefs.getGradientStartColor();
        int islandGradianEndColor = prefs.getGradientEndColor();
        int backgroundColor = prefs.getBackgroundColor();
 // The working colors are seeded from the saved values just before the first preview draws them.
 islandColors = new IslandColors(backgroundColor, islandGradianStartColor, islandGradianEndColor);
updatePreview();
        Button btnDone = findViewById(R.id.btn_done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islandColors != null) {
                    // The curve is always saved. Each color is saved only when it is not -1, so a
                    // field holding -1 keeps its previously stored preference value.
                    prefs.preferences.edit().putInt("ISLAND_CURVE", curveSeekBar.getProgress()).apply();
                    if (islandColors.endColor != -1) {
                        prefs.preferences.edit().putInt("GRADIANT_END_COLOR1", islandColors.endColor).apply();
                    }
                    if (islandColors.backgroundColor != -1) {
                        prefs.preferences.edit().putInt("BACKGROUND_COLOR", islandColors.backgroundColor).apply();
                    }
                    if (islandColors.startColor != -1) {
                        prefs.preferences.edit().putInt("GRADIANT_START_COLOR1", islandColors.startColor).apply();
                    }
                    Toast.makeText(CustomDynamicIslandActivity.this, "Dynamic Update Successfully...", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });

        ImageView imvBack = findViewById(R.id.imv_back);
        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public final void updatePreview() {
        // Every call builds a new glow animation from all three colors and the current curve
        // progress, then starts it.
        AnimationDrawable anim = AppUtils.createGlowAnimation(this, islandColors.backgroundColor, islandColors.startColor, islandColors.endColor, curveSeekBar.getProgress());

        previewImage.setImageDrawable(anim);
        anim.start();
    }

    /**
     * Passing -1 for an argument leaves that color unchanged, so a caller can update only the
     * start color with setColors(-1, c, -1). -1 is the same int as opaque white (0xFFFFFFFF). If
     * islandColors is still null, it is first built from the saved preference values.
     */
    public void setColors(int backgroundColor, int startColor, int endColor) {
        if (islandColors == null) {
            int islandGradianStartColor = prefs.getGradientStartColor();
            int islandGradianEndColor = prefs.getGradientEndColor();
            int backgroundColor1 = prefs.getBackgroundColor();
            islandColors = new IslandColors(backgroundColor1, islandGradianStartColor, islandGradianEndColor);
        }

        if (backgroundColor != -1) islandColors.backgroundColor = backgroundColor;
        if (startColor != -1) islandColors.startColor = startColor;
        if (endColor != -1) islandColors.endColor = endColor;

        updatePreview();
    }

    private void setupViewPager(ViewPager viewPager) {

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        backgroundFragment = new BackgroundFragment();
        gradientFragment = new GradientFragment();
        themeFragment = new ColorFragment();

        // The order of these calls fixes the page positions: background at 0, gradient at 1 and
        // color at 2.
        adapter.addFragment(backgroundFragment, "First");
        adapter.addFragment(gradientFragment, "Second");
        adapter.addFragment(themeFragment, "Third");

        viewPager.setAdapter(adapter);
    }
}
