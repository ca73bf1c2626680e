/*
 * Writes a Weibo OAuth2 token and its expiry time into a private preferences file so they outlast
 * the process; this class only writes them.
 */
package com.dorrorel.gcp.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * Keeps the Weibo access token (and when it expires) in the app's preferences.
 */
public class AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_EXPIRES_TIME = "expiresTime";

    private AccessTokenKeeper() {
    }

    public static void keepAccessToken(Context context, Oauth2AccessToken token) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread and its boolean result is dropped; a
        // null token throws here.
        pref.edit().putString(KEY_TOKEN, token.getToken()).putLong(KEY_EXPIRES_TIME, token.getExpiresTime()).commit();
    }
}
