package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps a response's list array, typed as ArrayList of AskPriceSubSeriesModel; null when the key
 * is absent.
 */
public class SubCarTypeBModel extends BaseModel {
    @SerializedName("list")
    ArrayList<AskPriceSubSeriesModel> list;

    public ArrayList<AskPriceSubSeriesModel> getList() {
        return list;
    }
}
