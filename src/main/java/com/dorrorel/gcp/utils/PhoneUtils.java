package com.dorrorel.gcp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.utils.remote.PhoneRecordModel;

/**
 * Calling a dealer: the number is shown for confirmation first, then handed to the dialer (the
 * user still presses call there, so no call permission is needed).
 */
public class PhoneUtils {

    /**
     * The ext value of old-style dealers for a plain number.
     */
    private static final String PHONE_TYPE_NORMAL = "0";

    public static void dialWithWarning(Context context, String tel, boolean isExt, String event) {
        dialWithWarning(context, tel, isExt, event, null);
    }

    /**
     * @param isExt  the dealer's number carries an extension (after "转", "," or the last "-"),
     *               which the dialer then dials after a pause
     * @param event  analytics event sent when the user confirms; null or empty sends none
     * @param record the dealer and car the call is about. This build has no call-record request,
     *               so it goes no further
     */
    public static void dialWithWarning(final Context context, final String tel, boolean isExt,
                                       final String event, PhoneRecordModel record) {
        if (context == null) {
            return;
        }
        // A number of only spaces also counts as none. The user gets a toast instead of an empty
        // dialer.
        if (TextUtil.isEmpty(tel) || TextUtils.isEmpty(tel.trim())) {
            UiUtils.toast(context, R.string.text_net_connect_no_phone);
            return;
        }
        // The dialog shows the number as written; the dialer gets the converted one.
        final String number = toDialNumber(tel.trim(), isExt);
        // A dialog needs a live activity window. Without one, the number goes straight to the
        // dialer unconfirmed, and the event is logged then.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            dial(context, number, event);
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(tel.trim())
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dial(context, number, event);
                    }
                })
                .show();
    }

    /**
     * Old screens: phoneType is the dealer's ext value as text, "0" for a plain number.
     */
    public static void dialWithExtension(Context context, String tel, String phoneType) {
        // An empty value or "0" means a plain number; any other value means an extension.
        boolean isExt = !TextUtils.isEmpty(phoneType) && !PHONE_TYPE_NORMAL.equals(phoneType);
        dialWithWarning(context, tel, isExt, null);
    }

    /**
     * Opens the SMS app with the number and text filled in.
     */
    public static void sendSms(Context context, String number, String body) {
        if (context == null || TextUtils.isEmpty(number)) {
            return;
        }
        // The smsto: scheme opens only messaging apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        // "sms_body" is the extra messaging apps read for the prefilled text.
        intent.putExtra("sms_body", body);
        start(context, intent);
    }

    /**
     * The text the dialer gets: an extension is joined with "," (a pause), e.g. "4008001234转123"
     * and "4008001234-123" both give "4008001234,123". Without an extension the number is kept.
     */
    static String toDialNumber(String tel, boolean isExt) {
        if (!isExt) {
            return tel;
        }
        // The fullwidth comma becomes "," as well.
        String number = tel.replace("转", ",").replace("，", ",");
        // The last hyphen counts only when no other separator was found. For example,
        // "010-8888-123" gives "010-8888,123".
        if (number.indexOf(',') < 0) {
            int last = number.lastIndexOf('-');
            // A hyphen in the first or last place is left alone: no pause is made before an empty
            // part.
            if (last > 0 && last < number.length() - 1) {
                number = number.substring(0, last) + "," + number.substring(last + 1);
            }
        }
        return number;
    }

    private static void dial(Context context, String number, String event) {
        // The event goes out only when the dialer is actually opened.
        if (!TextUtil.isEmpty(event)) {
            AnalyticsUtil.logEvent(context, event);
        }
        start(context, new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
    }

    private static void start(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // a device without dialer or SMS app: nothing to hand the number to
        }
    }
}
