/*
 * Gson response model whose JSON "list" array is mapped to LetterResp entries.
 */
package com.dorrorel.gcp.db.net;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.model.BaseModel;

import java.util.List;

public class CityDataResp extends BaseModel {

	@SerializedName("list")
	private List<LetterResp> list;

	public List<LetterResp> getList() {
		return list;
	}

	public void setList(List<LetterResp> list) {
		this.list = list;
	}
}
