/*
 * Stand-in for the Umeng social SDK WeChat handler (com.umeng.socialize.handler), which no
 * registry here serves. Written from the app's callers only. WeChat is never reported installed.
 */
package com.umeng.socialize.handler;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;

public class UMWXHandler {

    private IWXAPI mWXApi;

    public void onCreate(Context context, PlatformConfig.Weixin platform) {
        mWXApi = WXAPIFactory.createWXAPI(context, platform != null ? platform.appId : null);
    }

    /** Null until onCreate has run. */
    public IWXAPI getWXApi() {
        return mWXApi;
    }

    public boolean isClientInstalled() {
        return mWXApi != null && mWXApi.isWXAppInstalled();
    }
}
