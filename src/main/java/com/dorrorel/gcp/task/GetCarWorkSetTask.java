/*
 * Loads a CarWorkSet from the URL in params[0]. When there is no connection or the server does not
 * answer 200, it falls back to the JSON cached under the "comm" group for that URL. The overridden
 * getJson saves every 200 response into that cache, so later offline runs can reuse it. The result
 * code and the parsed bean are kept in fields, and onPostExecute hands them to the listener once
 * doInBackground ends.
 */
package com.dorrorel.gcp.task;

import android.text.TextUtils;
import android.util.Pair;

import com.dorrorel.gcp.api.ApiClient;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.CarWorkSet;

import java.io.IOException;

import org.json.JSONException;

/**
 * 获取提车作业Task
 * 
 */
public class GetCarWorkSetTask extends BaseTask {

	public static final String TAG = GetCarWorkSetTask.class.getSimpleName();
	private GCP_JsonCacheUtils mCacheUtils;
	private CarWorkSet mCarWorkSet;

	public GetCarWorkSetTask(GCP_JsonCacheUtils cacheUtils) {
		super();
		this.mCacheUtils = cacheUtils;
	}

	@Override
	protected ICode doInBackground(String... params) {
		String urlStr = params[0];
		Logger.v(TAG, "提车作业URL = " + urlStr);
		try {
			// Offline with a readable cache still yields a bean, but the code is
			// FAILED_WITH_CACEH, so the listener can tell cached data from fresh.
			if (!checkConnection()) {
				// 判断有无此缓存
				String json = mCacheUtils.getCachedJson("comm", urlStr);
				mCarWorkSet = CarWorkSet.analyze(json);
				// A null bean from the cache is turned into an IOException, so the catch below
				// reports FAILED_WITH_NET_ERROR.
				if (mCarWorkSet == null)
					throw new IOException("网络连接错误!");
				mResultCode = ICode.FAILED_WITH_CACEH;
				return mResultCode;
			}
			// 获取JSON数据
			Pair<Integer, String> pair = getJson(urlStr);
			if (pair.first != 200) {
				// 判断有无此缓存
				String json = mCacheUtils.getCachedJson("comm", urlStr);
				mCarWorkSet = CarWorkSet.analyze(json);
				if (mCarWorkSet == null)
					throw new IOException("网络连接错误! responseCode = " + pair.first);
				mResultCode = ICode.FAILED_WITH_CACEH;
				return mResultCode;
			}
			String json = pair.second;
			if (TextUtils.isEmpty(json)) {
				throw new JSONException("JSON数据获取失败!");
			}
			// 解析JSON数据到实体
			if (!"null".equals(json)) {
				mCarWorkSet = CarWorkSet.analyze(json);
			} else {
				mCarWorkSet = new CarWorkSet();
			}
			mResultCode = ICode.SUCCEED;
		} catch (IOException e) {
			e.printStackTrace();
			mResultCode = ICode.FAILED_WITH_NET_ERROR;
		} catch (JSONException e) {
			e.printStackTrace();
			// json解析错误同时删除缓存操作
			if (mCacheUtils != null) {
				mCacheUtils.deletJsonByName("comm", urlStr);
			}
			mResultCode = ICode.FAILED_WITH_JSON_ERROR;
		}
		return mResultCode;
	}

	@Override
	protected Pair<Integer, String> getJson(String urlStr) throws IOException {
		Pair<Integer, String> pair = ApiClient.getStreamByGet(urlStr);
		int responseCode = pair.first;
		String json = pair.second;
		if (responseCode == 200) {
			// 保存缓存
			mCacheUtils.saveJsonData("comm", urlStr, json);
		}
		return pair;
	}

	@Override
	protected void onPostExecute(ICode result) {
		super.onPostExecute(result);
		Logger.v(TAG, (result != null ? result.toString() : "iCode Is Null!"));
		// A cancelled task never calls back, even though doInBackground has finished.
		if (mListener != null && !isCancelled()) {
			mListener.onICompleted(TAG, result, mCarWorkSet, params);
		}
	}
}
