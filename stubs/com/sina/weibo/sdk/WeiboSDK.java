/*
 * Stand-in for the Sina Weibo SDK entry point com.sina.weibo.sdk.WeiboSDK, which no registry here
 * serves in this form. Written from the app's callers only. The API it hands out reports that the
 * Weibo app is not installed and sends nothing.
 */
package com.sina.weibo.sdk;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.SendMultiMessageToWeiboRequest;

public final class WeiboSDK {

    private WeiboSDK() {
    }

    public static IWeiboAPI createWeiboAPI(Context context, String appKey) {
        return new UnavailableWeiboAPI();
    }

    /** Weibo is not available here: not installed, every request refused. */
    private static final class UnavailableWeiboAPI implements IWeiboAPI {

        @Override
        public boolean registerApp() {
            return false;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            // Always false, whatever is installed; the real SDK checks the device.
            return false;
        }

        @Override
        public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
            return false;
        }
    }
}
