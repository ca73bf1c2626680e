/*
 * Holds one price-cut ranking row from Gson, with car, dealer, price and news fields. Prices and
 * the remaining time stay as strings. distance and distanceStr have no annotation and have
 * setters, so code can store a computed distance and its display text next to the parsed data.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class CutPriceRakingModel extends BaseModel {
    @SerializedName("dealerId")
    private int dealerId;
    @SerializedName("carName")
    private String carName;
    @SerializedName("newsId")
    private int newsId;
    @SerializedName("newsTitle")
    private String newsTitle;
    @SerializedName("webLink")
    private String webLink;
    @SerializedName("newsLink")
    private String newsLink;
    @SerializedName("ext")
    private int ext;
    @SerializedName("dealerName")
    private String dealerName;
    @SerializedName("dealerTel")
    private String dealerTel;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("seriesId")
    private int seriesId;
    @SerializedName("seriesName")
    private String seriesName;
    @SerializedName("carImage")
    private String carImage;
    @SerializedName("carId")
    private int carId;
    @SerializedName("carPrice")
    private String carPrice;
    @SerializedName("guidePrice")
    private String guidePrice;
    @SerializedName("residualTime")
    private String residualTime;

    /**
     * Stays 0 until setDistance is called.
     */
    private float distance;
    private String distanceStr;

    public String getDealerName() {
        return dealerName;
    }

    public String getDealerTel() {
        return dealerTel;
    }

    /**
     * Any nonzero ext counts as true.
     */
    public boolean isExt() {
        return ext != 0;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getCarImage() {
        return carImage;
    }

    public int getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public int getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsLink() {
        return newsLink;
    }

    /**
     * Appends query parameters to the received link, assuming it already has a query string. For
     * example, "x?id=5" becomes "x?id=5&device=android&font=normal".
     */
    public String getFontNormalNewsLink() {
        return newsLink + "&device=android&font=normal";
    }

    public String getWebLink() {
        return webLink;
    }

    /**
     * Autoboxes the primitive, so the result is never null and is 0 before setDistance is called.
     */
    public Float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public String getResidualTime() {
        return residualTime;
    }
}
