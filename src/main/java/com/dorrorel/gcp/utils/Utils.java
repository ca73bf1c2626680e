package com.dorrorel.gcp.utils;

import android.os.SystemClock;

import java.io.File;

/**
 * Static, process-wide throttle shared by every caller, so a tap on one button also blocks a tap
 * on another within 500 ms.
 */
public class Utils {

    /**
     * Taps closer together than this count as one.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 500L;

    private static long sLastClickTime;

    /**
     * True when the previous tap that got through came less than 500 ms ago; such a tap is
     * dropped and does not restart the interval.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // A zero time means no tap has passed yet, so the first tap always passes. elapsedRealtime
        // is unaffected by wall-clock changes.
        if (sLastClickTime != 0 && now - sLastClickTime < DOUBLE_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    /**
     * Deletes a file, or a directory with everything in it. A missing path does nothing.
     */
    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        // listFiles gives null on an I/O error, so the children are skipped and the delete below
        // fails for a non-empty directory.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Children go first because File.delete fails on a non-empty directory. Only the top
        // path's result is returned.
        return file.delete();
    }
}
