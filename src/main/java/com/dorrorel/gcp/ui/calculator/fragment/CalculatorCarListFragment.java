/*
 * Shows the cars of one series in a list with pinned section headers, hosted in a drawer, and
 * reports the car the user picks. initData reads the arguments and either fetches the cars or, if
 * an adapter survived an earlier view, calls restore to reattach it. The fetch path runs from
 * httpGetCars through buildGetCarsRequest to the cache and network callbacks, then to fillAdapter
 * and fill; setData and open let the host switch series later. onItemClick either hands the car to
 * the listener and closes the drawer, or returns it as an activity result, depending on the
 * from-type argument. onDestroyView writes the selection and scroll position into the arguments
 * Bundle for restore to read back. The host must call setFrameDrawer before any drawer method
 * runs, because those methods dereference the drawer fields.
 */
package com.dorrorel.gcp.ui.calculator.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.path.android.jobqueue.JobManager;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.model.CalculatorCarModel;
import com.dorrorel.gcp.model.CalculatorSubSeriesModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.calculator.adapter.CalculatorSubCarListAdapter;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.List;

public class CalculatorCarListFragment extends BaseFragment implements BackPressedListener {

	public static final String TAG = "CalculatorCarListFragment";

	/**
	 * The from-type value decides which branch of onItemClick runs and whether the close icon is
	 * hidden.
	 */
	public static final String KEY_FROM_TYPE = "from_type";
	public static final int VALUE_FROM_TYPE_SERIES_LIST = 0x1;
	public static final int VALUE_FROM_TYPE_CALCULATOR = 0x2;
	public static final String ARG_IS_FULL_SCREEN = "is_full_screen";

	/**
	 * These two keys are written by save and read by restore through the arguments Bundle, not
	 * savedInstanceState.
	 */
	protected static final String ARG_POSITION = "position";
	protected static final String ARG_OFFSET_TOP = "top";
	public static final String ARG_SELECT_CAR_ID = "select_car_id";
	public static final String ARG_SERIES_ID = "car_series_id";
	public static final String ARG_DEALER_ID = "car_dealer_id";
	public static final String ARG_IS_FROM_MAIN = "is_from_main";
	public static final String ARG_SELECT_CAR_DATA = "select_car_data";
	public static final String ARG_SELECT_CAR_NAME = "select_car_name";

	/**
	 * Car to highlight once data arrives; fill and fillAdapter pass it to the adapter before
	 * rendering.
	 */
	public int mSelectCarId;
	private boolean mIsALLBrand;

	/**
	 * Holds at most one live request, because buildGetCarsRequest cancels the previous one before
	 * it creates a new one.
	 */
	protected PrivacyRequest<CalculatorSubSeriesModel> mGetCarsRequest;
	protected SnackUtil mSnackUtil;

	@BindView(R.id.layout_car_list)
	LinearLayout mLayoutCarList;
	@BindView(R.id.text_drawer_title)
	TextView mTextTitle;
	@BindView(R.id.layout_drawer_title_back)
	LinearLayout mLayoutBack;
	@BindView(R.id.image_close)
	ImageView mImageClose;
	@BindView(R.id.amazing_list_view)
	AmazingListView mAmazingListView;
	@BindView(R.id.layout_snack)
	FrameLayout mLayoutSnack;

	@BindView(R.id.layout_loading)
	RelativeLayout mLayoutLoading;
	@BindView(R.id.layout_error)
	protected LinearLayout mLayoutError;

	protected boolean isFullScreen;
	protected boolean isFromMain = false;

	protected JobManager mJobManager;

	//=========================================================================
	// Fragment Lifecycle
	//=========================================================================

	public static CalculatorCarListFragment newInstance(Bundle args) {
		CalculatorCarListFragment fragment = new CalculatorCarListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mJobManager = JobUtil.configureJobManager(this, getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return setContentView(R.layout.fragment_calculator_car_list, inflater, container);
	}

	@Override
	public void onViewCreated(View root, Bundle savedInstanceState) {
		super.onViewCreated(root, savedInstanceState);

		// The snack host needs the bound mLayoutSnack, so this must come after view binding; it is
		// released with this fragment as the key in onDestroyView.
		mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);

		initData();
		initView();
	}

	@Override public void onDestroyView() {

		// save reads mAmazingListView, so it must run while the view is still in place.
		save();

		SnackHelper.getInstance().destroy(this);

		// Cancelling stops a late response from calling fillAdapter or setLayoutVisible on views
		// that are gone.
		if (mGetCarsRequest != null && !mGetCarsRequest.isCanceled()) {
			mGetCarsRequest.cancel();
		}

		if (null != mJobManager) {
			mJobManager.stop();
		}

		super.onDestroyView();
	}

