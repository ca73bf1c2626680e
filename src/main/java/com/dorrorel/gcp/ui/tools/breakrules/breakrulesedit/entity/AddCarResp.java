/*
 * Gson-mapped response holding an error code and message, read from the JSON keys errorCode and
 * errorMsg.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesedit.entity;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.model.BaseModel;

public class AddCarResp extends BaseModel {
    @SerializedName("errorCode")
    public int errorCode;
    @SerializedName("errorMsg")
    public String errorMsg;

}
