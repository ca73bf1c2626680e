/*
 * Stand-in for the old Sina Weibo SDK v1 token holder (com.weibo.sdk.android), which no registry
 * here serves. Written from the app's callers only. It only holds what it is given; nothing here
 * signs anybody in.
 */
package com.weibo.sdk.android;

import android.text.TextUtils;

public class Oauth2AccessToken {

    private final String mToken;
    private long mExpiresTime;

    /**
     * @param expiresIn seconds from now, as the authorisation result gives it; a missing or
     *                  non-numeric value leaves the token without expiry time, hence invalid.
     */
    public Oauth2AccessToken(String token, String expiresIn) {
        mToken = token;
        if (!TextUtils.isEmpty(expiresIn)) {
            try {
                long seconds = Long.parseLong(expiresIn);
                if (seconds > 0) {
                    mExpiresTime = System.currentTimeMillis() + seconds * 1000L;
                }
            } catch (NumberFormatException ignored) {
                // stays without expiry time
            }
        }
    }

    /** Valid while it has a token and its expiry time lies ahead. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(mToken) && mExpiresTime != 0
                && System.currentTimeMillis() < mExpiresTime;
    }

    public String getToken() {
        return mToken;
    }

    public long getExpiresTime() {
        return mExpiresTime;
    }
}
