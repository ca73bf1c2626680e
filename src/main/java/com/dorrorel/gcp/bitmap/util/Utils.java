package com.dorrorel.gcp.bitmap.util;

import android.os.Build;

/**
 * Platform version checks of the image code.
 */
public class Utils {

    private Utils() {
    }

    /**
     * True on API level 16 (Jelly Bean) and later.
     */
    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
