/*
 * Holds the result of a third-party account login as parsed by Gson: user identity, cookie and
 * forum auth values, binding and VIP flags, and login status or error details. analyse() turns a
 * JSON string into a new instance, and the QQ_LOGIN constants name the status and error codes.
 * Most fields map from server keys through annotations, some of which differ from the field names.
 */
package com.dorrorel.gcp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 第三方登录
 */

public class ThirdLoginModel extends BaseModel {
    @SerializedName("from")
    private String from;

    @SerializedName("uid")
    private int uid;

    @SerializedName("isNew")
    private int isNew;

    @SerializedName("telephone")
    private String telephone;
    /**
     * Raw binding flag; isBound() treats only 1 as bound, while getIsBound() returns the integer
     * as it is.
     */
    @SerializedName("isBound")
    private int isBound;

    @SerializedName("uname")
    private String uName;

    /**
     * The JSON key is the capitalised CookieId and must stay exactly so for Gson to match it.
     */
    @SerializedName("CookieId")
    private String CookieId;

    /**
     * The server key icon fills headImage.
     */
    @SerializedName("icon")
    private String headImage;

    @SerializedName("bbs_auth")
    private String bbsAuth;

    @SerializedName("loginStatus")
    private int loginStatus;

    @SerializedName("loginMsg")
    private String loginMsg;

    @SerializedName("lastlogin")
    private int lastlogin;

    /**
     * Integer flag read by isVip(), which is true only for 1.
     */
    @SerializedName("is_vip")
    private int is_vip;

    @SerializedName("qq_id")
    private String qqId;

    @SerializedName("registerTime")
    private String registerTime;

    public String accessToken;

    public String accessUid;

    @SerializedName("errorMsg")
    private String errorMsg;

    @SerializedName("errorCode")
    private int errorCode;

    /**
     * Success is 1, and the failure codes sit in the 2000 range.
     */
    public static final int QQ_LOGIN_SUCCESS = 1;
    public static final int QQ_LOGIN_FAILURE_BIND_PHONE = 2001;//qq登录未绑定
    public static final int QQ_LOGIN_FAILURE_ACCOUNT_EXCEPTION = 2002;//账户异常
    public static final int QQ_LOGIN_FAILURE_VERIFY_EXCEPTION = 2005;//登录验证错误
    public static final int QQ_LOGIN_FAILURE_MORE_THAN = 2006;//同一手机号绑定多个QQ号


    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setQqId(String qqId){this.qqId=qqId;}

    public String getQqId() {
        return qqId;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getIsBound() {
        return isBound;
    }

    public boolean isBound(){
        return isBound ==1;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getCookieId() {
        return CookieId;
    }

    public void setCookieId(String cookieId) {
        CookieId = cookieId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getBbsAuth() {
        return bbsAuth;
    }

    public void setBbsAuth(String bbsAuth) {
        this.bbsAuth = bbsAuth;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public String getLoginMsg() {
        return loginMsg;
    }

    public int getLastlogin() {
        return lastlogin;
    }

    public boolean isVip() {
        return is_vip==1;
    }

    public ThirdLoginModel() {
    }

    /**
     * Ignores this object's own state: null or empty text gives null, and any other text gives a
     * fresh instance parsed with a new Gson. Malformed JSON makes Gson throw rather than return
     * null.
     */
    public ThirdLoginModel analyse(String clearText) {
        if (!TextUtils.isEmpty(clearText))
            return new Gson().fromJson(clearText, ThirdLoginModel.class);
        return null;
    }

    @Override
    public String toString() {
        // Logs status from the base model plus the identity fields; error, VIP, token and timing
        // fields are left out.
        return "ThirdLoginModel{" +
                "status='" + getStatus() + '\'' +
                ", from='" + from + '\'' +
                ", uid='" + uid + '\'' +
                ", isNew='" + isNew + '\'' +
                ", telephone='" + telephone + '\'' +
                ", uName='" + uName + '\'' +
                ", CookieId='" + CookieId + '\'' +
                ", headImage='" + headImage + '\'' +
                ", bbsAuth='" + bbsAuth + '\'' +
                '}';
    }
}
