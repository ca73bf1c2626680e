/*
 * Reacts to a web video entering or leaving full screen. It sets or clears the window's fullscreen
 * and keep-screen-on flags and forces landscape or portrait orientation.
 */
package com.dorrorel.gcp.widget.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

/**
 * Turns the activity full screen and landscape while a web video is full screen, and back to
 * normal, portrait, when it leaves.
 */
public class SimpleFullScreenCallBack implements VideoEnabledWebChromeClient.ToggledFullscreenCallback {

    private final Activity mActivity;

    public SimpleFullScreenCallBack(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void toggledFullscreen(boolean fullscreen) {
        // With no activity the call does nothing, so a null passed to the constructor is
        // tolerated.
        if (mActivity == null) {
            return;
        }
        // The attributes are changed in place and then written back with setAttributes, which
        // makes the window apply the new flags.
        WindowManager.LayoutParams attrs = mActivity.getWindow().getAttributes();
        if (fullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            mActivity.getWindow().setAttributes(attrs);
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // Clearing with the complement removes only these two flags and leaves any other
            // window flags as they were.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            mActivity.getWindow().setAttributes(attrs);
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
