/*
 * Read-only Gson-mapped detail of one car wish: series and car ids, car name, guide price string,
 * image URL and the strings under the JSON key "desires". It has no setters, so only parsing sets
 * its values.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WishingDetailModel extends BaseModel {
	
	@SerializedName("seriesId")
	private int seriesId;
	
	@SerializedName("carId")
	private int carId;
	
	@SerializedName("carName")
	private String carName;
	
	@SerializedName("guidePrice")
	private String guidePrice;
	
	@SerializedName("imageUrl")
	private String imageUrl;
	
	@SerializedName("desires")
	private List<String> listDesires;
	
	
	
	public int getSeriesId() {
		return seriesId;
	}

	public int getCarId() {
		return carId;
	}

	public String getCarName() {
		return carName;
	}

	public String getGuidePrice() {
		return guidePrice;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public List<String> getListDesires() {
		return listDesires;
	}

}
