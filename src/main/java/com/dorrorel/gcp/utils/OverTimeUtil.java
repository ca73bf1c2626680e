package com.dorrorel.gcp.utils;

import android.os.SystemClock;

/**
 * Guards dialing and page opening against repeated taps.
 */
public class OverTimeUtil {

    private static final long MIN_CLICK_INTERVAL = 1000L;

    /**
     * 0 means no tap yet, so the first tap is always accepted. The time is shared by all screens:
     * a dial tap also blocks opening a page within that second.
     */
    private static long sLastClickTime;

    /**
     * True when the last accepted tap was less than a second ago; the dropped tap does not
     * restart the second.
     */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime, not the wall clock, so changing the device time cannot block or release
        // taps.
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
