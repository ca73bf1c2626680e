/*
 * Wraps one page of series news articles parsed by Gson, together with an integer hasMore flag.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarSeriesNewsListModel extends BaseModel {

    @SerializedName("hasMore")
    private int hasMore;

    @SerializedName("newsList")
    private List<Article> listNews;

    /**
     * Only 1 means more pages; 0, any other value, or a missing key gives false.
     */
    public boolean isHasMore() {
        if (hasMore == 1) {

            return true;
        } else if (hasMore == 0) {
            return false;
        }
        return false;
    }

    public List<Article> getListNews() {
        return listNews;
    }
}
