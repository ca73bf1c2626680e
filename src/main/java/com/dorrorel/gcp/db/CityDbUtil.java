/*
 * Singleton wrapper around the private SharedPreferences file "city_db". It records whether the
 * city data has been initialized and stores integer versions under caller-chosen keys.
 */
package com.dorrorel.gcp.db;

import android.content.Context;
import android.content.SharedPreferences;

public class CityDbUtil {
    /**
     * Version numbers defined by the code. The stored values are read through getVersion.
     */
    public static final int CITY_VERSION = 2;
    public static final int HOT_CITY_VERSION = 2;

    private static final String KEY_ALREADY_INIT = "already_init";

    public static final String KEY_CITY_VERSION = "city_version";
    public static final String KEY_HOT_CITY_VERSION = "hot_city_version";
    /** store city db info, like version. */
    private static final String PRE_NAME_AREA_DB = "city_db";

    private SharedPreferences mPreferences;

    private static class Holder {
        public static CityDbUtil INSTANCE = new CityDbUtil();
    }

    private CityDbUtil() {
    }

    public static CityDbUtil getInstance(Context context) {
        // Each call re-reads the preferences from the given context and puts them on the shared
        // instance, so getInstance must run before any other method.
        return Holder.INSTANCE.init(context);
    }

    private CityDbUtil init(Context context) {
        mPreferences = context.getSharedPreferences(PRE_NAME_AREA_DB,
                Context.MODE_PRIVATE);
        return this;
    }

    public boolean alreadyInit() {
        return mPreferences.getBoolean(KEY_ALREADY_INIT, false);
    }

    public void setAlreadyInit(boolean alreadyInit) {
        // apply() writes to disk asynchronously, while the in-memory value changes immediately.
        mPreferences.edit().putBoolean(KEY_ALREADY_INIT, alreadyInit).apply();
    }

    /**
     * type is the preference key, for example KEY_CITY_VERSION or KEY_HOT_CITY_VERSION. A key
     * never written returns 0.
     */
    public int getVersion(String type) {
        return mPreferences.getInt(type, 0);
    }

    public void setVersion(String type, int version) {
        mPreferences.edit().putInt(type, version).apply();
    }
}
