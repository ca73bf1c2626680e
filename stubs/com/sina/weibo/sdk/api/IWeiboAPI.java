/*
 * Stand-in for the Sina Weibo SDK share API (com.sina.weibo.sdk.api), which no registry here
 * serves in this form. Written from the app's callers only.
 */
package com.sina.weibo.sdk.api;

import android.app.Activity;

public interface IWeiboAPI {

    boolean registerApp();

    boolean isWeiboAppInstalled();

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
