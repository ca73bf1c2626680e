/*
 * Gson-mapped sub-brand entry with an id, a name and its series list from the JSON, plus two
 * pinyin strings. nameAll and nameBreviary have no @SerializedName, so Gson matches them by field
 * name only, and their setters let code fill them directly.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchCarSubBrandModel extends BaseModel {
	
	//品牌ID
	@SerializedName("subBrandId")
	private int subBrandId;
	
	public int getSubBrandId() {
		return subBrandId;
	}

	public void setSubBrandId(int subBrandId) {
		this.subBrandId = subBrandId;
	}

	//品牌名
	@SerializedName("subBrandName")
	private String subBrandName;
	
	public String getSubBrandName() {
		return subBrandName;
	}

	public void setSubBrandName(String subBrandName) {
		this.subBrandName = subBrandName;
	}

	//车系
	@SerializedName("series")
	private List<SearchCarSeriesDbModel> listSeries;

	public List<SearchCarSeriesDbModel> getListSeries() {
		return listSeries;
	}

	public void setListSeries(List<SearchCarSeriesDbModel> listSeries) {
		this.listSeries = listSeries;
	}
	
	private String nameAll;//全拼

	public String getNameAll() {
		return nameAll;
	}

	public void setNameAll(String nameAll) {
		this.nameAll = nameAll;
	}

	public String getNameBreviary() {
		return nameBreviary;
	}

	public void setNameBreviary(String nameBreviary) {
		this.nameBreviary = nameBreviary;
	}

	/**
	 * Declared after its accessors, which Java allows; Gson still matches it by the key
	 * "nameBreviary".
	 */
	private String nameBreviary;//省略拼音
}
