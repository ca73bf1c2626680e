/*
 * Holds one wish record as Gson reads it: car and series IDs, display text, two price strings with
 * a price-kind code, a desire count and a record ID. All access goes through getters. The
 * PRICE_TYPE constants repeat the codes 1 to 4 of CarSeriesSummaryModel, but the guide price is
 * named PRICE_TYPE_GUIDE_PRICE instead of PRICE_TYPE_GUIDE.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Car series and vehicle information model
 */

public class MyWishingModel extends BaseModel {

    @SerializedName("carId")
    private int carId;

    @SerializedName("seriesId")
    private int seriesId;

    @SerializedName("imageUrl")
    private String  imageUrl;

    @SerializedName("carName")
    private String  carName;

    @SerializedName("guidePrice")
    private String  guidePrice;

    @SerializedName("lowestPrice")
    private String  lowestPrice;

    /**
     * Raw code to compare with the PRICE_TYPE constants below; unknown values pass through
     * unchanged.
     */
    @SerializedName("priceType")
    private int  priceType;

    @SerializedName("desireCount")
    private int  desireCount;

    @SerializedName("driver")
    private String  driver;

    @SerializedName("transmission")
    private String  transmission;

    @SerializedName("engine")
    private String  engine;

    /**
     * Defaults to 0 when the JSON lacks "recordId".
     */
    @SerializedName("recordId")
    private int  recordId;

    public int getCarId() {
        return carId;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getCarName() {
        return carName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDriver() {
        return driver;
    }

    public String getTransmission() {
        return transmission;
    }

    public String getEngine() {
        return engine;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public int getPriceType() {
        return priceType;
    }

    public int getDesireCount() {
        return desireCount;
    }

    public int getRecordId() {
        return recordId;
    }

    /**
     * Minimum promotional price (yuan)
     */
    public static final int PRICE_TYPE_LOCAL = 1;
    /**
     * China market reference price (Yuan)
     */
    public static final int PRICE_TYPE_COUNTRY = 2;
    /**
     * Guidance price (Yuan)
     */
    public static final int PRICE_TYPE_GUIDE_PRICE = 3;
    /**
     * Pre-sale price (Yuan)
     */
    public static final int PRICE_TYPE_PRE_SALE = 4;

}
