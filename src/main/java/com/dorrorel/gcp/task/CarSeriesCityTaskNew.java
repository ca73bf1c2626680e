/*
 * Resolves a Baidu location fix into a city on a background thread and reports the outcome to the
 * fragment's handler. The constructor captures the fragment, its activity, its handler and the
 * fix. It cancels itself at once when the fragment has no activity. doInBackground requests the
 * city endpoint with the fix's longitude and latitude and parses the reply into a name and id
 * pair. onPostExecute then copies that pair and the coordinates into static GCPUtils fields and
 * sends LOC_ANAL_SUCCESS or LOC_ANAL_FAILED.
 */
package com.dorrorel.gcp.task;

import android.os.AsyncTask;

import com.baidu.location.BDLocation;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.JsonParseUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.ui.BaseFragmentActivity;
import com.dorrorel.gcp.ui.CarSeriesFragment;

public class CarSeriesCityTaskNew extends AsyncTask<String, Object, Boolean> {
	
	private static final String TAG = CarSeriesCityTaskNew.class.getSimpleName();
	/**
	 * Base endpoint; doInBackground appends the longitude and latitude query parameters to it.
	 */
	private final String URL_city = "http://api.autoguide.example/interface/gcp/GetCityByGPS.php";
	private BaseFragmentActivity mContext;
	private CarSeriesHandlerNew mHandler;
	private GCP_JsonCacheUtils mJsonCache;
	/**
	 * Parsed result: onPostExecute reads index 0 as the city name and index 1 as the city id.
	 */
	private String[] city = null;
	private CarSeriesFragment mFragment;
	
	private BDLocation mLocation = null;

	public CarSeriesCityTaskNew(CarSeriesFragment fragment, BDLocation location) {
		Logger.i(TAG, "-------创建解析城市任务------");
		mFragment = fragment;
		mContext = (BaseFragmentActivity) mFragment.getActivity();
		mLocation = location;
		mHandler = fragment.getHandler();
		// getActivity() returns null when the fragment is not attached, so the task is cancelled
		// before the cache helper is created.
		if(mContext == null){
			Logger.i(TAG, "------Fragment已经被移除，中断任务------");
			this.cancel(true);
		}else{
			mJsonCache = new GCP_JsonCacheUtils(mContext);
			Logger.i(TAG, mLocation.getLatitude() + "," + mLocation.getLongitude());
		}
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		Logger.i(TAG, "------任务被强行终止------");
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}

	@Override
	protected Boolean doInBackground(String... params) {
		boolean bFlag = false;
		String temp = mJsonCache.getJson("comm",
				URL_city + "?longitude=" + mLocation.getLongitude() + 
				"&latitude=" + mLocation.getLatitude(), false);
		// Success needs only a non-null reply, so city can still be null after parsing;
		// onPostExecute guards for that.
		if (temp != null && mContext != null) {
			city = JsonParseUtils.parseJsonForCity(temp);
			bFlag = true;
		}
		return bFlag;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			if(city != null){
				GCPUtils.tempCityName = city[0];
				GCPUtils.tempCityId = city[1];
				GCPUtils.lat = mLocation.getLatitude();
				GCPUtils.lon = mLocation.getLongitude();
			}
			// When the result is true but neither flag is set, no message is sent, though the
			// GCPUtils fields have already been updated.
			if(mFragment.isBFirstLocate()){//第一次进入，刷新地区信息
				Logger.i(TAG , "------首次进入车系页，定位信息解析成功------");
				mHandler.sendEmptyMessage(CarSeriesHandlerNew.LOC_ANAL_SUCCESS);
			}else if(mFragment.isReloc()){//重定位行为，刷新地区信息
				Logger.i(TAG , "-----重定位，定位信息解析成功------");
				mHandler.sendEmptyMessage(CarSeriesHandlerNew.LOC_ANAL_SUCCESS);
			}
		}else{
			mHandler.sendEmptyMessage(CarSeriesHandlerNew.LOC_ANAL_FAILED);
		}
	}

}
