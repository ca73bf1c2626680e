/*
 * Builds and drives the car-model list screen of a car series fragment. The constructor inflates
 * the layout and wires the refresh button. startLoadCars hands this object to a
 * CarSeriesCarsTaskNew, and loadCarsSuccess and loadCarsFailed switch between the progress bar,
 * the list with its adapter, and the refresh layout. A successful load stores the SeriesInfo and
 * derives isInMarket and hasCar, which showRemind reads later, so showRemind reflects only the
 * last successful load. The fragment must already be attached to a BaseFragmentActivity when this
 * object is built.
 */
package com.dorrorel.gcp.ui.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.adapter.CarSeriesAmazingAdapterNew;
import com.dorrorel.gcp.api.ApiBean;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.SeriesInfo;
import com.dorrorel.gcp.task.CarSeriesCarsTaskNew;
import com.dorrorel.gcp.ui.BaseFragmentActivity;
import com.dorrorel.gcp.ui.CarSeriesFragment;
import com.dorrorel.gcp.utils.CommUtils;
import com.dorrorel.gcp.widget.AmazingListView;

public class CarsView implements View.OnClickListener {

	private static final String TAG = CarsView.class.getSimpleName();

	private BaseFragmentActivity mContext;
	private LayoutInflater inflater;

	private CarSeriesFragment mFragment;

	private final GCP_JsonCacheUtils mJsonCache;

	// views
	private RelativeLayout mView;
	private AmazingListView mListView;
	private View mRefreshLayout;
	private Button mBtnRefresh;
	private View mProgressBar;
	private View mTvRemindMe;

	private View mPinnerView;
	private int[] mImageParams;
	public static final String POSITION_KEY = "position_key";

	public CarsView(CarSeriesFragment fragment) {
		this.mFragment = fragment;
		// The cast requires the host activity to be a BaseFragmentActivity, and inflater setup on
		// the next line needs the fragment to be attached.
		this.mContext = (BaseFragmentActivity) mFragment.getActivity();
		this.inflater = mContext.getLayoutInflater();
		this.mJsonCache = new GCP_JsonCacheUtils(mContext);
		initView(fragment);
	}
	private void initView(CarSeriesFragment fragment) {
		// Inflated with no parent, so the root is not attached here; callers obtain it through
		// getView and add it themselves.
		RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.car_series_cars_new_layout, null);
		mListView = (AmazingListView) view.findViewById(R.id.lv_car_series_cars_new);
		mRefreshLayout =  view.findViewById(R.id.layout_refresh_car_series_cars_new);
		mBtnRefresh = (Button) mRefreshLayout.findViewById(R.id.btn_click_to_refresh);
		mProgressBar =  view.findViewById(R.id.pb_cars_car_series_new);
		mTvRemindMe = view.findViewById(R.id.tv_remind_me_car_series);
		// Inflated against the list with attachToRoot false, so it gets list-compatible layout
		// params without being added as a row; it is installed as the pinned header after each
		// successful load.
		mPinnerView = inflater.inflate(R.layout.gcp_carseries_item_child_header, mListView, false);

		mBtnRefresh.setOnClickListener(this);

