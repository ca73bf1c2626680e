/*
 * Holds the phone-login reply, filled by Gson from the JSON names given in SerializedName.
 * LoginPresenter treats loginStatus 1 as success and then copies the profile fields into a
 * LoginModel.
 */
package com.dorrorel.gcp.mvp.fragment.login.login.entity;

import com.google.gson.annotations.SerializedName;

public class LoginResp {
    @SerializedName("uid")
    public int uid;
    @SerializedName("uname")
    public String uname;
    @SerializedName("icon")
    public String icon;
    @SerializedName("CookieId")
    public String CookieId;
    @SerializedName("bbs_auth")
    public String bbsAuth;
    @SerializedName("telephone")
    public String telephone;
    @SerializedName("registerTime")
    public int registerTime;
    @SerializedName("isNew")
    public int isNew;
    @SerializedName("is_vip")
    public int isVip;//是否为vip
    @SerializedName("is_insider")
    public int isInsider;
    @SerializedName("loginStatus")
    public int loginStatus;
    @SerializedName("loginMsg")
    public String loginMsg;
}
