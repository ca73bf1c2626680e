/*
 * Stores a single uuid string in the private "device_data" file, which UserAgreePreferences also
 * uses under its own key; getInstance binds the lazily built singleton to that file on first use.
 */
package com.dorrorel.gcp.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrorel.gcp.AppUtils;

public class UuidPreferences {

    private SharedPreferences mPreferences;

    private static final String KEY_UUID = "uuid";

    private static class Holder {
        public static final UuidPreferences INSTANCE = new UuidPreferences();
    }

    public static UuidPreferences getInstance(Context context) {
        return Holder.INSTANCE.init(context);
    }

    private UuidPreferences init(Context context) {
        if (context == null) {
            context = AppUtils.getContext();
        }
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences("device_data", Context.MODE_PRIVATE);
        }
        return this;
    }

    private UuidPreferences() {

    }

    public void setUuid(String uuid) {
        mPreferences.edit().putString(KEY_UUID, uuid).apply();
    }

    public String getUuid() {
        // Returns "" until setUuid has stored a value, so callers can test for emptiness.
        return mPreferences.getString(KEY_UUID, "");
    }

}
