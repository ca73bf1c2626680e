/*
 * Holds a news title, image and web link read from the matching JSON keys. There are no setters,
 * so the values stay as parsed and are null when a key is absent.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class NewsInfoModel extends BaseModel {

    @SerializedName("newsTitle")
    private String newsTitle;
    @SerializedName("newsImage")
    private String newsImage;
    @SerializedName("webLink")
    private String webLink;

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsImage() {
        return newsImage;
    }

    public String getWebLink() {
        return webLink;
    }
}
