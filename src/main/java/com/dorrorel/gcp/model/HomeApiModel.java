/*
 * Groups several lists from one response: sale, cut-price, brand and liked series. Beside the
 * first two lists it reports the booleans isSaleMore and isCutPriceMore. Every field is filled by
 * Gson from its annotated key and returned unchanged, so a list is null when its key is absent.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeApiModel extends BaseModel {

	@SerializedName("isSaleMore")
	private boolean isSaleMore;
	@SerializedName("saleList")
	private List<CarDiscountModel> listSale;
	@SerializedName("isCutPriceMore")
	private boolean isCutPriceMore;
	@SerializedName("cutPriceList")
	private List<CutPriceRakingModel> listCutPrice;
	@SerializedName("brandList")
	private List<CarBrandModel> listCarBrand;
	@SerializedName("likeList")
	private List<CarSeriesModel> likeList;
	
	public boolean isSaleMore() {
		return isSaleMore;
	}
	public List<CarDiscountModel> getListSale() {
		return listSale;
	}
	public boolean isCutPriceMore() {
		return isCutPriceMore;
	}
	public List<CutPriceRakingModel> getListCutPrice() {
		return listCutPrice;
	}
	public List<CarBrandModel> getListCarBrand() {
		return listCarBrand;
	}
	public List<CarSeriesModel> getLikeList() {
		return likeList;
	}
}
