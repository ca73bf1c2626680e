/*
 * Holds one sub-series entry of a sale offer, with two integer ids and a name, read by Gson. Its
 * values are read-only after parsing.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class CarDiscountSeriesModel extends BaseModel {
    @SerializedName("pserId")
    private int pserId;
    @SerializedName("serId")
    private int serId;
    @SerializedName("serName")
    private String serName;

    public int getPserId() {
        return pserId;
    }

    public int getSerId() {
        return serId;
    }

    public String getSerName() {
        return serName;
    }

    /**
     * @return a formatted string desc of content.
     */
    @Override
    public String toString() {
        // Integers are quoted as well, so pserId 3, serId 7 and serName X give
        // CarDiscountSeriesModel{pserId='3', serId='7', serName='X'}.
        return "CarDiscountSeriesModel{"
                + "pserId='" + pserId
                + "', serId='" + serId
                + "', serName='" + serName
                + "'}";
    }
}
