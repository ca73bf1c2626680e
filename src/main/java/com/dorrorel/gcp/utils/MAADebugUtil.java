package com.dorrorel.gcp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrorel.gcp.AppUtils;

/**
 * The debug switch for MAA (the network acceleration SDK): remembers whether it is on, which
 * takes effect after the app restarts.
 */
public class MAADebugUtil {

    private static final String PREFERENCES = "maa_debug";
    private static final String KEY_ENABLED = "enabled";

    /**
     * The holder class creates the instance on the first getInstance, and class initialisation
     * makes that thread-safe.
     */
    private static class Holder {
        private static final MAADebugUtil INSTANCE = new MAADebugUtil();
    }

    public static MAADebugUtil getInstance() {
        return Holder.INSTANCE;
    }

    public void enable() {
        // apply() updates the value in memory at once and writes it to disk in the background.
        preferences().edit().putBoolean(KEY_ENABLED, true).apply();
    }

    public void disable() {
        preferences().edit().putBoolean(KEY_ENABLED, false).apply();
    }

    private SharedPreferences preferences() {
        // Looked up on each call; Android keeps one SharedPreferences object per name.
        return AppUtils.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
