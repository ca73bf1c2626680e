/*
 * Holds a paged series search response that Gson deserializes: a total count, a more-pages flag
 * and one Item per matched series, each with its id, name, image, level, price text, count and web
 * link.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResult extends BaseModel {

    @SerializedName("seriesCount")
    private int seriesCount;

    /**
     * Sent as an integer; hasMore() treats only 1 as true, so 0 or any other value means no
     * further page.
     */
    @SerializedName("hasMore")
    private int hasMore;

    /**
     * Gson leaves this null when the response has no seriesList key, so callers should check
     * before iterating.
     */
    @SerializedName("seriesList")
    private List<Item> seriesList;

    public List<Item> getSeriesList() {
        return seriesList;
    }

    public boolean hasMore() {
        return hasMore == 1;
    }

    public int getSeriesCount() {
        return seriesCount;
    }

    public static class Item {

        @SerializedName("seriesId")
        private int seriesId;

        @SerializedName("seriesName")
        private String seriesName;

        @SerializedName("seriesImage")
        private String seriesImage;

        @SerializedName("level")
        private String level;

        @SerializedName("localPrice")
        private String localPrice;

        /**
         * Shares its JSON name with the outer seriesCount, but each is read from its own object
         * level, so the two values are independent.
         */
        @SerializedName("seriesCount")
        private int seriesCount;

        @SerializedName("webLink")
        private String webLink;

        public String getSeriesName() {
            return seriesName;
        }

        public String getSeriesImage() {
            return seriesImage;
        }

        public String getLevel() {
            return level;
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

        public int getSeriesCount() {
            return seriesCount;
        }
    }
}
