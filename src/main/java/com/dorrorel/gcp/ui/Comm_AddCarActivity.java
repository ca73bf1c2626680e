/*
 * Shows the car models of one series grouped by subseries, and lets the user add or remove a model
 * from collections or comparisons, or pick one for the calculator, depending on the from extra.
 * onCreate reads the extras, sets up the header and starts CarSeriesTask. That task reads the
 * series JSON through GCP_JsonCacheUtils and flattens it into the parallel public lists that
 * AddCarListAdapter renders, one index per row: a subseries header row followed by its car rows.
 * In collection and contrast modes a row click updates CollectionData or CarContrastData in place.
 * In calculator mode it runs GetCarChairsTask, which returns the car with its seat count and
 * origin under result code 2371 and closes the activity.
 */
package com.dorrorel.gcp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.JsonParseUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.Cars;
import com.dorrorel.gcp.bean.CollectCarInfo;
import com.dorrorel.gcp.bean.ContrastInfo;
import com.dorrorel.gcp.bean.SeriesInfo;
import com.dorrorel.gcp.bean.SubSeries;
import com.dorrorel.gcp.common.CarContrastData;
import com.dorrorel.gcp.common.CollectionData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comm_AddCarActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = Comm_AddCarActivity.class.getSimpleName();
	/**
	 * Filled from the launching Intent's extras in onCreate; type selects collection, contrast or
	 * calculator behaviour both in the header and in every row click.
	 */
	private String carSeriesId = "";
	private String type = "";
	private String seriesName = "";
	public Button mBackBtn;
	public Button mJinruBtn;
	public TextView mTitleText;
	private View mRefreshRl;
	private Button mRefreshBtn;
	public ListView mListView;
	public ProgressBar mProgressBar;
	private GCP_JsonCacheUtils mJsonCache;
	
	private CarSeriesTask seriesTask;
	private AddCarListAdapter mListAdapter;
    public SeriesInfo   seriesInfo;
	/**
	 * Parallel lists filled by CarSeriesTask: index i in every list describes list row i, so they
	 * must always grow together. Header rows carry the subseries name in the name and price lists
	 * and empty strings for the ids and image URL.
	 */
	public List<String> subSeriesName = new ArrayList<String>();
	public List<String> subSeriesId   = new ArrayList<String>();
	public List<String> carsName      = new ArrayList<String>();
	public List<String> carId         = new ArrayList<String>();
	public List<String> prices        = new ArrayList<String>();
	public List<String> guidePrice    = new ArrayList<String>();
	public List<String> imgUrl        = new ArrayList<String>();
	/**
	 * carSeriesId is appended to this URL, and the whole string is also the cache key used for
	 * both reading and deleting.
	 */
	public static final String SERIEAS_URL_JSON = "http://api.carsite.example/interface/gcp/GetSeriesInfoByPSeriesNew.php?pseriesId=";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_add_car_activity);
		
		mBackBtn = (Button) findViewById(R.id.btn_header_back);
		mJinruBtn = (Button) findViewById(R.id.btn_header_jinru);
		mTitleText = (TextView) findViewById(R.id.text_header_title);
		mListView = (ListView) findViewById(R.id.listview_add_car);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar_add_car);
		mRefreshRl = findViewById(R.id.rl_click_to_refresh);
		mRefreshBtn = (Button) findViewById(R.id.btn_click_to_refresh);
		mRefreshRl.setOnClickListener(this);
		mRefreshBtn.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
		mJinruBtn.setOnClickListener(this);
		
		// The extras must hold seriesId, from and seriesName; a missing from value throws when
		// type is compared below.
		Bundle bundle = getIntent().getExtras();
		carSeriesId = bundle.getString("seriesId");
		type = bundle.getString("from");
		seriesName = bundle.getString("seriesName");
		mTitleText.setText(seriesName);
		//这里传递过来的类型可能有：收藏、对比、计算器
		if (type.equalsIgnoreCase("collection")) {
			mJinruBtn.setText(R.string.head_title_jinru);
		}else if (type.equalsIgnoreCase("contrast")) {
			mJinruBtn.setText(R.string.head_title_jinru_contrast);
		}else if (type.equalsIgnoreCase("calculator")) {
			// INVISIBLE hides the button but keeps its width in the layout, which the margin step
			// below measures.
			mJinruBtn.setVisibility(View.INVISIBLE);
		}
		
		//动态使得TextView居中显示
		GCPUtils.measureView(mJinruBtn);
		// The title gets left and right margins equal to the action button's measured width, so
		// the text stays centred symmetrically; with a 120 px button both margins become 120 px.
		RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) mTitleText.getLayoutParams();
		lParams.leftMargin = mJinruBtn.getMeasuredWidth();
		lParams.rightMargin = mJinruBtn.getMeasuredWidth();
		mTitleText.setLayoutParams(lParams);
		
		
		// The cache helper must exist before the task starts, because both tasks read through
		// mJsonCache from their background threads.
		mJsonCache = new GCP_JsonCacheUtils(Comm_AddCarActivity.this);
		seriesTask = new CarSeriesTask();
		seriesTask.execute();
	}


	@Override
	public void onClick(View v) {
		if (v == mBackBtn) {
			this.finish();
		}else if (v == mJinruBtn) {
			// Leaving through the action button reports RESULT_CANCELED with an empty Intent; only
			// the calculator path sets result code 2371 with data.
			setResult(RESULT_CANCELED, new Intent());
			finish();
		}else if (v == mRefreshRl || v == mRefreshBtn) {
			// Refresh restarts loading only while the current task is non-null and not cancelled;
			// a fresh CarSeriesTask is created because an AsyncTask instance can run only once.
			if (seriesTask != null && !seriesTask.isCancelled()) {
				seriesTask.cancel(true);
				seriesTask = new CarSeriesTask();
				seriesTask.execute();
			}
		}
	}
	
	/**
	 * Loads the series in the background and switches the screen between progress bar, list and
	 * refresh panel; onPreExecute leaves only the progress bar showing.
	 */
	class CarSeriesTask extends AsyncTask<Object, Object, Boolean>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressBar.setVisibility(View.VISIBLE);
			mRefreshRl.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			// A null reply from the cache helper skips parsing and ends in false, which shows the
			// refresh panel.
			String json = mJsonCache.getJson("comm", SERIEAS_URL_JSON + carSeriesId, false);
			if (json != null) {
				try {
					//解析Json串
					seriesInfo = JsonParseUtils.parseSeriesInfoJSON(json);
					// Success needs both a parsed SeriesInfo and a subseries list; otherwise the
					// method falls through to return false even though nothing threw.
					if (seriesInfo != null && seriesInfo.getSubSeries() != null) {
						for (int i = 0; i < seriesInfo.getSubSeries().size(); i++) {
							subSeriesName.add(seriesInfo.getSubSeries().get(i).getSeriesName());
							carsName.add(seriesInfo.getSubSeries().get(i).getSeriesName());
							prices.add(seriesInfo.getSubSeries().get(i).getSeriesName());
							guidePrice.add(seriesInfo.getSubSeries().get(i).getSeriesName());
							// Header row. Example: a subseries A with cars c1 and c2 yields rows
							// A, c1, c2, whose carId values are empty, c1's id and c2's id.
							subSeriesId.add("");
							carId.add("");
							imgUrl.add("");
							// The inner loop is bounded by getCarNum, so it must not exceed the
							// size of getCars or get(j) throws.
							for (int j = 0; j < seriesInfo.getSubSeries().get(i).getCarNum(); j++) {
								// Car rows store their subseries name too, which later prefixes
								// the title built on click.
								subSeriesName.add(seriesInfo.getSubSeries().get(i).getSeriesName());
								subSeriesId.add(seriesInfo.getSubSeries().get(i).getSeriesId());
								carsName.add(seriesInfo.getSubSeries().get(i).getCars().get(j).getName());
								carId.add(seriesInfo.getSubSeries().get(i).getCars().get(j).getId());
								prices.add(seriesInfo.getSubSeries().get(i).getCars().get(j).getPrice());
								guidePrice.add(seriesInfo.getSubSeries().get(i).getCars().get(j).getGuidePrice());
								imgUrl.add(seriesInfo.getSubSeries().get(i).getCars().get(j).getImgUrl());
							}
						}
						return true;
					}
				}catch (IOException e) {
					Logger.e(TAG, "---error = " + e.toString());
					e.printStackTrace();
				}catch (JSONException e) {
					e.printStackTrace();
					// A JSON parse failure calls deletJsonByName with the same key used to read
					// the text; an IOException only logs.
					if (mJsonCache != null) {
						mJsonCache.deletJsonByName("comm", SERIEAS_URL_JSON + carSeriesId);
					}
				}
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			mProgressBar.setVisibility(View.GONE);
			if (carId == null) {
				Logger.i(TAG, "---carId为空");
			}else if (carId.size() == 0) {
				Logger.i(TAG, "---carId中没有信息");
			}
			if (result) {
				mRefreshRl.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				// A successful load still has no rows when the subseries list is empty; that case
				// hides the list and shows the add_car_null toast.
				if (carId != null && carId.size() > 0) {
					mListAdapter = new AddCarListAdapter(getApplicationContext(), carsName, carId, subSeriesName,guidePrice,subSeriesId);
					mListView.setAdapter(mListAdapter);
				}else {
					mListView.setVisibility(View.GONE);
					Toast.makeText(Comm_AddCarActivity.this, R.string.add_car_null, Toast.LENGTH_SHORT).show();
				}
			}else {
				// Any false result, whether no JSON, a parse failure or no subseries, shows the
				// refresh panel so the user can retry through onClick.
				mListView.setVisibility(View.GONE);
				mRefreshRl.setVisibility(View.VISIBLE);
				Toast.makeText(Comm_AddCarActivity.this, R.string.no_network_connection_toast, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Renders carsName as its items and reads the other lists at the same position.
	 */
	class AddCarListAdapter extends ArrayAdapter<String>{
		private List<String> subSeriesName,carId,guidePrice;
		
		public AddCarListAdapter(Context context, List<String> carsName,List<String> carId ,List<String> subSeriesName,List<String> guidePrice,List<String> subSeriesId) {
			super(context, 0, carsName);
			this.subSeriesName = subSeriesName;
			this.carId = carId;
			this.guidePrice = guidePrice;
		}

		//头条目不可被选中，子条目可以
		@Override
		public boolean isEnabled(int position) {
			// A row counts as a header when its text equals any subseries name, the same test
			// getView uses to pick the layout.
			return !subSeriesName.contains(getItem(position)) && super.isEnabled(position);
		}

		@Override
		public View getView(final int position, View converView, ViewGroup parent) {
			View view;
			if (subSeriesName.contains(getItem(position))) {
				view = LayoutInflater.from(getContext()).inflate(R.layout.comm_add_car_child_item_header, null);
				TextView textView = (TextView) view.findViewById(R.id.seriesDataName);
				textView.setText(getItem(position));
			}else {
				view = LayoutInflater.from(getContext()).inflate(R.layout.comm_add_car_child_item, null);
				TextView priceByFirm = (TextView) view.findViewById(R.id.priceByFirm);
				LinearLayout relativeLayout = (LinearLayout) view.findViewById(R.id.car_series_list);
				TextView textView = (TextView) view.findViewById(R.id.seriesDataName);
				TextView wan_text = (TextView) view.findViewById(R.id.wan_text);
				final ImageView img = (ImageView) view.findViewById(R.id.add_car_icon);
				final ImageView add_car_list_line = (ImageView) view.findViewById(R.id.add_car_list_line);
				// The divider under a car row is hidden when the next row starts a new subseries;
				// the last row keeps the visibility set in the layout.
				if (position < getCount() -1) {
					if (subSeriesName.contains(getItem(position + 1))) {
						add_car_list_line.setVisibility(View.GONE);
					}else {
						add_car_list_line.setVisibility(View.VISIBLE);
					}
				}
				// In calculator mode the comparison branch sets the icon, but it is hidden right
				// after.
				if (type.equalsIgnoreCase("collection")) {
					if (CollectionData.isAdded(carId.get(position))) {
						img.setBackgroundResource(R.drawable.add_car_collection_a);
					}else {
						img.setBackgroundResource(R.drawable.add_car_collection_b);
					}
				}else {
					if (CarContrastData.isAdded(carId.get(position))) {
						img.setBackgroundResource(R.drawable.list_item_contrast_c);
					}else {
						img.setBackgroundResource(R.drawable.list_item_contrast_selector);
					}
				}
				if (type.equalsIgnoreCase("calculator")) {
					img.setVisibility(View.GONE);
				}
				textView.setText(getItem(position));
				// When the price contains 万, the last character is dropped and the separate unit
				// view is shown; for example 12.98万 is shown as 12.98 next to wan_text.
				if (guidePrice.get(position).contains("万")) {
					priceByFirm.setText(guidePrice.get(position).subSequence(0, guidePrice.get(position).length()-1));
					wan_text.setVisibility(View.VISIBLE);
				}else {
					wan_text.setVisibility(View.GONE);
					priceByFirm.setText(guidePrice.get(position));
				}
				// The click is bound to the row's inner layout and captures position, so each
				// handler reads the parallel lists at that row's index.
				relativeLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (type.equalsIgnoreCase("collection")) {
							CollectCarInfo collectCarInfo = new CollectCarInfo();
							collectCarInfo.carId = carId.get(position);
							collectCarInfo.carImgUrl = imgUrl.get(position);
							collectCarInfo.carTitle = (subSeriesName.get(position) + carsName.get(position));
							collectCarInfo.carPriceVendor = guidePrice.get(position);
							collectCarInfo.seriesId = carSeriesId;
							// Status 3 means newly added and switches the icon to the added state;
							// status 0 removes the id with deleteData and restores the other icon;
							// other codes change nothing here.
							int status = CollectionData.updataHistory(collectCarInfo);
							if (status == 3) {
								Toast.makeText(Comm_AddCarActivity.this, "已加入收藏！", Toast.LENGTH_SHORT).show();
								img.setBackgroundResource(R.drawable.add_car_collection_a);
							}else if (status == 0){
								List<String> del = new ArrayList<String>();
								del.add(carId.get(position));
								CollectionData.deleteData(del);
								Toast.makeText(Comm_AddCarActivity.this, "已取消收藏！", Toast.LENGTH_SHORT).show();
								img.setBackgroundResource(R.drawable.add_car_collection_b);
							}
						}else if (type.equalsIgnoreCase("contrast")) {
							ContrastInfo contrastInfo = new ContrastInfo();
							contrastInfo.setCarId(carId.get(position));
							contrastInfo.setSeriesId(carSeriesId);
							contrastInfo.setSeriesImgUrl(imgUrl.get(position));
							contrastInfo.setCarTitle(subSeriesName.get(position) + carsName.get(position));
							contrastInfo.setSeriesName(seriesName);
							// Same status scheme as collections, plus status 1, which shows the
							// six-model limit message and leaves the icon as it was.
							int status = CarContrastData.updataHistory(contrastInfo);
							if (status == 3) {
								Toast.makeText(Comm_AddCarActivity.this, "已加入对比！", Toast.LENGTH_SHORT).show();
								img.setBackgroundResource(R.drawable.list_item_contrast_c);
							}else if (status == 0){
								List<String> del = new ArrayList<String>();
								del.add(carId.get(position));
								CarContrastData.deleteData(del);
								Toast.makeText(Comm_AddCarActivity.this, "已取消对比", Toast.LENGTH_SHORT).show();
								img.setBackgroundResource(R.drawable.list_item_contrast_selector);
							}else if (status == 1) {
								Toast.makeText(Comm_AddCarActivity.this, "您最多只能添加6款对比车型", Toast.LENGTH_SHORT).show();
							}
						}else if (type.equalsIgnoreCase("calculator")) {
							Logger.i(TAG, "---来自计算器---");
							//先总得到当前车系下的所有车型，然后找到匹配的车型
							List<Cars> carList = new ArrayList<Cars>();
							// The outer loop repeats the full sweep getSubSeriesNum times, so
							// carList can hold each car several times; the search below takes only
							// the first match.
							if (seriesInfo != null) {
								for (int i = 0; i < seriesInfo.getSubSeriesNum(); i++) {
									List<SubSeries> subSeries = seriesInfo.getSubSeries();
									for (SubSeries subSery : subSeries) {
										carList.addAll(subSery.getCars());
									}
								}
							}
							Cars car = null;
							for (Cars c : carList) {
								if (c.getId().equalsIgnoreCase(carId.get(position))) {
									car = c;
									if (seriesInfo != null) {
										for (int i = 0; i < seriesInfo.getSubSeries().size(); i++) {
											SubSeries subSeries = seriesInfo.getSubSeries().get(i);
											// The matched car gets a display name of subseries
											// name, a space and car name; subseries A and car c1
											// give A c1.
											if (subSeries.getCars().contains(car)) {
												car.setShowingName(subSeries.getSeriesName()+" "+car.getName());
											}
										}
									}
									break;
								}
							}
							// The detail URL and the car id go in as two parameters that
							// doInBackground joins; car must have been found, since getId is
							// called on it here.
							GetCarChairsTask task = new GetCarChairsTask(car);
							task.execute(new String[]{"http://api.carsite.example/interface/gcp/GetCarDetailById.php?carId=",car.getId()});
						}
					}
				});
			}
			return view;
		}
		
		
	}
	
	/**
	 * Fetches one car's detail JSON to read its seat count and origin, then returns the car and
	 * those values to the caller and closes the activity.
	 */
	private class GetCarChairsTask extends AsyncTask<String, Void, Boolean> {
		/**
		 * Defaults kept when the detail JSON lacks these fields or fails to parse: five seats,
		 * made in China.
		 */
		int chairNum = 5;
		boolean isMadeInChina = true;
        Cars car = null;
		public GetCarChairsTask(Cars car) {
			this.car = car;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			Logger.i(TAG, "---url = "+params[0]+params[1]);
			// The joined URL serves as both the request and the cache key, as in CarSeriesTask.
			String json = mJsonCache.getJson("comm", params[0]+params[1], false);
			if (json != null) {
				try {
					//解析Json串
					JSONObject obj = new JSONObject(json);
					// org.json's get throws JSONException for a missing key instead of returning
					// null, so a missing config jumps to the catch and skips the country lookup
					// too.
					if (obj.get("config") != null) {
						JSONArray configArray = obj.getJSONArray("config");
						for (int i = 0; i < configArray.length(); i++) {
							JSONObject configObj = configArray.getJSONObject(i);
							// Seats come from the config group whose typename is 车身参数 (body
							// parameters), in the result entry whose langname is 座位数 (seat count);
							// a later matching entry overwrites an earlier one.
							if (configObj.getString("typename").equalsIgnoreCase("车身参数")) {
								JSONArray resultArray = configObj.getJSONArray("result");
								for (int j = 0; j < resultArray.length(); j++) {
									JSONObject chairObj = resultArray.getJSONObject(j);
									if (!chairObj.isNull("langname") && chairObj.getString("langname").equalsIgnoreCase("座位数")) {
										chairNum = chairObj.getInt("value");
									}
								}
							}
						}
					}
					// Country 1 is logged as domestic and 2 as imported; any other value keeps the
					// default.
					if (obj.get("country") != null) {
						int country = obj.getInt("country");
						if (country == 1) {
							Logger.i(TAG, "------国产------");
							isMadeInChina = true;
						}else if (country == 2) {
							Logger.i(TAG, "------进口------");
							isMadeInChina = false;
						}
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
				// Any non-null JSON returns true, even after a parse error, so the caller then
				// gets the default seat count and origin.
				return true;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			mProgressBar.setVisibility(View.GONE);
			if (aBoolean) {
				Logger.i(TAG, "------任务执行成功------");
				Intent resultIntent = new Intent();
				resultIntent.putExtra("car", car);
				resultIntent.putExtra("chairs", chairNum);
				resultIntent.putExtra("madeInChina", isMadeInChina);
				// Result code 2371 with the extras car, chairs and madeInChina is what the
				// launching screen receives; on failure the activity stays open and shows the
				// network toast.
				setResult(2371, resultIntent);
				finish();
			}else {
				Logger.i(TAG, "------任务执行失败------");
				Toast.makeText(Comm_AddCarActivity.this, R.string.no_network_connection_toast, Toast.LENGTH_LONG).show();
			}
		}
	}
	
}
