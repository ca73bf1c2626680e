package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the used-car search. The list is null when nothing matches the conditions at all,
 * and hasMore is 1 while further pages follow.
 */
public class SecondHandCarListResp {
    @SerializedName("hasMore")
    private int hasMore;
    @SerializedName("list")
    private List<SecondHandCarItem> list;

    /**
     * A missing field reads as 0, which means no further pages.
     */
    public int getHasMore() {
        return hasMore;
    }

    public List<SecondHandCarItem> getList() {
        return list;
    }
}
