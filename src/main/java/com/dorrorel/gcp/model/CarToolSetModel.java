/*
 * Wraps a tool list parsed from the JSON "data" key; the setter lets code replace it after
 * parsing.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

/**
 * 工具集model
 */
public class CarToolSetModel extends BaseModel {

    @SerializedName("data")
    private CarToolListModel data;

    public CarToolListModel getData() {
        return data;
    }

    public void setData(CarToolListModel data) {
        this.data = data;
    }
}
