/*
 * Copies the saved user name and phone from an older SharedPreferences file into
 * CarDiscountPreferences, then stores the current app version code there. Each value is copied
 * only when the new store's value is empty, so data already entered is never overwritten. A key
 * missing from the old file writes an empty string.
 */
package com.dorrorel.gcp.job;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.utils.preferences.CarDiscountPreferences;

public class ReadOldApplyDataJob extends BaseJob {

    private final String OLD_SHARED_PRE_APPLY_DATA_NAME = "com.dorrorel.gcp.ask_price_data";

    private final String KEY_OLD_APPLY_DATA_PHONE = "phone";

    private final String KEY_OLD_APPLY_DATA_NAME = "name";

    @Override
    public void onRun() throws Throwable {
        SharedPreferences preferences = AppUtils.getContext().getSharedPreferences(OLD_SHARED_PRE_APPLY_DATA_NAME, Context.MODE_PRIVATE);
        CarDiscountPreferences carDiscountPreferences = CarDiscountPreferences.getInstance(AppUtils.getContext());
        if (TextUtils.isEmpty(carDiscountPreferences.getUser())) {
            carDiscountPreferences.setUser(preferences.getString(KEY_OLD_APPLY_DATA_NAME, ""));
        }
        if (TextUtils.isEmpty(carDiscountPreferences.getPhone())) {
            carDiscountPreferences.setPhone(preferences.getString(KEY_OLD_APPLY_DATA_PHONE, ""));
        }
        carDiscountPreferences.setVersion(AppUtils.getVersionCode());
    }
}
