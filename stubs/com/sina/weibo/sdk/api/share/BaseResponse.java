/*
 * Stand-in for the Sina Weibo SDK share result (com.sina.weibo.sdk.api.share), which no registry
 * here serves in this form. Written from the app's callers only: errCode 0 success, 1 cancelled,
 * 2 failed.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
    public String errMsg;
}
