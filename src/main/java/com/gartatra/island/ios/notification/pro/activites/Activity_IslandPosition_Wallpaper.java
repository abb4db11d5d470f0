/*
 * Shows a wallpaper full screen under the same island placement controls as the plain position
 * screen, and on Apply renders it to the device wallpaper. onCreate first copies the current
 * margin, height, camera position and camera count into TEMP_ preference keys, then loads the
 * image with Glide into a view that is added once the drawable arrives. The controls keep writing
 * straight to AppPreferences. Apply draws the shown bitmap on a worker thread, sets it through
 * WallpaperManager and sets the four TEMP_ keys to -1, the marker onBackPressed reads to decide
 * between finishing at once and asking first.
 */
package com.gartatra.island.ios.notification.pro.activites;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.gartatra.island.ios.notification.pro.R;
import com.gartatra.island.ios.notification.pro.utils.CustomImageView;

import base.BaseActivity;

import prefs.AppPreferences;

import app.drawables.AppUtils;
import app.listeners.DismissDialogClickListener;
import app.listeners.SaveWallpaperClickListener;

import java.io.IOException;
import java.lang.ref.WeakReference;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import ui.WindowFlags;

public class Activity_IslandPosition_Wallpaper extends BaseActivity {

    // 🧠 Object of helper class managing values
    public AppPreferences settings;
    /**
     * Stays null until Glide delivers the image, and Apply does nothing while it is null.
     */
    public CustomImageView bannerImage;
    public String imageUrl;
    /**
     * Created on each Apply press and dismissed on the UI thread when the worker finishes, on
     * success or failure.
     */
    public Dialog progressDialog;
    public LottieAnimationView loadingAnim;
    /**
     * Set near the end of onCreate; dialogs are built on the referenced activity and skipped if it
     * has been collected.
     */
    public WeakReference<Activity> activityRef;
    public static final int defaultCode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while the wallpaper preview is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        int mSDK = Build.VERSION.SDK_INT;
        int fullscreenFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Hides the status and navigation bars before the layout is set.
        getWindow().getDecorView().setSystemUiVisibility(fullscreenFlags);
        if (mSDK >= Build.VERSION_CODES.P) {
            try {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // On API 28 and up the window may draw into the display cutout along the short
                // edges, so the preview also covers the notch area.
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            } catch (Exception ignored) {
            }
        }
        setContentView(R.layout.screen_island_position_wallpaper);

        View decorView = getWindow().getDecorView();

        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // This call replaces the whole visibility value set above, leaving only the layout flags,
        // so content lays out behind the bars.
        decorView.setSystemUiVisibility(uiOptions);
        WindowFlags.applyFlags(Activity_IslandPosition_Wallpaper.this,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                false);
        // Both bars are made fully transparent so the wallpaper shows through them.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        settings = new AppPreferences(this);

        int y_position = settings.getTopMargin();
        int y_height = settings.getHeight();
        int cam_position = settings.getCameraPosition();
        int cam_count = settings.getCameraCount();
        // Snapshot of the placement values as they were on entry. The controls below change the
        // live settings, while these copies stay until a successful Apply overwrites them with -1.
        settings.preferences.edit().putInt("TEMP_Y_POS",y_position).apply();
        settings.preferences.edit().putInt("TEMP_Y_HEIGHT",y_height).apply();
        settings.preferences.edit().putInt("TEMP_CAM_POS",cam_position).apply();
        settings.preferences.edit().putInt("TEMP_CAM_COUNT",cam_count).apply();

        Log.e("temp_value_margin : ",y_position +","+y_height+","+cam_position+","+cam_count);

