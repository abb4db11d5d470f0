package com.gartatra.island.ios.notification.pro.entity;

import java.util.ArrayList;

/**
 * The apps chosen on an app list, stored as JSON under SELECTED_PKG or FILTER_PKG.
 */
public class AppPackageList {
    public ArrayList<AppDetail> appDetailList;
}
