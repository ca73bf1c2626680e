/*
 * Gson response model wrapping one CarPowerDataModel read from the data key, next to whatever
 * BaseModel holds.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class CarPowerSetModel extends BaseModel {

    @SerializedName(value = "data")
    private CarPowerDataModel data;

    public CarPowerDataModel getData() {
        return data;
    }

    public void setData(CarPowerDataModel data) {
        this.data = data;
    }
}
