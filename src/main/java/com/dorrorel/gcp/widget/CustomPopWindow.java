/*
 * Builds one PopupWindow from settings collected by PopupWindowBuilder and shows it, optionally
 * dimming the Activity that the context leads to. The builder writes its values straight into a
 * private instance, and create() calls build() to make the PopupWindow, so the show methods do
 * nothing until create() has run. Each show call dims first, keeping the activity window and its
 * former alpha in mDimmedWindow and mWindowAlpha. The dismiss listener set in build() puts them
 * back whenever the popup is dismissed.
 */
package com.dorrorel.gcp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built with {@link PopupWindowBuilder}: content view or layout, size, focus and
 * outside touch, and optionally the activity behind dimmed while it is shown.
 */
public class CustomPopWindow {

    /**
     * Used to inflate the layout and to find the Activity whose window gets dimmed.
     */
    private final Context mContext;
    private View mContentView;
    /**
     * Read only when no content view was given, since each setView call keeps just one of the two.
     */
    private int mLayoutId;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusable = true;
    private boolean mOutsideTouchable = true;
    private boolean mBackgroundDark;
    /**
     * Alpha given to the activity window while dimmed: 0.7 by default, so the page behind shows at
     * 70%.
     */
    private float mBackgroundDarkAlpha = 0.7f;

    private PopupWindow mPopupWindow;
    /**
     * The window that was dimmed, kept until the popup is dismissed; while it is null,
     * restoreBackground does nothing.
     */
    private Window mDimmedWindow;
    /**
     * Alpha the window had before dimming, written back on dismiss; for example 1 for a window
     * that was not faded.
     */
    private float mWindowAlpha = 1f;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        // Null until create() has built the popup; until then the call only returns this.
        if (mPopupWindow != null) {
            dimBackground();
            mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        }
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupWindow != null) {
            dimBackground();
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    /**
     * Closes the popup; the dimmed activity brightens again when it has closed.
     */
    public void dissmiss() {
        // The isShowing check skips a popup that was never shown or is already closed; the dismiss
        // listener then restores the background.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private PopupWindow build() {
        if (mContentView == null) {
            // A View passed to setView is used as it is. Otherwise the layout id is inflated here
            // with no parent, so the root's layout params are ignored and the popup size comes
            // only from mWidth and mHeight.
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        }
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        mPopupWindow.setFocusable(mFocusable);
        mPopupWindow.setOutsideTouchable(mOutsideTouchable);
        // A background is needed for outside touches and back presses to dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreBackground();
            }
        });
        return mPopupWindow;
    }

    private void dimBackground() {
        if (!mBackgroundDark) {
            return;
        }
        // Only an Activity has a window to dim; a context that leads to none leaves the page
        // undimmed.
        Activity activity = findActivity(mContext);
        if (activity == null) {
            return;
        }
        mDimmedWindow = activity.getWindow();
        WindowManager.LayoutParams params = mDimmedWindow.getAttributes();
        // Saving the current alpha lets restoreBackground put back what was there: for example 1
        // before, 0.7 while shown, then 1 again.
        mWindowAlpha = params.alpha;
        params.alpha = mBackgroundDarkAlpha;
        mDimmedWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDimmedWindow.setAttributes(params);
    }

    private void restoreBackground() {
        if (mDimmedWindow != null) {
            WindowManager.LayoutParams params = mDimmedWindow.getAttributes();
            params.alpha = mWindowAlpha;
            mDimmedWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mDimmedWindow.setAttributes(params);
            // Cleared so that restoreBackground does nothing until the next dim.
            mDimmedWindow = null;
        }
    }

    private static Activity findActivity(Context context) {
        // Walks the chain of wrapped base contexts, such as a theme wrapper around an activity,
        // until it meets an Activity; a context that is not a wrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class PopupWindowBuilder {

        private final CustomPopWindow mWindow;

        public PopupWindowBuilder(Context context) {
            mWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(int layoutResId) {
            // Choosing a layout drops any view set earlier, and setting a view zeroes the layout
            // id, so the last setView call wins.
            mWindow.mContentView = null;
            mWindow.mLayoutId = layoutResId;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            mWindow.mContentView = view;
            mWindow.mLayoutId = 0;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mWindow.mWidth = width;
            mWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mWindow.mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            mWindow.mOutsideTouchable = touchable;
            return this;
        }

        /**
         * Dims the activity behind the popup while it is shown.
         */
        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            mWindow.mBackgroundDark = dark;
            return this;
        }

        /**
         * The activity's alpha while dimmed, 0 (black) to 1 (not dimmed).
         */
        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            mWindow.mBackgroundDarkAlpha = alpha;
            return this;
        }

        public CustomPopWindow create() {
            // Size, focus and outside-touch settings are read only here, while the dim settings
            // are read each time the popup is shown.
            mWindow.build();
            return mWindow;
        }
    }
}
