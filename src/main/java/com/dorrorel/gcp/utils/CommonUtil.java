package com.dorrorel.gcp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class CommonUtil {

    /**
     * A mainland mobile number: 11 digits, 1 then 3-9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Looser test the old login uses to tell a phone number from a user name: 11 digits from 1.
     */
    private static final Pattern PHONE_LIKE = Pattern.compile("^1\\d{10}$");

    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    /**
     * "13812345678" passes. "12812345678" fails here but passes regPhoneStr.
     */
    public static boolean checkPhoneStr(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean regPhoneStr(String phone) {
        return phone != null && PHONE_LIKE.matcher(phone).matches();
    }

    /**
     * True when the text is made of Chinese characters only.
     */
    public static boolean isChinese(String text) {
        // Covers U+4E00 to U+9FA5 only; empty text, Chinese punctuation and rarer characters give
        // false.
        return text != null && CHINESE.matcher(text).matches();
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then nothing is hidden.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The manifest meta-data value under key as text, or "" when there is none. aapt stores a
     * number-like value such as a channel "649" as an Integer, hence the String.valueOf.
     */
    public static String getAppMetaData(Context context, String key) {
        if (context == null || key == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                if (value != null) {
                    return String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    /**
     * A server time in seconds as "yyyy-MM-dd HH:mm:ss" on the device's time zone.
     */
    public static String formatSecondTime(int seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The time of day of a server time in seconds, "HH:mm".
     */
    public static String formatMillis(int seconds) {
        return format(seconds, "HH:mm");
    }

    /**
     * The day of a server time in seconds, "yyyy-MM-dd".
     */
    public static String formatDate(int seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    /**
     * True when both dates fall in the same month of the same year.
     */
    public static boolean isLotSameMonth(Date date, Date other) {
        // A null date never matches.
        if (date == null || other == null) {
            return false;
        }
        Calendar first = Calendar.getInstance();
        first.setTime(date);
        Calendar second = Calendar.getInstance();
        second.setTime(other);
        // The years are compared too, so the same month in different years gives false.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.MONTH) == second.get(Calendar.MONTH);
    }

    private static String format(int seconds, String pattern) {
        // seconds * 1000L is computed as a long, since 1500000000 seconds times 1000 would
        // overflow an int. Locale.US keeps the digits ASCII, and the zone is the device's default;
        // 0 gives the start of the epoch in that zone.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(seconds * 1000L));
    }
}
