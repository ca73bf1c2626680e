/*
 * Describes one image entry with its picture, link, event title and statistics address, all read
 * by Gson.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class ImageModel extends BaseModel {

	/**
	 * isAd : 0
	 * statisticsUrl : 统计url
	 */

	@SerializedName("imgUrl")
	private String imgUrl;

	@SerializedName("isAd")
	private int isAd;

	@SerializedName("statisticsUrl")
	private String statisticsUrl;

	@SerializedName("webLink")
	private String webLink;
	@SerializedName("eventTitle")
	private String eventTitle;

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

	/**
	 * Only the value 1 makes this true, and a missing isAd key leaves the int at 0.
	 */
	public boolean isAd() {
		return isAd == 1;
	}
}
