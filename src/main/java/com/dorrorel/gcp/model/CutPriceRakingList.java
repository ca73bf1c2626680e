/*
 * Holds one page of price-cut rankings. The JSON key "list" fills seriesList and "cutPriceList"
 * fills list, so the keys and field names are crossed. hasMore stays a raw int.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CutPriceRakingList extends BaseModel {


    @SerializedName("list")
    List<SeriesCutPriceRakingModel> seriesList;
    @SerializedName("cutPriceList")
    List<CutPriceRakingModel> list;
    @SerializedName("hasMore")
    private int hasMore;

    public List<SeriesCutPriceRakingModel> getSeriesList() {
        return seriesList;
    }

    public List<CutPriceRakingModel> getList() {
        return list;
    }

    /**
     * Returns the raw int from the JSON, which is 0 when the key is missing.
     */
    public int getHasMore() {
        return hasMore;
    }

    /**
     * Prints both lists but leaves out hasMore.
     */
    @Override
    public String toString() {
        return "CutPriceRakingList{" +
                "list=" + list +
                ", seriesList=" + seriesList +
                '}';
    }
}
