/*
 * Wraps one SharedPreferences file per name and caches the wrappers in a static map, so repeated
 * getInstance calls with the same name share one instance; a null or empty name selects the app's
 * default preferences. Every put method and remove write through commit, which blocks until the
 * disk write finishes, and clearPreference returns its result. The one-argument getters fix the
 * defaults at an empty string, 0, false, 0.0f or 0L.
 */
package com.dorrorel.gcp.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装SharedPreverence操作数据的工具类
 */
public class PreferencesUtil {

    /**
     * Keyed by file name; HashMap accepts the null key used by the one-argument getInstance, and
     * the map is touched only inside the synchronized getInstance methods.
     */
    private static HashMap<String, PreferencesUtil> mPreferenceMap = new HashMap<>();

    private SharedPreferences mSharedPreferences;

    private PreferencesUtil(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            mSharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    public synchronized static PreferencesUtil getInstance(Context context) {
        return getInstance(context, null);
    }

    /**
     * Class-level synchronization means two threads asking for the same name get one wrapper; null
     * and empty names are cached under separate keys though both wrap the default preferences.
     */
    public synchronized static PreferencesUtil getInstance(Context context, String name) {
        PreferencesUtil sharePreferenceUtil = mPreferenceMap.get(name);
        if (sharePreferenceUtil == null) {
            // The application context is stored rather than the caller's, so a cached wrapper
            // outlives any one screen.
            sharePreferenceUtil = new PreferencesUtil(context.getApplicationContext(), name);
            mPreferenceMap.put(name, sharePreferenceUtil);
        }
        return sharePreferenceUtil;
    }

    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences keeps listeners weakly, so the caller must hold a reference for
        // callbacks to keep arriving.
        mSharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public boolean clearPreference() {
        return mSharedPreferences.edit().clear().commit();
    }

    /**
     * Returns a fresh editor; changes take effect only once the caller applies or commits it.
     */
    public SharedPreferences.Editor getEdit() {
        return mSharedPreferences.edit();
    }

    public SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    public void putString(String key, String value) {
        // The boolean result of commit is dropped here.
        mSharedPreferences.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        return this.getString(key, "");
    }

    public String getString(String key, String defV) {
        return mSharedPreferences.getString(key, defV);
    }

    public void putInt(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).commit();
    }

    public int getInt(String key) {
        return this.getInt(key, 0);
    }

    public int getInt(String key, int defV) {
        return mSharedPreferences.getInt(key, defV);
    }

    public void putBoolean(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return this.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defV) {
        return mSharedPreferences.getBoolean(key, defV);
    }

    public void putFloat(String key, float value) {
        mSharedPreferences.edit().putFloat(key, value).commit();
    }

    public float getFloat(String key) {
        return this.getFloat(key, 0.0f);
    }

    public float getFloat(String key, float defV) {
        return mSharedPreferences.getFloat(key, defV);
    }

    public void putLong(String key, long value) {
        mSharedPreferences.edit().putLong(key, value).commit();
    }

    public long getLong(String key) {
        return this.getLong(key, 0l);
    }

    public long getLong(String key, long defV) {
        return mSharedPreferences.getLong(key, defV);
    }

    public Map<String, ?> getAll() {
        return mSharedPreferences.getAll();
    }

    public void remove(String key) {
        mSharedPreferences.edit().remove(key).commit();
    }

}
