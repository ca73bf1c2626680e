package com.dorrorel.gcp.ui.askprice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.AskPriceSubSeriesListModel;
import com.dorrorel.gcp.model.AskPriceSubSeriesModel;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.model.SlidCarListGroupByDisplacementModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.askprice.adapter.AskPriceCarListAdapter;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The cars of one series, grouped by engine, in a right drawer: the car of an inquiry, or the car
 * a series page shows. A pick goes to the OnCarSelectListener and closes the drawer; without a
 * listener (inside the brand picker) it is returned to the calling screen as the picker's result
 * ("select_car", "select_car_name", "select_car_series_id") and the picker closes.
 */
public class AskPriceSubCarFragment extends BaseFragment implements BackPressedListener {

    public static final String TAG = "AskPriceSubCarFragment";

    public static final String ARG_SERIES_ID = "car_series_id";
    public static final String ARG_CAR_ID = "car_id";
    public static final String ARG_SELECT_CAR_ID = "select_car_id";
    public static final String ARG_NECESSARY = "necessary";
    public static final String ARG_NEED_SLIDE_A = "need_slide_a";

    public static final String KEY_SELECT_CAR = "select_car";
    public static final String KEY_SELECT_CAR_NAME = "select_car_name";
    public static final String KEY_SELECT_CAR_SERIES_ID = "select_car_series_id";

