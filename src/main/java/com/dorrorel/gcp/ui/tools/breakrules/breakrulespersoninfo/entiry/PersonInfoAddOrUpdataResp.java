/*
 * Gson model of the add/update reply: errorCode 1 counts as success and carries the new id;
 * otherwise errorMsg explains the failure.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.entiry;

import com.google.gson.annotations.SerializedName;

public class PersonInfoAddOrUpdataResp {

    @SerializedName("errorCode")
    public int errorCode;

    @SerializedName("id")
    public String id;

    @SerializedName("errorMsg")
    public String errorMsg;

}
