/*
 * Gson target for a nested JSON object that holds two string values, aValue and bValue.
 */
package com.dorrorel.gcp.ui.calculator.entity;

import com.google.gson.annotations.SerializedName;

/**
 * description: value child entity
 */
public class ValueResp {
    @SerializedName("aValue")
    public String aValue;

    @SerializedName("bValue")
    public String bValue;
}
