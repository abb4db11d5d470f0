package com.gartatra.island.ios.notification.pro.entity;

import android.graphics.drawable.Drawable;

/**
 * A launcher entry on the app lists: its label, package and activity, its icon where it was
 * loaded, and whether the user checked it.
 */
public class AppDetail {
    public String label;
    public String pkg;
    public String activityInfoName;
    public transient Drawable icon;
    public boolean isSorted;
    public boolean isSelected;
}
