/*
 * Shows a two-page intro gallery. When the "type" extra is anything other than "about", it also
 * locates the device so the start button can choose where to go next. The location callback stops
 * the client and treats some location type codes as failure. Otherwise it runs CityTask, which
 * looks up a city for the coordinates through the JSON cache and parses a name and an id. On
 * success, endAnalyseLoc copies these into GCPUtils statics and shared preferences and sets
 * isLocSuccess. The start button then opens MainActivity if that flag is set, or the city chooser
 * if not, and finish releases the task and the location client.
 */
package com.dorrorel.gcp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.JsonParseUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.widget.ImageGallery;

/**
 * 欢迎界面及新版APP介绍页，同时具备定位功能<br>
 * type=about介绍页，不进行定位<br>
 * type!=about欢迎界面，进行定位
 */
public class IntroduceActivity extends BaseActivity implements View.OnClickListener, BDLocationListener {

	private static final String TAG = IntroduceActivity.class.getSimpleName();
	
	public ImageGallery gallery;
	
	/**
	 * Parallel to list_page: this array sets the item count, and list_page is read at the same
	 * index, so it must be at least as long.
	 */
	public int[] introduceImgList = {R.drawable.introduce_a, R.drawable.introduce_b};
	
	public int[] list_page = {R.drawable.introduce_page1,R.drawable.introduce_page2 };
	
	public IntroduceImageAdapter introduceImageAdapter;
	
