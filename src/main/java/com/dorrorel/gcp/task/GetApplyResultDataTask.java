/*
 * Fetches the URL in params[0], reads the integer "result" into a BaseBean status string, and
 * reports an ICode to the listener inherited from BaseTask. Network and JSON failures map to
 * distinct codes, and mBean stays null whenever the fetch or parse fails.
 */
package com.dorrorel.gcp.task;

import android.text.TextUtils;

import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.BaseBean;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能： 报名结果异步任务
 */
public class GetApplyResultDataTask extends BaseTask {

	public static final String TAG = GetApplyResultDataTask.class.getSimpleName();
	private BaseBean mBean;
	private GCP_JsonCacheUtils mCacheUtils;

	public GetApplyResultDataTask(GCP_JsonCacheUtils cacheUtils) {
		mCacheUtils = cacheUtils;
	}

	@Override
	protected ICode doInBackground(String... params) {

		String url = params[0];
		Logger.v(TAG, "限时特惠报名URL = " + url);
		try {
			// A missing cache helper is treated as a network failure, giving
			// FAILED_WITH_NET_ERROR.
			if(mCacheUtils == null)
				throw new IOException();
			String result_str = mCacheUtils.getJsonFromNet(url);
			// An empty reply, or the text "null", becomes FAILED_WITH_JSON_ERROR.
			if (TextUtils.isEmpty(result_str) || "null".equals(result_str))
				throw new JSONException("JSON获取错误");
			JSONObject json = new JSONObject(result_str);
			mBean = new BaseBean();
			// A missing or null result gives status "0", and {"result":1} gives "1"; a non-integer
			// result throws JSONException.
			mBean.setStatus(String.valueOf(json.isNull("result") ? 0 : json
					.getInt("result")));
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
	protected void onPostExecute(ICode code) {
		super.onPostExecute(code);
		// The listener receives this task's TAG, the code and the bean, together with params held
		// by BaseTask.
		if (mListener != null)
			mListener.onICompleted(TAG, code, mBean, params);
	}

}
