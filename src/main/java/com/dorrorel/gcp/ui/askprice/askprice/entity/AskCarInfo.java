package com.dorrorel.gcp.ui.askprice.askprice.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 车系询价信息: the series an inquiry was opened for and the car it starts with when the calling
 * page named the series only (askCarInfo).
 */
public class AskCarInfo {
    /**
     * The fields take the JSON keys from SerializedName, so renaming a field does not change what
     * is read.
     */
    @SerializedName("seriesId")
    private int seriesId;
    @SerializedName("seriesName")
    private String seriesName;
    /**
     * 0 when the series has no car on sale.
     */
    @SerializedName("carId")
    private int carId;
    /**
     * The car as the form shows it: year, series and model name.
     */
    @SerializedName("carName")
    private String carName;

    /**
     * Getters only: Gson fills the fields by reflection.
     */
    public int getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public int getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }
}