	/**
	 * Replaced in onCreate from the "type" extra. Only "about", in any letter case, skips location
	 * and just closes on start.
	 */
	public String type = "about";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Called before setContentView, which is the order window features require.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.introduce_activity);
		findViewById(R.id.btn_introduce_start).setOnClickListener(this);
		type = getIntent().getExtras().getString("type");//type, 可能为firstin和about
		gallery = (ImageGallery) findViewById(R.id.introduceGallery);
		gallery.setVisibility(View.GONE);
		gallery.setUnselectedAlpha(1.1f);
		type = getIntent().getExtras().getString("type");
		init();
		setListener();
		// Location only runs on the welcome path; in "about" mode isLocSuccess is never set.
		if(!type.equalsIgnoreCase("about")){
			initLocation();
		}		
	}
	
	/**
	 * 定位初始化
	 */
	private void initLocation() {
		Logger.i(TAG, "------初次进入应用，开始执行定位------");
		
		// The activity registers itself as the listener here and unregisters in finish.
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(this);	
		mLocationClient.setLocOption(GCPUtils.setLocationOption());
		mLocationClient.start();	
		
	}

	
	/**
	 * 定位SDK监听函数
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		
		// Stopping on the first callback means each start yields at most one city lookup.
		mLocationClient.stop();
		
		int locType = location.getLocType();
		// These listed type codes count as failure. Any other code goes on to the city lookup.
		if (locType == 62 || locType == 63 || (locType >= 162 && locType <= 167)) {
			Logger.w(TAG, "------定位失败------");	
			setLocSuccess(false);
		} else {
			Logger.i(TAG, "------定位成功，开始解析------");
			startAnalyseLoc(location);
		}
	}

	@Override
	public void onReceivePoi(BDLocation arg0) {
	
	}
	
	private void startAnalyseLoc(BDLocation location) {
		mCityTask = new CityTask(this, location);
		mCityTask.execute("");
	}
	
	/**
	 * Latitude and longitude go only into the GCPUtils statics; the preferences store just the
	 * name and the id.
	 */
	private void endAnalyseLoc(boolean loc, String name, String id, double lat, double lon) {
		
		if (loc) {
			Logger.i(TAG, "------解析定位信息成功------");

			GCPUtils.cityNameStr = name;
			GCPUtils.cityIdStr = id;
			GCPUtils.lat = lat;
			GCPUtils.lon = lon;
			
			SharedPreferences share = getSharedPreferences("com.dorrorel.gcp.city_data", Context.MODE_PRIVATE);
			
			SharedPreferences.Editor edit = share.edit();
			
			edit.putString("cityName", GCPUtils.cityNameStr);
			edit.putString("cityId", GCPUtils.cityIdStr);
			edit.commit();
		
			setLocSuccess(true);
			
		} else {
			endAnalyseLocFailed();
		}
	}
	
	private void endAnalyseLocFailed() {
		Logger.i(TAG, "------解析定位信息失败------");
		setLocSuccess(false);
	}
	
	
	private CityTask mCityTask;
	
	/**
	 * Runs in three steps: onPreExecute reads the coordinates on the main thread, doInBackground
	 * does the lookup, and onPostExecute or onCancelled reports the outcome to the activity.
	 */
	private class CityTask extends AsyncTask<String, String, Boolean> {

		private Context mCtx;
		private BDLocation mLocation;
		private double mLongitude, mLatitude;
		private GCP_JsonCacheUtils mJsonCache;
		private final String URL_city = "http://mi.carapp.example/interface/gcp/GetCityByGPS.php";
		
		private String[] mCity = null;
		
		public CityTask(Context ctx, BDLocation location) {
			
			mCtx = ctx;
			mLocation = location;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Logger.i(TAG, "------onPreExecute------");
			
			if (mLocation != null) {
				mLongitude = mLocation.getLongitude();
				mLatitude = mLocation.getLatitude();
				mJsonCache = new GCP_JsonCacheUtils(mCtx);
			} else {
				// A null location cancels the task before any lookup, and onCancelled then reports
				// failure.
				cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			Logger.i(TAG, "------doInBackground------");
			
			boolean success = false;
			
			String result = null;
			
			// The coordinates are added to the query string as longitude and latitude.
			result = mJsonCache.getJson("comm", URL_city + "?longitude=" + mLongitude + "&latitude=" + mLatitude, false);
			
			// Success here only means a response came back. Parsing may still leave mCity null,
			// which onPostExecute checks.
			if (result != null && mCtx != null) {
				mCity = JsonParseUtils.parseJsonForCity(result);
				success = true;
			}
			
			return success;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			Logger.i(TAG, "------onPostExecute------");
			
			if (result && mCity != null) {
				// mCity[0] is passed as the name and mCity[1] as the id. Latitude comes before
				// longitude, matching endAnalyseLoc's parameter order.
				endAnalyseLoc(true, mCity[0], mCity[1], mLatitude, mLongitude);
			} else {
				endAnalyseLocFailed();
			}
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			Logger.e(TAG, "------定位任务被强行中止------");
			endAnalyseLocFailed();
		}
	}
			
	/**
	 * Stays false until a city is resolved, so pressing start before the lookup ends goes to the
	 * city chooser.
	 */
	private boolean isLocSuccess;
	
	private void setLocSuccess(boolean b) {
		isLocSuccess = b;
	}
	
	public boolean isLocSuccess() {
		return isLocSuccess;
	}
	
	private LocationClient mLocationClient;
	
	/**
	 * 根据定位成功与否，判断是跳转到主界面还是位置选择界面<br>
	 * 若定位失败就<br>
	 * 跳转到<strong>位置选择界面</strong>；<br>
	 * 反之<br>
	 * 跳转到<strong>主界面</strong>。
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_introduce_start) {
			toNextActivity();
		}
	}
	
	private void toNextActivity() {
		if(type.equalsIgnoreCase("about")) {  //about, 只是简单介绍
			finish();
			
		} else {  //firstin, 跳转到主界面／位置选择界面
			
			if(isLocSuccess()) {
				Intent intent = new Intent();
				intent.setClass(IntroduceActivity.this, MainActivity.class);
				intent.putExtra("from", "introduce");
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(IntroduceActivity.this, Comm_ChoseCity.class);
				intent.putExtra("fromIntroduce", true);
				startActivity(intent);
				finish();
			}
		}	
		
	}
	
	public void setListener() {
		
		// Debounces selection. Each selection starts a thread that sleeps 300 ms and signals the
		// handler only if no newer selection arrived. For example, selecting 0 and then 1 within
		// 300 ms drops the first signal, so showingIndex becomes 1.
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			final int TIME_OUT_DISPLAY = 300;
			int showingIndex = -1;
			int toShowIndex = 0;

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				toShowIndex = arg2;

				// Created inside the callback on the main thread, so handleMessage runs there too
				// and can safely change the listener's fields.
				final Handler handler = new Handler() {

					@Override
					public void handleMessage(Message msg) {

						if (showingIndex != toShowIndex) {

							showingIndex = toShowIndex;

						}

					};

				};

				Thread checkChange = new Thread() {

					@Override
					public void run() {

						final int myIndex = toShowIndex;
						try {

							sleep(TIME_OUT_DISPLAY);
							if (myIndex == toShowIndex) {

								handler.sendEmptyMessage(0);
							}

						} catch (InterruptedException e) {

							e.printStackTrace();
						}

					};

				};

				checkChange.start();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}
	
	public void init() {

		introduceImageAdapter = new IntroduceImageAdapter(this, introduceImgList,list_page);
		gallery.setAdapter(introduceImageAdapter);
	}
	
	private class IntroduceImageAdapter extends BaseAdapter {

		private int[] list;
		private int[] list_page;
		private Context context;

		public IntroduceImageAdapter(Context context, int[] list, int[] list_page) {
			this.context = context;
			this.list = list;
			this.list_page = list_page;
		}

		@Override
		public int getCount() {
			return list.length;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {

			// A recycled row is reused. Its image and page-indicator resources are always reset
			// for the new position.
			if (arg1 == null) {
				arg1 = LayoutInflater.from(context).inflate(R.layout.introduce_item, null);
			}
			RelativeLayout rootLayout = (RelativeLayout) arg1.findViewById(R.id.introduce_rootlayout);
			ImageView mIv_img = (ImageView) arg1.findViewById(R.id.introduceImg);
			mIv_img.setImageResource(list[arg0]);
			ImageView mIv_imgPage = (ImageView) arg1.findViewById(R.id.introduce_page);
			mIv_imgPage.setImageResource(list_page[arg0]);
			rootLayout.setBackgroundColor(Color.parseColor("#f1f1f1"));

			return arg1;
		}
	}
	
	@Override
	public void finish() {
		// Every exit through toNextActivity comes here, so the lookup task is cancelled and the
		// location listener is removed before the activity closes.
		if (mCityTask != null && !mCityTask.isCancelled()) {
			mCityTask.cancel(true);
			mCityTask = null;
		}
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(this);
			mLocationClient.stop();
		}
		super.finish();
	}
}