	//=========================================================================
	// Init
	//=========================================================================

	protected void initData() {
		// Bundle.getInt returns 0 for a missing key, so with no car id in the arguments nothing is
		// preselected.
		mSelectCarId = getArguments().getInt(ARG_SELECT_CAR_ID);
		mFromType = getArguments().getInt(KEY_FROM_TYPE);
		// mAdapter is still set only when this fragment instance outlives its view; then the
		// cached adapter is reattached instead of being fetched again.
		if (mAdapter == null) {
			Bundle args = getArguments();
			if (args != null) {
				mCurrentSeriesId = args.getInt(ARG_SERIES_ID);
				mCurrentDealerId = args.getInt(ARG_DEALER_ID);
				isFromMain = getArguments().getBoolean(ARG_IS_FROM_MAIN);
				isFullScreen = getArguments().getBoolean(ARG_IS_FULL_SCREEN);
				// A series id of 0, which is also the value when the key is absent, skips the
				// fetch, and the list waits for setData or open.
				if (mCurrentSeriesId > 0) {
					httpGetCars();
				}
			}
		} else {
			restore();
		}
	}

	protected void initView() {
		mTextTitle.setText(R.string.text_ask_price_choose_car);

		if (!isFullScreen) {
			// Pads the left edge by about a sixth of the screen width; for example, a width of
			// 1080 gives (int)(1080 × 0.16666667) = 180.
			int padding = (int) (UiUtils.getScreenWidth(getActivity()) * (1 - 0.83333333f));
			mLayoutCarList.setPadding(padding, 0, 0, 0);
		}

		mLayoutError.setVisibility(View.GONE);

		updateBackVisible();

		// This runs after updateBackVisible, so on first display the back layout is visible
		// whatever isFromMain holds.
		mLayoutBack.setVisibility(View.VISIBLE);

		// no close button when opened from the calculator
		if (mFromType == VALUE_FROM_TYPE_CALCULATOR) {
			mImageClose.setVisibility(View.GONE);
		}
	}

	protected void updateBackVisible() {
		if (isFromMain) {
			mLayoutBack.setVisibility(View.VISIBLE);
		} else {
			mLayoutBack.setVisibility(View.GONE);
		}
	}

	//=========================================================================
	// Listeners
	//=========================================================================

	@OnItemClick(R.id.amazing_list_view)
	public void onItemClick(int position) {
		CalculatorCarModel carModel = (CalculatorCarModel) mAmazingListView.getItemAtPosition(position);
		// Stamps the current series on the car so receivers know which series it belongs to.
		carModel.setSeriesId(mCurrentSeriesId);
		switch (mFromType) {
			case VALUE_FROM_TYPE_CALCULATOR:

				if (mListener != null) {
					mListener.onItemSelectedCar(carModel);
				}

				closeDrawerLeft();

				break;
			case VALUE_FROM_TYPE_SERIES_LIST:

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable(ARG_SELECT_CAR_DATA, carModel);
				bundle.putInt(ARG_SERIES_ID, mCurrentSeriesId);

				String[] sections = mAdapter.getSections();

				int section = mAdapter.getSectionForPosition(position);

				// Prefixes the car name with its section title; for example, section "A" and car
				// "B" give "A B".
				String carName = sections[section] + " " + carModel.getCarName();

				bundle.putString(ARG_SELECT_CAR_NAME, carName);
				intent.putExtras(bundle);

				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();

				break;
		}

		// Records the highlight after dispatching; on the series-list path the activity is already
		// finishing.
		if (mAdapter != null) {
			mAdapter.setSelected(carModel.getCarId());
		}
	}


