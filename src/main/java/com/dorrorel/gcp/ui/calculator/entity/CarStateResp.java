package com.dorrorel.gcp.ui.calculator.entity;

import com.google.gson.annotations.SerializedName;

/**
 * description: Car State Response entity.
 */
public class CarStateResp {
    @SerializedName("isState")
    public int isState;
}
