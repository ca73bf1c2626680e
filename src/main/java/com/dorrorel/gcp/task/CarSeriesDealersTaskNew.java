/*
 * Downloads the dealer list for a car series from the URL passed as the first execute() argument.
 * It builds a SeriesInfo holding the dealer count, the current city and one Dealer per entry, then
 * hands it to the fragment's handler as LOAD_DEALERS_SUCCESS. A missing reply or any caught
 * exception sends LOAD_DEALERS_FAILED instead. Distances to dealers are computed only when the
 * global GCPUtils.lon is not -1, using GCPUtils.lon and lat as the user's position. Only a JSON
 * parse error also calls deletJsonByName for that URL.
 */
package com.dorrorel.gcp.task;

import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.Dealer;
import com.dorrorel.gcp.bean.SeriesInfo;
import com.dorrorel.gcp.ui.CarSeriesFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：加载指定经销商信息异步任务
 */
public class CarSeriesDealersTaskNew extends AsyncTask<String,Void,Boolean>{
	
	private static final String TAG = CarSeriesDealersTaskNew.class.getSimpleName();
	/**
	 * Created empty here, filled in doInBackground and passed as msg.obj in onPostExecute.
	 */
	private SeriesInfo mSeriesInfo;
	private GCP_JsonCacheUtils mCacheUtils;
	private CarSeriesFragment mContext;
	private CarSeriesHandlerNew mHandler;
	
	public CarSeriesDealersTaskNew(CarSeriesFragment context){
		mContext = context;
		mSeriesInfo = new SeriesInfo();
		
		// The constructor requires the fragment to have arguments and an attached activity,
		// because getArguments() and getActivity() are dereferenced directly.
		Logger.i(TAG, "---test name = " + context.getArguments().getString("testName"));
		Logger.i(TAG, "-----parentActivity = " + context.getActivity().getClass().getSimpleName() + "------");
		mHandler = context.getHandler();
		mCacheUtils = new GCP_JsonCacheUtils(mContext.getActivity());
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		Logger.i(TAG, "------任务被强行终止------");
	}
		
