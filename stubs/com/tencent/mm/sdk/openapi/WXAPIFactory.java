/*
 * Stand-in for the WeChat Open SDK (old libammsdk API, com.tencent.mm.sdk.openapi), which no
 * registry here serves. Written from the app's callers only. The API it hands out reports that
 * WeChat is not installed and sends nothing.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // Ignores all arguments; the real API queries the installed WeChat app.
        return new UnavailableWXAPI();
    }

    /** WeChat is not available here: not installed, not supported, every request refused. */
    private static final class UnavailableWXAPI implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return false;
        }

        @Override
        public boolean sendReq(SendMessageToWX.Req req) {
            return false;
        }
    }
}
