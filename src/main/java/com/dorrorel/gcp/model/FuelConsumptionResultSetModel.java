/*
 * Wraps the fuel-consumption result list found under the JSON "data" key; the setter lets code
 * replace it after parsing.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

/**
 * 油耗计算结果集
 */
public class FuelConsumptionResultSetModel extends BaseModel {

    @SerializedName("data")
    private FuelConsumptionResultListModel data;

    public FuelConsumptionResultListModel getData() {
        return data;
    }

    public void setData(FuelConsumptionResultListModel data) {
        this.data = data;
    }
}
