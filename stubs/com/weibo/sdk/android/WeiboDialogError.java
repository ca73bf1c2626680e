/*
 * Stand-in for the old Sina Weibo SDK v1 (com.weibo.sdk.android), which no registry here serves.
 * Written from the app's callers only: an error of the authorisation dialog.
 */
package com.weibo.sdk.android;

public class WeiboDialogError extends Exception {

    public WeiboDialogError(String message) {
        super(message);
    }
}
