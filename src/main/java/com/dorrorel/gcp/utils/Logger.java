package com.dorrorel.gcp.utils;

/**
 * The log calls of the newer screens (and of this package's classes). The filtering already lives in
 * {@link com.dorrorel.gcp.api.Logger} (silent until setLogLevel runs), so every call goes there.
 */
public class Logger {

    /**
     * Only forwards, so the log level set on api.Logger governs these calls as well.
     */
    public static void d(String tag, String msg) {
        com.dorrorel.gcp.api.Logger.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        com.dorrorel.gcp.api.Logger.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        com.dorrorel.gcp.api.Logger.e(tag, msg);
    }
}
