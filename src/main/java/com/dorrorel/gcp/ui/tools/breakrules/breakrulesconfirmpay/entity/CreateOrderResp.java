/*
 * Gson-parsed result of creating an order: the new order id, or an error code and message.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesconfirmpay.entity;

import com.google.gson.annotations.SerializedName;

public class CreateOrderResp {

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("errorCode")
    public int    errorCode;

    @SerializedName("errorMsg")
    public String errorMsg;
}
