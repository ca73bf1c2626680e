/*
 * Carries the result of sending an SMS code. LoginPresenter treats verifyStatus 1 as sent and
 * otherwise shows verifyMsg.
 */
package com.dorrorel.gcp.mvp.fragment.login.login.entity;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.model.BaseModel;

public class VerifyCodeResp extends BaseModel {
    @SerializedName("verifyMsg")
    public String verifyMsg;//验证码发送状态描述
    @SerializedName("verifyStatus")
    public int verifyStatus; //	验证码发送成功（0:失败 1:成功 ）
}
