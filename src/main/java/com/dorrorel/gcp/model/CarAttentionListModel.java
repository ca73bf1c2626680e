/*
 * Gson response model for one page of series the user follows, plus a flag for whether more pages
 * exist.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarAttentionListModel extends BaseModel
{
    @SerializedName("hasMore")
    private int hasMore;

    @SerializedName("seriesList")
    private ArrayList<CarSeriesModel> seriesList;

    public ArrayList<CarSeriesModel> getSeriesList()
    {
        return seriesList;
    }

    /**
     * The server sends an integer, and only 1 means more pages exist.
     */
    public boolean isHasMore()
    {
        return hasMore == 1;
    }
}
