package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the new-car launches: the launches of the page and whether more pages follow.
 */
public class NewCarMarketRespModel extends BaseModel {

    /**
     * 1 while more pages follow; any other value ends paging.
     */
    @SerializedName("hasMore")
    private int hasMore;

    /**
     * Gson leaves this 0 when "hasMore" is absent, which also ends paging.
     */
    @SerializedName("list")
    private List<NewCarMarketItemModel> list;

    public int getHasMore() {
        return hasMore;
    }

    public List<NewCarMarketItemModel> getList() {
        return list;
    }
}
