/*
 * Stand-in for the Sina Weibo SDK share request (com.sina.weibo.sdk.api), which no registry here
 * serves in this form. Written from the app's callers only.
 */
package com.sina.weibo.sdk.api;

public class SendMultiMessageToWeiboRequest {

    public String transaction;
    public WeiboMultiMessage multiMessage;
}
