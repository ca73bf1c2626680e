/*
 * Parses the result array of a JSON string into items holding series id, name, vote count and an
 * optional firstTen value. It returns true on success, and false on null input or a JSONException.
 */
package com.dorrorel.gcp.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShaJiaMode {

	private List<ShaJiaModeItem> list_data;

	public boolean initData(String strJson) {
		if (strJson == null) {
			return false;
		}

		try {
			// Creates the list once and never clears it, so each call appends to the items of
			// earlier calls.
			if (list_data == null) {
				list_data = new ArrayList<ShaJiaMode.ShaJiaModeItem>();
			}
			JSONObject jobject = new JSONObject(strJson);
			JSONArray jArray = jobject.getJSONArray("result");
			for (int i = 0; i < jArray.length(); i++) {
				ShaJiaMode.ShaJiaModeItem new_item = new ShaJiaModeItem();
				list_data.add(new_item);

				JSONObject one_info = jArray.getJSONObject(i);
				// seriesId, seriesName and voteNum are required: a missing one throws, and the
				// half-filled item stays in the list.
				new_item.iSeriesId = one_info.getInt("seriesId");
				new_item.strSeriesName = one_info.getString("seriesName");
				new_item.iVoteNum = one_info.getInt("voteNum");
				// firstTen is optional, and when it is missing or null the item keeps -1.
				if (!one_info.isNull("firstTen")) {
					new_item.iFirstTen = one_info.getInt("firstTen");
				}
			}

			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}

	public List<ShaJiaModeItem> getData() {
		return list_data;
	}

	public class ShaJiaModeItem {
		public int iSeriesId = -1;
		public String strSeriesName = "";
		public int iVoteNum = -1;
		public int iFirstTen = -1;
	}
}
