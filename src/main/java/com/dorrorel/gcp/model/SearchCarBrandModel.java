package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One brand of the full car catalogue (SearchCarListModel): its sub-brands with their series, read by
 * SearchCarChangeJob into the car_search table.
 */
public class SearchCarBrandModel extends BaseModel {

	//品牌ID
	@SerializedName("brandId")
	private int brandId;

	//品牌名
	@SerializedName("brandName")
	private String brandName;

	//品牌别名
	@SerializedName("brandAlias")
	private String brandAlias;

	//子品牌
	@SerializedName("subBrands")
	private List<SearchCarSubBrandModel> listSubBrand;

	/**
	 * 0 when the brand has no "brandId" key.
	 */
	public int getBrandId() {
		return brandId;
	}

	/**
	 * brandName and brandAlias stay null when their keys are absent.
	 */
	public String getBrandName() {
		return brandName;
	}

	public String getBrandAlias() {
		return brandAlias;
	}

	/**
	 * Null rather than empty when the brand has no "subBrands" key.
	 */
	public List<SearchCarSubBrandModel> getListSubBrand() {
		return listSubBrand;
	}
}