    @BindView(R.id.layout_car_list)
    LinearLayout mLayoutCarList;
    @BindView(R.id.text_drawer_title)
    TextView mTextTitle;
    @BindView(R.id.amazing_list_view)
    protected AmazingListView mAmazingListView;
    @BindView(R.id.layout_loading)
    protected RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_error)
    protected LinearLayout mLayoutError;
    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;

    protected SnackUtil mSnackUtil;

    private OnCarSelectListener mListener;
    private DrawerLayout mFrameDrawer;
    private View mFrameDrawerRight;
    private DrawerLayout mOuterDrawerLayout;

    private AskPriceCarListAdapter mAdapter;
    private PrivacyRequest<SlidCarListGroupByDisplacementModel> mCarsRequest;
    /**
     * The series whose cars are listed; 0 until one is given.
     */
    private int mCurrentSeriesId;
    /**
     * The car shown as chosen; -1 for none.
     */
    private int mSelectCarId = -1;
    private boolean isSelectStateNecessary;
    private boolean isSlideTypeA = true;
    private boolean isFromMain;

    public static AskPriceSubCarFragment newInstance(Bundle args) {
        AskPriceSubCarFragment fragment = new AskPriceSubCarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_ask_price_sub_car, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set up before initData, since a failed load shows its error through mSnackUtil.
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        readArguments();
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        SnackHelper.getInstance().destroy(this);
        // Stops the car request before the views are unbound; its callbacks fade and fill them.
        if (mCarsRequest != null && !mCarsRequest.isCanceled()) {
            mCarsRequest.cancel();
        }
        cancelAllRequests(this);
        // The list view goes with the view; the next view builds its adapter again.
        mAdapter = null;
        super.onDestroyView();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // Only a series not yet set is taken from the arguments, so one given later by setData or
        // open survives a rebuilt view.
        if (mCurrentSeriesId <= 0) {
            mCurrentSeriesId = args.getInt(ARG_SERIES_ID);
        }
        // Likewise a car picked in onItemClick stays marked when the view is rebuilt. ARG_CAR_ID
        // wins over ARG_SELECT_CAR_ID; with neither it stays -1.
        if (mSelectCarId == -1) {
            mSelectCarId = args.getInt(ARG_CAR_ID, args.getInt(ARG_SELECT_CAR_ID, -1));
        }
        isSelectStateNecessary = args.getBoolean(ARG_NECESSARY, isSelectStateNecessary);
        // Without the argument the current value is kept, true at first.
        isSlideTypeA = args.getBoolean(ARG_NEED_SLIDE_A, isSlideTypeA());
    }

    private void initView() {
        mTextTitle.setText(R.string.text_ask_price_choose_car);
        // Nested in the brand drawers, the list leaves a sixth of the screen free on the left, which
        // closes the drawers when tapped.
        if (mOuterDrawerLayout != null) {
            // For example, a 1080 px wide screen gives (int) (1080 × 0.1667) = 180 px. Applies
            // only if setFrameDrawer with the outer drawer was called before the view was built.
            int padding = (int) (UiUtils.getScreenWidth(getActivity()) * (1 - 0.83333333f));
            mLayoutCarList.setPadding(padding, 0, 0, 0);
        }
        updateBackVisible();
    }

    /**
     * Loads the cars of the series given in the arguments; with none, the list waits for
     * setData or open.
     */
    protected void initData() {
        // A series id of 0 or less shows neither loading nor error; the list stays empty until
        // open is called.
        if (mCurrentSeriesId > 0) {
            load(mCurrentSeriesId);
        } else {
            fadeGone(false, mLayoutLoading, mLayoutError);
        }
    }

    /**
     * The slide variant of the rows: A shows the car name only, B also its engine and price.
     */
    protected boolean isSlideTypeA() {
        return isSlideTypeA;
    }

    /**
     * Whether the list starts with an "all cars" row (car id -2).
     */
    protected boolean isNeedHead() {
        return false;
    }

    public void setOnCarSelectListener(OnCarSelectListener listener) {
        mListener = listener;
    }

    /**
     * The drawer layout that holds this fragment and the drawer view it sits in.
     */
    public void setFrameDrawer(DrawerLayout frameDrawer, View frameDrawerRight) {
        mFrameDrawer = frameDrawer;
        mFrameDrawerRight = frameDrawerRight;
    }

    /**
     * As above, inside an outer drawer (the brand list's), which a close closes as well.
     */
    public void setFrameDrawer(DrawerLayout frameDrawer, View frameDrawerRight, DrawerLayout outer) {
        setFrameDrawer(frameDrawer, frameDrawerRight);
        mOuterDrawerLayout = outer;
    }

    /**
     * Shows the cars of the series; isFromMain shows the back arrow to the series list.
     */
    public void setData(int seriesId, boolean isFromMain) {
        // Stored first, so initView's updateBackVisible also picks it up when the view is built
        // later.
        this.isFromMain = isFromMain;
        updateBackVisible();
        open(seriesId);
    }

    /**
     * Shows the cars of the series: the same series is only scrolled to its top, another one is
     * loaded.
     */
    public void open(int seriesId) {
        // mAdapter is null before the first fill and after onDestroyView, so those cases load
        // again even for the same series.
        if (seriesId == mCurrentSeriesId && mAdapter != null) {
            mAmazingListView.setSelection(0);
            return;
        }
        mCurrentSeriesId = seriesId;
        // Before the view is bound only the id is kept; initData loads it once the view is
        // created.
        if (mAmazingListView != null) {
            load(seriesId);
        }
    }

    private void updateBackVisible() {
        View back = findViewById(R.id.image_back);
        if (back != null) {
            back.setVisibility(isFromMain ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Any earlier request is cancelled below, so a slower reply for a previous series cannot fill
     * the list after this one.
     */
    private void load(int seriesId) {
        if (mAdapter != null) {
            mAdapter.clear();
        }
        fadeGone(true, mLayoutLoading);
        fadeGone(false, mLayoutError);
        if (mCarsRequest != null && !mCarsRequest.isCanceled()) {
            mCarsRequest.cancel();
        }
        // method 0 is GET
        mCarsRequest = new PrivacyRequest<>(0, RequestPolicy.CACHE_THEN_NET,
                String.format(Apis.URL_CARS_FOR_CALCULATOR, String.valueOf(seriesId)), SlidCarListGroupByDisplacementModel.class,
                new CallBack<SlidCarListGroupByDisplacementModel>() {
                    @Override
                    public void onResponse(SlidCarListGroupByDisplacementModel response) {
                        fadeGone(false, mLayoutLoading);
                        // A null reply keeps any list the cache filled; the retry shows only when
                        // nothing is listed.
                        if (response != null) {
                            fill(response.getList());
                        } else if (mAdapter == null || mAdapter.getCount() <= 0) {
                            fadeGone(true, mLayoutError);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        fadeGone(false, mLayoutLoading);
                        // A list already shown from the cache stays; otherwise the retry shows.
                        if (mAdapter == null || mAdapter.getCount() <= 0) {
                            fadeGone(true, mLayoutError);
                        }
                        mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
                        mSnackUtil.show(error);
                    }
                }, new CacheCallBack<SlidCarListGroupByDisplacementModel>() {
                    @Override
                    public void onCacheResponse(SlidCarListGroupByDisplacementModel response) {
                        // A cache hit hides the loading view and shows the list before the network
                        // reply, which then replaces it.
                        if (response != null) {
                            fadeGone(false, mLayoutLoading);
                            fill(response.getList());
                        }
                    }

                    // On a cache miss the loading view stays until the network answers.
                    @Override
                    public void onCacheErrorResponse(VolleyError error) {
                    }
                });
        // CACHE_THEN_NET can only answer from the cache if replies are stored, so caching is
        // turned on here.
        mCarsRequest.setShouldCache(true);
        executeRequest(mCarsRequest, this);
    }

    private void fill(List<AskPriceSubSeriesModel> groups) {
        AskPriceSubSeriesListModel model = new AskPriceSubSeriesListModel(
                groups == null ? new ArrayList<AskPriceSubSeriesModel>() : new ArrayList<>(groups));
        if (mAdapter == null) {
            mAdapter = new AskPriceCarListAdapter(getActivity(), model, isSelectStateNecessary, isSlideTypeA(), isNeedHead());
            // The chosen car is applied after creating and after each update, so the new rows mark
            // it.
            mAdapter.setSelected(mSelectCarId);
            mAmazingListView.setAdapter(mAdapter);
            // The pinned header is set once, together with the first adapter.
            View pinner = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pinner_gray, mAmazingListView, false);
            mAmazingListView.setPinnedHeaderView(pinner);
        } else {
            mAdapter.update(model);
            mAdapter.setSelected(mSelectCarId);
        }
        fadeGone(true, mAmazingListView);
    }

    @OnItemClick(R.id.amazing_list_view)
    public void onItemClick(int position) {
        Object item = mAmazingListView.getItemAtPosition(position);
        // Rows that are not a CarModel are ignored.
        if (!(item instanceof CarModel)) {
            return;
        }
        CarModel car = (CarModel) item;
        // Kept on the fragment so a reload or rebuilt view marks the same car.
        mSelectCarId = car.getCarId();
        if (mAdapter != null) {
            mAdapter.setSelected(mSelectCarId);
        }
        if (mListener != null) {
            mListener.onCarSelect(car);
            closeDrawer();
        } else {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            Bundle result = new Bundle();
            result.putSerializable(KEY_SELECT_CAR, car);
            // The full name when present, otherwise the short name.
            result.putString(KEY_SELECT_CAR_NAME, TextUtils.isEmpty(car.getFullName()) ? car.getName() : car.getFullName());
            result.putInt(KEY_SELECT_CAR_SERIES_ID, mCurrentSeriesId);
            // The picker path: RESULT_OK carries the car, its name and the listed series.
            // getActivity() is null once the fragment is detached.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtras(result));
            activity.finish();
        }
    }

    /**
     * Besides the close icon, a tap on the list's own layout, such as its left padding strip,
     * closes as well.
     */
    @OnClick({R.id.layout_car_list, R.id.image_close})
    void close() {
        closeDrawer();
    }

    @OnClick(R.id.image_back)
    void back() {
        closeOwnDrawer();
    }

    @OnClick(R.id.button_click)
    void retry() {
        load(mCurrentSeriesId);
    }

    /**
     * Closes this drawer and, when nested, the outer one too.
     */
    private void closeDrawer() {
        // When nested, the inner drawer is locked closed and the outer one is closed, which takes
        // this list off screen.
        if (mOuterDrawerLayout != null) {
            if (mFrameDrawer != null) {
                mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
            }
            mOuterDrawerLayout.closeDrawer(Gravity.END);
        } else {
            closeOwnDrawer();
        }
    }

    private void closeOwnDrawer() {
        if (mFrameDrawer != null && mFrameDrawerRight != null) {
            mFrameDrawer.closeDrawer(mFrameDrawerRight);
            // Locked after closing, so it opens only from code, not by an edge swipe.
            mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mFrameDrawerRight);
        }
    }

    /**
     * Back closes the drawer while it is open.
     */
    @Override
    public boolean onBackPressed() {
        // Returns false when the drawer is not open, leaving back to the host.
        if (mFrameDrawer != null && mFrameDrawerRight != null && mFrameDrawer.isDrawerOpen(mFrameDrawerRight)) {
            closeOwnDrawer();
            return true;
        }
        return false;
    }

    /**
     * Called from the item click before the drawer closes.
     */
    public interface OnCarSelectListener {
        void onCarSelect(CarModel car);
    }
}
