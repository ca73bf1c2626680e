/*
 * Holds a list of vendor event banners parsed by Gson, each with an image link, a target link, a
 * title, a statistics URL and an ad flag; the class is marked deprecated.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Deprecated
public class ToolBannerModel extends BaseModel {

    /**
     * Null when vendorEvents is absent from the response.
     */
    @SerializedName("vendorEvents")
    private List<VendorEventsBean> vendorEvents;

    public List<VendorEventsBean> getVendorEvents() {
        return vendorEvents;
    }

    public static class VendorEventsBean {
        @SerializedName("imgUrl")
        private String imgUrl;

        @SerializedName("webLink")
        private String webLink;

        @SerializedName("eventTitle")
        private String eventTitle;

        @SerializedName("statisticsUrl")
        private String statisticsUrl;

        /**
         * Ad flag kept as the raw integer; getIsAd does not turn it into a boolean.
         */
        @SerializedName("isAd")
        private int isAd;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getWebLink() {
            return webLink;
        }

        public String getEventTitle() {
            return eventTitle;
        }

        public String getStatisticsUrl() {
            return statisticsUrl;
        }

        public int getIsAd() {
            return isAd;
        }

        @Override
        public String toString() {
            return "VendorEventsBean{" +
                    "imgUrl='" + imgUrl + '\'' +
                    ", webLink='" + webLink + '\'' +
                    ", eventTitle='" + eventTitle + '\'' +
                    ", statisticsUrl='" + statisticsUrl + '\'' +
                    ", isAd=" + isAd +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints the list through List.toString, which calls each VendorEventsBean.toString, so
        // one call logs every banner.
        return "ToolBannerModel{" +
                "vendorEvents=" + vendorEvents +
                '}';
    }
}
