/*
 * Stores whether the user has agreed as one boolean in the private "device_data" file, behind a
 * lazily built singleton whose getInstance binds the file once and falls back to
 * AppUtils.getContext() when given null. UuidPreferences opens the same file under a different
 * key.
 */
package com.dorrorel.gcp.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrorel.gcp.AppUtils;

public class UserAgreePreferences {

    private SharedPreferences mPreferences;

    private static final String KEY_USER_AGREE = "user_agree";

    private static class Holder {
        public static final UserAgreePreferences INSTANCE = new UserAgreePreferences();
    }

    public static UserAgreePreferences getInstance(Context context) {
        return Holder.INSTANCE.init(context);
    }

    private UserAgreePreferences init(Context context) {
        if (context == null) {
            context = AppUtils.getContext();
        }
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences("device_data", Context.MODE_PRIVATE);
        }
        return this;
    }

    private UserAgreePreferences() {

    }

    public void setUserAgree(boolean userAgree) {
        mPreferences.edit().putBoolean(KEY_USER_AGREE, userAgree).apply();
    }

    public boolean isUserAgree(){
        // Reads false until setUserAgree has stored a value.
        return mPreferences.getBoolean(KEY_USER_AGREE, false);
    }
}
