/*
 * Holds one page of series videos parsed by Gson: a hasMore flag and a list of items. Each item
 * carries titles, screenshots, play count, duration, category and links. Items implement
 * DuplicateInterface by returning their numeric id as the duplicate key, a fixed type of 0, and
 * false from ignore. Apart from setId and setTvLink, items are read-only after parsing.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.utils.duplicate.DuplicateInterface;

import java.io.Serializable;
import java.util.List;

public class CarSeriesVideoModel extends BaseModel {
    @SerializedName("hasMore")
    private int hasMore;
    @SerializedName("list")
    private List<CarSeriesVideoItemModel> list;

    /**
     * Only hasMore == 1 gives true; 0, any other value, or a missing key gives false.
     */
    public boolean isMore() {
        return hasMore == 1;
    }

    public List<CarSeriesVideoItemModel> getList() {
        return list;
    }

    public class CarSeriesVideoItemModel implements Serializable, DuplicateInterface {
        @SerializedName("id")
        private int id;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        @SerializedName("tvId")
        private String tvId;

        @SerializedName("middleTitle")
        private String middleTitle;

        @SerializedName("longTitle")
        private String longTitle;

        @SerializedName("screenshotSmall")

        private String screenshotSmall;

        @SerializedName("screenshotBig")

        private String screenshotBig;

        /**
         * Kept as a plain int exactly as the JSON gives it; no time conversion happens here.
         */
        @SerializedName("publicTime")
        private int publicTime;

        /**
         * Kept as text, like duration, so any server formatting is passed through unparsed.
         */
        @SerializedName("playCount")
        private String playCount;

        @SerializedName("categoryId")
        private int categoryId;

        @SerializedName("webLink")
        private String webLink;

        @SerializedName("duration")
        private String duration;

        @SerializedName("categoryName")
        private String categoryName;

        @SerializedName("tvLink")
        private String tvLink;

        public String getTvId() {
            return tvId;
        }

        public String getMiddleTitle() {
            return middleTitle;
        }

        public String getLongTitle() {
            return longTitle;
        }

        public String getScreenshotSmall() {
            return screenshotSmall;
        }

        public String getScreenshotBig() {
            return screenshotBig;
        }

        public int getPublicTime() {
            return publicTime;
        }

        public String getPlayCount() {
            return playCount;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getWebLink() {
            return webLink;
        }

        public String getDuration() {
            return duration;
        }

        public String getTvLink() {
            return tvLink;
        }

        public void setTvLink(String tvLink) {
            this.tvLink = tvLink;
        }

        /**
         * Returns the id field, boxed to Integer, as the duplicate key; setId changes what this
         * returns.
         */
        @Override
        public Object getDuplicateId() {
            return id;
        }

        @Override
        public int getDuplicateType() {
            // Returns 0 for every item.
            return 0;
        }

        @Override
        public boolean ignore() {
            // Returns false for every item.
            return false;
        }

    }

}
