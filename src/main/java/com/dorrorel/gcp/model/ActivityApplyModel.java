/*
 * Gson response model that carries only the sale number, next to whatever BaseModel holds.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class ActivityApplyModel extends BaseModel {

    @SerializedName(value = "saleNo")
    private String saleNo;

    public String getSaleNo() {
        return saleNo;
    }

    @Override
    public String toString() {
        return "ActivityApplyModel{" +
                "saleNo='" + saleNo + '\'' +
                '}';
    }
}
