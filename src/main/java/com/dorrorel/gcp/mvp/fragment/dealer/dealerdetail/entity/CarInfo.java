/*
 * Gson-mapped group of cars under one engine label, as listed in SeriesItem.carInfo. Fields stay
 * null when their keys are missing.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarInfo {
    @SerializedName("engine")
    private String engine;
    @SerializedName("cars")
    private List<CarItem> cars;

    public String getEngine() {
        return engine;
    }

    public List<CarItem> getCars() {
        return cars;
    }
}
