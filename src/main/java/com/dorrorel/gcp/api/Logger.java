/*
 * Wraps android.util.Log so that each method logs only when LOG_LEVEL is greater than its level
 * constant. setLogLevel(true) sets 6, which lets all five methods through. setLogLevel(false) sets
 * 2, which lets only e through. Until setLogLevel runs, LOG_LEVEL is 0 and nothing is logged.
 */
package com.dorrorel.gcp.api;

import android.util.Log;

public class Logger {
    private static final int ERROR = 1;

    private static final int WARN = 2;

    private static final int INFO = 3;

    private static final int DEBUG = 4;

    private static final int VERBOSE = 5;

    public static int LOG_LEVEL;

    public static void setLogLevel(boolean isDevVersion) {
        if (isDevVersion) {
            LOG_LEVEL = VERBOSE + 1;
        } else {
            LOG_LEVEL = WARN;
        }
    }

    public static void v(String tag, String msg) {
        if (LOG_LEVEL > VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LOG_LEVEL > DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LOG_LEVEL > INFO) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LOG_LEVEL > WARN) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LOG_LEVEL > ERROR) {
            Log.e(tag, msg);
        }
    }
}
