/*
 * A Gson model of the brand-list response: "groups" holds the letter groups and "brandList" the
 * hot brands. The presenter rejects a missing group list but passes a missing hot list on as null.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrandsListResp {
    @SerializedName("groups")
    private List<CarBrandLetterItem> CarBrandLetterList;
    @SerializedName("brandList")
    private List<CarBrandItem> hotBrand;

    public List<CarBrandItem> getHotBrand() {
        return hotBrand;
    }

    public List<CarBrandLetterItem> getCarBrandLetterList() {
        return CarBrandLetterList;
    }

    public void setCarBrandLetterList(List<CarBrandLetterItem> carBrandLetterList) {
        CarBrandLetterList = carBrandLetterList;
    }

    public void setHotBrand(List<CarBrandItem> hotBrand) {
        this.hotBrand = hotBrand;
    }
}
