/*
 * Wraps the nested "advertisement" object of a response and exposes its fields through flat
 * accessors on the outer model. Every accessor first checks whether that object was present and,
 * if not, returns a fixed fallback instead of throwing. The fallbacks are -1 for the type, null
 * for strings, false for the two flags and a new empty list for each address list. When the object
 * is present, its values pass through unchanged.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LaunchModel extends BaseModel {

    /**
     * advertisement : {"imageUrl":"图片地址","webLink":"web地址","hasUrl":true,"version":"更新版本"}
     */

    @SerializedName("advertisement")
    private LaunchItemModel launchItemModel;

    /**
     * -1 comes back only when the whole object is missing. That keeps it apart from a present
     * object whose type key is absent, which reads as 0.
     */
    public int getType() {
        return launchItemModel != null ? launchItemModel.getType() : -1;
    }

    public String getWebLink() {
        return launchItemModel != null ? launchItemModel.getWebLink() : null;
    }

    public String getVersion() {
        return launchItemModel != null ? launchItemModel.getVersion() : null;
    }

    public boolean isHasUrl() {
        return launchItemModel != null && launchItemModel.isHasUrl();
    }

    public String getTitle() {
        return launchItemModel != null ? launchItemModel.getTitle() : null;
    }

    public String getUrl() {
        return launchItemModel != null ? launchItemModel.getUrl() : null;
    }

    public String getImageUrl() {
        return launchItemModel != null ? launchItemModel.getImageUrl() : null;
    }

    public String getStatisticsUrl() {
        return launchItemModel != null ? launchItemModel.getStatisticsUrl() : null;
    }

    public boolean isAd() {
        return launchItemModel != null && launchItemModel.isAd();
    }

    /**
     * The empty list only covers a missing object: if the object exists but has no exposureUrl
     * key, this still returns null. Each call makes a new list, so adding to it changes nothing
     * stored.
     */
    public List<String> getExposureUrl() {
        return launchItemModel != null ? launchItemModel.getExposureUrl() : new ArrayList<>();
    }

    public List<String> getClickExposureUrl() {
        return launchItemModel != null ? launchItemModel.getClickExposureUrl() : new ArrayList<>();
    }

    /**
     * Holder for the advertisement fields; no getter hands it out, so callers reach its values
     * only through LaunchModel's accessors.
     */
    class LaunchItemModel {
        @SerializedName("type")
        private int type;
        @SerializedName("version")
        private String version;
        @SerializedName("webLink")
        private String webLink;
        @SerializedName("hasUrl")
        private boolean hasUrl;
        @SerializedName("title")
        private String title;
        @SerializedName("url")
        private String url;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("statisticsUrl")
        private String statisticsUrl;
        @SerializedName("isAd")
        private int isAd;
        @SerializedName("exposureUrl")
        private List<String> exposureUrl; // 曝光地址
        @SerializedName("clickExposureUrl")
        private List<String> clickExposureUrl; // 点击曝光地址

        public int getType() {
            return type;
        }

        public String getVersion() {
            return version;
        }

        public String getWebLink() {
            return webLink;
        }

        public boolean isHasUrl() {
            return hasUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getStatisticsUrl() {
            return statisticsUrl;
        }

        /**
         * isAd arrives as an int, and only 1 counts as an advertisement.
         */
        public boolean isAd() {
            return isAd == 1;
        }

        public List<String> getExposureUrl() {
            return exposureUrl;
        }

        public List<String> getClickExposureUrl() {
            return clickExposureUrl;
        }
    }
}
