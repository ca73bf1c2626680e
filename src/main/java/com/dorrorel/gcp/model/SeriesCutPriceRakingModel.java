/*
 * Carries one dealer's price offer for a car, as Gson reads it: dealer names, address, phone and
 * map position, then the car, its series and year, and the current, guide and cut prices. Prices
 * and the percentage stay as the server's strings, and the flags arrive as integers. Only ext gets
 * a boolean reading, and hidden is the only field with a setter.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class SeriesCutPriceRakingModel extends BaseModel {
    @SerializedName("shortName")
    private String shortName;
    @SerializedName("fullName")
    private String fullName;
    @SerializedName("address")
    private String address;
    @SerializedName("dealerId")
    private int dealerId;
    @SerializedName("telephone")
    private String telephone;
    /**
     * Integer flag; isExt() reports true for any non-zero value, so 2 counts the same as 1.
     */
    @SerializedName("ext")
    private int ext;
    /**
     * Longitude and latitude are plain doubles and default to 0.0 when the keys are missing from
     * the response.
     */
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("type")
    private int type;
    @SerializedName("isValid")
    private int isValid;
    @SerializedName("isRecommend")
    private int isRecommend;
    @SerializedName("carId")
    private int carId;
    /**
     * Prices are kept as the server's text rather than numbers, so any arithmetic needs the caller
     * to parse them first.
     */
    @SerializedName("currentPrice")
    private String currentPrice;
    @SerializedName("cutPrice")
    private String cutPrice;
    @SerializedName("percentage")
    private String percentage;
    @SerializedName("guidePrice")
    private String guidePrice;
    @SerializedName("saleType")
    private int saleType;
    @SerializedName("carName")
    private String carName;
    @SerializedName("seriesName")
    private String seriesName;
    @SerializedName("seriesId")
    private int seriesId;
    @SerializedName("carYear")
    private String carYear;
    @SerializedName("colorImage")
    private String colorImage;
    /**
     * The JSON key isHidden maps to a field named hidden; setHidden lets the app change it locally
     * after parsing.
     */
    @SerializedName("isHidden")
    private int hidden;

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public String getShortName() {
        return shortName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAddress() {
        return address;
    }

    public int getDealerId() {
        return dealerId;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * Non-zero means true; the raw integer itself has no getter.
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

    public int getType() {
        return type;
    }

    /**
     * isValid and isRecommend are returned as raw integers; unlike ext, no boolean reading is
     * applied here.
     */
    public int getIsValid() {
        return isValid;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getCarId() {
        return carId;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getCutPrice() {
        return cutPrice;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public int getSaleType() {
        return saleType;
    }

    public String getCarName() {
        return carName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getCarYear() {
        return carYear;
    }

    public String getColorImage() {
        return colorImage;
    }

    @Override
    public String toString() {
        // Lists every field except hidden, in declaration order, with string fields quoted, which
        // suits logging a parsed record.
        return "SeriesCutPriceRakingModel{" +
                "shortName='" + shortName + '\'' +
                ", fullName='" + fullName + '\'' +
                ", address='" + address + '\'' +
                ", dealerId=" + dealerId +
                ", telephone='" + telephone + '\'' +
                ", ext=" + ext +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", type=" + type +
                ", isValid=" + isValid +
                ", isRecommend=" + isRecommend +
                ", carId=" + carId +
                ", currentPrice='" + currentPrice + '\'' +
                ", cutPrice='" + cutPrice + '\'' +
                ", percentage='" + percentage + '\'' +
                ", guidePrice='" + guidePrice + '\'' +
                ", saleType=" + saleType +
                ", carName='" + carName + '\'' +
                ", seriesName='" + seriesName + '\'' +
                ", seriesId=" + seriesId +
                ", carYear='" + carYear + '\'' +
                ", colorImage='" + colorImage + '\'' +
                '}';
    }
}
