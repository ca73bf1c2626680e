/*
 * Carries one car's info with its dealer list as parsed from JSON, and turns the integer
 * "isCurrentCity" flag into a boolean in which only 1 means local.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarSummaryModel extends BaseModel {

    @SerializedName("carInfo")
    private CarInfoModel info;
    @SerializedName("dealerList")
    private List<DealerModel> dealers;

    /**
     * is or non-local cars
     */
    @SerializedName("isCurrentCity")
    private int current;

    public List<DealerModel> getDealers() {
        return dealers;
    }

    public CarInfoModel getInfo() {
        return info;
    }

    public boolean isLocal() {
        return current == 1;
    }
}
