/*
 * Models a search response that Gson fills from an associatives array, where each CarSeries
 * carries an id, name, image, price text and link; unlike SearchResult it has no count or paging
 * fields.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResultByRealTimeMode extends BaseModel {

    /**
     * Null when the JSON has no associatives key, because Gson does not substitute an empty list.
     */
    @SerializedName("associatives")
    private List<CarSeries> associatives;

    public List<CarSeries> getAssociatives() {
        return associatives;
    }

    public static class CarSeries {

        @SerializedName("seriesId")
        private int seriesId;

        @SerializedName("seriesName")
        private String seriesName;

        @SerializedName("seriesImage")
        private String seriesImage;

        @SerializedName("localPrice")
        private String localPrice;

        @SerializedName("webLink")
        private String webLink;

        public String getSeriesName() {
            return seriesName;
        }

        public String getSeriesImage() {
            return seriesImage;
        }

        public String getLocalPrice() {
            return localPrice;
        }

        public String getWebLink() {
            return webLink;
        }

        public int getSeriesId() {
            return seriesId;
        }
    }
}
