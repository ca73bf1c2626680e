/*
 * Gson fills the collected-series list from the JSON key "seriesList". The list stays null when
 * that key is missing.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectSeriesListModel extends BaseModel{

    @SerializedName("seriesList")
    private List<CarSeriesModel> carSeriesModels;

    public List<CarSeriesModel> getCarSeriesModels() {
        return carSeriesModels;
    }

    public void setCarSeriesModels(List<CarSeriesModel> carSeriesModels) {
        this.carSeriesModels = carSeriesModels;
    }

}
