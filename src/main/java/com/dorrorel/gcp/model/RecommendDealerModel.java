package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

/**
 * A dealer the server recommends beside the user's own price requests ("compareList"): the dealer's
 * fields as in DealerModel, plus the series it offers and that series' picture.
 */
public class RecommendDealerModel extends DealerModel {

    /**
     * 0 when the response has no "seriesId"; the two strings are null then.
     */
    @SerializedName("seriesId")
    private int seriesId;
    /**
     * seriesName and seriesImage describe the series of seriesId, not the dealer.
     */
    @SerializedName("seriesName")
    private String seriesName;
    @SerializedName("seriesImage")
    private String seriesImage;

    public int getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getSeriesImage() {
        return seriesImage;
    }
}
