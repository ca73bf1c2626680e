/*
 * Gson-mapped car series with id, name, local price, image URL and car groups. It also carries the
 * expanded flag that CarSeriesAdapter keeps per row.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeriesItem {
    @SerializedName("seriesId")
    private int seriesId;
    @SerializedName("seriesName")
    private String seriesName;
    @SerializedName("localPrice")
    private String localPrice;
    @SerializedName("seriesImage")
    private String seriesImage;
    @SerializedName("carInfo")
    private List<CarInfo> carInfo;

    /**
     * This field is not annotated, so under Gson's default settings it is matched by field name.
     * CarSeriesAdapter flips it on taps to show or hide the car groups.
     */
    public boolean isSpread;

    public String getSeriesName() {
        return seriesName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getLocalPrice() {
        return localPrice;
    }

    public String getSeriesImage() {
        return seriesImage;
    }

    public List<CarInfo> getCarInfo() {
        return carInfo;
    }
}
