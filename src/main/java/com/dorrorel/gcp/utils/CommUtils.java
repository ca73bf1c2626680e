package com.dorrorel.gcp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrorel.gcp.AppUtils;

/**
 * Screen and text helpers of the old screens. Most of them are the same as {@link UiUtils}'s and
 * go there; the calls without a context use the system display.
 */
public class CommUtils {

    public static int getScreenWidth() {
        // Resources.getSystem() has no activity behind it, so this is the width of the device
        // display, not of the window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return UiUtils.getScreenHeight(activity);
    }

    public static float getStateBarHeight() {
        return UiUtils.getStateBarHeight(null);
    }

    public static float getStateBarHeight(Activity activity) {
        return UiUtils.getStateBarHeight(activity);
    }

    public static int dip2px(Context context, float dp) {
        return UiUtils.dip2px(context, dp);
    }

    public static void measureView(View view) {
        UiUtils.measureView(view);
    }

    public static void hideSoftInput(Activity activity) {
        // Without a focused view there is no window token to hide the keyboard from.
        if (activity != null && activity.getCurrentFocus() != null) {
            UiUtils.hideSoftInput(activity, activity.getCurrentFocus());
        }
    }

    public static boolean isWifi() {
        return SystemUtil.isWifi(AppUtils.getContext());
    }

    /**
     * The text in a font tag of the colour resource, for Html.fromHtml.
     */
    public static String getColoredString(Context context, String text, int colorRes) {
        return UiUtils.addColorToTextByHtml(text, ContextCompat.getColor(context, colorRes));
    }

    /**
     * Height for the splash advert: the wanted height, but no more than the screen leaves free
     * under the status bar above the logo and its margin.
     */
    public static int getAdHeight(ImageView logo, Activity activity, int wantedHeight, int margin) {
        UiUtils.measureView(logo);
        // A screen of 1920, a status bar of 60, a logo of 300 and a margin of 40 leave 1520 free,
        // so a wanted 1600 becomes 1520. When nothing is left free, the wanted height is used
        // unchanged.
        int free = (int) (UiUtils.getScreenHeight(activity) - UiUtils.getStateBarHeight(activity))
                - logo.getMeasuredHeight() - margin;
        return free > 0 ? Math.min(wantedHeight, free) : wantedHeight;
    }

    public static void updateViewAttr(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet in a layout has no params, so new ones are made.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
