/*
 * Holds one page of order items parsed by Gson from the "list" key, plus an integer hasMore flag.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayOrderResp {

    @SerializedName("list")
    public List<OrderItem> orderItems; // 返回参数列表

    @SerializedName("hasMore")
    public int hasMore; // 是否存在更多记录
}
