/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry here serves. Written
 * from the app's callers only. Third-party sign-in (QQ, WeChat) is not available: every request
 * ends in UMAuthListener.onError with a message saying so; nobody is ever signed in.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

public class UMShareAPI {

    /** The action reported to the listener: an authorisation. */
    private static final int ACTION_AUTHORIZE = 0;

    private static UMShareAPI sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (DeviceConfig.context == null && context != null) {
            DeviceConfig.context = context.getApplicationContext();
        }
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** Reports, on the main thread, that sign-in with the platform is not available. */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, ACTION_AUTHORIZE,
                        new UnsupportedOperationException("Sign-in with " + platform + " is not available"));
            }
        });
    }

    /** No third-party activity is ever started, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
