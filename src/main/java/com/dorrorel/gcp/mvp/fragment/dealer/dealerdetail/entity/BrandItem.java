/*
 * Gson-mapped brand entry of a dealer, holding a sub-brand's name and its id as text.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity;

import com.google.gson.annotations.SerializedName;

public class BrandItem {
    @SerializedName("subBrandName")
    private String subBrandName;
    @SerializedName("subBrandId")
    private String subBrandId;
    /**
     * This field is not annotated. Under Gson's default settings it is matched by field name, and
     * it stays false when absent.
     */
    public boolean isSelect;

    public String getSubBrandName() {
        return subBrandName;
    }

    public String getSubBrandId() {
        return subBrandId;
    }
}
