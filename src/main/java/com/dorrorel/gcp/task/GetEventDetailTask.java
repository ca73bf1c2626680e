/*
 * Downloads event details from the URL in params[0], parses them into an EventDetail and reports
 * the result code with the bean to the listener. There is no cache fallback: a missing connection
 * or a non-200 answer is a net error. An empty body is a JSON error, and the text "null" yields an
 * empty EventDetail.
 */
package com.dorrorel.gcp.task;

import android.text.TextUtils;
import android.util.Pair;

import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.EventDetail;

import java.io.IOException;

import org.json.JSONException;

/**
 * 活动页，获取详情
 * 
 */
public class GetEventDetailTask extends BaseTask {

	public static final String TAG = GetEventDetailTask.class.getSimpleName();
	private EventDetail mDetail;

	@Override
	protected ICode doInBackground(String... params) {
		String urlStr = params[0];
		Logger.v(TAG, "获取活动详情URL = " + urlStr);
		try {
			if (!checkConnection()) {
				throw new IOException("网络连接错误!");
			}
			// 获取JSON数据
			Pair<Integer, String> pair = getJson(urlStr);
			if (pair.first != 200) {
				throw new IOException("网络连接错误! responseCode = " + pair.first);
			}
			String json = pair.second;
			if (TextUtils.isEmpty(json)) {
				throw new JSONException("JSON数据获取失败!");
			}
			// 解析JSON数据到实体
			if (!"null".equals(json)) {
				mDetail = EventDetail.analyze(json);
			} else {
				mDetail = new EventDetail();
			}
			mResultCode = ICode.SUCCEED;
		} catch (IOException e) {
			e.printStackTrace();
			e.printStackTrace();
			mResultCode = ICode.FAILED_WITH_NET_ERROR;
		} catch (JSONException e) {
			e.printStackTrace();
			mResultCode = ICode.FAILED_WITH_JSON_ERROR;
		}
		return mResultCode;
	}

	@Override
	protected void onPostExecute(ICode result) {
		super.onPostExecute(result);
		Logger.v(TAG, (result != null ? result.toString() : "iCode Is Null!"));
		// No callback is made once the task is cancelled. On failure, mDetail is passed while
		// still null.
		if (mListener != null && !isCancelled()) {
			mListener.onICompleted(TAG, result, mDetail, params);
		}
	}
}
