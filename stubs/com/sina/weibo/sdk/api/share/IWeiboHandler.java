/*
 * Stand-in for the Sina Weibo SDK share-result handler (com.sina.weibo.sdk.api.share), which no
 * registry here serves in this form. Written from the app's callers only.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    /** Receives the result of a share sent to the Weibo app. */
    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
