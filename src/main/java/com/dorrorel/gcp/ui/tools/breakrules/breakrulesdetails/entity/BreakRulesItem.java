/*
 * A single violation record from the "list" array of a details page. Gson fills each field from
 * the JSON key of the same name, and amounts, points and times stay as the strings received.
 * Implementing Serializable lets records be written out with standard Java serialization.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BreakRulesItem implements Serializable{
    @SerializedName(value = "address")
    public String address;
    @SerializedName(value = "time")
    public String time;
    @SerializedName(value = "state")
    public int state;
    @SerializedName(value = "stateName")
    public String stateName;
    @SerializedName(value = "id")
    public String id;
    @SerializedName(value = "penaltyPoints")
    public String penaltyPoints;
    @SerializedName(value = "amerce")
    public String amerce;
    @SerializedName(value = "serviceCharge")
    public String serviceCharge;
    @SerializedName(value = "type")
    public int type; //1可处理 2处理中 3 已处理（已过期）
    @SerializedName(value = "violation")
    public String violation;
    @SerializedName(value = "addTime")
    public String addTime;
}
