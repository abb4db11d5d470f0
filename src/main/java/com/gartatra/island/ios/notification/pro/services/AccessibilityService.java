package com.gartatra.island.ios.notification.pro.services;

import android.view.accessibility.AccessibilityEvent;

/**
 * The app's accessibility service, the one SettingsUtils.isAccessibilityServiceEnabled looks for.
 */
public class AccessibilityService extends android.accessibilityservice.AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
