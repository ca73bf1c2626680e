/*
 * Persists the logged-in user's session and profile in the USER_DATA preferences file and reports
 * login and logout to TrackerUtil. The two set overloads write a whole login at once, passing the
 * cookie through buildCookie, while single-field setters update parts later; get rebuilds a
 * LoginModel from the stored keys. A uid of 0 means logged out, which checkLogin tests. Credits
 * are keyed per uid, so each user keeps a separate count until clear wipes the file.
 */
package com.dorrorel.gcp.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorrorel.comp.monitors.tracker.TrackerUtil;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.model.LoginModel;
import com.dorrorel.gcp.model.ThirdLoginModel;

public class LoginPreferences {

    private static final String KEY_UID = "uid";

    private static final String KEY_COOKIE = "cookie";

    private static final String KEY_USER_NAME = "user_name";

    private static final String KEY_HEAD_IMAGE = "head_image";

    private static final String KEY_BBS_AUTH = "bbs_auth";

    private static final String KEY_TELEPHONE = "telephone";

    /**
     * Suffix, not a full key: credits live under the uid followed by this, e.g. uid 42 uses
     * 42_credits.
     */
    private static final String KEY_CREDITS = "_credits";

    private static final String KEY_SEX = "user_sex";

    private static final String KEY_REGISTER_TIME = "register_time";

    private static final String KEY_LEVEL = "level";

    public static final String KEY_DISTURB = "disturb";

    private static final String KEY_MO = "mo";

    private SharedPreferences mPreferences;

    public static LoginPreferences getInstance(Context context){
        return Holder.INSTANCE.init(context);
    }

    private LoginPreferences(){}

    private LoginPreferences init(Context context){
        if(context == null)
            context = AppUtils.getContext();
        if(mPreferences == null)
            mPreferences = context.getSharedPreferences(PreferencesUtils.USER_DATA, Context.MODE_PRIVATE);
        return this;
    }

    /**
     * Unsaved fields come back as defaults: uid 0, empty strings, sex "男", credits 0 and disturb
     * 2, whereas getDisturb defaults to 0.
     */
    public LoginModel get(){
        LoginModel model = new LoginModel();
        int uid = mPreferences.getInt(KEY_UID, 0);
        model.setUid(uid);
        model.setCookie(mPreferences.getString(KEY_COOKIE, ""));
        model.setUserName(mPreferences.getString(KEY_USER_NAME,""));
        model.setHeadImage(mPreferences.getString(KEY_HEAD_IMAGE,""));
        model.setBbsAuth(mPreferences.getString(KEY_BBS_AUTH,""));
        model.setSex(mPreferences.getString(KEY_SEX,"男"));
        model.setRegisterTime(mPreferences.getString(KEY_REGISTER_TIME,""));
        model.setLevel(mPreferences.getString(KEY_LEVEL,""));
        model.setTelePhone(mPreferences.getString(KEY_TELEPHONE,""));
        model.setMo(mPreferences.getString(KEY_MO,""));
        // Credits are read for the uid just loaded, matching the key that set wrote for that user.
        model.setCredits(mPreferences.getInt(uid + KEY_CREDITS,0));
        model.setDisturb(mPreferences.getInt(KEY_DISTURB,2));
        return model;
    }

    /**
     * Writes every field in one editor so they are applied together, then reports the uid to the
     * tracker; an empty mo is replaced by the telephone, and sex, level and register time keep
     * their earlier values.
     */
    public void set(LoginModel model){
        mPreferences.edit()
                .putInt(KEY_UID, model.getUid())
                .putString(KEY_COOKIE, buildCookie(model.getCookie()))
                .putString(KEY_USER_NAME, model.getUserName())
                .putString(KEY_HEAD_IMAGE, model.getHeadImage())
                .putString(KEY_BBS_AUTH, model.getBbsAuth())
                .putString(KEY_TELEPHONE, model.getTelePhone())
                .putInt(KEY_DISTURB,model.getDisturb())
                .putString(KEY_MO, TextUtils.isEmpty(model.getMo()) ? model.getTelePhone() : model.getMo())
                .putInt(model.getUid() + KEY_CREDITS, model.getCredits())
                .apply();
        trackerLogin(model.getUid());
    }

