package com.dorrorel.gcp.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * Sends one event to both analytics services (Umeng and Baidu). The label is optional.
 */
public class AnalyticsUtil {

    public static void logEvent(Context context, String eventId) {
        logEvent(context, eventId, null);
    }

    public static void logEvent(Context context, String eventId, String label) {
        // Nothing is sent without a context or an event id.
        if (context == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        // Without a label, Umeng gets the event alone and Baidu gets an empty label.
        if (TextUtil.isEmpty(label)) {
            MobclickAgent.onEvent(context, eventId);
            StatService.onEvent(context, eventId, "");
        } else {
            MobclickAgent.onEvent(context, eventId, label);
            StatService.onEvent(context, eventId, label);
        }
    }

    public static void logEvent(Fragment fragment, String eventId) {
        logEvent(fragment, eventId, null);
    }

    /**
     * Sent against the host activity; a fragment that is not attached sends nothing.
     */
    public static void logEvent(Fragment fragment, String eventId, String label) {
        if (fragment != null) {
            // getActivity is null for a detached fragment, which the null check above drops.
            logEvent(fragment.getActivity(), eventId, label);
        }
    }
}
