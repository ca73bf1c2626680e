/*
 * Static checks of the running platform's API level against fixed releases.
 */
package com.dorrorel.gcp.ui.util;

import android.os.Build;

public class OSVersionUtils {

    /**
     * Android 4.2 (API 17) or later.
     */
    public static boolean hasJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
