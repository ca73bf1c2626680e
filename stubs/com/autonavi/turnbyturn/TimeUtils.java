/*
 * Stand-in for a helper of the AMap navigation SDK 1.x (com.autonavi.turnbyturn.TimeUtils), which the
 * tree lacks. Written from its caller SdkActivationCheckA, which adds the formatted current time to
 * the data it signs: the time as yyyyMMddHHmmss in the device's zone.
 */
package com.autonavi.turnbyturn;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class TimeUtils {
    private TimeUtils() {
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis));
    }
}
