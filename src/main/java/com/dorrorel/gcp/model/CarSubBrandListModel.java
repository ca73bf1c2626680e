/*
 * Wraps one brand's subBrands JSON list as CarSubBrandModel entries, with a setter so callers can
 * replace the list after parsing.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 各品牌下的子品牌列表
 */
public class CarSubBrandListModel extends BaseModel {


    @SerializedName("subBrands")
    private ArrayList<CarSubBrandModel> carSubBrandModels;

    public ArrayList<CarSubBrandModel> getCarSubBrandModels() {
        return carSubBrandModels;
    }

    public void setCarSubBrandModels(ArrayList<CarSubBrandModel> carSubBrandModels) {
        this.carSubBrandModels = carSubBrandModels;
    }
}