	@OnClick(R.id.layout_car_list)
	public void closeDrawer() {
		// In the nested case the inner drawer's END edge is locked and the outer drawer is closed;
		// otherwise the inner drawer is closed and its right view is locked.
		if (mOuterDrawerLayout != null) {
			// nest drawer layout
			mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
			mOuterDrawerLayout.closeDrawer(Gravity.END);
		} else {
			mFrameDrawer.closeDrawer(mFrameDrawerRight);
			// LOCK_MODE_LOCKED_CLOSED stops the user swiping the drawer open again; only code can
			// change the lock mode and reopen it.
			mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mFrameDrawerRight);
		}
	}

	@OnClick(R.id.image_close)
	public void closeDrawerRight() {
		if (mOuterDrawerLayout != null) {
			// nest drawer layout
			mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
			mOuterDrawerLayout.closeDrawer(Gravity.END);
		} else {
			mFrameDrawer.closeDrawer(mFrameDrawerRight);
			mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mFrameDrawerRight);
		}
	}

	@OnClick(R.id.layout_drawer_title_back)
	public void closeDrawerLeft() {
		mFrameDrawer.closeDrawer(mFrameDrawerRight);
		mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mFrameDrawerRight);
	}

	@OnClick(R.id.button_click)
	public void onRefreshClick() {
		setLayoutVisible(STATE_LOADING);
		httpGetCars();
	}

	//=========================================================================
	// Back
	//=========================================================================

	@Override
	public boolean onBackPressed() {
		// Consumes the back press only while the right drawer is open; otherwise the host handles
		// it.
		if (mFrameDrawer.isDrawerOpen(mFrameDrawerRight)) {
			closeDrawerLeft();
			return true;
		} else {
			return false;
		}
	}

	//=========================================================================
	// OnItemSelectedListener
	//=========================================================================

	public interface OnItemSelectedListener {
		void onItemSelectedCar(CalculatorCarModel car);
	}

	private OnItemSelectedListener mListener;

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.mListener = listener;
	}

	//=========================================================================
	// Public method
	//=========================================================================

	protected CalculatorSubCarListAdapter mAdapter;
	/**
	 * These three are set only through setFrameDrawer; mOuterDrawerLayout stays null unless the
	 * three-argument overload is used.
	 */
	private DrawerLayout mFrameDrawer;
	private DrawerLayout mOuterDrawerLayout;
	private View mFrameDrawerRight;
	protected int mCurrentSeriesId;
	protected int mCurrentDealerId;
	private int mFromType;

	public void setFrameDrawer(DrawerLayout frameDrawer, View frameDrawerRight) {
		this.mFrameDrawer = frameDrawer;
		this.mFrameDrawerRight = frameDrawerRight;
	}

	public void setFrameDrawer(DrawerLayout frameDrawer, View frameDrawerRight, DrawerLayout outer) {
		this.mFrameDrawer = frameDrawer;
		this.mFrameDrawerRight = frameDrawerRight;
		this.mOuterDrawerLayout = outer;
	}

	/**
	 * Reloads only when the series changes; the same series just scrolls to the top and keeps the
	 * old dealer and car id.
	 */
	public void setData(int seriesId, int dealerId, int carId, boolean isFromMain, boolean allBrand) {
		this.isFromMain = isFromMain;
		this.mIsALLBrand = allBrand;
		if (seriesId == mCurrentSeriesId) {
			mAmazingListView.setSelection(0);
		} else {
			mCurrentSeriesId = seriesId;
			mCurrentDealerId = dealerId;
			mSelectCarId = carId;

			setLayoutVisible(STATE_LOADING);
			httpGetCars();
		}

		updateBackVisible();
	}

	protected static final int STATE_LOADING = 14;
	protected static final int STATE_ERROR = 13;
	protected static final int STATE_CONTENT = 11;

	/**
	 * Only the error and loading layouts are toggled; a value outside the three constants changes
	 * nothing.
	 */
	protected void setLayoutVisible(int loadingState) {
		switch (loadingState) {
			case STATE_LOADING:
				mLayoutError.setVisibility(View.GONE);
				mLayoutLoading.setVisibility(View.VISIBLE);
				break;
			case STATE_ERROR:
				mLayoutError.setVisibility(View.VISIBLE);
				mLayoutLoading.setVisibility(View.GONE);
				break;
			case STATE_CONTENT:
				mLayoutError.setVisibility(View.GONE);
				mLayoutLoading.setVisibility(View.GONE);
				break;
		}
	}

	protected void fill() {
		// Sets the selection before the adapter is attached so the first render already shows the
		// highlight.
		mAdapter.setSelectedWithoutRender(mSelectCarId);
		mAmazingListView.setAdapter(mAdapter);

		// Inflates against the list to get layout params but with attachToRoot false, because the
		// list draws the pinned header itself.
		View pinner = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pinner_gray, mAmazingListView, false);
		mAmazingListView.setPinnedHeaderView(pinner);
	}

	/**
	 * A null result empties an existing adapter; the content state is shown only when rows exist,
	 * otherwise the visibility is left as it was.
	 */
	public void fillAdapter(List<CalculatorSubSeriesModel.Item> result) {
		if (result != null) {
			if (mAdapter == null) {
				mAdapter = createCalculatorCarListAdapter(result);
				fill();
			} else {
				mAdapter.setSelectedWithoutRender(mSelectCarId);
				mAdapter.update(result);
			}
		} else {
			if (mAdapter != null) {
				mAdapter.update(null);
			}
		}

		if (mAdapter != null && mAdapter.getCount() > 0) {
			setLayoutVisible(STATE_CONTENT);
		}
	}

	@NonNull
	public CalculatorSubCarListAdapter createCalculatorCarListAdapter(List<CalculatorSubSeriesModel.Item> result) {
		return new CalculatorSubCarListAdapter(result, true, mIsALLBrand);
	}

	/**
	 * Same logic as setData without the loading state: the same series scrolls to the top, while a
	 * new series updates the ids and fetches.
	 */
	public void open(int subSeriesId, int dealerId) {
		if (subSeriesId == mCurrentSeriesId) {
			mAmazingListView.setSelection(0);
		} else {
			mCurrentSeriesId = subSeriesId;
			mCurrentDealerId = dealerId;

			httpGetCars();
		}
		httpGetCars();
	}

	//=========================================================================
	// Private method
	//=========================================================================

	private void httpGetCars() {
		PrivacyRequest request = buildGetCarsRequest();
		executeRequest(request, this);
	}

	private String buildCarsUrl() {
		// The series id fills the URL template, and a dealer id above zero is appended as an extra
		// query parameter; for example, dealer 5 adds "&dealerId=5", and dealer 0 adds nothing.
		String url = String.format(mIsALLBrand ? Apis.URL_ALL_CARS_FOR_CALCULATOR : Apis.URL_CARS_FOR_CALCULATOR, String.valueOf(mCurrentSeriesId));
		if (mCurrentDealerId > 0) {
			url += "&dealerId=" + mCurrentDealerId;
		}
		return url;
	}

	private PrivacyRequest buildGetCarsRequest() {
		if (mGetCarsRequest != null && !mGetCarsRequest.isCanceled()) {
			mGetCarsRequest.cancel();
		}

		// method 0 is GET
		mGetCarsRequest = new PrivacyRequest<>(0, RequestPolicy.CACHE_THEN_NET, buildCarsUrl(), CalculatorSubSeriesModel.class,

				new CallBack<CalculatorSubSeriesModel>() {
					@Override public void onResponse(CalculatorSubSeriesModel response) {
						// The loading layout is hidden even if the response is null.
						setLayoutVisible(STATE_CONTENT);
						if (response != null) {
							fillAdapter(response.getList());
						}
					}

					@Override public void onErrorResponse(VolleyError error) {
						// Shows the network error snack every time, but switches to the error
						// layout through showError only when no rows are already on screen.
						mLayoutLoading.setVisibility(View.GONE);
						mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
						mSnackUtil.show(error);
						showError();
					}
				},

				new CacheCallBack<CalculatorSubSeriesModel>() {
					@Override
					public void onCacheResponse(CalculatorSubSeriesModel response) {
						if (response != null) {
							fillAdapter(response.getList());
						}
					}

					@Override
					public void onCacheErrorResponse(VolleyError error) {}
				});

		mGetCarsRequest.setShouldCache(true);

		return mGetCarsRequest;
	}

	private void showError() {
		if (mAdapter == null || mAdapter.getCount() <= 0) {
			setLayoutVisible(STATE_ERROR);
		}
	}

	@SuppressLint("NewApi")
	protected void restore() {
		mLayoutLoading.setVisibility(View.GONE);
		Bundle args = getArguments();

		fill();

		if (mAdapter != null) {
			mAdapter.setSelected(args.getInt(ARG_SELECT_CAR_ID));
		}
		int position = args.getInt(ARG_POSITION);
		int top = args.getInt(ARG_OFFSET_TOP);
		mAmazingListView.setSelectionFromTop(position, top);
	}

	public void save() {
		Bundle args = getArguments();
		if (args != null) {
			if (mAdapter != null) {
				args.putInt(ARG_SELECT_CAR_ID, mAdapter.getSelected());
			}
			// Saves the first visible row and its pixel offset, which is negative when that row is
			// partly scrolled off; for example, row 3 at -40 is restored with
			// setSelectionFromTop(3, -40).
			int position = mAmazingListView.getFirstVisiblePosition();
			View child = mAmazingListView.getChildAt(0);
			int top = 0;
			if (child != null) {
				top = child.getTop();
			}
			args.putInt(ARG_POSITION, position);
			args.putInt(ARG_OFFSET_TOP, top);
		}
	}
}
