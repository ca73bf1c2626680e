/*
 * Gson-mapped dealer detail reply that combines the dealer's info with its series list. Both stay
 * null when their keys are absent.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealerDetailResp {
    @SerializedName("dealerInfo")
    private DealerInfo dealerInfo;
    @SerializedName("series")
    private List<SeriesItem> series;

    public DealerInfo getDealerInfo() {
        return dealerInfo;
    }

    public List<SeriesItem> getSeries() {
        return series;
    }
}
