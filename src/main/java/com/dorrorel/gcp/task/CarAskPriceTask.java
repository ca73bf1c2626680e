/*
 * Posts an inquiry form with phone, name, city, series and the app channel to the URL in
 * params[0]. The setters must be called before the task runs. No data or result code comes back.
 */
package com.dorrorel.gcp.task;

import com.dorrorel.gcp.api.ApiClient;
import com.dorrorel.gcp.ui.GCPApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 保存询价、求杀价口令信息
 *
 * 无返回数据
 */
public class CarAskPriceTask extends BaseTask {
	
	public static final String TAG = CarAskPriceTask.class.getSimpleName();
	
	private String mSeriesId;
	private String mCityIdStr;
	private String mNameStr;
	private String mPhoneStr;
	
	@Override
	protected ICode doInBackground(String... params) {
		String url = params[0];
		
		try {
			sendRequest(url);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	private void sendRequest(String url) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phoneNum", mPhoneStr);
		params.put("name", mNameStr);
		params.put("cityId", mCityIdStr);
		params.put("carId", "");
		params.put("dealerId", "");
		// carId, dealerId and uid are always sent empty, and a null series id is sent as an empty
		// string.
		params.put("serid", mSeriesId == null ? "" : mSeriesId);
		params.put("uid", "");
		params.put("channel", GCPApplication.getInstance().getChannel());

		// With no connection the request is skipped, and network errors are only printed, so the
		// caller sees no failure.
		if (BaseTask.checkConnection())
			ApiClient.getStreamByPostURL(url, params);
	}

	public void setSeriesId(String seriesId) {
		this.mSeriesId = seriesId;
	}
	
	public void setCityId(String cityIdStr) {
		this.mCityIdStr = cityIdStr;
	}
	
	public void setName(String nameStr) {
		this.mNameStr = nameStr;
	}
	
	public void setPhone(String phoneStr) {
		this.mPhoneStr = phoneStr;
	}
}
