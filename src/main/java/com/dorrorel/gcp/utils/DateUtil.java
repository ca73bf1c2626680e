package com.dorrorel.gcp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Day precision, e.g. 2017-07-14.
     */
    public static final String FORMAT_SHORT = "yyyy-MM-dd";

    public static String format(Date date, String pattern) {
        // Locale.US keeps the digits ASCII on any device language. A null date gives "".
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * Today on the device clock in {@link #FORMAT_SHORT}; the sign-in state is stored per day
     * under this text.
     */
    public static String getNowDay() {
        return format(new Date(), FORMAT_SHORT);
    }
}
