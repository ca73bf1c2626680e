/*
 * Sends an ask-price request for one car series and, on the "shajia" page, a second kill-price
 * request, then reports the outcome on one row of the activity's compete list. Before the work
 * starts, the row's show flag is set to 1. The background step builds both URLs from the
 * activity's name and phone and parses each reply into status and isSuccess, which the last
 * request sent overwrites. Afterwards the flag becomes 2 on success or 3 on failure, and a toast
 * shows the result.
 */
package com.dorrorel.gcp.task;

import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.ui.CarAskPriceResultActivity;
import com.dorrorel.gcp.ui.GCPApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @类描述： 发送询价或杀价结果任务
 * 
 */
public class CarAskPriceResultTask extends AsyncTask<String, Integer, List<Map<String,Object>>> {
	/**
	 * Owning activity, whose compete list, adapter, page type, contact fields and JSON cache the
	 * task reads and updates.
	 */
	private CarAskPriceResultActivity carAskPriceActivity;
	private boolean isSuccess;
	/**
	 * Result code parsed from the last reply; onPostExecute compares it with "1" and "0".
	 */
	private String status="";
	private String idStr = "";//车系id
	private String type = "";
	private int position = 0;
	/**
	 * The position is the index into competeModeList of the row whose show flag this task updates.
	 */
	public CarAskPriceResultTask(CarAskPriceResultActivity carAskPriceActivity,String idStr,String type,int position){
		this.carAskPriceActivity = carAskPriceActivity;
		this.idStr = idStr;
		this.type = type;
		this.position = position;
		isSuccess = false;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		System.out.println("onPreExecute-----"+position);
		// Runs on the UI thread before doInBackground, so the row shows state 1 while the requests
		// are in flight.
		carAskPriceActivity.competeModeList.get(position).setShow(1);
		carAskPriceActivity.competeAdapter.notifyDataSetChanged();
	}

	@Override
	protected List<Map<String,Object>> doInBackground(String... params) {
		
		String url_shajia = "";		

		String name = "";
		String phone = "";
		try {
			name = URLEncoder.encode(carAskPriceActivity.name.toString(),"utf-8");// 编码
			phone = URLEncoder.encode(String.valueOf(carAskPriceActivity.phone),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// params[0] is the base ask-price URL and must already hold a query string, because every
		// parameter here is appended with "&".
		String url_cuxiao = params[0] + 
							"&serid=" + idStr + 
							"&name=" + name + 
							"&phoneNum=" + phone + 
							"&cityId=" + GCPUtils.cityIdStr +
							"&channel=" + GCPApplication.getInstance().getChannel();
		
		// url_shajia stays empty on other page types, and the empty check further down then skips
		// the second request.
		if(carAskPriceActivity.mPageType.equals("shajia")){
            TelephonyManager TelephonyMgr = (TelephonyManager)carAskPriceActivity.getSystemService(carAskPriceActivity.TELEPHONY_SERVICE);   
     		// 取出设备ID
     		String deviceId= TelephonyMgr.getDeviceId();  
            
            url_shajia = "https://mi.carprice.example/interface/gcp/SendChartsData.php?" +
					"SN=" +deviceId+
					"&cityId=" + GCPUtils.getChangeCityId() +
					"&deviceType=" + 0 +
					"&seriesId=" + idStr +
					"&name=" + name +
					"&telephone=" + phone 
			;
		}
		
		//1、发送询价请求
		String json = carAskPriceActivity.mJsonCache.getJsonFromNet(url_cuxiao);
		if(json==null){
			isSuccess = false;
		}
		// The ask-price reply is a JSON array whose first element becomes the status.
		try {
			JSONArray jsonArray = new JSONArray(json);
			status = String.valueOf(jsonArray.get(0));
			isSuccess = true;
		}catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		}
		//2、发送杀价请求
		if(!"".equals(url_shajia)){
			// On the "shajia" page this reply replaces status and isSuccess from the first
			// request, so the task succeeds or fails on this reply alone.
			json = carAskPriceActivity.mJsonCache.getJsonFromNet(url_shajia);
			try {
				JSONObject jsonArray = new JSONObject(json);
				// A missing or null "result" counts as "0", which onPostExecute reports as a
				// failed kill-price request.
				status = jsonArray.isNull("result") ? "0" : jsonArray.getString("result");
				isSuccess = true;
			}catch (Exception e) {
				e.printStackTrace();
				isSuccess = false;
			}
		}
		System.out.println("批量提交的URL——促销"+url_cuxiao);
		System.out.println("批量提交的URL——杀价"+url_shajia);
		// Nothing is returned; the outcome travels to onPostExecute through the isSuccess and
		// status fields.
		return null;
	}

	@Override
	protected void onPostExecute(List<Map<String,Object>> result) {
		super.onPostExecute(result);
		if (isSuccess) {
			System.out.println("status=="+status);
			carAskPriceActivity.competeModeList.get(position).setShow(2);
			carAskPriceActivity.competeAdapter.notifyDataSetChanged();
			if(carAskPriceActivity.mPageType.equals("shajia")){
				 // Only "1" counts as a kill-price success; "0", for example, shows the failure
				 // toast.
				 if (status.equals("1")) {
					 Toast.makeText(carAskPriceActivity, "求杀价成功", Toast.LENGTH_LONG)
						.show();
				 }else{
					 Toast.makeText(carAskPriceActivity, "求杀价失败", Toast.LENGTH_LONG)
						.show();
				 }
			}else{
				// Ask-price pages accept both "1" and "0" as success; any other value, such as
				// "2", shows the failure toast.
				if(status.equals("1") || status.equals("0")){
					Toast.makeText(carAskPriceActivity, "问价成功", Toast.LENGTH_LONG)
					.show();
					if(carAskPriceActivity.mPageType.equals("cuxiao")){
					}else if(carAskPriceActivity.mPageType.equals("shajia")){
					}
				}else{
					Toast.makeText(carAskPriceActivity, "问价失败", Toast.LENGTH_LONG)
					.show();
				}
			}
		
		} else {
			// State 3 marks the row as failed, and the toast uses the no-network message for every
			// failure.
			carAskPriceActivity.competeModeList.get(position).setShow(3);
			carAskPriceActivity.competeAdapter.notifyDataSetChanged();
			Toast.makeText(carAskPriceActivity, carAskPriceActivity.getResources().getString(R.string.no_network_connection_toast),
					Toast.LENGTH_LONG).show();
		}
	}
}
