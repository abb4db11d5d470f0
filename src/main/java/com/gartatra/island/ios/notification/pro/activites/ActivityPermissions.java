/*
 * Stays up until both accesses are on. onResume reads both again after every return from settings
 * and disables the button of any access already granted. When both hold, it opens HomeActivity and
 * finishes.
 */
package com.gartatra.island.ios.notification.pro.activites;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import app.drawables.SettingsUtils;

import base.BaseActivity;

import com.gartatra.island.ios.notification.pro.R;

/**
 * Asks for the two accesses the island needs, the accessibility service and notification access,
 * each through its system settings screen, and goes on to HomeActivity once both are granted.
 */
public class ActivityPermissions extends BaseActivity implements View.OnClickListener {

    public TextView accessibilityButton;
    public TextView notificationButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        accessibilityButton = findViewById(R.id.btn_accessibility);
        notificationButton = findViewById(R.id.btn_notification);
        accessibilityButton.setOnClickListener(this);
        notificationButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again each time the user comes back from the settings screens.
        boolean accessibility = SettingsUtils.isAccessibilityServiceEnabled(this);
        boolean notifications = isNotificationAccessEnabled();
        accessibilityButton.setEnabled(!accessibility);
        notificationButton.setEnabled(!notifications);
        if (accessibility && notifications) {
            startActivity(new Intent(this, HomeActivity.class));
            overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
            // finish removes this screen from the back stack, so Back from the home screen does
            // not land here again.
            finish();
        }
    }

    public boolean isNotificationAccessEnabled() {
        // The setting holds the enabled listener components as text and is null when none was ever
        // enabled; a substring match on the package name counts any listener from this package.
        String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        return flat != null && flat.contains(getPackageName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_accessibility) {
            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        } else {
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }
    }
}
