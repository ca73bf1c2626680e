package com.dorrorel.gcp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Small rules shared by several screens: when the dealer call button works, how a lowest price is
 * shown, and when the introduce pages follow an upgrade.
 */
public class Config {

    /**
     * What the server sends in place of a number for a dealer whose phone is not verified.
     */
    private static final String TEL_NOT_VERIFIED = "未认证";

    /**
     * saleType values: 4 = not on the market yet, 5 = no longer sold.
     */
    private static final int SALE_TYPE_NOT_LISTED = 4;
    private static final int SALE_TYPE_STOPPED = 5;

    /**
     * The call button (and everything inside it) works only for a real number; an empty number or
     * an unverified dealer disables it.
     */
    public static void configDealerTelButton(String tel, View view) {
        if (view == null) {
            return;
        }
        boolean enabled = !TextUtils.isEmpty(tel) && !TEL_NOT_VERIFIED.equals(tel.trim());
        setEnabledDeep(view, enabled);
    }

    /**
     * Shows the lowest price; without a price it says why for cars that are not or no longer sold.
     */
    public static void configLowestPrice(TextView textView, int saleType, String price) {
        if (textView == null) {
            return;
        }
        if (!TextUtils.isEmpty(price)) {
            textView.setText(price);
        } else if (saleType == SALE_TYPE_NOT_LISTED) {
            textView.setText(R.string.text_toast_no_sale);
        } else if (saleType == SALE_TYPE_STOPPED) {
            textView.setText(R.string.text_toast_stop_sale);
        } else {
            textView.setText("--");
        }
    }

    /**
     * The installed versionName, "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The introduce pages show on a first install (no old version recorded) and after an upgrade
     * that raises the major or minor number, e.g. 5.2.3 -> 5.3.0, but not 5.2.3 -> 5.2.4.
     */
    public static boolean shouldShowIntroduce(String oldVersion, String newVersion) {
        if (TextUtils.isEmpty(newVersion)) {
            return false;
        }
        if (TextUtils.isEmpty(oldVersion)) {
            return true;
        }
        int[] oldParts = majorMinor(oldVersion);
        int[] newParts = majorMinor(newVersion);
        if (newParts[0] != oldParts[0]) {
            return newParts[0] > oldParts[0];
        }
        return newParts[1] > oldParts[1];
    }

    private static int[] majorMinor(String version) {
        String[] parts = version.trim().split("\\.");
        return new int[]{leadingNumber(parts, 0), leadingNumber(parts, 1)};
    }

    /**
     * The digits a version part starts with ("3-beta" gives 3); 0 when there are none.
     */
    private static int leadingNumber(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        String part = parts[index];
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        if (end == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(part.substring(0, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void setEnabledDeep(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledDeep(group.getChildAt(i), enabled);
            }
        }
    }
}
