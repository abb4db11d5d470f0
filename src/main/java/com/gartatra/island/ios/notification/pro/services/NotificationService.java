package com.gartatra.island.ios.notification.pro.services;

import android.service.notification.NotificationListenerService;

/**
 * The notification listener that the system offers notification access to.
 */
public class NotificationService extends NotificationListenerService {
}
