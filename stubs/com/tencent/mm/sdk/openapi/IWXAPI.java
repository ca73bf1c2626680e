/*
 * Stand-in for the WeChat Open SDK (old libammsdk API, com.tencent.mm.sdk.openapi), which no
 * registry here serves. Written from the app's callers only. WeChat is never reported as
 * installed or supported, and nothing is ever sent.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(SendMessageToWX.Req req);
}
