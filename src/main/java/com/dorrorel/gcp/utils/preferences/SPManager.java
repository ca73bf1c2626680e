/*
 * Singleton facade that routes typed reads and writes to a named preferences file through
 * PreferencesUtil, looked up afresh on every call from the given context and file name. Callers
 * choose the file per call, and SP_FILE_NAME_GCP names one such file; the manager itself holds no
 * preference data.
 */
package com.dorrorel.gcp.utils.preferences;

import android.content.Context;

public class SPManager {

    private static SPManager mInstance;
    public static final String SP_FILE_NAME_GCP = "gcp_sp_data";

    private SPManager() {
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static SPManager getInstance() {
        if (mInstance == null) {
            synchronized (SPManager.class) {
                if (mInstance == null) {
                    mInstance = new SPManager();
                }
            }
        }
        return mInstance;
    }

    public void writeToPreferences(Context context, String spFileName, String key, long data) {
        PreferencesUtil.getInstance(context, spFileName).putLong(key, data);
    }

    public long getLongFromPreferences(Context context, String spFileName, String key) {
        return PreferencesUtil.getInstance(context, spFileName).getLong(key, 0);
    }

    public void writeToPreferences(Context context, String spFileName, String key, String data) {
        PreferencesUtil.getInstance(context, spFileName).putString(key, data);
    }

    public String getStringFromPreferences(Context context, String spFileName, String key) {
        // Absent keys read as "" here, as 0 for longs and as false for booleans.
        return PreferencesUtil.getInstance(context, spFileName).getString(key, "");
    }

    public boolean clear(Context context, String spFileName) {
        return PreferencesUtil.getInstance(context, spFileName).clearPreference();
    }

    public void writeToPreferences(Context context, String spFileName, String key, boolean data) {
        PreferencesUtil.getInstance(context, spFileName).putBoolean(key, data);
    }


    public boolean getBooleanFromPreferences(Context context, String spFileName,String key){
        return PreferencesUtil.getInstance(context, spFileName).getBoolean(key, false);
    }

}
