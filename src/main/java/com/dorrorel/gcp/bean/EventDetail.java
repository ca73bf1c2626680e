package com.dorrorel.gcp.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A special offer (特惠) event: its brand, series, picture, description, number of applicants, the server's time and
 * the end time ("yyyy-MM-dd HH:mm:ss"), and whether this device has applied. From
 * {@code {brandName, attributionBrandName, salePic, intro, number, nowDate, endDate, isApplied, subSeries[{serieId,
 * seriesName}]}}.
 */
public class EventDetail extends BaseBean {
    private static final long serialVersionUID = 1L;
    /**
     * Also the format of nowDate and endDate in the reply, which date2Millis reads.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Texts start as "" rather than null, and analyze keeps that default for absent keys.
     */
    private String brandName = "";
    private String attributionBrandName = "";
    private String salePic = "";
    private String intro = "";
    private int number;
    private String nowDate = "";
    private String endDate = "";
    private boolean applied;
    /**
     * Filled only by analyze. getSubSerieses returns this list itself, so changes made by callers
     * show up here.
     */
    private List<SubSeries> subSerieses = new ArrayList<SubSeries>();

    public static EventDetail analyze(String json) throws JSONException {
        // Malformed text throws JSONException; unlike CarWorkSet.analyze, there is no null result
        // for empty input.
        JSONObject object = new JSONObject(json);
        EventDetail detail = new EventDetail();
        detail.setStatus(object.optString("status", ""));
        detail.brandName = object.optString("brandName", "");
        detail.attributionBrandName = object.optString("attributionBrandName", "");
        detail.salePic = object.optString("salePic", "");
        detail.intro = object.optString("intro", "");
        detail.number = object.optInt("number", 0);
        detail.nowDate = object.optString("nowDate", "");
        detail.endDate = object.optString("endDate", "");
        // Only 1 counts as applied; any other number or a missing key leaves it false.
        detail.applied = object.optInt("isApplied", 0) == 1;
        JSONArray series = object.optJSONArray("subSeries");
        for (int i = 0; series != null && i < series.length(); i++) {
            JSONObject one = series.getJSONObject(i);
            SubSeries subSeries = new SubSeries();
            // The reply spells the key "serieId"; keep that spelling.
            subSeries.setSeriesId(one.optString("serieId", ""));
            subSeries.setSeriesName(one.optString("seriesName", ""));
            detail.subSerieses.add(subSeries);
        }
        return detail;
    }

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" time (0 when it can't be read).
     */
    public static long date2Millis(String date) {
        if (date == null) {
            return 0;
        }
        try {
            // A new formatter per call because SimpleDateFormat is not thread-safe. Locale.CHINA
            // keeps parsing independent of the device's language, and the text is read in the
            // device's default time zone.
            return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Days, hours, minutes and seconds from the current second to the end second (all "0" once it is reached).
     */
    public static String[] getRemains(long currSeconds, long endSeconds) {
        long remain = Math.max(0, endSeconds - currSeconds);
        // Both inputs are seconds, so values from date2Millis must be divided by 1000 first.
        // Example: 90061 seconds left gives {"1","1","1","1"}: one day (86400), one hour (3600),
        // one minute (60) and one second.
        return new String[] { String.valueOf(remain / 86400), String.valueOf(remain % 86400 / 3600),
                String.valueOf(remain % 3600 / 60), String.valueOf(remain % 60) };
    }

    public String getBrandName() {
        return brandName;
    }

    /**
     * The brand an event of several series belongs to.
     */
    public String getAttributionBrandName() {
        return attributionBrandName;
    }

    public String getSalePic() {
        return salePic;
    }

    public String getIntro() {
        return intro;
    }

    public int getNumber() {
        return number;
    }

    public String getNowDate() {
        return nowDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isApplied() {
        return applied;
    }

    public int getSeriesNum() {
        return subSerieses.size();
    }

    public List<SubSeries> getSubSerieses() {
        return subSerieses;
    }
}
