/*
 * Thin static wrappers over the app's default SharedPreferences for reading and writing single
 * typed values and for removing keys. Each call fetches the preferences from the context again.
 * Writes go through apply(), so the in-memory value changes at once while the disk write happens
 * in the background.
 */
package com.dorrorel.gcp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

public class SharePreferenceUtil {

    public static SharedPreferences getSharedPreferences(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getStringValue(@NonNull Context context, String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // Returns null when the key is absent. Like the other getters, reading a key stored under
        // a different type throws ClassCastException.
        return sharedPreferences.getString(key, null);
    }

    public static String getStringValue(@NonNull Context context, String key, String defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(key, defaultValue);
    }

    public static int getIntValue(@NonNull Context context, String key, int defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static float getFloatValue(@NonNull Context context, String key, float defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public static boolean getBooleanValue(@NonNull Context context, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static long getLongValue(@NonNull Context context, String key, long defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getLong(key, defaultValue);
    }

    public static String setValue(@NonNull Context context, String key, String value) {
        // Returns the key that was written, not the value. Passing a null value makes putString
        // remove the key.
        getSharedPreferences(context).edit().putString(key, value).apply();
        return key;
    }

    public static void setValue(@NonNull Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void setValue(@NonNull Context context, String key, float value) {
        getSharedPreferences(context).edit().putFloat(key, value).apply();
    }

    public static void setValue(@NonNull Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setValue(@NonNull Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static void removeKeyArray(@NonNull Context context, final String... keys) {
        try {
            // All removals share one editor and one apply(), so they take effect together; with no
            // keys the edit is empty. Any exception is printed and swallowed.
            SharedPreferences.Editor editor = getSharedPreferences(context).edit();
            for (String key : keys) {
                editor.remove(key);
            }
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
