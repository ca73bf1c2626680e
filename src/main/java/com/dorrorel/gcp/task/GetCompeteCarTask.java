/*
 * Fetches competing car models for the ask-price screen and writes them straight into fields of
 * the CarAskPriceResultActivity it was built with. onPreExecute shows the progress bar and
 * replaces the activity's competeModeList with an empty list. doInBackground requests the series
 * URL with the activity's id through the activity's JSON cache and parses the reply into that
 * list. onPostExecute then builds a CompeteAdapter over the list. The list is filled on the
 * background thread and read back on the UI thread only in onPostExecute.
 */
package com.dorrorel.gcp.task;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.bean.CompeteMode;
import com.dorrorel.gcp.ui.CarAskPriceResultActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入询底价页面时，获取竞争车型
 * 
 */
public class GetCompeteCarTask extends AsyncTask<String, Integer, List<Map<String, Object>>> {

	private CarAskPriceResultActivity askPriceResultActivity;
	/**
	 * Set by doInBackground and read in onPostExecute; it is false when the reply was null or not
	 * a JSON object.
	 */
	private boolean isSuccess;
	private String getDataType = "";

	private static String GET_SERIES_COMPETE_URL = "http://mi.vendor.example/interface/gcp/GetCompareList.php?seriesId=";
	private static String GET_CAR_COMPETE_URL = "http://newcar.vendor.example/auto/index.php?r=service/IphoneApi/Compare&carId=";

	public GetCompeteCarTask(CarAskPriceResultActivity askPriceResultActivity, String getDataType) {
		this.askPriceResultActivity = askPriceResultActivity;
		this.getDataType = getDataType;
	}

	private int statusResult = 0;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		askPriceResultActivity.mPb.setVisibility(View.VISIBLE);
		askPriceResultActivity.competeModeList = new ArrayList<CompeteMode>();
	}

	@Override
	protected List<Map<String, Object>> doInBackground(String... params) {
		// The URL comes from the activity's id; the params passed to execute are not read.
		String jsonStrUrl = GET_SERIES_COMPETE_URL + askPriceResultActivity.id;
		Log.d("询底价：", jsonStrUrl);
		String json = askPriceResultActivity.mJsonCache.getJsonFromNet(jsonStrUrl);
		isSuccess = parseJsonData(json);
		return null;
	}

	private boolean parseJsonData(String json) {
		boolean isSuccess = false;
		// A null reply counts as failure, so onPostExecute shows the no-network toast and leaves
		// the progress bar visible.
		if (json == null) {
			return isSuccess;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A missing result key counts as 1.
			statusResult = jsonObject.isNull("result") ? 1 : jsonObject.getInt("result");

			JSONArray mJsonArray = null;
			// Each group is added only when present and non-empty, in the order sameBrand,
			// sameLevel, sameStyle, so the list stays grouped by these names.
			if (!jsonObject.isNull("sameBrand") && jsonObject.getJSONArray("sameBrand").length() > 0) {
				mJsonArray = jsonObject.getJSONArray("sameBrand");
				getList(mJsonArray, "sameBrand");
			}
			if (!jsonObject.isNull("sameLevel") && jsonObject.getJSONArray("sameLevel").length() > 0) {
				mJsonArray = jsonObject.getJSONArray("sameLevel");
				getList(mJsonArray, "sameLevel");
			}
			if (!jsonObject.isNull("sameStyle") && jsonObject.getJSONArray("sameStyle").length() > 0) {
				mJsonArray = jsonObject.getJSONArray("sameStyle");
				getList(mJsonArray, "sameStyle");
			}
			// Success only needs the top-level object to parse; absent or empty groups still
			// count.
			isSuccess = true;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	private void getList(JSONArray mJsonArray, String navigationName) {
		// A malformed element is logged and skipped without stopping the rest of the array.
		for (int i = 0; i < mJsonArray.length(); i++) {
			try {
				JSONObject jsArr = mJsonArray.getJSONObject(i);
				CompeteMode mSeries = new CompeteMode();
				mSeries.setsId(jsArr.isNull("id") ? ("") : jsArr.getString("id"));
				mSeries.setsName(jsArr.isNull("name") ? ("") : jsArr.getString("name"));
				mSeries.setsPrice(jsArr.isNull("price") ? ("") : jsArr.getString("price"));
				mSeries.setsImgUrl(jsArr.isNull("imgUrl") ? ("") : jsArr.getString("imgUrl"));
				// Missing string fields become empty strings, and a missing discountPrice becomes
				// 0.
				mSeries.setiDiscountPrice(jsArr.isNull("discountPrice") ? 0 : jsArr
						.getInt("discountPrice"));
				mSeries.setsNavigationName(navigationName);
				// The first item of each group is flagged. For example, a sameBrand array of 3 and
				// a sameLevel array of 2 flag list positions 0 and 3.
				if (i == 0) {
					mSeries.setFirstData(true);
				}
				askPriceResultActivity.competeModeList.add(mSeries);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onPostExecute(List<Map<String, Object>> result) {
		super.onPostExecute(result);
		if (isSuccess) {
			askPriceResultActivity.mPb.setVisibility(View.INVISIBLE);
			if (askPriceResultActivity.competeModeList.size() > 0) {
				askPriceResultActivity.mLlCompeteLayout.setVisibility(View.VISIBLE);
				askPriceResultActivity.competeAdapter = askPriceResultActivity.new CompeteAdapter(
						askPriceResultActivity.competeModeList, 1);
				askPriceResultActivity.competeLinearLayout
						.setAdapter(askPriceResultActivity.competeAdapter);

			} else {
				// With no competitors, one empty CompeteMode is added so the adapter, built with 0
				// instead of 1 as its second argument, still has a row to show.
				askPriceResultActivity.mLlMsgLayout.setVisibility(View.GONE);
				CompeteMode mSeries = new CompeteMode();
				askPriceResultActivity.competeModeList.add(mSeries);
				askPriceResultActivity.mLlCompeteLayout.setVisibility(View.VISIBLE);
				askPriceResultActivity.competeAdapter = askPriceResultActivity.new CompeteAdapter(
						askPriceResultActivity.competeModeList, 0);
				askPriceResultActivity.competeLinearLayout
						.setAdapter(askPriceResultActivity.competeAdapter);
			}
		} else {
			Toast.makeText(
					askPriceResultActivity,
					askPriceResultActivity.getResources().getString(
							R.string.no_network_connection_toast), Toast.LENGTH_LONG).show();
		}
	}
}
