/*
 * Keeps one process-wide instance around the "search_car_data" SharedPreferences file, with typed
 * getters and setters for an init flag, a count, a timestamp string and a version. getInstance
 * must be called before any accessor, since it opens the file on first use. Later calls reuse that
 * handle and ignore the context passed in.
 */
package com.dorrorel.gcp.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrorel.gcp.MyApplication;

public class SearchCarPreferences {

    public static final String KEY_CAR_TIME = "car_time";
    public static final String KEY_UN_SALE_COUNT = "un_sale_count";

    /**
     * These defaults are public for callers; nothing in this class reads them.
     */
    public static final int VALUE_UN_SALE_COUNT = 553;
    public static final int VALUE_CAR_VERSION = 4;
    public static final String VALUE_CAR_TIME = "1456743020";

    private static final String KEY_CAR_VERSION = "car_version";
    private static final String KEY_ALREADY_INIT = "_already_init";

    private SharedPreferences mPreferences;

    private SearchCarPreferences() {
        // for singleton
    }

    public static SearchCarPreferences getInstance(Context context) {
        return Holder.INSTANCE.init(context);
    }

    private SearchCarPreferences init(Context context) {
        // A null context falls back to the application context. Only the first call's context
        // counts, because the preferences handle is kept once set.
        if (context == null) {
            context = MyApplication.getContext();
        }
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences("search_car_data", Context.MODE_PRIVATE);
        }
        return this;
    }

    public void setAlreadyInit(boolean alreadyInit) {
        // apply() writes in the background, so later getters see the new value at once but it may
        // not be on disk yet.
        mPreferences.edit().putBoolean(KEY_ALREADY_INIT, alreadyInit).apply();
    }

    public boolean isAlreadyInit() {
        return mPreferences.getBoolean(KEY_ALREADY_INIT, false);
    }

    public void setUnSaleCount(int count) {
        mPreferences.edit().putInt(KEY_UN_SALE_COUNT, count).apply();
    }

    public int getUnSaleCount() {
        // Returns -1 when no count has been stored, which tells "unset" apart from a stored zero.
        return mPreferences.getInt(KEY_UN_SALE_COUNT, -1);
    }

    public void setTimeStamp(String localTimestamp) {
        mPreferences.edit().putString(KEY_CAR_TIME, localTimestamp).apply();
    }

    public String getTimeStamp() {
        return mPreferences.getString(KEY_CAR_TIME, "");
    }

    public int getVersion() {
        return mPreferences.getInt(KEY_CAR_VERSION, 0);
    }

    public void setVersion(int version) {
        mPreferences.edit().putInt(KEY_CAR_VERSION, version).apply();
    }

    /**
     * The holder creates INSTANCE when Holder is first loaded, which happens on the first
     * getInstance call.
     */
    private static class Holder {
        public static final SearchCarPreferences INSTANCE = new SearchCarPreferences();
    }
}
