/*
 * Gson-mapped holder for a car search response: a brand list, a list of strings from "unSales", a
 * count from "unSaleCount" and a timestamp string, each with a plain getter and setter.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchCarListModel extends BaseModel {
	
	//车系总数量
	@SerializedName("unSaleCount")
	private int unSaleCount;
	public int getUnSaleCount() {
		return unSaleCount;
	}

	public void setUnSaleCount(int unSaleCount) {
		this.unSaleCount = unSaleCount;
	}

	//更新时间
	@SerializedName("timestamp")
	private String timestamp;
	
	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	//车系数据
	@SerializedName("brands")
	private List<SearchCarBrandModel> listBrand;
	
	public List<SearchCarBrandModel> getListBrand() {
		return listBrand;
	}

	public void setListBrand(List<SearchCarBrandModel> listBrand) {
		this.listBrand = listBrand;
	}

	//停售车系
	@SerializedName("unSales")
	private List<String> listUnSales;

	public List<String> getListUnSales() {
		return listUnSales;
	}

	public void setListUnSales(List<String> listUnSales) {
		this.listUnSales = listUnSales;
	}
	
}
