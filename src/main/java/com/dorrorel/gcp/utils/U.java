/*
 * Forwards analytics events to MobclickAgent, with overloads taking a Context, an
 * AppCompatActivity or a Fragment, the last passing the fragment's hosting activity.
 */
package com.dorrorel.gcp.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

public class U {
    public static void o(Context context, String eventId, String label) {
        // A label TextUtil.isEmpty rejects, including the text "null", sends the event without a
        // label rather than an empty one.
        if (TextUtil.isEmpty(label)) {
            MobclickAgent.onEvent(context, eventId);
        } else {
            MobclickAgent.onEvent(context, eventId, label);
        }
    }

    public static void o(AppCompatActivity context, String eventId, String label) {
        if (TextUtil.isEmpty(label)) {
            MobclickAgent.onEvent(context, eventId);
        } else {
            MobclickAgent.onEvent(context, eventId, label);
        }
    }

    public static void o(Fragment context, String eventId, String label) {
        if (TextUtil.isEmpty(label)) {
            // getActivity() is read at call time, so a fragment that is not attached passes null.
            MobclickAgent.onEvent(context.getActivity(), eventId);
        } else {
            MobclickAgent.onEvent(context.getActivity(), eventId, label);
        }
    }

    public static void o(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
    public static void o(AppCompatActivity context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
    public static void o(Fragment context, String eventId) {
        MobclickAgent.onEvent(context.getActivity(), eventId);
    }
}
