/*
 * Gson response model wrapping the "subSeries" array, where each element groups its cars under one
 * sub-series; the list is null when the key is absent.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AskPriceSubSeriesListModel extends BaseModel
{
    @SerializedName("subSeries")
    private ArrayList<AskPriceSubSeriesModel> subSeriesModels;

    public AskPriceSubSeriesListModel(ArrayList<AskPriceSubSeriesModel> subSeriesModels)
    {
        this.subSeriesModels = subSeriesModels;
    }

    public ArrayList<AskPriceSubSeriesModel> getSubSeriesModels()
    {
        return subSeriesModels;
    }

    public void setSubSeriesModels(ArrayList<AskPriceSubSeriesModel> subSeriesModels)
    {
        this.subSeriesModels = subSeriesModels;
    }
}
