/*
 * Describes one recommended car series, with id, name, icon, guide price and sale type read from
 * JSON keys of the same names. Each field has a getter and setter with no checks. guidePrice and
 * saleType are kept as text, so any numeric reading of them is up to the caller, and seriesId is 0
 * when its key is missing.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class RecommendCarSeriesModel extends BaseModel {
    @SerializedName("seriesId")
    private int seriesId;
    @SerializedName("seriesName")
    private String seriesName;
    @SerializedName("seriesIcon")
    private String seriesIcon;
    @SerializedName("guidePrice")
    private String guidePrice;
    @SerializedName("saleType")
    private String saleType;

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesIcon() {
        return seriesIcon;
    }

    public void setSeriesIcon(String seriesIcon) {
        this.seriesIcon = seriesIcon;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }
}
