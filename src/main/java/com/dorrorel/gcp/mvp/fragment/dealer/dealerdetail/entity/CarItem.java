/*
 * Gson-mapped single car of a series, read through getters. Prices and percentage are kept as the
 * strings received.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity;

import com.google.gson.annotations.SerializedName;

public class CarItem {
    @SerializedName("engine")
    private String engine;
    @SerializedName("carYear")
    private String carYear;
    /**
     * Stays 0 when the key is absent. CarSeriesAdapter passes it along with ask-price clicks.
     */
    @SerializedName("carId")
    private int carId;
    @SerializedName("carName")
    private String carName;
    @SerializedName("guidePrice")
    private String guidePrice;
    @SerializedName("carPrice")
    private String carPrice;
    @SerializedName("percentage")
    private String percentage;

    public String getEngine() {
        return engine;
    }

    /**
     * CarSeriesAdapter puts this in front of the series and car names when it builds the ask-price
     * name.
     */
    public String getCarYear() {
        return carYear;
    }

    public int getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public String getPercentage() {
        return percentage;
    }

    /**
     * This is the only setter, so the percentage text can be replaced after parsing.
     */
    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }
}
