package com.dorrorel.gcp.task;

import com.dorrorel.gcp.api.ApiClient;
import com.dorrorel.gcp.api.JsonParseUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.BaseBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LowestPriceSubmitTask extends BaseTask {

	public static final String TAG = LowestPriceSubmitTask.class.getSimpleName();

	private String mDeviceId;
	private String mSeriesId;
	private String mCityIdStr;
	private String mNameStr;
	private String mPhoneStr;
	private String mSaleId;

	private BaseBean mBean;

	/**
	 * A network error reports FAILED_WITH_NET_ERROR; otherwise mResultCode is only set when the
	 * stream is non-null, and a JSON error still reports SUCCEED with mBean left null; the
	 * listener must check the bean.
	 */
	@Override
	protected ICode doInBackground(String... params) {
		// params[0] is the POST URL; the form fields come from the setters, which must be called
		// before execute.
		String urlStr = params[0];
		Logger.v(TAG, "提交信息(特惠)URL = " + urlStr);
		try {
			// 发送请求
			sendRequest(urlStr);

		} catch (IOException e) {
			e.printStackTrace();
			Logger.e(TAG, "提交信息失败：" + e.toString());
			mResultCode = ICode.FAILED_WITH_NET_ERROR;
		}
		return mResultCode;
	}

	/**
	 * 发送请求
	 * 
	 * @param urlStr
	 * @throws IOException
	 */
	private void sendRequest(String urlStr) throws IOException {
		// 构建参数
		Map<String, String> params = new HashMap<String, String>();
		// Only SN and seriesId are turned from null into ""; cityId, name, telephone and saleId
		// are sent as set, null included.
		params.put("SN", mDeviceId == null ? "" : mDeviceId);
		params.put("seriesId", mSeriesId == null ? "" : mSeriesId);
		params.put("cityId", mCityIdStr);
		params.put("name", mNameStr);
		params.put("telephone", mPhoneStr);
		params.put("deviceType", "0");
		params.put("saleId", mSaleId);
		// 获取JSON数据
		InputStream is = ApiClient.getStreamByPostURL(urlStr, params);
		// 解析JSON数据
		if (is != null) {
			String json = new String(JsonParseUtils.readInputStream(is));
			try {
				JSONObject jsonObject = new JSONObject(json);
				mBean = new BaseBean();
				// A missing "result" is stored as status "0".
				mBean.setStatus(String.valueOf(jsonObject.isNull("result") ? 0 : jsonObject
						.getInt("result")));
				mResultCode = ICode.SUCCEED;
			} catch (JSONException e) {
				e.printStackTrace();
				mResultCode = ICode.SUCCEED;
			}
		}
		Logger.v(TAG, "提交信息(特惠) params = " + params.toString());
	}

	@Override
	protected void onPostExecute(ICode result) {
		super.onPostExecute(result);
		if (mListener != null) {
			mListener.onICompleted(TAG, result, mBean, params);
		}
	}

	/**
	 * 设置串号
	 * 
	 * @param deviceId
	 */
	public void setDeviceId(String deviceId) {
		mDeviceId = deviceId;
	}

	/**
	 * 设置车的id
	 * 
	 * @param seriesId
	 */
	public void setSeriesId(String seriesId) {
		this.mSeriesId = seriesId;
	}

	/**
	 * 设置城市id
	 * 
	 * @param cityIdStr
	 */
	public void setCityId(String cityIdStr) {
		this.mCityIdStr = cityIdStr;
	}

	/**
	 * 设置用户名
	 * 
	 * @param nameStr
	 */
	public void setName(String nameStr) {
		this.mNameStr = nameStr;
	}

	/**
	 * 设置电话
	 * 
	 * @param phoneStr
	 */
	public void setPhone(String phoneStr) {
		this.mPhoneStr = phoneStr;
	}

	/**
	 * 设置商家ID
	 * 
	 * @param saleId
	 */
	public void setSaleId(String saleId) {
		this.mSaleId = saleId;
	}
}
