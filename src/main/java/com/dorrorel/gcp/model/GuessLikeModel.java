/*
 * Carries one response's likeList as CarSeriesModel entries; the list is null when the key is
 * missing.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GuessLikeModel extends BaseModel{
	@SerializedName("likeList")
	private ArrayList<CarSeriesModel> likeList;

	public ArrayList<CarSeriesModel> getLikeList() {
		return likeList;
	}
}
