/*
 * Stand-in for the old Sina Weibo SDK v1 (com.weibo.sdk.android), which no registry here serves.
 * Written from the app's callers only: it keeps the app key, redirect URL and scope it is given
 * and offers no sign-in.
 */
package com.weibo.sdk.android;

public class Weibo {

    private static Weibo sInstance;

    private final String mAppKey;
    private final String mRedirectUrl;
    private final String mScope;

    private Weibo(String appKey, String redirectUrl, String scope) {
        mAppKey = appKey;
        mRedirectUrl = redirectUrl;
        mScope = scope;
    }

    public static synchronized Weibo getInstance(String appKey, String redirectUrl, String scope) {
        if (sInstance == null) {
            sInstance = new Weibo(appKey, redirectUrl, scope);
        }
        return sInstance;
    }
}
