/*
 * Stand-in for the AMap navigation SDK 1.x logger (com.amap.api.navi.logger), which no registry
 * here serves in a usable form. Written from its callers only: debug lines go to logcat.
 */
package com.amap.api.navi.logger;

import android.util.Log;

public final class Logger {

    private static final String TAG = "AMapNavi";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
