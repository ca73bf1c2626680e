/*
 * Holds a city id and city name read by Gson from the cityId and cityName keys.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class LocationModel {
	@SerializedName("cityId")
	private int cityId;
	@SerializedName("cityName")
	private String cityName;

	public int getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

}
