/*
 * Top-level response body whose "subBrands" JSON array Gson turns into SubBrandItem sections,
 * leaving the list null if the key is absent.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditioncarseries.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarSeriesListResp {

    @SerializedName("subBrands")
    private List<SubBrandItem> subBrands;

    public List<SubBrandItem> getSubBrands() {
        return subBrands;
    }

    public void setSubBrands(List<SubBrandItem> subBrands) {
        this.subBrands = subBrands;
    }
}
