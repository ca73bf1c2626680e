/*
 * Stand-in for the old Sina Weibo SDK v1 (com.weibo.sdk.android), which no registry here serves.
 * Written from the app's callers only.
 */
package com.weibo.sdk.android;

public class WeiboException extends Exception {

    public WeiboException(String message) {
        super(message);
    }
}
