package com.dorrorel.gcp.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationUtil {

    /**
     * Whether the user lets this app post notifications (system settings).
     */
    public static boolean isNotificationEnabled(Context context) {
        // The compat call also answers on old platform versions, where it reports notifications as
        // enabled.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