		setView(view);
	}

	private void setView(RelativeLayout view) {
		this.mView = view;
	}

	public RelativeLayout getView() {
		return mView;
	}

	public void startLoadCars(int seriesId) {
		Logger.i(TAG, "------开始加载车型数据------");
		if (mProgressBar.getVisibility() != View.VISIBLE) {
			mProgressBar.setVisibility(View.VISIBLE);
		}
		mCarsTask = new CarSeriesCarsTaskNew(this,mFragment);
		mCarsTask.execute(getUrl(seriesId));
		if (mRefreshLayout.getVisibility() == View.VISIBLE) {
			mRefreshLayout.setVisibility(View.GONE);
		}
	}

	public void loadCarsSuccess(SeriesInfo info) {
		Logger.i(TAG, "------加载车型数据成功------");
		mInfo = info;
		if (mFragment != null) {
			mFragment.setSubSeriesId(info.getSubSeriesId());
		}

		if (mProgressBar.getVisibility() == View.VISIBLE) {
			mProgressBar.setVisibility(View.GONE);
		}

		// The adapter is rebuilt on every success, with image dimensions recomputed from the
		// current screen width.
		mAdapter = new CarSeriesAmazingAdapterNew(mInfo, mContext, mFragment, getImageParams());
		mAdapter.setParent(this);
		mListView.setAdapter(mAdapter);
		mListView.setPinnedHeaderView(mPinnerView);

		if (mRefreshLayout.getVisibility() == View.VISIBLE) {
			mRefreshLayout.setVisibility(View.GONE);
		}
		// The item is treated as off-market when the price text contains the unlisted marker, and
		// as having cars when the sub-series count is nonzero.
		isInMarket = !mInfo.getPrice().contains("未上市");
		hasCar = mInfo.getSubSeriesNum() == 0 ? false : true;
	}

	public void loadCarsFailed() {
		Logger.i(TAG, "------加载车型数据失败------");
		if (mProgressBar.getVisibility() == View.VISIBLE) {
			mProgressBar.setVisibility(View.GONE);
		}
		// Shown unconditionally so the user can retry through onClick.
		mRefreshLayout.setVisibility(View.VISIBLE);

		Toast.makeText(mContext, mContext.getString(R.string.no_network_connection_toast), Toast.LENGTH_SHORT).show();
	}

	public void cancelTask() {
		// Clearing the reference makes repeated calls do nothing; a task that is already cancelled
		// keeps its reference.
		if (mCarsTask != null && !mCarsTask.isCancelled()) {
			mCarsTask.cancel(true);
			mCarsTask = null;
		}
	}

	public BaseFragmentActivity getParentActivity() {
		return mContext;
	}

	public GCP_JsonCacheUtils getJsonCache() {
		return mJsonCache;
	}

	public View getUnlistedView() {
		return mTvRemindMe;
	}

	// Centers the remind text in the space left below the header view
	public void setRemindMeLocation(int headerViewHeight) {
		int rbHeight = mFragment.getHeaderHeight();
		int mrHeight = headerViewHeight;
		int lvPadding = GCPUtils.dip2px(mContext, 55);
		int screenHeight = mFragment.getScreenHeight();
		int stateBarHeight = (int) CommUtils.getStateBarHeight();
		int blockViewHeight = GCPUtils.dip2px(mContext, 50);
		// Example: a screen of 1920, status bar 75, header 500, block 150 and padding 165 (50dp
		// and 55dp at density 3) with mrHeight 300 gives payload 730 and topPadding 365+300=665.
		int payload = screenHeight - stateBarHeight - rbHeight - blockViewHeight - lvPadding - mrHeight;
		int topPadding = payload / 2 + mrHeight;

		mTvRemindMe.setPadding(0, topPadding, 0, 0);
	}

	private CarSeriesCarsTaskNew mCarsTask;
	private SeriesInfo mInfo;
	private CarSeriesAmazingAdapterNew mAdapter;
	private boolean isInMarket;
	private boolean hasCar;


	/**
	 * The remind text is visible only when the series is off-market and has no sub-series; every
	 * other case hides it.
	 */
	public void showRemind() {
		if (!isInMarket) {
			if (hasCar) {
				mTvRemindMe.setVisibility(View.GONE);
			} else {
				mTvRemindMe.setVisibility(View.VISIBLE);
				mTvRemindMe.bringToFront();
			}
		} else {
			mTvRemindMe.setVisibility(View.GONE);
		}
	}

	public String getImageUrl() {
		return mInfo != null ? mInfo.getImage() : null;
	}

	public String getPrice() {
		return mInfo != null ? mInfo.getPrice() : null;
	}

	public void onActivityResult(Intent data) {
		if (null != mAdapter && null != data) {
			// A missing extra defaults to position 0.
			int selection = data.getIntExtra(POSITION_KEY, 0);
			ImageWidgetHolder imageWidgetHolder = mAdapter.getImageWidgetHolder();
			if (null != imageWidgetHolder) {
				imageWidgetHolder.setCurrItem(selection);
			}
		}
	}

	public void onReload() {
		if (null != mAdapter) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_click_to_refresh:
			Logger.i(TAG, "------车型列表刷新，重新加载------");
			// The retry reloads whichever series id the fragment currently holds.
			startLoadCars(mFragment.getSeriesId());
			break;
		default:
			break;
		}
	}

	public void onResume() {
		if (null != mAdapter) {
			mAdapter.notifyDataSetChanged();
		}
	}


	/**
	 * The width is 65% of the screen and the height keeps the 420:315 ratio. Example: width 1080
	 * gives 702, scale 702/420 ≈ 1.671 and height (int)(315·1.671) = 526. Each call allocates a
	 * new array and replaces mImageParams.
	 */
	public int[] getImageParams() {
		int width = CommUtils.getScreenWidth();
		int newWidth = (int) (width * 0.65);
		float scalePropotion = newWidth / 420f;
		int newHeight = (int) (315 * scalePropotion);
		mImageParams = new int[2];
		mImageParams[0] = newWidth;
		mImageParams[1] = newHeight;

		return mImageParams;
	}

	private String getUrl(int seriesId) {
		// The numeric id is formatted as a string into the series info URL template.
		return String.format(ApiBean.CAR_SERIES_INFO_URL, String.valueOf(seriesId));
	}
}