    private void trackerLogin(int uid) {
        // The uid is passed as its decimal string.
        TrackerUtil.INSTANCE.login(uid + "");
    }

    /**
     * Third-party logins store the telephone as both mo and telephone and leave credits and
     * disturb as they were.
     */
    public void set(ThirdLoginModel model){
        mPreferences.edit()
                .putInt(KEY_UID, model.getUid())
                .putString(KEY_COOKIE, buildCookie(model.getCookieId()))
                .putString(KEY_USER_NAME, model.getuName())
                .putString(KEY_HEAD_IMAGE, model.getHeadImage())
                .putString(KEY_BBS_AUTH, model.getBbsAuth())
                .putString(KEY_MO,model.getTelephone())
                .putString(KEY_TELEPHONE, model.getTelephone())
                .apply();
        trackerLogin(model.getUid());
    }

    public void setUserName(String userName){
        mPreferences.edit().putString(KEY_USER_NAME,userName).apply();
    }

    public void setImageUrl(String imageUrl){
        mPreferences.edit().putString(KEY_HEAD_IMAGE,imageUrl).apply();
    }

    public void setSex(String sex){
        mPreferences.edit().putString(KEY_SEX,sex).apply();
    }

    public void setRegisterTime(String registerTime){
        mPreferences.edit().putString(KEY_REGISTER_TIME,registerTime).apply();
    }

    public void setLevel(String level){
        mPreferences.edit().putString(KEY_LEVEL,level).apply();
    }

    public void setTelephone(String telephone){
        mPreferences.edit().putString(KEY_TELEPHONE,telephone).apply();
    }

    /**
     * Credits go under the uid given here, not the stored uid.
     */
    public void setCredits(int credits, int uid){
        mPreferences.edit().putInt(uid + KEY_CREDITS,credits).apply();
    }

    public void setDisturb(int disturb){
        mPreferences.edit().putInt(KEY_DISTURB,disturb).apply();
    }

    /**
     * Removes every key in the file, including credits of every uid, so checkLogin returns false
     * afterwards.
     */
    public void clear(){
        mPreferences.edit().clear().apply();
        TrackerUtil.INSTANCE.logout();
    }

    public int getUid(){
        return mPreferences.getInt(KEY_UID, 0);
    }

    public String getTelephone(){
        return mPreferences.getString(KEY_TELEPHONE,"");
    }

    public String getMo(){
        return mPreferences.getString(KEY_MO, "");
    }

    public String getCookie(){
        return mPreferences.getString(KEY_COOKIE, "");
    }

    public String getUserName(){
        return mPreferences.getString(KEY_USER_NAME,"");
    }

    public String getHeadImage(){
        return mPreferences.getString(KEY_HEAD_IMAGE,"");
    }

    public String getBbsAuth(){
        return mPreferences.getString(KEY_BBS_AUTH,"");
    }

    public int getCredits(int uid){
        return mPreferences.getInt(uid + KEY_CREDITS,0);
    }

    public boolean checkLogin(){
        // Any nonzero uid counts as logged in.
        return getUid() != 0;
    }

    public int getDisturb(){
        return mPreferences.getInt(KEY_DISTURB,0);
    }

    private static class Holder{
        public static final LoginPreferences INSTANCE = new LoginPreferences();
    }

    /**
     * Returns the cookie unchanged if it already contains iphonecookie=; otherwise wraps it, e.g.
     * abc becomes iphonecookie=abc;, an empty cookie becomes iphonecookie=; and null becomes
     * iphonecookie=null;.
     */
    private String buildCookie(String originCookie) {
        if (!TextUtils.isEmpty(originCookie) && originCookie.contains("iphonecookie=")) {
            return originCookie;
        }
        return "iphonecookie=" + originCookie + ";";
    }
}
