/*
 * Gson-mapped dealer record with names, address, telephone, coordinates and brand list, plus
 * numeric fields read by key. Only hidden can be changed after parsing, through setHidden.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealerInfo {
    /**
     * This is an int here, while BrandItem keeps subBrandId as a string.
     */
    @SerializedName("subBrandId")
    private int subBrandId;

    /**
     * Read from the JSON key isHidden, although the field is named hidden.
     */
    @SerializedName("isHidden")
    private int hidden;
    @SerializedName("type")
    private int type;
    @SerializedName("ext")
    private int ext;
    @SerializedName("fullName")
    private String fullName;
    @SerializedName("shortName")
    private String shortName;
    @SerializedName("address")
    private String address;
    @SerializedName("telephone")
    private String telephone;
    /**
     * Both coordinates default to 0.0 when missing, and that cannot be told apart from a real zero
     * value.
     */
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("brandList")
    private List<BrandItem> brandList;

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public int getExt() {
        return ext;
    }

    public int getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getFullName() {
        return fullName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getTelephone() {
        return telephone;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getSubBrandId() {
        return subBrandId;
    }

    public List<BrandItem> getBrandList() {
        return brandList;
    }
}
