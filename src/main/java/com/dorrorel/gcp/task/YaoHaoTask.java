/*
 * Loads YaoHao data for a city into data_res, then checks a server time flag to decide whether the
 * cached JSON is stale. YaoHaoUtils.getYaoHaoData fills the list and returns the cache name. When
 * the server time differs from the locally stored flag, that cache entry is deleted. The list is
 * then sorted by mTimes, largest first, and an empty bean is put at index 0.
 */
package com.dorrorel.gcp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.bean.YaoHaoBean;
import com.dorrorel.gcp.utils.YaoHaoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YaoHaoTask extends AsyncTask<Void, Void, Boolean> {
	private Context mContext;
	private String mUrlType;
	private List<YaoHaoBean> data_res;
	private GCP_JsonCacheUtils mJsonCache;
	private String mLocalType;
	private String mCityId;

	public YaoHaoTask(Context context, GCP_JsonCacheUtils JsonCache, String urltype, String cityid) {

		mContext = context;
		mUrlType = urltype;
		mCityId = cityid;
		mJsonCache = JsonCache;

		data_res = new ArrayList<YaoHaoBean>();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// The returned name is the cache entry that is deleted below when the time flags differ.
		String yaohaolcal = YaoHaoUtils.getYaoHaoData(mContext, data_res, mUrlType);
		String getUrl_time = "http://mi.vendor.example/interface/gcp/GetRollNumberTimeByCityId.php?cityId="
				+ mCityId;
		String time_flag_json = mJsonCache.getJsonFromNet(getUrl_time);
		Log.i("hmm", "time_flag_json = " + time_flag_json);
		if (time_flag_json != null) {
			// If the reply is not valid JSON or lacks time, net_time stays 0 and is still compared
			// with the local flag.
			int net_time = 0;
			try {
				JSONObject jsobj = new JSONObject(time_flag_json);
				net_time = jsobj.getInt("time");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			int local_time = YaoHaoUtils.getYaoHaoTimeFlag(mContext, mLocalType);
			// 服务器时间标记与本地不一致时删除缓存
			if (net_time != local_time) {
				mJsonCache.deletJsonByName("comm", yaohaolcal);
			}
		}
		sortYaoHaoBean(data_res);
		// Inserted after sorting so the placeholder stays first whatever its mTimes.
		data_res.add(0, new YaoHaoBean());
		return null;
	}

	private String upDateRefreshTime(String cityId) {
		String masYaoHao = "";
		if (mContext != null) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
			Date date = new Date();
			masYaoHao = df.format(date);// new Date()为获取当前系统时间
		}
		return masYaoHao;
	}

	private void sortYaoHaoBean(List<YaoHaoBean> res) {
		Collections.sort(res, new TimeAddCompare());
	}

	public class TimeAddCompare implements Comparator<YaoHaoBean> {
		/**
		 * Compares explicitly rather than subtracting. For example, lhs 5 and rhs 3 returns -1, so
		 * 5 sorts first.
		 */
		@Override
		public int compare(YaoHaoBean lhs, YaoHaoBean rhs) {
			// Sorts by mTimes, largest first.
			return rhs.mTimes > lhs.mTimes ? 1 : (rhs.mTimes < lhs.mTimes ? -1 : 0);
		}
	}
}
