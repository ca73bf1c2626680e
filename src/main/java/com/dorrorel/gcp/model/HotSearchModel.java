/*
 * Parses hot-search groups from the JSON "result" array, each group with a title and a list of car
 * series.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotSearchModel extends BaseModel {

    @SerializedName("result")
    private List<HotSearchItemModel> listHotSearchItemModel;

    /**
     * Returns the parsed groups, or null when "result" is missing.
     */
    public List<HotSearchItemModel> getListSearchAdItem() {
        return listHotSearchItemModel;
    }


    public class HotSearchItemModel {

        @SerializedName("title")
        private String title;

        @SerializedName("list")
        private List<CarSeriesModel> listCarSeries;

        public String getTitle() {
            return title;
        }

        public List<CarSeriesModel> getListCarSeries() {
            return listCarSeries;
        }

    }

}
