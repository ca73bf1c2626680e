/*
 * Stand-in for the activation state store of the AMap navigation SDK 1.x
 * (com.autonavi.turnbyturn.ActivationCache), which the tree lacks. Written from its callers
 * SdkActivationCheckA/B: load() gives the saved state, or null when none was saved yet; save()
 * keeps it. It lives in the app's preferences.
 */
package com.autonavi.turnbyturn;

import android.content.Context;
import android.content.SharedPreferences;

public class ActivationCache {
    private static final String PREFERENCES = "amap_navi_activation";
    private static final String KEY_CHECK_A_DUE = "check_a_due";
    private static final String KEY_CHECK_B_DUE = "check_b_due";

    private final SharedPreferences mPreferences;

    public ActivationCache(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public ActivationState load() {
        if (!mPreferences.contains(KEY_CHECK_A_DUE)) {
            return null;
        }
        return new ActivationState(mPreferences.getBoolean(KEY_CHECK_A_DUE, true),
                mPreferences.getBoolean(KEY_CHECK_B_DUE, true));
    }

    public void save(ActivationState state) {
        mPreferences.edit()
                .putBoolean(KEY_CHECK_A_DUE, state.isCheckADue())
                .putBoolean(KEY_CHECK_B_DUE, state.isCheckBDue())
                .commit();
    }
}
