/*
 * Maps a JSON response onto one dealer's details and a list of promotions through Gson field
 * names, on top of the BaseModel it extends. Info turns two raw integer codes into booleans: is4s
 * tests the type code and isExtExists tests the ext code. The other getters return the parsed
 * values unchanged. Neither nested class implements Parcelable, unlike the other dealer models.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealerInfoModel extends BaseModel {
    @SerializedName("dealerInfo")
    private Info info;
    @SerializedName("promotionalList")
    private List<Promotion> promotions;

    public Info getInfo() {
        return info;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public static class Info {

        public static final int EXT_TYPE_NORMAL = 0;

        /**
         * Private, so callers can test for this code only through is4s.
         */
        private static final int DEALER_TYPE_4S = 1;

        @SerializedName("shortName")
        private String shortName;
        @SerializedName("fullName")
        private String fullName;
        @SerializedName("type")
        private int type;
        @SerializedName("longitude")
        private double longitude;
        @SerializedName("latitude")
        private double latitude;
        @SerializedName("address")
        private String address;
        @SerializedName("telephone")
        private String telephone;
        @SerializedName("valid")
        private int valid;
        @SerializedName("ext")
        private int ext;
        @SerializedName("isRecommend")
        private boolean recommend;

        public String getShortName() {
            return shortName;
        }

        public String getFullName() {
            return fullName;
        }

        public boolean is4s() {
            // True only when the JSON type is exactly 1; a missing key leaves the int at its
            // default 0, which gives false.
            return type == DEALER_TYPE_4S;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public String getAddress() {
            return address;
        }

        public String getTelephone() {
            return telephone;
        }

        public int getValid() {
            return valid;
        }

        public boolean isExtExists() {
            // Any nonzero ext counts as present, so ext 2 gives true, while 0 or an absent key
            // gives false.
            return ext != EXT_TYPE_NORMAL;
        }

        public boolean isRecommend() {
            return recommend;
        }
    }

    public static class Promotion {
        @SerializedName("p_id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("link")
        private String link;
        /**
         * Gson stores createTime as a long number, while residualTime stays the string the server
         * sent.
         */
        @SerializedName("createTime")
        private long time;
        @SerializedName("residualTime")
        private String residualTime;
        @SerializedName("webLink")
        private String webLink;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public long getTime() {
            return time;
        }

        public String getWebLink() {
            return webLink;
        }

        public String getResidualTime() {
            return residualTime;
        }
    }

}
