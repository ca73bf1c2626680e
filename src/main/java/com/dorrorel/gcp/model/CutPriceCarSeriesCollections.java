/*
 * Gson fills items from the JSON key "list" and builds the object through the no-argument
 * constructor. items stays null when the key is missing.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 降价车款依据车系所属品牌收藏列表
 */

public class CutPriceCarSeriesCollections extends BaseModel{

    @SerializedName("list")
    private List<CutPriceCarSeriesCollection> items;

    public CutPriceCarSeriesCollections() {
    }

    public List<CutPriceCarSeriesCollection> getItems() {
        return items;
    }

    public void setItems(List<CutPriceCarSeriesCollection> items) {
        this.items = items;
    }
}
