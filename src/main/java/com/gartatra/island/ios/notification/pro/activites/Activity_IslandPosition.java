/*
 * Lets the user tune the island's placement: two seek bars set its top margin and height, and two
 * radio groups pick a camera count and a camera position from 1 to 3. Each control is first set
 * from AppPreferences and only then given its listener, so restoring the stored value does not
 * write it back. After that every change is saved at once, with no separate save step.
 */
package com.gartatra.island.ios.notification.pro.activites;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.gartatra.island.ios.notification.pro.R;

import base.BaseActivity;

import prefs.AppPreferences;

public class Activity_IslandPosition extends BaseActivity {

    // 🧠 Object of helper class managing values
    public AppPreferences settings;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_island_position);
        settings = new AppPreferences(this);

        // 🧠 Storing and Retrieving Top margin
        final SeekBar seekBarTopMargin = findViewById(R.id.sb_top_margin);
        // Progress is restored before the listener exists, so this call writes nothing back to the
        // preferences.
        seekBarTopMargin.setProgress(settings.getTopMargin());
        seekBarTopMargin.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean from_user) {
                // Fires on each step of a drag as well as on programmatic changes, so the stored
                // margin follows the thumb continuously.
                settings.setTopMargin(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar){
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar){

            }
        });

        // 🧠 Storing and Retrieving Height
        final SeekBar seekBarHeight = findViewById(R.id.sb_height);
        seekBarHeight.setProgress(settings.getHeight());
        seekBarHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean from_user) {
                settings.setHeight(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // 🧠 Storing and Fetching Number of Cameras
        int noOfCameras = settings.getCameraCount();
        // Only 1, 2 and 3 map to buttons; any other stored count leaves the group with nothing
        // checked until the user picks one.
        if(noOfCameras == 1) {
            ((RadioButton) findViewById(R.id.one_camera)).setChecked(true);
        }
        if(noOfCameras == 2) {
            ((RadioButton) findViewById(R.id.two_camera)).setChecked(true);
        }
        if(noOfCameras == 3) {
            ((RadioButton) findViewById(R.id.three_camera)).setChecked(true);
        }

        RadioGroup rg_cam_count = findViewById(R.id.cam_count_group);
        // The group reports the id of the newly checked button, and the ids map back to counts 1
        // to 3. Any other id, such as -1 when the check is cleared, stores nothing.
        rg_cam_count.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(i == R.id.one_camera) {
                    settings.setCameraCount(1);
                }
                else if (i == R.id.two_camera) {
                    settings.setCameraCount(2);
                }
                else if (i == R.id.three_camera) {
                    settings.setCameraCount(3);
                }
            }
        });

        // 🧠 Storing and Fetching Camera Position
        int camera_position = settings.getCameraPosition();
        // Positions 1, 2 and 3 map to the left, center and right buttons; any other stored value
        // leaves all three unchecked.
        if(camera_position == 1) {
            ((RadioButton) findViewById(R.id.left_camera)).setChecked(true);
        }
        if(camera_position == 2) {
            ((RadioButton) findViewById(R.id.center_camera)).setChecked(true);
        }
        if(camera_position == 3) {
            ((RadioButton) findViewById(R.id.right_camera)).setChecked(true);
        }

        RadioGroup rg_cam_pos = findViewById(R.id.cam_pos_group);
        rg_cam_pos.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(i == R.id.left_camera) {
                    settings.setCameraPosition(1);
                }
                else if (i == R.id.center_camera) {
                    settings.setCameraPosition(2);
                }
                else if (i == R.id.right_camera) {
                    settings.setCameraPosition(3);
                }
            }
        });

        // The on-screen back arrow goes through onBackPressed, so it behaves exactly like the
        // system back key.
        ImageView img_back = findViewById(R.id.imv_back);
        img_back.setOnClickListener(
                new View.OnClickListener() {

                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
    }
}
