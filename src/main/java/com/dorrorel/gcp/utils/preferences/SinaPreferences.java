/*
 * Keeps a Weibo login (token, expiry, uid and name) plus an app-installed flag in the private
 * "sina_data" file, through a lazily built singleton whose getInstance binds the file once. Each
 * setter writes one key with its own apply. getAccessToken reassembles uid, token and expiry into
 * an Oauth2AccessToken, and isBoundSina treats a stored token as the sign of a binding.
 * clearSinaSharedPre wipes every key at once.
 */
package com.dorrorel.gcp.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.dorrorel.gcp.AppUtils;

public class SinaPreferences {

    private SharedPreferences mPreferences;

    private final String SET_NAME_WEIBO_TOKEN = "token";
    private final String SET_NAME_WEIBO_EXPIRES = "expires";
    private final String SET_NAME_WEIBO_UID = "uid";
    private final String SET_NAME_WEIBO_NAME = "name";
    private final String SET_NAME_WEIBO_APP_INSTALL = "app_install";


    private static class Holder {
        public static final SinaPreferences INSTANCE = new SinaPreferences();
    }

    public static SinaPreferences getInstance(Context context) {
        return Holder.INSTANCE.init(context);
    }

    /**
     * A null context falls back to AppUtils.getContext(); the file handle is fixed on the first
     * call.
     */
    private SinaPreferences init(Context context) {
        if (context == null) {
            context = AppUtils.getContext();
        }
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences("sina_data", Context.MODE_PRIVATE);
        }
        return this;
    }

    private SinaPreferences() {

    }

    /**
     * 设置sina token
     */
    public String getTokenSina() {
        return mPreferences.getString(SET_NAME_WEIBO_TOKEN, "");
    }

    public void setTokenSina(String tokenSina) {
        mPreferences.edit().putString(SET_NAME_WEIBO_TOKEN, tokenSina).apply();
    }


    /**
     * 设置sina expires
     */
    public String getExpiresSina() {
        // Defaults to "0" rather than "" so that getAccessToken can still parse it when no expiry
        // was saved.
        return mPreferences.getString(SET_NAME_WEIBO_EXPIRES, "0");
    }

    public void setExpiresSina(String expiresSina) {
        mPreferences.edit().putString(SET_NAME_WEIBO_EXPIRES, expiresSina).apply();
    }


    /**
     * 设置sina uid
     */
    public String getUidSina() {
        return mPreferences.getString(SET_NAME_WEIBO_UID, "");
    }

    public void setUidSina(String setUidSina) {
        mPreferences.edit().putString(SET_NAME_WEIBO_UID, setUidSina).apply();
    }

    /**
     * 设置sina name
     */

    public String getNameSina() {
        // Unlike the other string getters, an absent name returns null, not "".
        return mPreferences.getString(SET_NAME_WEIBO_NAME, null);
    }

    public void setNameSina(String nameSina) {
        mPreferences.edit().putString(SET_NAME_WEIBO_NAME, nameSina).apply();
    }


    /**
     * 获取是否安装sina
     *
     */
    public boolean isInstallSinaApp() {
        return mPreferences.getBoolean(SET_NAME_WEIBO_APP_INSTALL, false);
    }

    public void setInstallSinaApp(boolean isInstallSina) {
        mPreferences.edit().putBoolean(SET_NAME_WEIBO_APP_INSTALL, isInstallSina).apply();
    }

    /**
     * The expiry is parsed with Long.parseLong, so a stored value that is not a whole number
     * throws NumberFormatException; with nothing stored it parses the default "0".
     */
    public Oauth2AccessToken getAccessToken() {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.setUid(getUidSina());
        accessToken.setToken(getTokenSina());
        accessToken.setExpiresTime(Long.parseLong(getExpiresSina()));
        return accessToken;
    }

    /**
     * A token that was never saved reads as "", so this stays false until setTokenSina stores a
     * non-empty value.
     */
    public boolean isBoundSina() {
        String tokenSina = getTokenSina();
        return tokenSina != null && !"".equals(tokenSina);
    }

    public void clearSinaSharedPre(){
        mPreferences.edit().clear().apply();
    }

}
