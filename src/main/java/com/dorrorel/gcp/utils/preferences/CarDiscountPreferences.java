/*
 * Keeps the user name, phone and a version number of a car discount application in the
 * CAR_DISCOUNT_APPLY_DATA preferences file. getInstance binds the Holder singleton to the file on
 * the first call, falling back to AppUtils.getContext() for a null context, and reuses it
 * afterwards. Reads and writes use mPreferences directly, with writes through apply.
 */
package com.dorrorel.gcp.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrorel.gcp.AppUtils;

public class CarDiscountPreferences {

    private SharedPreferences mPreferences;

    private static final String KEY_USER = "user";

    private static final String KEY_PHONE = "phone";

    private static final String KEY_VERSION = "version";


    public static CarDiscountPreferences getInstance(Context context){
        return Holder.INSTANCE.init(context);
    }

    private CarDiscountPreferences(){}

    private CarDiscountPreferences init(Context context) {
        if(context == null)
            context = AppUtils.getContext();
        if(mPreferences == null)
            mPreferences = context.getSharedPreferences(PreferencesUtils.CAR_DISCOUNT_APPLY_DATA, Context.MODE_PRIVATE);
        return this;
    }

    public void setUser(String user){
        mPreferences.edit().putString(KEY_USER,user).apply();
    }

    public String getUser(){
        return mPreferences.getString(KEY_USER,"");
    }

    public void setPhone(String phone){
        mPreferences.edit().putString(KEY_PHONE,phone).apply();
    }

    public String getPhone(){
        return mPreferences.getString(KEY_PHONE,"");
    }

    public void setVersion(int version){
        mPreferences.edit().putInt(KEY_VERSION,version).apply();
    }

    public int getVersion(){
        // Returns -1 when no version has been saved, so any stored version, including 0, can be
        // told apart from none.
        return mPreferences.getInt(KEY_VERSION,-1);
    }

    private static class Holder{
        public static final CarDiscountPreferences INSTANCE = new CarDiscountPreferences();
    }
}
