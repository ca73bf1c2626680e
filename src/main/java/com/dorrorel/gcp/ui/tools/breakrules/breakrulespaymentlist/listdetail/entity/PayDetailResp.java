/*
 * Gson target for the pay-details reply, whose JSON "payInfo" object is read into orderItem.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.listdetail.entity;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.entity.OrderItem;

public class PayDetailResp {

    @SerializedName(value = "payInfo")
    public OrderItem orderItem;
}
