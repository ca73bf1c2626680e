/*
 * Stores whether push notifications are allowed and whether a prize-draw push is waiting, in the
 * PUSH_DATA preferences file. getInstance binds the Holder singleton to the file on the first
 * call, using AppUtils.getContext() for a null context, and later calls reuse it.
 */
package com.dorrorel.gcp.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrorel.gcp.AppUtils;

public class PushPreferences {

    private static final String KEY_IS_ALLOW_PUSH = "pushReceive";

    private SharedPreferences mPreferences;

    public static PushPreferences getInstance(Context context){
        return Holder.INSTANCE.init(context);
    }

    private PushPreferences(){}

    private PushPreferences init(Context context){
        if (context == null)
            context = AppUtils.getContext();
        if (mPreferences == null)
            mPreferences = context.getSharedPreferences(PreferencesUtils.PUSH_DATA, Context.MODE_PRIVATE);
        return this;
    }

    public boolean isAllowPush(){
        // Push counts as allowed until setAllowPush(false) is saved.
        return mPreferences.getBoolean(KEY_IS_ALLOW_PUSH, true);
    }

    public void setAllowPush(boolean allowPush){
        mPreferences.edit().putBoolean(KEY_IS_ALLOW_PUSH, allowPush).apply();
    }

    private static final String KEY_LOT_HAS_NEW_PUSH = "lot_new";

    /**
     * 抽奖是否有新的推送
     */
    public boolean isLotHaveNew() {
        // Defaults to false, so nothing is flagged before the first setLotPushNew(true).
        return mPreferences.getBoolean(KEY_LOT_HAS_NEW_PUSH, false);
    }

    public void setLotPushNew(boolean hasNew){
        mPreferences.edit().putBoolean(KEY_LOT_HAS_NEW_PUSH,hasNew).apply();
    }

    private static class Holder{
        public static final PushPreferences INSTANCE = new PushPreferences();
    }
}
