/*
 * Records a per-date sign flag in a private preferences file named after the user id, such as "42"
 * for uid 42. The one shared instance follows whichever uid was last passed to getInstance, so
 * later calls act on that user's file.
 */
package com.dorrorel.gcp.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrorel.gcp.AppUtils;

public class UserSignPreferences {

    private SharedPreferences mPreferences;

    private static final String KEY_IS_SIGN = "_is_sign";

    private int mUid;

    private static class Holder {
        public static final UserSignPreferences INSTANCE = new UserSignPreferences();
    }

    public static UserSignPreferences getInstance(Context context, int uid) {
        return Holder.INSTANCE.init(context, uid);
    }

    /**
     * Reopens the file only when none is open yet or the uid has changed; mUid is updated
     * afterwards so the next call can compare.
     */
    private UserSignPreferences init(Context context, int uid) {
        if (context == null) {
            context = AppUtils.getContext();
        }
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences(String.valueOf(uid), Context.MODE_PRIVATE);
        } else if (mUid != uid) {
            mPreferences = context.getSharedPreferences(String.valueOf(uid), Context.MODE_PRIVATE);
        }
        mUid = uid;
        return this;
    }

    private UserSignPreferences() {

    }

    /**
     * 清空所有的签到存储数据
     */
    public void clear() {
        mPreferences.edit().clear().apply();
    }

    /**
     * 设置用户当前签到的状态
     *
     * @param isSign 当前签到状态 true为已签到 默认为false
     */
    public void setSignState(boolean isSign, String sDate) {
        // The clear is applied before the put, so the file ends up holding only the flag for
        // sDate, under the key sDate + "_is_sign"; earlier dates then read false.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.clear().apply();
        editor.putBoolean(sDate + KEY_IS_SIGN, isSign).apply();
    }

    /**
     * 用户是否已经签过
     *
     * @return true为已签到，反之false
     */
    public boolean isSign(String sdate) {
        // Any date without a stored flag reads false.
        return mPreferences.getBoolean(sdate + KEY_IS_SIGN, false);
    }

}
