/*
 * Gson target holding an error code and error message read from a JSON reply.
 */
package com.dorrorel.gcp.ui.calculator.entity;

import com.google.gson.annotations.SerializedName;

public class InsuranceAskPriceResp {
    @SerializedName("errorCode")
    public int errorCode;

    @SerializedName("errorMsg")
    public String errorMsg;
}
