/*
 * Holds one sale offer as parsed by Gson, with its city id, title, number, ids, link, picture and
 * a list of sub-series. It has only getters, so values come only from reflection-based parsing.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarDiscountModel extends BaseModel {
    @SerializedName("cityId")
    private int cityId;
    @SerializedName("saleTitle")
    private String saleTitle;
    @SerializedName("number")
    private int number;
    @SerializedName("saleId")
    private int saleId;
    @SerializedName("webLink")
    private String webLink;
    @SerializedName("salePic")
    private String salePic;
    /**
     * Filled from the JSON key subSeries; stays null when that key is absent.
     */
    @SerializedName("subSeries")
    private ArrayList<CarDiscountSeriesModel> psubSeries;

    public int getCityId() {
        return cityId;
    }

    public String getSaleTitle() {
        return saleTitle;
    }

    public int getNumber() {
        return number;
    }

    public int getSaleId() {
        return saleId;
    }

    public String getWebLink() {
        return webLink;
    }

    public String getSalePic() {
        return salePic;
    }

    public ArrayList<CarDiscountSeriesModel> getPsubSeries() {
        return psubSeries;
    }
}
