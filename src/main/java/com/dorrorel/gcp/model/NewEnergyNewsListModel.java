/*
 * Parses one page of new-energy news under the JSON "data" key, with the item list and an integer
 * more-pages flag.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewEnergyNewsListModel extends BaseModel {

    @SerializedName("data")
    private NewEnergyNewsListDataModel data;

    public NewEnergyNewsListDataModel getData() {
        return data;
    }

    public class NewEnergyNewsListDataModel {
        @SerializedName("hasMore")
        private int hasMore;

        @SerializedName("newsList")
        private List<CarSeriesNewsItemModel> newsList;

        /**
         * True only when hasMore is 1; an absent key or 0 gives false.
         */
        public boolean isHasMore() {
            return hasMore == 1;
        }

        public List<CarSeriesNewsItemModel> getNewsList() {
            return newsList;
        }
    }
}
