package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One used car of the list: its listing id (xid) and city, which open its detail page, and what
 * its row shows. Mileage and price come as display text ("3.5万公里", "21.80万").
 */
public class SecondHandCarItem {
    @SerializedName("xid")
    private int xid;
    @SerializedName("cityId")
    private int cityId;
    @SerializedName("cityName")
    private String cityName;
    @SerializedName("seriesName")
    private String seriesName;
    @SerializedName("image")
    private String image;
    /**
     * The year the car was first registered.
     */
    @SerializedName("year")
    private int year;
    @SerializedName("mileage")
    private String mileage;
    @SerializedName("price")
    private String price;
    /**
     * 1 for a car newly put on sale.
     */
    @SerializedName("isNew")
    private int isNew;

    /**
     * Reads as 0 when the reply omits xid, as every missing int field does with Gson.
     */
    public int getXid() {
        return xid;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getImage() {
        return image;
    }

    /**
     * Shown as sent; it is not checked against a range.
     */
    public int getYear() {
        return year;
    }

    public String getMileage() {
        return mileage;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Any value other than 1, including 0 for a missing field, means not new.
     */
    public int getIsNew() {
        return isNew;
    }
}
