/*
 * Wraps the new-car market list data found under the JSON "data" key.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

/**
 * New car market list model
 */

public class NewCarMarketListModel extends BaseModel {

    @SerializedName("data")
    private NewCarMarketListDataModel data;

    public NewCarMarketListDataModel getData() {
        return data;
    }

}
