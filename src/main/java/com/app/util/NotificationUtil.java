package com.app.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the user lets the app post notifications.
 */
public final class NotificationUtil {

    private NotificationUtil() {
    }

    /**
     * False when notifications are switched off for the app in the system settings.
     */
    public static boolean isNotifyEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
