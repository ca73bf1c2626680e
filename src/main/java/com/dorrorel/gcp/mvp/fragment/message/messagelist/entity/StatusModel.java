/*
 * Gson-mapped request status made of an integer errorCode and an errorMsg string.
 */
package com.dorrorel.gcp.mvp.fragment.message.messagelist.entity;

import com.google.gson.annotations.SerializedName;

public class StatusModel {

    @SerializedName("errorCode")
    public int errorCode;
    @SerializedName("errorMsg")
    public String errorMsg;
}
