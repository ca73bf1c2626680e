/*
 * Parses the resultArr array of a JSON object into sale entries, each with title, city, sale id,
 * image URL and full name as strings. initData resets the list on each call and returns true only
 * when the key is present and every element parses.
 */
package com.dorrorel.gcp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于 model的数据解析
 * 
 */
public class SaleResultMode implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String jArray_key = "resultArr";
	private final String saleTitle_key = "saleTitle";
	public static final String STR_TEHUI_CITY = "CITY";
	public static final String STR_TEHUI_CARNAME = "NAME";
	public static final String STR_TEHUI_FULL_NAME = "FULLNAME";

	private List<SaleResultMode_Item> list_Modes;

	public boolean initData(String strJson) {
		if (strJson == null) {
			return false;
		}

		// Empties the list before parsing, even if the parse then fails, so getModes never mixes
		// two calls, and it returns null before the first call.
		if (list_Modes == null) {
			list_Modes = new ArrayList<SaleResultMode.SaleResultMode_Item>();
		} else {
			list_Modes.clear();
		}

		try {
			JSONObject jObject = new JSONObject(strJson);
			// Without resultArr, control falls through to return false with the list left empty.
			if (jObject.has(jArray_key)) {
				JSONArray jArray = jObject.getJSONArray(jArray_key);
				for (int i = 0; i < jArray.length(); i++) {
					SaleResultMode_Item one_item = new SaleResultMode_Item();
					// Adds the item before its fields are read, so a failure on a later key leaves
					// it in the list with "" in each unread field.
					list_Modes.add(one_item);
					JSONObject one_data = jArray.getJSONObject(i);
					one_item.strSaleTitle = one_data.isNull(saleTitle_key) ? ""
							: one_data.getString(saleTitle_key);
					one_item.strCityName = one_data.isNull("cityName") ? ""
							: one_data.getString("cityName");
					one_item.strSaleId = one_data.isNull("saleId") ? ""
							: one_data.getString("saleId");
					one_item.strImgURL  = one_data.isNull("imgURL") ? ""
							: one_data.getString("imgURL");
					one_item.strFullName = one_data.isNull("fullName") ? ""
							: one_data.getString("fullName");
				}

				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}

	public List<SaleResultMode_Item> getModes() {
		return list_Modes;
	}

	public class SaleResultMode_Item implements Serializable {
		private static final long serialVersionUID = 1L;

		public String strSaleTitle = "";
		public String strCityName = "";
		public String strImgURL = "";
		public String strFullName = "";
		public String strSaleId = "";
	}
}
