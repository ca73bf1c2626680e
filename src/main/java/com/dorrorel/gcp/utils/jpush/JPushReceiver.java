/*
 * Routes JPush SDK broadcasts by action. A registration broadcast stores the registration id and
 * rebuilds JPushManager's alias from it. When a notification is received and its extras parse to
 * CarSeriesDetail, CarDetail or BREAK_RULES, the receiver posts the bus event through
 * savePushState. When a notification is opened, it parses the extras to a type and a model and
 * starts the matching screen through JPushManager. Any other action is logged.
 */
package com.dorrorel.gcp.utils.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorrorel.gcp.utils.TextUtil;

public class JPushReceiver extends BroadcastReceiver {

    private static final boolean DEBUG = true;
    private static final String TAG = "JPushReceiver";
    /**
     * Empty until the first registration broadcast arrives, then shared process-wide.
     */
    public static String REGIST_ID = "";

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {


            REGIST_ID = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            // Example: a registration id "123" makes the alias "A123".
            JPushManager.GCP_YAOHAO_ALIAS = "A" + REGIST_ID;
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            String title = bundle.getString("cn.jpush.android.TITLE");
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            String contentType = bundle.getString("cn.jpush.android.CONTENT_TYPE");// 内容类型
            String filePath = bundle.getString("cn.jpush.android.FILE_PATH");
            String msgId = bundle.getString("cn.jpush.android.MSG_ID");
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String alert = bundle.getString("cn.jpush.android.ALERT");

            String extras = bundle.getString("cn.jpush.android.EXTRA");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            String contentType = bundle.getString("cn.jpush.android.CONTENT_TYPE");// 推送的通知类型
            String htmlPath = bundle.getString("cn.jpush.android.HTML_PATH");
            String htmlResourses = bundle.getString("cn.jpush.android.HTML_RES");// html页面的本地res资源
            String alert_id = bundle.getString("cn.jpush.android.MSG_ID");

            // Notifications whose extras are empty skip type handling.
            if (!TextUtil.isEmpty(extras)) {
                JPushManager.PushType type = JPushManager.getPushType(extras);
                // Type is null when the extras are not JSON or lack an integer "type".
                if (type != null) {
                    switch (type) {
                        // news is not among these cases, so a received news notification posts no
                        // event; news is handled only when the notification is opened.
                        case CarSeriesDetail:
                        case CarDetail:
                        case BREAK_RULES:
                            JPushManager.PushModel pushModel = JPushManager.getModelFromString(extras);
                            if (pushModel != null) {
                                JPushManager.savePushState(context, pushModel);

                            }
                            break;
                        case DEFAULT:
                            // After logging, control falls through into the empty default.
                            Log.e("JPushReceiver", "onReceive ACTION_NOTIFICATION_RECEIVED DEFAULT");
                        default:

                    }
                }
                return;
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String alert = bundle.getString("cn.jpush.android.ALERT");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            String alert_id = bundle.getString("cn.jpush.android.MSG_ID");

            if (!TextUtil.isEmpty(extras)) {


                JPushManager.PushType type = JPushManager.getPushType(extras);
                // The model is parsed even when the type turns out null, and it is null when Gson
                // fails.
                JPushManager.PushModel pushModel = JPushManager.getModelFromString(extras);
                if (type != null) {
                    switch (type) {
                        case CarSeriesDetail:
                            JPushManager.openCarSeriesDetail(context, pushModel);
                            break;
                        case CarDetail:
                            JPushManager.openCarDetail(context, pushModel);
                            break;
                        case BREAK_RULES:
                            JPushManager.openBreakRules(context, pushModel);
                            break;
                        case news:
                            JPushManager.openNewsDetail(context, pushModel);
                            break;
                        case DEFAULT:
                            Log.e("JPushReceiver", "onReceive ACTION_NOTIFICATION_OPENED DEFAULT");
                            break;
                        default:
                    }
                }
                return;
            }

        } else {
            // Any action not matched above is only logged.
            Log.e("JPushReceiver", "JPush Unhandled intent - " + intent.getAction());
        }

    }
}
