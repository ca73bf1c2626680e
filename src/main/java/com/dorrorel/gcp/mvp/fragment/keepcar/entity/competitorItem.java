/*
 * One competing series read by Gson: id, name, icon, average upkeep and guide price. KeepCarResp
 * keeps a list of these in competitorList. There are only getters, so the values come solely from
 * parsing, and seriesId is 0 when its key is missing.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.entity;

import com.google.gson.annotations.SerializedName;

public class competitorItem {
    //竞品系列的编号
    @SerializedName("seriesId")
    private int seriesId;
    //系列的名字
    @SerializedName("seriesName")
    private String seriesName;
    //系列的图标
    @SerializedName("seriesIcon")
    private String seriesIcon;
    //此车系平均花费
    @SerializedName("upkeep")
    private String upkeep;
    //订价
    @SerializedName("guidePrice")
    private String guidePrice;

    public int getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getSeriesIcon() {
        return seriesIcon;
    }

    public String getUpkeep() {
        return upkeep;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

}
