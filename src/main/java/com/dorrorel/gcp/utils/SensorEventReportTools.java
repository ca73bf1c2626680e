/*
 * Holds event-reporting hooks and a channel lookup. Every for* method has an empty body, so calls
 * run but report nothing. getChid asks CommonUtil.getAppMetaData for the UMENG_CHANNEL key.
 */
package com.dorrorel.gcp.utils;

import android.content.Context;

import com.dorrorel.gcp.AppUtils;

public class SensorEventReportTools {

    /**
     * Captured once, when the class is first used, from whatever AppUtils.getContext() returns at
     * that moment.
     */
    private static Context mContext = AppUtils.getContext();

    /**
     * Shared mutable static field; setIF replaces it for every later reader.
     */
    public static String IF = "";
    public static final String IF_DEFAULT = "";

    public static void setIF(String IF) {
        SensorEventReportTools.IF = IF;
    }

    public static final String getChid() {
        String chid = CommonUtil.getAppMetaData(mContext, "UMENG_CHANNEL");
        return chid;
    }

    public static void forSubmitOrder(int id, String seller, String title,
                                      String counts, String price, String type) {
    }

    public static void forSearchResult(String searchword, boolean isSuccess) {
    }

    public static void forSearchRecommend(String searchword, boolean isSuccess) {
    }

    public static void forAdviseFedback(int adviseId, int usecount) {
    }

    public static void forFavorite(int typeId, String buyParam) {
    }

    public static void forRegister(String value) {
    }

    public static void forShare(String chid, String shareTo, String pid) {
    }

    public static void forLogin(int id, String name) {
    }

    public static void forRecommend(String int1) {
    }

}