	@Override
	protected void onPreExecute() {
		Logger.i(TAG, "---onPreExecute---");
		super.onPreExecute();
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		
		Logger.i(TAG, "---doInBackground---");
		boolean bFlag = false;
		// params[0] must be the full dealer URL; executing with no arguments throws
		// ArrayIndexOutOfBoundsException.
		String url = params[0];
		Log.i("hmm", "url = " + url);
		Logger.i(TAG, "经销商url：" + url);
		String jsonInfo_str = mCacheUtils.getJson("comm", url, false);
		if(jsonInfo_str != null){
			try {
				
				JSONObject json = new JSONObject(jsonInfo_str);
				mSeriesInfo.setDealerNum(json.isNull("dealerNum") ? 0 : json.getInt("dealerNum"));
				// Missing fields default to 0, and a currentCity of 0 triggers the area-name
				// lookup below using GCPUtils.cityIdStr.
				mSeriesInfo.setCurrentCity(json.isNull("currentCity") ? 0 : json.getInt("currentCity"));
				
				//如果请求中无城市信息，则设置城市名称
				if(mSeriesInfo.getCurrentCity() == 0){
					String areaName = GCPUtils.getAreaName(mContext.getActivity().getApplicationContext(), GCPUtils.cityIdStr);
					mSeriesInfo.setAreaName(areaName);
				}
				
				/*
				 * 经销商距离计算：用户定位失败时不计算距离
				 */
				if(GCPUtils.lon == -1){//用户定位失败
					mSeriesInfo.setbDisCalcuted(false);
				}else{//用户定位成功
					mSeriesInfo.setbDisCalcuted(true);
				}
				
				List<Dealer> dealerInfos = new ArrayList<Dealer>();						
				// The "dealers" array is required: if it is absent, getJSONArray throws
				// JSONException and the whole load fails. Each null string field becomes "".
				for(int i = 0; i < json.getJSONArray("dealers").length(); i++) {
					JSONObject jo_dealer = json.getJSONArray("dealers").getJSONObject(i);
					
					Log.i("hmm", "json = " + jo_dealer.toString());
					
					Dealer dealerInfo = new Dealer();
					
					dealerInfo.setStrId(jo_dealer.isNull("id") ? "" : jo_dealer.getString("id"));
					dealerInfo.setStrName(jo_dealer.isNull("name") ? "" : jo_dealer.getString("name"));
					dealerInfo.setStrFullName(jo_dealer.isNull("fullName") ? "" : jo_dealer.getString("fullName"));
					dealerInfo.setPriceByDealer(jo_dealer.isNull("priceByDealer") ? "" : jo_dealer.getString("priceByDealer"));
					dealerInfo.setStrType(jo_dealer.isNull("type") ? "" : jo_dealer.getString("type"));
					dealerInfo.setStrLongitude(jo_dealer.isNull("longitude") ? "" : jo_dealer.getString("longitude"));
					dealerInfo.setStrLatitude(jo_dealer.isNull("latitude") ? "" : jo_dealer.getString("latitude"));
					dealerInfo.setStrAddress(jo_dealer.isNull("address") ? "" : jo_dealer.getString("address"));
					dealerInfo.setStrTelephone(jo_dealer.isNull("telephone") ? "" : jo_dealer.getString("telephone"));
					dealerInfo.setfPriceByVendor(jo_dealer.isNull("priceByVendor") ? "" : jo_dealer.getString("priceByVendor"));
					// The key is read as "premission", exactly as spelled; a non-numeric value
					// throws NumberFormatException, which fails the load.
					dealerInfo.setbPermission(Integer.parseInt(jo_dealer.isNull("premission") ? "0" : jo_dealer.getString("premission")));
					String valid_str = jo_dealer.isNull("valid") ? "" : jo_dealer.getString("valid");
					String ext_str = jo_dealer.isNull("ext") ? "" : jo_dealer.getString("ext");
					// An empty or missing ext falls back to phone type "0".
					if(!TextUtils.isEmpty(ext_str)){
						dealerInfo.setPhoneType(ext_str);
					}else{
						dealerInfo.setPhoneType("0");
					}
					// Only the exact string "1" marks a dealer as valid; values such as "true" or
					// "01" give false.
					dealerInfo.setValid(valid_str.equals("1"));
					// A distance needs both the user's fix and both dealer coordinates. The
					// getDistance result is divided by 1000f, so a result of 2500 is stored as
					// 2.5. Non-numeric coordinate strings throw NumberFormatException and fail the
					// load.
					if(mSeriesInfo.isDisCalcuted() && !TextUtils.isEmpty(dealerInfo.getStrLongitude())
							&& !TextUtils.isEmpty(dealerInfo.getStrLatitude())){
						dealerInfo.setfDistance((float) GCPUtils.getDistance(Double.parseDouble(dealerInfo
								.getStrLongitude()), 
								Double.parseDouble(dealerInfo.getStrLatitude()), GCPUtils.lon, GCPUtils.lat) / 1000f);
					}
					dealerInfos.add(dealerInfo);
				}
				mSeriesInfo.setDealers(dealerInfos);
				bFlag = true;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				Logger.e(TAG, "---解析JSON过程出现错误---");
				if(mCacheUtils != null){
					mCacheUtils.deletJsonByName("comm", url);
				}
				e.printStackTrace();
			}
		}
		return bFlag;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		
		Logger.i(TAG, "---onPostExecute---");
		super.onPostExecute(result);
		// On success the SeriesInfo reaches DealersView.loadDealersSuccess through the handler as
		// msg.obj.
		if(result){
			Message msg = new Message();
			msg.what = CarSeriesHandlerNew.LOAD_DEALERS_SUCCESS;
			msg.obj = mSeriesInfo;
			mHandler.sendMessage(msg);
		}else{
			mHandler.sendEmptyMessage(CarSeriesHandlerNew.LOAD_DEALERS_FAILED);
		}
	}
	
}
