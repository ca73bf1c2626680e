/*
 * Stand-in for the Sina Weibo SDK message (com.sina.weibo.sdk.api), which no registry here serves
 * in this form. Written from the app's callers only: text plus image.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
