package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps a response's list array as AskPriceSubSeriesModel entries; getList returns null when the
 * key is absent.
 */
public class SlidCarListGroupByDisplacementModel extends BaseModel {
    @SerializedName("list")
    List<AskPriceSubSeriesModel> list;

    public List<AskPriceSubSeriesModel> getList() {
        return list;
    }
}