        // The caller passes the image address under "full_image_url"; without extras, a fixed
        // default image built by AppUtils.serverUrl is shown.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imageUrl = bundle.getString("full_image_url");
        } else {
            imageUrl = AppUtils.serverUrl("https://wallpaper-host.example/1-1.webp");
        }

        // Spaces are percent-encoded before loading, e.g. "my wall.webp" becomes "my%20wall.webp";
        // other characters pass through unchanged.
        RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                .load(imageUrl.replace(" ", "%20")
                );
        // A CustomTarget hands over the drawable instead of binding it to a view, so the detail
        // item is inflated and attached only once the image is ready.
        requestBuilder.into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(final Drawable resource, Transition<? super Drawable> source) {
                        LinearLayout linearLayoutImage = findViewById(R.id.llImage);

                        LayoutInflater li = (LayoutInflater) getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                        // Inflated with the parent for its layout params but not attached, then
                        // added explicitly below.
                        View convertView = li.inflate(R.layout.item_wallpaper_detail, linearLayoutImage, false);
                        bannerImage = convertView.findViewById(R.id.img_banner);
                        bannerImage.setImageDrawable(resource);

                        linearLayoutImage.addView(convertView);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // On failure no view is added, so bannerImage stays null and Apply stays
                        // inert.
                        Toast.makeText(Activity_IslandPosition_Wallpaper.this,"Wallpaper not set.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                }
        );

        Button btnApply = findViewById(R.id.btn_apply);
        btnApply.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Presses are ignored until the image has loaded.
                        if(bannerImage!=null) {
                            Activity activity = activityRef.get();
                            if (activity != null) {
                                // The dialog cannot be cancelled by back or an outside touch, so
                                // it stays up until the worker's posted callback dismisses it.
                                progressDialog = new Dialog(activity);
                                progressDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                progressDialog.setCancelable(false);
                                progressDialog.setContentView(R.layout.dialog_progress);
                                progressDialog.show();
                            }
                            // The bitmap work and WallpaperManager.setBitmap run off the UI
                            // thread; every UI change goes back through runOnUiThread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The cast needs the drawable Glide delivered to be a
                                    // BitmapDrawable.
                                    Bitmap bitmap = ((BitmapDrawable) bannerImage.getDrawable()).getBitmap();
                                    // The view's image matrix holds the scale and offset used to
                                    // display the image, so drawing through it reproduces what is
                                    // on screen.
                                    Matrix imageMat = bannerImage.getImageMatrix();

                                    //CANVAS
                                    DisplayMetrics dm = new DisplayMetrics();
                                    getWindowManager().getDefaultDisplay().getMetrics(dm);

                                    // Real screen height including system bars; falls back to the metrics height
                                    Context context = Activity_IslandPosition_Wallpaper.this;
                                    int realHeight;
                                    // getRealMetrics is reached by reflection; any failure in
                                    // either try sets realHeight to 0, which selects the fallback
                                    // below.
                                    try {
                                        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                                                .getDefaultDisplay();
                                        DisplayMetrics realMetrics = new DisplayMetrics();
                                        try {
                                            Class.forName("android.view.Display")
                                                    .getMethod("getRealMetrics", DisplayMetrics.class)
                                                    .invoke(display, realMetrics);
                                            realHeight = realMetrics.heightPixels;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            realHeight = 0;
                                        }
                                    } catch (Exception e) {
                                        realHeight = 0;
                                    }
                                    // The real height includes the system bars and the metrics
                                    // height may not. For example, a real 2400 px against 2270 px
                                    // from getMetrics gives a 2400 px tall target. Only 0 triggers
                                    // the fallback.
                                    int screenHeight = realHeight == 0 ? dm.heightPixels : realHeight;
                                    // The target is screen width by screen height in the source
                                    // bitmap's config, so the wallpaper matches the display size.
                                    Bitmap b = Bitmap.createBitmap(dm.widthPixels, screenHeight, bitmap.getConfig());
                                    Canvas can = new Canvas(b);
                                    // With the image matrix on the canvas, drawing at 0,0 places
                                    // the bitmap where the view shows it; anything outside the
                                    // screen rectangle is cropped.
                                    can.setMatrix(imageMat);
                                    can.drawBitmap(bitmap, 0, 0, null);
                                    //SET WALLPAPER
                                    Log.e("Wallpaper Bitmap : ",bitmap+"");
                                    WallpaperManager wpm = WallpaperManager.getInstance(Activity_IslandPosition_Wallpaper.this);
                                    try {
                                        wpm.setBitmap(b);
                                        // Writing -1 to all four TEMP_ keys marks the wallpaper as
                                        // applied, so onBackPressed then finishes without asking.
                                        settings.preferences.edit().putInt("TEMP_Y_POS",-1).apply();
                                        settings.preferences.edit().putInt("TEMP_Y_HEIGHT",-1).apply();
                                        settings.preferences.edit().putInt("TEMP_CAM_POS",-1).apply();
                                        settings.preferences.edit().putInt("TEMP_CAM_COUNT",-1).apply();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                // After a successful set, the dialog is closed and
                                                // the screen closes.
                                                finish();
                                            }
                                        });
                                    } catch (IOException e) {
                                        // On an IOException the TEMP_ keys keep their snapshot
                                        // values, and the screen stays open with a toast.
                                        e.printStackTrace();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Toast.makeText(Activity_IslandPosition_Wallpaper.this,"Wallpaper not set.", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }
                    }
                });

        // 🧠 Storing and Retrieving Top margin
        final SeekBar seekBarTopMargin = findViewById(R.id.sb_top_margin);
        // Same wiring as the position screen: the restored value is set before the listener, and
        // later moves write to the live settings, not to the TEMP_ copies.
        seekBarTopMargin.setProgress(settings.getTopMargin());
        seekBarTopMargin.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean from_user) {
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
        // Only stored counts 1 to 3 check a button.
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

        // Assigned here, after the Apply listener was registered; that listener reads it only on a
        // click, which comes after onCreate returns.
        activityRef = new WeakReference<>(this);
        loadingAnim = findViewById(R.id.lt_anim);
        final View background = findViewById(R.id.view_bg);
        // A loading animation and backdrop cover the screen for a fixed 2500 ms, whether or not
        // Glide has finished.
        loadingAnim.setVisibility(View.VISIBLE);
        background.setVisibility(View.VISIBLE);
        loadingAnim.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingAnim.setVisibility(View.GONE);
                background.setVisibility(View.GONE);
            }
        }, 2500);
    }

    @Override
    public void onBackPressed() {
        // The value -1 appears only after a successful Apply, so finishing directly is reserved
        // for that case. The default 2 applies only if the key is missing, and onCreate always
        // writes it.
        if(settings.preferences.getInt("TEMP_CAM_POS",2) == -1) {
            finish();
        } else {
            Activity activity = activityRef.get();
            if (activity != null) {
                // Show the dialog
                Dialog dialog = new Dialog(activity);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_ask_save_di);
                TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                TextView tv_apply = dialog.findViewById(R.id.tv_apply);
                // The cancel view gets the SaveWallpaperClickListener and the apply view the
                // DismissDialogClickListener, both built with this activity; the apply listener
                // also receives the dialog.
                tv_cancel.setOnClickListener(new SaveWallpaperClickListener(this));
                tv_apply.setOnClickListener(new DismissDialogClickListener(this, dialog));
                dialog.show();
            }
        }
    }
}
