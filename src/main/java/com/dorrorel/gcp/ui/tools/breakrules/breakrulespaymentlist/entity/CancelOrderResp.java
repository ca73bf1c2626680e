/*
 * Holds the cancel-order reply as parsed by Gson: a numeric error code and a message text.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.entity;

import com.google.gson.annotations.SerializedName;

public class CancelOrderResp {

    @SerializedName("errorCode")
    public int errorCode;

    @SerializedName("errorMsg")
    public String errorMsg;  // 提示信息
}
