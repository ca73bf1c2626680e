/*
 * Collects a car series, city, name and phone number, checks them, sends a lower-price request,
 * then opens a result screen and passes its outcome back to the caller. onCreate wires the views
 * and fills name and phone from saved preferences. It then either starts a one-shot location fix
 * or, when a located city already differs from the chosen one, offers to switch city. The location
 * callback runs GetCityInfoTask, which turns coordinates into a city name and id kept in static
 * fields of GCPUtils and may show the same switch dialog. On submit, two background tasks send the
 * form in parallel to two endpoints, and only LowerPriceSubmitTask drives what the user sees next.
 */
package com.dorrorel.gcp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.ApiClient;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.JsonParseUtils;
import com.dorrorel.gcp.bean.SubSeries;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetLowerPriceActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Series id chosen on the car picker screen (request 2350). It stays empty until then and is
	 * sent as-is in both submit requests.
	 */
	private String seriesId = "";
	private String carId = "";
	private Button backBtn = null;
	private Button submitBtn = null;
	private TextView tvSeriesName = null;
	private TextView tvCityName = null;
	private EditText tvName = null;
	private EditText tvPhone = null;
	private ImageView nameCancel = null;
	private ImageView phoneCancel = null;
	private RelativeLayout progressBar = null;
	/**
	 * Private preferences that hold the last name and phone after a successful submit, so the form
	 * is pre-filled on the next visit.
	 */
	private SharedPreferences askPriceData;
	private GCP_JsonCacheUtils mJsonCacheUtils;
	/**
	 * Static, so every new instance of this activity replaces the one list shared by all code that
	 * reads it.
	 */
	public static List<SubSeries> list;
	/**
	 * Reverse lookup endpoint; GetCityInfoTask appends longitude and latitude to it as query
	 * parameters.
	 */
	private final String URL_city = "http://mi.pricehub.example/interface/gcp/GetCityByGPS.php";
	public BDLocationListener myListener;
	/**
	 * Created in initLocation, so onCreate must call initLocation before the start and stop calls
	 * below.
	 */
	public LocationClient mLocationClient = null;

	public GetLowerPriceActivity() {
		list = new ArrayList<SubSeries>();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_lower_price_activity);
		askPriceData = getSharedPreferences("com.dorrorel.gcp.ask_price_data", Context.MODE_PRIVATE);
		findViewById(R.id.btn_header_right).setVisibility(View.INVISIBLE);
		((TextView)findViewById(R.id.tv_header_name)).setText(R.string.tehui_shajia_title);
		backBtn = (Button) this.findViewById(R.id.btn_header_left);
		submitBtn = (Button) this.findViewById(R.id.btn_low_price_submit);
		tvSeriesName = (TextView) this.findViewById(R.id.tv_low_price_series_name);
		tvCityName = (TextView) this.findViewById(R.id.tv_low_price_car_name);
		tvName = (EditText) this.findViewById(R.id.tv_low_price_name);
		tvPhone = (EditText) this.findViewById(R.id.tv_low_price_phone);
		nameCancel = (ImageView) this.findViewById(R.id.low_price_name_cancel);
		phoneCancel = (ImageView) this.findViewById(R.id.low_price_phone_cancel);
		progressBar = (RelativeLayout) this.findViewById(R.id.progressBar_submit);
		TextView tv = (TextView) this.findViewById(R.id.text_notuse);
		// Giving focus to a view that takes no input keeps the name and phone fields unfocused at
		// start, so their clear icons stay hidden until the user taps a field.
		tv.requestFocus();

		backBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		tvSeriesName.setOnClickListener(this);
		tvCityName.setOnClickListener(this);
		nameCancel.setOnClickListener(this);
		phoneCancel.setOnClickListener(this);
		// The label reads the static city name, so a city chosen on another screen shows here too.
		tvCityName.setText(GCPUtils.cityNameStr);
		tvPhone.setText(askPriceData.getString("phone", ""));
		tvName.setText(askPriceData.getString("name", ""));
		setListener();
		mJsonCacheUtils = new GCP_JsonCacheUtils(this);
		
		initLocation();
		// An empty tempCityId means no city has been located yet, so a fresh fix is requested;
		// stopping a running client first makes start() begin a new request. bJustShowOne blocks
		// this once the switch dialog has been shown.
		if(GCPUtils.tempCityId.equals("") && (!GCPUtils.bJustShowOne)){
			if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
            mLocationClient.start();
		}else {
			// A located city that differs from the current one brings up the switch dialog, but
			// only once, because showChangeCityDialog sets bJustShowOne.
			if(	!GCPUtils.tempCityId.equals(GCPUtils.getChangeCityId()) && (!GCPUtils.bJustShowOne) && !GCPUtils.tempCityId.equals("")){
                showChangeCityDialog();
			}
		}
			
	}

	/**
	 * 百度定位
	 */
	private void initLocation() {
		myListener = new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// Stopping on the first callback makes each start() yield a single fix rather than
				// continuous updates.
				mLocationClient.stop();
				
				//根据坐标获取cityid，定位出错的类型（62、63、162~167）除外
				if(location.getLocType() != 62
					   && location.getLocType() != 63
					   && (location.getLocType() < 162 || location.getLocType() > 167)){
					   // Only one lookup runs at a time: a task still pending from an earlier fix
					   // is cancelled and replaced by one for the newest location. onPostExecute
					   // clears mCityTask when a lookup ends.
					   if (mCityTask == null) {
						   mCityTask = new GetCityInfoTask(location);
						   mCityTask.execute("");
					   }else {
						   mCityTask.cancel(true);
						   mCityTask = new GetCityInfoTask(location);
						   mCityTask.execute("");
					   }
				}				
			}

			@Override
			public void onReceivePoi(BDLocation arg0) {
				
			}
		
		};
		// The listener and options are set here, before onCreate calls start().
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		mLocationClient.setLocOption(GCPUtils.setLocationOption());	
	}
	
	@Override
	public void onClick(View v) {
		// Only the series branch uses this intent; the city branch builds its own.
		Intent intent = new Intent();
		if (v == backBtn) {
			finish();
		} else if (v == submitBtn) {
			// Checks run in order and the first match shows its message: no series, then empty
			// name with a phone that regPhoneStr accepts, then filled name with a rejected phone,
			// then both bad. For example, an empty name with a rejected phone skips the second and
			// third checks and hits the fourth. Only a filled name with an accepted phone reaches
			// the submit branch.
			if (tvSeriesName.getText().toString().equalsIgnoreCase("")) {
				new Toast(GetLowerPriceActivity.this);
				Toast.makeText(GetLowerPriceActivity.this,"请选择车",Toast.LENGTH_SHORT).show();
			} 
			else if(tvName.getText().toString().equalsIgnoreCase("") && 
					GCPUtils.regPhoneStr(tvPhone.getText().toString())){
				new Toast(GetLowerPriceActivity.this);
				Toast.makeText(GetLowerPriceActivity.this,
						R.string.ask_price_name_is_null, Toast.LENGTH_SHORT)
						.show();
			}
			else if(!tvName.getText().toString().equalsIgnoreCase("") && 
					!GCPUtils.regPhoneStr(tvPhone.getText().toString())){
				new Toast(GetLowerPriceActivity.this);
				Toast.makeText(GetLowerPriceActivity.this,
						R.string.ask_price_phone_is_wrong, Toast.LENGTH_SHORT)
						.show();
			}
			else if(tvName.getText().toString().equalsIgnoreCase("") && 
					!GCPUtils.regPhoneStr(tvPhone.getText().toString())){
				new Toast(GetLowerPriceActivity.this);
				Toast.makeText(GetLowerPriceActivity.this,
						R.string.ask_price_name_or_phone_is_wrong, Toast.LENGTH_SHORT)
						.show();
			}
			else {					
				// The same event key and description are logged to two analytics services before
				// sending.
				StatService.onEvent(this, getResources().getString(R.string.qiushajiatijiao),
						getResources().getString(R.string.qiushajiatijiao_desc));
				MobclickAgent.onEvent(this, getResources().getString(R.string.qiushajiatijiao),
						getResources().getString(R.string.qiushajiatijiao_desc));
				// Both tasks start together and neither waits for the other. CarAskPriceTask has
				// no onPostExecute, so its outcome never reaches the user.
				new LowerPriceSubmitTask().execute();
				new CarAskPriceTask().execute(new String[]{"https://dealer.pricehub.example/index.php/interface/smsinterface/setSmsApi?deviceType=2&appName=1"});
			}
		} else if(v == tvSeriesName){
			intent.setClass(GetLowerPriceActivity.this, GetLowerPriceChooseCarActivity.class);
			// Request codes are 2350 for the car picker, 2351 for the city picker and 2352 for the
			// result screen, and onActivityResult branches on them.
			startActivityForResult(intent, 2350);
		} else if(v == tvCityName){
			Intent intent1 = new Intent(GetLowerPriceActivity.this, Comm_ChoseCity.class);
			startActivityForResult(intent1, 2351);
		} else if(v == nameCancel){
			tvName.setText("");
		} else if(v == phoneCancel){
			tvPhone.setText("");
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		// The picker returns seriesId and seriesName in extras. Backing out without data keeps the
		// earlier choice.
		if(requestCode == 2350){//选择车型
			if (data != null) {
				seriesId = data.getExtras().getString("seriesId");
				tvSeriesName.setText(data.getExtras().getString("seriesName"));
			}
		} else if(requestCode == 2351){//切换城市
			if (data != null) {
				// The label just re-reads the static city name. Result code 2354 tells this
				// activity's caller that the city changed.
				tvCityName.setText(GCPUtils.cityNameStr);
				setResult(2354, new Intent());
		  }
		} else if(requestCode == 2352 && resultCode == 2352){//提交询底价数据
			// Forwards the result screen's type extra to the caller with result code 2352 and
			// closes, ending the flow.
			Intent intent = new Intent();
			intent.putExtra("type", data.getStringExtra("type"));
			setResult(2352, intent);
			finish();
		} else{
			// Any other combination also closes this screen, for example request 2352 with a
			// result code other than 2352.
			finish();
		}
			
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 设置各项监听器
	 */
	private void setListener() {
		// The focus and text listeners on both fields all call showCancel, which recomputes both
		// clear icons together.
		tvName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					showCancel();
				}
			}
		});
		
		tvPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					showCancel();
				}
			}
		});
		
		tvName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				showCancel();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		tvPhone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				showCancel();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
	}
	
	/**
	 * 显示清除按钮
	 */
	private void showCancel(){
		// A clear icon shows only while its field has focus and holds text. For example, focusing
		// the name field while it holds "abc" shows nameCancel and hides phoneCancel, because the
		// phone field is not focused.
		if(tvName.isFocused() && !tvName.getText().toString().equals("") && tvName.getText().toString() != null){
			nameCancel.setVisibility(View.VISIBLE);
		}else{
			nameCancel.setVisibility(View.INVISIBLE);
		}
		
		if(tvPhone.isFocused() && !tvPhone.getText().toString().equals("") && tvPhone.getText().toString() != null){
			phoneCancel.setVisibility(View.VISIBLE);
		}else{
			phoneCancel.setVisibility(View.INVISIBLE);
		}
	}

	
	//提交求杀价数据
	class LowerPriceSubmitTask extends AsyncTask<String, Object, Boolean> {
		/**
		 * Holds the server's result field, or "0" when that field is null. onPostExecute reads it
		 * on the UI thread.
		 */
		private String status = "";
		@Override
		protected Boolean doInBackground(String... params) {
			String json = "";
			TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
			// The device id is sent as the SN parameter of the request.
			String deviceID = TelephonyMgr.getDeviceId();	
			
			InputStream inputStream = null;
			String name = "";
			try {
				// Only the name is URL-encoded. If encoding fails, name stays empty and the
				// request is sent without it.
				name = URLEncoder.encode(tvName.getText().toString(),"utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			try {
				// GET query carrying SN, cityId, deviceType=0, seriesId, name and telephone.
				inputStream = ApiClient.getStreamByGetURL("https://mi.pricehub.example/interface/gcp/SendChartsData.php" + "?SN=" 
													+ deviceID + "&cityId=" + GCPUtils.getChangeCityId() 
													+ "&deviceType=0&seriesId=" + seriesId + "&name=" 
													+ name + "&telephone=" + tvPhone.getText().toString());
				if (inputStream != null)  {
					// If the stream is null, json stays "". JSONObject then throws on it, so the
					// task returns false and the no-network toast appears.
					json = new String(JsonParseUtils.readInputStream(inputStream));
					System.out.println("json:"+json);
				}
				try {
					JSONObject obj = new JSONObject(json);
					// Returning true means only that a JSON object was parsed; onPostExecute
					// judges acceptance by status.
					status = obj.isNull("result") ? "0" : obj.getString("result");
					return true;
				}catch (Exception e) {
					e.printStackTrace();
					return false;
				}
				
			} catch (IOException e) {
				Log.e("IOException is : ", e.toString());
				return false;
			}
		}
		
	
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Hides the overlay shown in onPreExecute, whatever the outcome.
			progressBar.setVisibility(View.INVISIBLE);
			if (result){
				// Only status "1" counts as accepted. Any other value, including the "0" default,
				// shows a failure toast.
				if(status.equals("1")){
					// Saves the typed name and phone so onCreate pre-fills them next time; commit
					// writes synchronously.
					SharedPreferences.Editor editor = askPriceData.edit();
					editor.putString("phone", tvPhone.getText().toString());
					editor.putString("name", tvName.getText().toString());
					editor.putString("pagetype", "shajia");
					editor.commit();
					
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("from", "series");
					bundle.putString("id", seriesId);
					bundle.putString("name", tvName.getText().toString());
					bundle.putString("phone", tvPhone.getText().toString());
					bundle.putString("pagetype", "shajia");
					bundle.putString("seriesName", tvSeriesName.getText().toString());
					intent.putExtras(bundle);
					intent.setClass(GetLowerPriceActivity.this, CarAskPriceResultActivity.class);
					// Opened with request 2352. A result code of 2352 from it is relayed to this
					// activity's caller in onActivityResult.
					startActivityForResult(intent, 2352);
				} else{
					new Toast(GetLowerPriceActivity.this);
					Toast.makeText(GetLowerPriceActivity.this,"提交失败！", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(GetLowerPriceActivity.this,
						R.string.no_network_connection_toast, Toast.LENGTH_LONG).show();
			}
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}

		
	}
	
	/*
	 * 提交到询价提交统计接口
	 */
	
	class CarAskPriceTask extends AsyncTask<String, Object, Boolean> {
		private String status = "";
		
		@Override
		protected Boolean doInBackground(String... params) {
			InputStream inputStream = null;
			// The form is posted as a field map. carId, dealerId and uid are sent empty, and serid
			// is the selected series id.
			Map<String, String> map = new HashMap<String, String>();
			map.put("phoneNum", tvPhone.getText().toString());
			map.put("name", tvName.getText().toString());
			map.put("cityId", GCPUtils.getChangeCityId());
			map.put("carId", "");
			map.put("dealerId", "");
			map.put("serid", seriesId + "");
			map.put("uid", "");
			map.put("channel", GCPApplication.getInstance().getChannel());
			
			// When checkConnection reports no connection, nothing is sent and the task returns
			// false; an IOException also ends in false.
			if (ApiClient.checkConnection(GetLowerPriceActivity.this)) {
				try {
					inputStream = ApiClient.getStreamByPostURL(params[0], map);
					if (inputStream != null) {
						String json = new String(JsonParseUtils.readInputStream(inputStream));
						try {
							JSONArray jsonArray = new JSONArray(json);
							// Expects a JSON array whose first element is the status, which is
							// only printed.
							status = String.valueOf(jsonArray.get(0));
							System.out.println("询底价提交："+status);
							return true;
						} catch (Exception e) {
							e.printStackTrace();
							return false;
						}
					}	
				} catch (IOException e) {

				}
			}	
			return false;
		}
	}
	
	/**
	 * 提示框设置
	 */
	private void showChangeCityDialog(){
		// Set before the dialog shows, so neither onCreate nor GetCityInfoTask shows it again
		// while the flag stays true.
		GCPUtils.bJustShowOne = true;
		// The message names the located city. Cancelling or dismissing does nothing and keeps the
		// current city.
		GCPUtils.showChose(GetLowerPriceActivity.this, "您所在城市是"+GCPUtils.tempCityName+"，是否切换为" + GCPUtils.tempCityName+ "？",
				getString(R.string.city_cancel), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						
					}
				}, getString(R.string.city_change), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Confirming makes the located city current, and the label then reads the
						// new name back from GCPUtils.
						GCPUtils.changeCity(GCPUtils.tempCityId, GCPUtils.tempCityName);
						tvCityName.setText(GCPUtils.getChangeCityName());
					}
				}, new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface arg0) {
						
					}
				});
	}
	
	
	/**
	 * Turns a location fix into a city name and id, which onPostExecute writes into the static
	 * fields of GCPUtils.
	 */
	class GetCityInfoTask extends AsyncTask<String , Object, Boolean> {
		private String[] city = null;
		private BDLocation location;
		public GetCityInfoTask(BDLocation loc) {
			this.location = loc;
		}
		@Override
		protected Boolean doInBackground(String... params) {
			boolean result = false;
			String url = URL_city + "?longitude="+ location.getLongitude() + "&latitude="
					+ location.getLatitude();
    		// Fetched through GCP_JsonCacheUtils under the "comm" key. A null result makes the
    		// task report failure.
    		String json = mJsonCacheUtils.getJson("comm", url, false);
			if (json != null) {
				city = JsonParseUtils.parseJsonForCity(json);
				result = true;
			}
			return result;
		}
		
		
		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			if(success){
				if (city != null) {
					// Index 0 of the parsed array is used as the city name and index 1 as its id.
					// A null array leaves the static fields unchanged.
					GCPUtils.tempCityName = city[0];
					GCPUtils.tempCityId = city[1];
					GCPUtils.lat = location.getLatitude();
					GCPUtils.lon = location.getLongitude();
					if(!GCPUtils.tempCityId.equals(GCPUtils.getChangeCityId()) && (!GCPUtils.bJustShowOne) && !GCPUtils.tempCityId.equals("")){
		                 showChangeCityDialog();
					}
				}
			}
			// Cleared on every completion, so the next fix starts a fresh task instead of
			// cancelling this one.
			mCityTask = null;
		}
	}
	
	/**
	 * The current lookup task, or null when none is pending.
	 */
	private GetCityInfoTask mCityTask;
}
