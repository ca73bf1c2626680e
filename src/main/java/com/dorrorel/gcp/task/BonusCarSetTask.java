/*
 * Downloads a price-drop ranking as JSON from the URL in params[0] and parses its "charts" array
 * into a BonusCarSet. doInBackground maps each failure to a result code. onPostExecute then gives
 * the listener the code, the parsed set (null on failure) and the original params.
 */
package com.dorrorel.gcp.task;

import android.text.TextUtils;
import android.util.Pair;

import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.BonusCarSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BonusCarSetTask extends BaseTask {
	
/**
 * Hides BaseTask.TAG; it is also the tag the listener receives to tell this task's results apart.
 */
public static final String TAG = BonusCarSetTask.class.getSimpleName();
	
	private BonusCarSet mCarSet;

	@Override
	protected ICode doInBackground(String... params) {
		String url = params[0];
		Logger.d(TAG, "降价排行车型列表URL:" + url);
		
		// A non-200 status comes out as IOException and an empty body as JSONException, so each
		// maps to its own failure code.
		try {
			mCarSet = getCarSet(url);
			mResultCode = ICode.SUCCEED;
		} catch (IOException e) {
			e.printStackTrace();
			mResultCode = ICode.FAILED_WITH_NET_ERROR;
		} catch (JSONException e) {
			e.printStackTrace();
			mResultCode = ICode.FAILED_WITH_JSON_ERROR;
		}
		
		return mResultCode;
	}
	
	@Override
	protected void onPostExecute(ICode iCode) {
		super.onPostExecute(iCode);
		
		Logger.d(TAG, iCode.toString());
		if (mListener != null){
			mListener.onICompleted(TAG, iCode, mCarSet, params);
		}
	}
	
	private BonusCarSet getCarSet(String url) throws IOException, JSONException {
		Pair<Integer, String> pair = getJson(url);
		// Any status other than 200, such as 404, is treated as a network failure.
		if (pair.first != 200) {
			throw new IOException();
		}
		String json = pair.second;
		// The literal text "null" counts as an empty body, just like null or "".
		if (json == null || "null".equals(json) || "".equals(json)) {
			throw new JSONException("JSON获取失败");
		}
		
		BonusCarSet carSet = new BonusCarSet();
		JSONObject jsonObject = new JSONObject(json);
		// A missing or null "charts" still succeeds, with an empty list.
		JSONArray jsonArray = jsonObject.isNull("charts") ? null : jsonObject.getJSONArray("charts");
		
		List<BonusCarSet.BonusCar> bonusCars = new ArrayList<BonusCarSet.BonusCar>();
		for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
			JSONObject object = jsonArray.getJSONObject(i);
			// Each item is an inner-class instance, so it is created through the enclosing carSet.
			BonusCarSet.BonusCar carItem = carSet.new BonusCar();
			carItem.setCarId(object.isNull("carId") ? 0 : object.getInt("carId"));
			carItem.setCarName(object.isNull("carName") ? "" : object.getString("carName"));
			carItem.setCheapPrice(object.isNull("cheapPrice") ? "0" : object.getString("cheapPrice"));
			String cheapRangeStr = object.isNull("cheapRange") ? null : object.getString("cheapRange");
			// A string such as "12.5" becomes 12.5; null, "null" or an empty string becomes 0.
			double cheapRange = (cheapRangeStr == null || "null".equals(cheapRangeStr) || "".equals(cheapRangeStr)) ? 0 : Double.parseDouble(cheapRangeStr);
			carItem.setCheapRange(cheapRange);
			carItem.setPriceByDealer(object.isNull("priceByDealer") ? "" : object.getString("priceByDealer"));
			// The JSON key is spelled "priceByVendor" even though the setter is not.
			carItem.setPriceByVender(object.isNull("priceByVendor") ? "" : object.getString("priceByVendor"));
			carItem.setDealerType(object.isNull("type") ? "" : object.getString("type"));
			carItem.setDealerId(object.isNull("id") ? "" : object.getString("id"));
			carItem.setShortName(object.isNull("name") ? "" : object.getString("name"));
			carItem.setFullName(object.isNull("fullName") ? "" : object.getString("fullName"));
			carItem.setLongitude(object.isNull("longitude") ? 0 : object.getDouble("longitude"));
			carItem.setLatitude(object.isNull("latitude") ? 0 : object.getDouble("latitude"));
			carItem.setAddress(object.isNull("address") ? "" : object.getString("address"));
			carItem.setTelephone(object.isNull("telephone") ? "" : object.getString("telephone"));
			String phone_type = object.isNull("ext") ? "" : object.getString("ext");
			// An absent or empty "ext" is stored as "0".
			if (!TextUtils.isEmpty(phone_type)) {
				carItem.setPhoneType(phone_type);
			} else {
				carItem.setPhoneType("0");
			}
			
			bonusCars.add(carItem);
		}
		carSet.setBonusCars(bonusCars);
		
		return carSet;
	}

}
