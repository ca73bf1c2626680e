/*
 * Gson fills the collected-car list from the JSON key "carList". The list stays null when that key
 * is missing.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectCarListModel extends BaseModel{

    @SerializedName("carList")
    private List<CarCollectModel> carCollectModels;

    public List<CarCollectModel> getCarCollectModels() {
        return carCollectModels;
    }

    public void setCarCollectModels(List<CarCollectModel> carCollectModels) {
        this.carCollectModels = carCollectModels;
    }
}
