/*
 * Describes one share action from the server: a numeric channel code matching the SHARE_TYPE
 * constants, and a nested content block with a title, message, target link and image link that the
 * outer getters flatten.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class ShareModel extends BaseModel {
    /**
     * Channel codes to compare with shareType; a value outside 1 to 5 matches none of them.
     */
    public static final int SHARE_TYPE_WEIBO = 1;
    public static final int SHARE_TYPE_WEIXIN = 2;
    public static final int SHARE_TYPE_WEIXIN_FRIEND = 3;
    public static final int SHARE_TYPE_QQ = 4;
    public static final int SHARE_TYPE_QZONE = 5;

    @SerializedName("shareType")
    private int shareType;

    @SerializedName("data")
    private ShareContentModel data;

    public int getShareType() {
        return shareType;
    }

    /**
     * The four content getters return an empty string when the data block is missing, but pass
     * through null when the block exists and only that field is absent.
     */
    public String getTitle() {
        return data == null ? "" : data.getTitle();
    }

    public String getMessage() {
        return data == null ? "" : data.getMessage();
    }

    public String getTargetUrl() {
        return data == null ? "" : data.getTargetUrl();
    }

    public String getImageUrl() {
        return data == null ? "" : data.getImageUrl();
    }

    public class ShareContentModel {

        @SerializedName("title")
        private String title;

        @SerializedName("message")
        private String message;

        @SerializedName("targetUrl")
        private String targetUrl;

        @SerializedName("imageUrl")
        private String imageUrl;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
