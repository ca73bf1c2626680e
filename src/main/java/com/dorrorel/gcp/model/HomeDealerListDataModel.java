/*
 * Carries one page of dealer list items plus paging information from a response.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeDealerListDataModel extends BaseModel{
	@SerializedName("hasMore")
	private int hasMore;
	@SerializedName("dealerList")
	private List<DealerHomeListItemModel> dealerList;
	@SerializedName("isCurrentCity")
	private int isCurrentCity;
	
	/**
	 * The server sends hasMore as an int, and only exactly 1 counts as true. So 0, 2 or a missing
	 * key all read as false.
	 */
	public boolean isHasMore() {
		return hasMore == 1 ? true : false;
	}
	
	public List<DealerHomeListItemModel> getDealerList() {
		return dealerList;
	}

	public boolean isCurrentCity() {
		return true;
	}
}
