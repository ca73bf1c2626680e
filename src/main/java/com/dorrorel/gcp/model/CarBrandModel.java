package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One car brand of the brand lists (A-Z groups and hot brands). Travels between screens as a
 * Serializable under "_brand_sub".
 */
public class CarBrandModel implements Serializable {

    @SerializedName("brandId")
    private int brandId;
    @SerializedName("brandName")
    private String brandName;
    @SerializedName("brandIcon")
    private String brandIcon;
    /**
     * letter has no setter, so only the parsed reply fills it.
     */
    @SerializedName("letter")
    private String letter;

    public int getBrandId() {
        return brandId;
    }

    /**
     * With this and setBrandName, code can build a brand by hand, without a reply.
     */
    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandIcon() {
        return brandIcon;
    }

    public String getLetter() {
        return letter;
    }
}
