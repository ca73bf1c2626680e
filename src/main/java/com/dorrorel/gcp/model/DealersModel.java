/*
 * Wraps a Gson-parsed dealer list and an integer city flag from the response.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealersModel extends BaseModel {

    @SerializedName("dealerList")
    private List<DealerModel> dealers;
    @SerializedName("isCurrentCity")
    private int local;

    public boolean isLocal() {
        // Only 1 counts as local; 0, 2 or a missing key (default 0) give false.
        return local == 1;
    }

    public List<DealerModel> getDealers() {
        return dealers;
    }
}
