/*
 * Gson model of one violation record. Every value is kept as a string except type, an int that
 * stays 0 when the key is absent.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesconfirmpay.entity;

import com.google.gson.annotations.SerializedName;

public class ViolationInfo {
    @SerializedName("address")
    public String address;
    @SerializedName("serviceCharge")
    public String serviceCharge;
    /**
     * This JSON key is snake_case, unlike the others here.
     */
    @SerializedName("penalty_points")
    public String penaltyPoints;
    @SerializedName("id")
    public String id;
    @SerializedName("addTime")
    public String addTime;
    @SerializedName("violation")
    public String violation;
    @SerializedName("type")
    public int type;
    @SerializedName("amerce")
    public String amerce;
}
