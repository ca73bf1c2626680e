/*
 * Stand-in for the Sina Weibo SDK text part of a message (com.sina.weibo.sdk.api), which no
 * registry here serves in this form. Written from the app's callers only.
 */
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
}
