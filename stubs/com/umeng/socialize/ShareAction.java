/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.ShareAction), which no registry here
 * serves. Written from the app's callers only (the maker's ThirdLoginAndShareUtil). Sharing to a
 * third-party app is not available: share() reports onStart and then onError, on the main thread,
 * with a message saying so; while Config.IsToastTip is on it also shows that message, as the SDK
 * shows its own toasts.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMWeb mWeb;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /** Reports that sharing the page to the platform is not available. */
    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener listener = mListener;
        final String message = "Sharing to " + platform + " is not available"
                + (mWeb == null ? "" : ": " + mWeb.getTitle());
        final boolean toast = Config.IsToastTip;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (toast && mActivity != null) {
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                }
                if (listener != null) {
                    listener.onStart(platform);
                    listener.onError(platform, new UnsupportedOperationException(message));
                }
            }
        });
    }
}
