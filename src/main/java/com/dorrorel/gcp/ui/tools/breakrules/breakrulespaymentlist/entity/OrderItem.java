package com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One payment order as Gson reads it; Serializable so it can be put into a Bundle. The money and
 * points fields are strings, so they must be parsed before any arithmetic.
 */
public class OrderItem implements Serializable{

    @SerializedName("orderId")
    public String orderId; // 订单Id
    @SerializedName("addTime")
    public String addTime; // 创建时间
    @SerializedName("status")
    public Integer status; // 订单状态

    @SerializedName("payId")
    public String payId;
    @SerializedName("type")
    public String type;
    @SerializedName("reason")
    public String reason; // 支付失败原因
    @SerializedName("address")
    public String address; // 地址
    @SerializedName("violation")
    public String violation; // 违章行为
    @SerializedName("penaltyPoints")
    public String penaltyPoints; // 扣分
    /**
     * Added up by renderView as a decimal string, such as "200" or "200.5".
     */
    @SerializedName("amerce")
    public String amerce; // 罚款
    /**
     * Same parsing rule as amerce: an empty value is replaced by "0".
     */
    @SerializedName("serviceCharge")
    public String serviceCharge; // 服务费
    @SerializedName("infoId")
    public String infoId; // 违章Id

}
