/*
 * Describes one sub-brand: its id, its name, and the series under it as parsed from the series
 * key. A second series list is kept beside the parsed one and is filled only through its setter.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarSubBrandModel extends BaseModel {

    @SerializedName("subBrandId")
    private int subBrandId;

    @SerializedName("subBrandName")
    private String subBrandName;

    @SerializedName("series")
    private ArrayList<CarSeriesModel> carSeriesModels;

    /**
     * Nothing in this class derives this list from carSeriesModels; it holds whatever
     * setInSaleCarSeriesModels was given, or null.
     */
    private ArrayList<CarSeriesModel> inSaleCarSeriesModels;

    public int getSubBrandId() {
        return subBrandId;
    }

    public void setSubBrandId(int subBrandId) {
        this.subBrandId = subBrandId;
    }

    public String getSubBrandName() {
        return subBrandName;
    }

    public void setSubBrandName(String subBrandName) {
        this.subBrandName = subBrandName;
    }

    public ArrayList<CarSeriesModel> getCarSeriesModels() {
        return carSeriesModels;
    }

    public void setCarSeriesModels(ArrayList<CarSeriesModel> carSeriesModels) {
        this.carSeriesModels = carSeriesModels;
    }

    public ArrayList<CarSeriesModel> getInSaleCarSeriesModels() {
        return inSaleCarSeriesModels;
    }

    public void setInSaleCarSeriesModels(ArrayList<CarSeriesModel> inSaleCarSeriesModels) {
        this.inSaleCarSeriesModels = inSaleCarSeriesModels;
    }
}
