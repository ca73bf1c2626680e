/*
 * Shows the parameter sheet for one car as a sectioned, pinned-header list, with a slide-down grid
 * of section names for jumping between sections. onCreate reads the car id, or a list of
 * sub-series whose first car supplies the id, and calls loadCarParams. That starts a
 * CarDetailsTask, which fills three shared lists in the background: the row data per section, each
 * section's first row position and each section's short title. It then builds the two adapters
 * that onPostExecute attaches. In the sub-series mode a fragment listing the series can be toggled
 * over the sheet, and Back closes it first.
 */
package com.dorrorel.gcp.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.bean.Cars;
import com.dorrorel.gcp.bean.SectionListViewComposer;
import com.dorrorel.gcp.bean.SubSeries;
import com.dorrorel.gcp.widget.AmazingAdapter;
import com.dorrorel.gcp.widget.AmazingListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that loads and shows one car's parameters; it is also the click listener for the back,
 * refresh and series-toggle views.
 */
public class GCP_CarParametActivity extends FragmentActivity implements
		OnClickListener {
	private Button searcheBtn;
	private Button btnBack;
	private TextView title_name;
	private View titleView;
	private GridView sectionMulu;
	/**
	 * Flat list index of the first row of each section, kept parallel to sectionStr; the grid uses
	 * it to jump into the list and the list uses it to highlight the grid.
	 */
	private List<Integer> sectionPostion;
	/**
	 * Section titles cut at the first underscore, so any legend suffix is left out of the grid.
	 */
	private List<String> sectionStr;
	private AmazingListView sectionListView;
	/**
	 * One pair per section: the full title, which may carry an underscore legend, and its rows.
	 * CarDetailsTask replaces and refills it on each load.
	 */
	private List<Pair<String, List<SectionListViewComposer>>> SectionListViewData;
	private View sectionHeadView;
	private SectionMuluAdapter sectionMuluAdapter;
	private RelativeLayout sectionMulu_layout;
	private ImageView sectionhandle;
	LinearLayout sectionLayout;
	private SectionComposerAdapter adapter;
	private ImageView sectionMulu_hand_left_line;
	private ImageView sectionMulu_hand_right_line;
	private ImageView sectionMulu_hand;
	private TranslateAnimation tanslateAnimation;
	private CarDetailsTask task;
	private ProgressBar progressBar;
	private GCP_JsonCacheUtils jsonCacheUtiles;
	private Button mRefreshBtn;
	private View mRefreshRl;
	/**
	 * Id of the car being shown; loadCarParams keeps it current so the refresh button reloads the
	 * same car.
	 */
	private String carId = "";
	private View mShowSeriesView;
	ImageView mLostResume;
	ImageView carseriesFlag;
	List<SubSeries> subSeries;

	/**
	 * Display mode taken from the "type" extra: 0 shows a single car, and any other value shows a
	 * car picked from the passed sub-series, with the series toggle enabled.
	 */
	int type_from = 0;

	private static final String URL = "http://mi.carsite.example/interface/gcp/GetCarDetailById.php?carId=";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gcp_activity_carparameter);
		jsonCacheUtiles = new GCP_JsonCacheUtils(this);
		sectionListView = (AmazingListView) findViewById(R.id.car_details_sectionlist_);
		sectionMulu_layout = (RelativeLayout) findViewById(R.id.section_mulu_layout);
		sectionhandle = (ImageView) findViewById(R.id.imagesectionhandle);
		sectionMulu_hand = (ImageView) findViewById(R.id.section_mulu_hand);
		sectionMulu_hand_left_line = (ImageView) findViewById(R.id.left_line1);
		sectionMulu_hand_right_line = (ImageView) findViewById(R.id.right_line2);
		sectionhandle.setVisibility(View.GONE);
		titleView = findViewById(R.id.include_title);
		sectionLayout = (LinearLayout) findViewById(R.id.llssslls);
		sectionMulu = (GridView) findViewById(R.id.car_details_sectionlist_mulu_contain);
		title_name = (TextView) findViewById(R.id.tv_header_name);
		mShowSeriesView = findViewById(R.id.sfellosfe);
		searcheBtn = (Button) findViewById(R.id.btn_header_right);
		btnBack = (Button) findViewById(R.id.btn_header_left);
		btnBack.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		mRefreshRl = findViewById(R.id.rl_click_to_refresh);
		mRefreshBtn = (Button) findViewById(R.id.btn_click_to_refresh);
		mRefreshRl.setOnClickListener(this);
		mRefreshBtn.setOnClickListener(this);
		Intent intent = getIntent();
		// With no extras, carId stays "" and type_from stays 0, so the single-car branch runs and
		// loads with an empty id.
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			carId = bundle.getString("carid");
			type_from = bundle.getInt("type");
		}
		initView();
		if (0 == type_from) {
			searcheBtn.setVisibility(View.INVISIBLE);
			title_name
					.setText(getResources().getString(R.string.gcp_carparamet_title));
			carseriesFlag = (ImageView) findViewById(R.id.tv_header_name_right_flag);
			carseriesFlag.setVisibility(View.GONE);
			loadCarParams(carId);
		} else {
			searcheBtn.setVisibility(View.GONE);
			mLostResume = (ImageView) findViewById(R.id.iv_carparams_black);
			carseriesFlag = (ImageView) findViewById(R.id.tv_header_name_right_flag);
			carseriesFlag.setVisibility(View.VISIBLE);
			// In this mode the "data" extra must hold a non-empty list whose first sub-series has
			// at least one car, because the title and the id come from that first car.
			subSeries = (List<SubSeries>) bundle.getSerializable("data");
			Cars car = subSeries.get(0).getCars().get(0);
			title_name.setEllipsize(TruncateAt.MIDDLE);
			title_name.setText(car.getName());
			// Caps the title width at the screen width minus the two header dimensions, so a long
			// name is cut in the middle rather than running under the header buttons.
			int maxwidth = GCPUtils.getScreenWidth()
					- getResources().getDimensionPixelSize(R.dimen.common_size_50)
					* 1
					- getResources().getDimensionPixelSize(
							R.dimen.common_size_60_) * 1;
			title_name.setMaxWidth(maxwidth);
			mLostResume.setOnClickListener(this);
			mShowSeriesView.setOnClickListener(this);
			carId = car.getId();
			loadCarParams(carId);
		}
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	/**
	 * Sets up the pinned header view and the listeners that open and close the section grid; call
	 * it after the views are found and before any data loads.
	 */
	public void initView() {
		// Inflated against the list only for its layout params; it is not attached, and the list
		// later takes it as its pinned header.
		sectionHeadView = LayoutInflater.from(this).inflate(
				R.layout.gcp_carparameter_section_title, sectionListView, false);
		sectionhandle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the grid panel by sliding it from above, raised by its height less the
				// hand's height, down to 0. For example, a 600px panel with a 60px hand moves from
				// -540 to 0.
				startAnimation(0, 0, -sectionMulu_layout.getHeight()
						+ sectionMulu_hand.getHeight(), 0,
						sectionhandle.getId());

			}

		});
		sectionMulu_hand.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closes the panel along the reverse path; passing the hand's id makes
				// onAnimationEnd hide the panel's views.
				startAnimation(0, 0, 0, -sectionMulu_layout.getHeight()
						+ sectionMulu_hand.getHeight(),
						sectionMulu_hand.getId());

			}

		});
		sectionMulu.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				sectionMuluAdapter.setSelectedItemPosition(arg2);
				sectionMuluAdapter.notifyDataSetChanged();
				// Jumps the list to the first row of the chosen section, then slides the panel up
				// by its grid height less the title bar height and hides it at the end.
				sectionListView.setSelection(sectionPostion.get(arg2));
				startAnimation(0, 0, 0, -sectionMulu.getHeight()
						+ titleView.getHeight(), sectionMulu_hand.getId());

			}

		});

		ScaleAnimation sc1 = new ScaleAnimation(1f, 0f, 1f, 0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sc1.setDuration(10);
		sc1.setFillAfter(true);
		ScaleAnimation sc = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sc.setDuration(500 / 50 * 30);
		sc.setFillAfter(true);

		ScaleAnimation scaleAnimation1 = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation1.setDuration(40);
		scaleAnimation1.setFillAfter(true);
		ScaleAnimation scaleAnimation2 = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation2.setDuration(40);
		scaleAnimation2.setFillAfter(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null) {
			task.cancel(true);
		}
	}

	/**
	 * Slides the grid panel, and viewID chooses the side effect: the handle's id makes its views
	 * visible when the move starts, and the hand's id hides them when it ends. Other ids only move
	 * the panel.
	 */
	public void startAnimation(float fromX, float toX, float fromY, float toY,
			final int viewID) {
		tanslateAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
		tanslateAnimation.setDuration(300);
		// Keeps the panel at its end offset after the animation, because a TranslateAnimation does
		// not move the view's real position.
		tanslateAnimation.setFillAfter(true);
		tanslateAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				if (viewID == sectionhandle.getId()) {
					sectionMulu_layout.setVisibility(View.VISIBLE);
					sectionMulu.setVisibility(View.VISIBLE);
					sectionLayout.setVisibility(View.VISIBLE);
					sectionLayout.setBackgroundColor(Color.parseColor("#00aead"));
					sectionMulu_hand.setVisibility(View.VISIBLE);
					sectionMulu_hand_left_line.setVisibility(View.VISIBLE);
					sectionMulu_hand_right_line.setVisibility(View.VISIBLE);

				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (viewID == sectionMulu_hand.getId()) {
					sectionMulu_layout.setVisibility(View.INVISIBLE);
					sectionMulu.setVisibility(View.INVISIBLE);
					sectionLayout.setVisibility(View.INVISIBLE);
					sectionMulu_hand.setVisibility(View.INVISIBLE);
					sectionMulu_hand_left_line.setVisibility(View.INVISIBLE);
					sectionMulu_hand_right_line.setVisibility(View.INVISIBLE);

				}
			}
		});
		if (sectionMulu != null) {
			sectionMulu_layout.startAnimation(tanslateAnimation);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		StatService.onResume(this);
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_header_left) {
			finish();
		} else if (v.getId() == R.id.rl_click_to_refresh
				|| v.getId() == R.id.btn_click_to_refresh) {
			loadCarParams(carId);
		} else if (v == mShowSeriesView) {
			showCarSeries(subSeries);
		} else if (mLostResume == v) {
			if (v.getVisibility() == View.VISIBLE) {
				showCarSeries(subSeries);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Closes the series fragment first if it is showing, so Back leaves the activity only when
		// no fragment is open.
		if (isShowFrament("GCP_CarParamsFragmentForCarSeries")) {
			hideFragment("GCP_CarParamsFragmentForCarSeries");
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Starts a fresh load for the given id, cancelling any task still running. A cancelled
	 * AsyncTask does not get onPostExecute, so an old result cannot overwrite the new one.
	 */
	public void loadCarParams(String carId) {
		if (task == null) {
			task = new CarDetailsTask();
			task.execute(URL + carId);
		} else {
			task.cancel(true);
			task = new CarDetailsTask();
			task.execute(URL + carId);
		}
		this.carId = carId;
	}

	/**
	 * Fetches and parses one car's details: onPreExecute resets the shared lists on the UI thread,
	 * doInBackground fills them and builds the adapters, and onPostExecute attaches them or shows
	 * the refresh state.
	 */
	class CarDetailsTask extends AsyncTask<Object, Object, Boolean> {
		private String sectionName = "";
		private Pair<String, List<SectionListViewComposer>> onSectionData;
		private JSONObject carDetailsObject;
		private List<SectionListViewComposer> sectionComposer_list;

		protected void onPreExecute() {
			super.onPreExecute();
			sectionListView.setVisibility(View.GONE);
			sectionhandle.setVisibility(View.GONE);
			sectionMulu_layout.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			mRefreshRl.setVisibility(View.GONE);
			mRefreshBtn.setVisibility(View.GONE);
			// New list objects, not cleared ones, so adapters still bound from the last load keep
			// their old data until the new adapters replace them.
			SectionListViewData = new ArrayList<Pair<String, List<SectionListViewComposer>>>();
			sectionPostion = new ArrayList<Integer>();
			sectionStr = new ArrayList<String>();

			// If the grid panel is open from the last load, it is slid closed so it does not stay
			// over the loading state.
			if (sectionMulu_hand.getVisibility() == View.VISIBLE) {
				startAnimation(0, 0, 0, -sectionMulu_layout.getHeight()
						+ sectionMulu_hand.getHeight(),
						sectionMulu_hand.getId());
			}
		}

		/**
		 * Reads the JSON through the cache helper and turns every object in "config" into one
		 * section. It returns false when nothing comes back or when any lookup or parse throws,
		 * and such a throw can leave the lists partly filled.
		 */
		public boolean getMapForList(String url) {
			boolean isOK = true;
			String mJsonResult = null;
			mJsonResult = jsonCacheUtiles.getJson("comm", url, false);
			if (mJsonResult == null) {
				isOK = false;
			} else {
				try {
					// Running count of rows added so far, so each section's entry in
					// sectionPostion is the flat index of its first row. For example, sections of
					// 3 and 5 rows start at 0 and 3.
					int position = 0;
					carDetailsObject = new JSONObject(mJsonResult);
					boolean isAddStr = false;
					// A missing "config" key throws here instead of giving null, and the catch
					// below turns that into a failed load.
					if (carDetailsObject.get("config") != null) {
						JSONArray jsonArrayconfig = carDetailsObject
								.getJSONArray("config");
						for (int num_config = 0; num_config < jsonArrayconfig
								.length(); num_config++) {
							if (jsonArrayconfig.getJSONObject(num_config) != null) {
								JSONObject jsonObject = jsonArrayconfig
										.getJSONObject(num_config);
								// A missing typename gives the fixed fallback title.
								if (!jsonObject.isNull("typename")) { // 判断typename是否存在
									sectionName = jsonObject
											.getString("typename");
									if ("安全配置".equals(sectionName)) {
										// The flag is never reset, so once the matching section
										// name is reached, that section and every one after it get
										// the legend suffix, while earlier sections do not.
										isAddStr = true;
									}
									if (isAddStr) {
										// The legend follows an underscore, which the section
										// headers later split into a left title and a right
										// legend.
										sectionName += "_●标配  ○选配  -无  ▲待查";
									}
								} else {
									sectionName = "暂无标题";
								}
								// A section with no rows records the same start position as the
								// next section, so sectionPostion can hold duplicate values.
								sectionPostion.add(position);
								sectionStr.add(sectionName.split("[_]")[0]);

								JSONArray resultArray = jsonObject
										.getJSONArray("result");
								sectionComposer_list = new ArrayList<SectionListViewComposer>();
								for (int i = 0; i < resultArray.length(); i++) {
									JSONObject jb = resultArray.getJSONObject(i);
									// Each added row moves position on by one; a missing
									// "langname" or "value" key throws and fails the whole load.
									if (jb.getString("langname") != null
											&& jb.getString("value") != null) {
										sectionComposer_list
												.add(new SectionListViewComposer(
														jb.getString("langname"),
														jb.getString("value")));
										position++;
									}
								}
								onSectionData = new Pair<String, List<SectionListViewComposer>>(
										sectionName, sectionComposer_list);
								SectionListViewData.add(onSectionData);

							}
						}
					}

				} catch (Exception e) {
					isOK = false;
					e.printStackTrace();
				}
			}
			return isOK;
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			boolean isOK = getMapForList(params[0].toString());
			if (isOK) {
				sectionMuluAdapter = new SectionMuluAdapter(sectionStr);
				if (SectionListViewData != null) {
					adapter = new SectionComposerAdapter(SectionListViewData);
				}

			}
			return isOK;
		}

		protected void onPostExecute(Boolean result) {
			// Skips all view changes if the task was cancelled, for example by onDestroy or by a
			// newer load.
			if (!isCancelled()) {
				progressBar.setVisibility(View.INVISIBLE);
				if (result) {
					sectionListView.setVisibility(View.VISIBLE);
					sectionhandle.setVisibility(View.VISIBLE);
					sectionMulu_layout.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					mRefreshRl.setVisibility(View.GONE);
					mRefreshBtn.setVisibility(View.GONE);
					if (sectionMuluAdapter != null) {
						sectionMulu.setAdapter(sectionMuluAdapter);

					}
					if (adapter != null) {
						sectionListView.setPinnedHeaderView(sectionHeadView);
						sectionListView.setAdapter(adapter);
					}

				} else {
					sectionListView.setVisibility(View.GONE);
					sectionhandle.setVisibility(View.GONE);
					sectionMulu_layout.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					mRefreshRl.setVisibility(View.VISIBLE);
					mRefreshBtn.setVisibility(View.VISIBLE);
					Toast.makeText(
							GCP_CarParametActivity.this,
							getResources().getString(
									R.string.no_network_connection_toast),
							Toast.LENGTH_LONG).show();
				}

			}

		}
	}

	/**
	 * Grid adapter for section titles that highlights one selected title; the selection is set
	 * both by taps on the grid and by scrolling of the list.
	 */
	public class SectionMuluAdapter extends BaseAdapter {
		/**
		 * -1 means no item is highlighted.
		 */
		private int itemSeletedPosition = -1;
		List<String> data;

		public SectionMuluAdapter(List<String> data) {
			this.data = data;
		}

		public void setSelectedItemPosition(int itemPosition) {
			this.itemSeletedPosition = itemPosition;
		}

		@Override
		public int getCount() {
			return data.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled cell when the grid gives one, and inflates only otherwise.
			if (convertView == null) {
				convertView = LayoutInflater.from(
						GCP_CarParametActivity.this).inflate(
						R.layout.gcp_carparameter_mulu_item, null);
			}
			TextView tv = (TextView) convertView
					.findViewById(R.id.section_mulu_textview);
			tv.setText(data.get(position));
			// The background is set on every bind, because a recycled cell may still carry the
			// highlight from another position.
			if (position == itemSeletedPosition) {
				tv.setBackgroundResource(R.drawable.carparameter_muluitem_bg);
			} else {
				tv.setBackgroundResource(R.drawable.carparameter_muluitem_bg_);
			}
			return convertView;
		}

	}

	/**
	 * Flattens the section pairs into one list of rows and maps flat positions to sections and
	 * back by summing section sizes.
	 */
	public class SectionComposerAdapter extends AmazingAdapter {
		List<Pair<String, List<SectionListViewComposer>>> all = null;

		public SectionComposerAdapter(
				List<Pair<String, List<SectionListViewComposer>>> all) {
			super();
			this.all = all;
		}

		/**
		 * Total number of rows in all sections; section headers are not separate rows.
		 */
		public int getCount() {
			int res = 0;
			for (int i = 0; i < all.size(); i++) {
				res += all.get(i).second.size();
			}
			return res;
		}

		@Override
		public SectionListViewComposer getItem(int position) {
			int c = 0;
			for (int i = 0; i < all.size(); i++) {
				if (position >= c && position < c + all.get(i).second.size()) {
					return all.get(i).second.get(position - c);
				}
				c += all.get(i).second.size();
			}
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		protected void onNextPageRequested(int page) {
		}

		@Override
		protected void bindSectionHeader(View view, int position,
				boolean displaySectionHeader) {
			if (displaySectionHeader) {
				view.findViewById(R.id.carparameter_longline).setVisibility(
						View.GONE);
				view.findViewById(R.id.section_text_bglayout).setVisibility(
						View.VISIBLE);
				TextView lSectionTitle = (TextView) view
						.findViewById(R.id.section_text_);
				TextView right = (TextView) view
						.findViewById(R.id.section_text_2);
				String[] parts = getSections()[getSectionForPosition(position)]
						.split("[_]");
				if (parts.length > 1) {
					lSectionTitle.setText(parts[0]);
					right.setText(parts[1]);
				} else {
					lSectionTitle.setText(parts[0]);
					right.setText("");
				}
			} else {
				view.findViewById(R.id.carparameter_longline).setVisibility(
						View.VISIBLE);
				view.findViewById(R.id.section_text_bglayout).setVisibility(
						View.GONE);
			}
		}

		@Override
		public View getAmazingView(int position, View convertView,
				ViewGroup parent) {
			View res = convertView;
			if (res == null)
				res = getLayoutInflater().inflate(
						R.layout.gcp_carparameter_item, null);
			TextView Name = (TextView) res.findViewById(R.id.carDataName);
			TextView Value = (TextView) res.findViewById(R.id.carDataVealue);
			// getItem returns null only past the end, and the list asks only for positions below
			// getCount.
			SectionListViewComposer composer = getItem(position);
			Name.setText(composer.name);
			// For the price row, a value containing the unit character has its last character
			// dropped and shown in grey, and the number before it is shown in the accent color.
			// Other price values are all grey.
			if (composer.name.trim().equals(
					getResources().getString(
							R.string.gcp_car_head_jiage_))) {
				if (composer.values.contains("万")) {
					Value.setText(Html.fromHtml("<font color= '"
							+ getResources().getColor(R.color.color_00aead)
							+ "'>"
							+ composer.values.substring(0,
									composer.values.length() - 1)
							+ "</font><font color= '#5b5e65'> 万</font>"));
				} else {
					Value.setText(Html.fromHtml("<font color= '#5b5e65'>"
							+ composer.values + "</font>"));
				}
			} else {
				Value.setText(composer.values);
			}
			return res;
		}

		/**
		 * Fills the pinned header with the title and legend of the section that owns the given
		 * row, split the same way as in bindSectionHeader.
		 */
		public void configurePinnedHeader(View header, int position, int alpha) {
			TextView lSectionTitle = (TextView) header
					.findViewById(R.id.section_text_);
			TextView right = (TextView) header.findViewById(R.id.section_text_2);
			String[] parts = getSections()[getSectionForPosition(position)]
					.split("[_]");
			if (parts.length > 1) {
				lSectionTitle.setText(parts[0]);
				right.setText(parts[1]);
			} else {
				lSectionTitle.setText(parts[0]);
				right.setText("");
			}

		}

		@Override
		public int getPositionForSection(int section) {
			if (section < 0)
				section = 0;
			if (section >= all.size())
				section = all.size() - 1;
			int c = 0;
			for (int i = 0; i < all.size(); i++) {
				if (section == i) {
					return c;
				}
				c += all.get(i).second.size();
			}
			return 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			int c = 0;
			for (int i = 0; i < all.size(); i++) {
				if (position >= c && position < c + all.get(i).second.size()) {
					return i;
				}
				c += all.get(i).second.size();
			}
			return -1;
		}

		@Override
		public String[] getSections() {
			String[] res = new String[all.size()];
			for (int i = 0; i < all.size(); i++) {
				res[i] = all.get(i).first;
			}
			return res;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Keeps the pinned header in step with the first visible row.
			if (view instanceof AmazingListView) {
				((AmazingListView) view).configureHeaderView(firstVisibleItem);
			}
			// Highlights a grid title only when the first visible row starts a section. indexOf
			// gives the first match, so where an empty section shares a start with the next one,
			// the empty section is highlighted.
			if (sectionPostion.contains(firstVisibleItem)) {
				sectionMulu.setSelection(firstVisibleItem);
				sectionMuluAdapter.setSelectedItemPosition(sectionPostion
						.indexOf(firstVisibleItem));
				sectionMuluAdapter.notifyDataSetChanged();
			}

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	}

	public void setTitleText(String titleText) {
		title_name.setText(titleText);
	}
	
	/**
	 * Fades the header image in, making it visible when the fade starts.
	 */
	private void showLostResume() {
		Animation animation_in = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in);
		animation_in.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				if (mLostResume.getVisibility() == View.GONE) {
					mLostResume.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		mLostResume.startAnimation(animation_in);
	}

	/**
	 * Fades the header image out and sets it to GONE only when the fade ends, so it stays visible
	 * while fading.
	 */
	private void hideLostResume() {
		Animation animation_out = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out);
		animation_out.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				if (mLostResume.getVisibility() == View.VISIBLE) {
					mLostResume.setVisibility(View.GONE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		mLostResume.startAnimation(animation_out);
	}

	/**
	 * Toggles the series fragment: removes it if present, or adds it under its tag with slide
	 * animations, swaps the arrow icon and fades in the header image.
	 */
	public void showCarSeries(List<SubSeries> subSeries) {
		if (isShowFrament("GCP_CarParamsFragmentForCarSeries"))
			hideFragment("GCP_CarParamsFragmentForCarSeries");
		else {
			carseriesFlag.setImageResource(R.drawable.city_parent_close);
			GCP_CarParamsFragmentForCarSeries fg = GCP_CarParamsFragmentForCarSeries
					.newInstance(subSeries);
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.setCustomAnimations(
					R.anim.translation_carcalcuator_in_from_top,
					R.anim.translation_carcalcuator_out_from_top).add(
					R.id.carparams_carseries_layout, fg,
					"GCP_CarParamsFragmentForCarSeries");
			ft.commit();
			showLostResume();
		}
	}

	/**
	 * True when a fragment with this tag is in the manager, added or not yet removed.
	 */
	public boolean isShowFrament(String tag) {
		FragmentManager manager = getSupportFragmentManager();
		return manager.findFragmentByTag(tag) == null ? false : true;
	}

	/**
	 * Expects a fragment with the tag to exist, since its lookup result goes straight to remove.
	 * Callers check isShowFrament first.
	 */
	public void hideFragment(String tag) {
		carseriesFlag.setImageResource(R.drawable.city_parent_open);
		LinearLayout carsrl = (LinearLayout) findViewById(R.id.carparams_carseries_layout);
		int height = carsrl.getHeight();
		// Fixes the container's layout height at its current pixel height before the fragment is
		// removed, instead of letting it follow its content.
		RelativeLayout.LayoutParams p = (LayoutParams) carsrl.getLayoutParams();
		p.height = height;
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.setCustomAnimations(R.anim.translation_carcalcuator_in_from_top,
				R.anim.translation_carcalcuator_out_from_top);
		ft.remove(manager.findFragmentByTag(tag));
		ft.commit();
		hideLostResume();
	}	
}
