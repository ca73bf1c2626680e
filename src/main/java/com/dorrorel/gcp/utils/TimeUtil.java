/*
 * Splits a millisecond duration into day, hour, minute and second parts, and parses formatted date
 * text into epoch milliseconds.
 */
package com.dorrorel.gcp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    // 把毫秒转化成日时分秒
    public static int[] get(long timeMillis) {
        long dd = 1000 * 60 * 60 * 24;
        long hh = 1000 * 60 * 60;
        long mi = 1000 * 60;
        long ss = 1000;
        // Each unit takes what remains after the larger ones: 90061000 ms gives {1, 1, 1, 1}.
        long day = timeMillis / dd;
        long hour = (timeMillis - day * dd) / hh;
        long minute = (timeMillis - day * dd - hour * hh) / mi;
        long second = (timeMillis - day * dd - hour * hh - minute * mi) / ss;

        return  new int[]{(int)day,(int)hour,(int)minute,(int)second};
    }

    public static long parseString2Millis(SimpleDateFormat simpleDateFormat, String time){
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = simpleDateFormat.parse(time);
            calendar.setTime(date);
            return calendar.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A ParseException is only printed; callers get -1 instead.
        return -1;
    }
}
