/*
 * Gson response model wrapping one CarCostDataModel read from the data key, next to whatever
 * BaseModel holds.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class CarCostSetModel extends BaseModel {

    @SerializedName(value = "data")
    private CarCostDataModel data;

    public CarCostDataModel getData() {
        return data;
    }

    public void setData(CarCostDataModel data) {
        this.data = data;
    }
}
