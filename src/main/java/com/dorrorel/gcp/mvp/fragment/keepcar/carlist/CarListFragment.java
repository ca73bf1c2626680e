/*
 * Shows a sectioned list of cars, taken from the serialized series list in the fragment arguments,
 * inside a right-side drawer and reports the car the user picks. onViewCreated runs initData and
 * then initView. On the first view, initData builds the adapter from the arguments. If an adapter
 * survives from an earlier view, it instead calls restore, which reapplies the selection and
 * scroll position that save wrote back into the same arguments Bundle in onDestroyView. A row tap
 * either returns the car as an activity result or hands it to an OnItemSelectedListener, depending
 * on the from-type argument. The host must call setFrameDrawer before any close or back-press
 * handling, because those methods use the drawer fields directly.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.carlist;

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
import com.dorrorel.gcp.model.CalculatorSubSeriesModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.CarItem;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.SeriesItem;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorCarListFragment;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.List;

/**
 * Implements BackPressedListener so the host can offer back presses here first. onBackPressed
 * consumes one only while the drawer panel is open.
 */
public class CarListFragment extends BaseFragment implements BackPressedListener {
    public static final String TAG = CalculatorCarListFragment.class.getSimpleName();

    /**
     * The from-type values switched on in onItemClick: 1 returns the car as an activity result, 2
     * notifies the listener and closes the drawer.
     */
    public static final int VALUE_FROM_TYPE_SERIES_LIST = 1;
    public static final int VALUE_FROM_TYPE_CALCULATOR = 2;
    public static final String ARG_DEALER_ID = "car_dealer_id";
    public static final String ARG_SERIES_ID = "car_series_id";
    public static final String ARG_SELECT_CAR_ID = "select_car_id";
    public static final String ARG_SELECT_CAR_NAME = "select_car_name";
    public static final String ARG_SELECT_CAR_DATA = "select_car_data";
    public static final String ARG_IS_FULL_SCREEN = "is_full_screen";
    public static final String ARG_IS_FROM_MAIN = "is_from_main";
    /**
     * Written by save and read by restore to bring back the list's first visible row and that
     * row's pixel offset.
     */
    protected static final String ARG_POSITION = "position";
    protected static final String ARG_OFFSET_TOP = "top";
    public static final String ARG_LIST_DATA = "list_data";
    public static final String KEY_FROM_TYPE = "from_type";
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
    /**
     * Outlives the view, so a non-null adapter in initData signals a recreated view that should be
     * restored rather than rebuilt.
     */
    protected CarListAdapter mAdapter;
    protected JobManager mJobManager;
    protected SnackUtil mSnackUtil;
    protected boolean isFullScreen;
    protected boolean isFromMain = false;
    /**
     * Compared against the incoming id in setData and open to choose between scrolling to the top
     * and reloading. It starts at 0 until the arguments or those calls set it.
     */
    protected int mCurrentSeriesId;
    protected int mCurrentDealerId;
    public int mSelectCarId;
    /**
     * The series list deserialized from the arguments. It is the only data fillAdapter receives
     * from initData and httpGetCars.
     */
    private List<SeriesItem> mSeries;
    private DrawerLayout mFrameDrawer;
    private View mFrameDrawerRight;
    /**
     * Set only by the three-argument setFrameDrawer. When it is null, the close handlers act on
     * the inner drawer alone.
     */
    private DrawerLayout mOuterDrawerLayout;
    private OnItemSelectedListener mListener;
    protected PrivacyRequest<CalculatorSubSeriesModel> mGetCarsRequest;
    private int mFromType;

    public static CarListFragment newInstance(Bundle args) {
        CarListFragment fragment = new CarListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with mJobManager.stop() in onDestroyView.
        mJobManager = JobUtil.configureJobManager(this, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_calculator_car_list, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the bound mLayoutSnack, so it is created here rather than in onCreate.
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        // initData must run first, because initView reads isFullScreen and isFromMain, which
        // initData sets.
        initData();
        initView();
    }

    @Override
    public void onDestroyView() {
        // Stores the selection and scroll position into the arguments so restore can reapply them
        // if the view is recreated while mAdapter survives.
        save();
        SnackHelper.getInstance().destroy(this);
        if (mGetCarsRequest != null && !mGetCarsRequest.isCanceled()) mGetCarsRequest.cancel();
        if (mJobManager != null) mJobManager.stop();
        super.onDestroyView();
    }

    protected void initData() {
        // Assumes arguments were set, for example by newInstance. These reads are not
        // null-guarded, unlike the block below.
        mSelectCarId = getArguments().getInt(ARG_SELECT_CAR_ID);
        mFromType = getArguments().getInt(KEY_FROM_TYPE);
        mSeries = (List<SeriesItem>) getArguments().getSerializable(ARG_LIST_DATA);

        if (mAdapter == null) {
            Bundle args1 = getArguments();
            if (args1 != null) {
                mCurrentSeriesId = args1.getInt(ARG_SERIES_ID);
                mCurrentDealerId = args1.getInt(ARG_DEALER_ID);
                isFromMain = getArguments().getBoolean(ARG_IS_FROM_MAIN);
                isFullScreen = getArguments().getBoolean(ARG_IS_FULL_SCREEN);
            }
            // With a null list no adapter is created, so the loading and error overlays keep their
            // current state.
            fillAdapter(mSeries);
        } else {
            restore();
        }
    }

    private List<CalculatorSubSeriesModel.Item> buildIntentData(List<SeriesItem> data) {
        CalculatorSubSeriesModel.Item item = new CalculatorSubSeriesModel.Item();
        item.setSubSeriesName(data.get(0).subSeriesName);
        List<CalculatorSubSeriesModel.Item> changeData = (List<CalculatorSubSeriesModel.Item>) item;
        return changeData;
    }

    protected void initView() {
        mTextTitle.setText(R.string.text_ask_price_choose_car);
        if (!isFullScreen) {
            // The left padding is one sixth of the screen width, so 1080 px gives 180 px. That
            // strip belongs to mLayoutCarList, whose click handler closes the drawer.
            int paddingSize = (int) (UiUtils.getScreenWidth(getActivity()) * 0.16666669F);
            mLayoutCarList.setPadding(paddingSize, 0, 0, 0);
        }
        mLayoutError.setVisibility(View.GONE);
        // The back row is then forced to GONE, so it starts hidden whatever isFromMain is. setData
        // re-applies updateBackVisible later.
        updateBackVisible();
        mLayoutBack.setVisibility(View.GONE);
        mImageClose.setVisibility(View.VISIBLE);
    }

    protected void updateBackVisible() {
        if (isFromMain) {
            mLayoutBack.setVisibility(View.VISIBLE);
        } else {
            mLayoutBack.setVisibility(View.GONE);
        }
    }

    @OnItemClick(R.id.amazing_list_view)
    public void onItemClick(int position) {
        CarItem item = (CarItem) mAmazingListView.getItemAtPosition(position);
        // Stamps the current series onto the item before it is passed on, because the list rows
        // alone do not carry it.
        item.setSeriesId(mCurrentSeriesId);
        switch (mFromType) {
            case VALUE_FROM_TYPE_SERIES_LIST:
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(ARG_SELECT_CAR_DATA, item);
                bundle.putInt(ARG_SERIES_ID, mCurrentSeriesId);
                // Prefixes the car with its section title, so section "Sedan" and car "1.5T" give
                // "Sedan 1.5T".
                String carName = mAdapter.getSections()[mAdapter.getSectionForPosition(position)]
                        + " " + item.getCarName();
                bundle.putString(ARG_SELECT_CAR_NAME, carName);
                data.putExtras(bundle);
                // The calling activity receives the car, series id and display name in the extras.
                // This fragment's activity then finishes.
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
                break;
            case VALUE_FROM_TYPE_CALCULATOR:
                // The listener is optional. The drawer closes even when no listener is set.
                if (mListener != null) mListener.onItemSelectedCar(item);
                closeDrawerLeft();
                break;

        }

        // parseId maps an empty or non-numeric car id to -1.
        if (mAdapter != null) mAdapter.setSelected(parseId(item.getCarId()));
    }

    @OnClick(R.id.layout_car_list)
    public void closeDrawer() {
        if (mOuterDrawerLayout != null) {
            mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
            mOuterDrawerLayout.closeDrawer(Gravity.END);
        } else {
            mFrameDrawer.closeDrawer(mFrameDrawerRight);
            mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mFrameDrawerRight);
        }
    }

    @OnClick(R.id.image_close)
    public void closeDrawerRight() {
        if (mOuterDrawerLayout != null) {
            mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
            mOuterDrawerLayout.closeDrawer(Gravity.END);
        } else {
            mFrameDrawer.closeDrawer(mFrameDrawerRight);
            mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mFrameDrawerRight);
        }
    }

    @OnClick(R.id.layout_drawer_title_back)
    public void closeDrawerLeft() {
        // Always acts on the inner drawer only and ignores mOuterDrawerLayout.
        mFrameDrawer.closeDrawer(mFrameDrawerRight);
        mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mFrameDrawerRight);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true to consume the back press only while the panel is open, and closes it.
        // Otherwise the host handles the press.
        if (mFrameDrawer.isDrawerOpen(mFrameDrawerRight)) {
            closeDrawerLeft();
            return true;
        }
        return false;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setFrameDrawer(DrawerLayout frameDrawer, View frameDrawerRight) {
        mFrameDrawer = frameDrawer;
        mFrameDrawerRight = frameDrawerRight;
    }

    public void setFrameDrawer(DrawerLayout frameDrawer, View frameDrawerRight, DrawerLayout outerDrawerLayout) {
        mFrameDrawer = frameDrawer;
        mFrameDrawerRight = frameDrawerRight;
        mOuterDrawerLayout = outerDrawerLayout;
    }

    /**
     * For the same series, only scrolls to the top, and selectCarId and dealerId are ignored. A
     * new series stores the ids, shows the loading overlay and refills the list. isFromMain and
     * the back row are updated in both cases.
     */
    public void setData(int seriesId, int dealerId, int selectCarId, boolean fromMain) {
        this.isFromMain = fromMain;
        boolean isChangeData = seriesId != mCurrentSeriesId;
        if (!isChangeData) {
            mAmazingListView.setSelection(0);
        } else {
            mCurrentSeriesId = seriesId;
            mCurrentDealerId = dealerId;
            mSelectCarId = selectCarId;
            setLayoutVisible(14);
            httpGetCars();
        }
        updateBackVisible();
    }

    // 11: list shown, 13: error shown, 14: loading shown
    protected void setLayoutVisible(int visible) {
        // These codes only toggle the error and loading overlays, and any other value changes
        // nothing.
        switch (visible) {
            case 11:
                mLayoutError.setVisibility(View.GONE);
                mLayoutLoading.setVisibility(View.GONE);
                break;
            case 13:
                mLayoutError.setVisibility(View.VISIBLE);
                mLayoutLoading.setVisibility(View.GONE);
                break;
            case 14:
                mLayoutError.setVisibility(View.GONE);
                mLayoutLoading.setVisibility(View.VISIBLE);
                break;
        }
    }

    protected void fill() {
        // The selection is set before the adapter is attached, so the first render already shows
        // it without an extra redraw.
        mAdapter.setSelectedWithoutRender(mSelectCarId);
        mAmazingListView.setAdapter(mAdapter);
        // The list is passed as parent only for layout parameters, and false keeps the header from
        // being added to it directly.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pinner_gray, mAmazingListView, false);
        mAmazingListView.setPinnedHeaderView(headerView);
    }

    public void fillAdapter(List<SeriesItem> data) {
        // Null data clears an existing adapter and does nothing when there is none. The first
        // non-null data creates and attaches the adapter, and later data updates it in place.
        if (data != null) {
            if (mAdapter == null) {
                mAdapter = createCalculatorCarListAdapter(data);
                fill();
            } else {
                mAdapter.setSelectedWithoutRender(mSelectCarId);
                mAdapter.update(data);
            }
        } else {
            if (mAdapter != null) {
                mAdapter.update(null);
            }
        }

        // The overlays are cleared only when there are rows. An empty result leaves the loading or
        // error overlay as it was.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            setLayoutVisible(11);
        }
    }

    @NonNull
    public CarListAdapter createCalculatorCarListAdapter(List<SeriesItem> series) {
        return new CarListAdapter(series, true);
    }

    /**
     * Unlike setData, leaves mSelectCarId, isFromMain and the overlays untouched.
     */
    public void open(int seriesId, int dealerId) {
        boolean isChangeData = seriesId != mCurrentSeriesId;
        if (!isChangeData) {
            mAmazingListView.setSelection(0);
        } else {
            mCurrentSeriesId = seriesId;
            mCurrentDealerId = dealerId;
            httpGetCars();
        }
        httpGetCars();
    }

    private void httpGetCars() {
        // Refills from mSeries, the list read from the arguments.
        fillAdapter(mSeries);
    }

    private String buildCarsUrl() {
        String url = String.format(Apis.URL_CARS_FOR_CALCULATOR, String.valueOf(mCurrentSeriesId));
        // A positive dealer id is appended, so 42 adds "&dealerId=42", while 0 or a negative id
        // adds nothing.
        if (mCurrentDealerId > 0) {
            url += "&dealerId=" + mCurrentDealerId;
        }
        return url;
    }

    private PrivacyRequest buildGetCarsRequest() {
        // Cancels any live earlier request so only one is outstanding. onDestroyView cancels the
        // stored one too.
        if (mGetCarsRequest != null && !mGetCarsRequest.isCanceled()) {
            mGetCarsRequest.cancel();
        }
        mGetCarsRequest = new PrivacyRequest<>(0, RequestPolicy.CACHE_THEN_NET, buildCarsUrl(),
                CalculatorSubSeriesModel.class, new CallBack<CalculatorSubSeriesModel>() {
            @Override
            public void onResponse(CalculatorSubSeriesModel response) {
                setLayoutVisible(11);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides loading, shows the error in the snack bar, then shows the error overlay
                // only if there are no rows.
                mLayoutLoading.setVisibility(View.GONE);
                mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
                mSnackUtil.show(error);
                showError();
            }
        }, new CacheCallBack<CalculatorSubSeriesModel>() {
            @Override
            public void onCacheResponse(CalculatorSubSeriesModel response) {
            }

            @Override
            public void onCacheErrorResponse(VolleyError error) {
            }
        });
        mGetCarsRequest.setShouldCache(true);
        return mGetCarsRequest;
    }

    private void showError() {
        // Rows already shown stay visible after a failed load, and the error overlay appears only
        // when the list is empty.
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            setLayoutVisible(13);
        }
    }

    public void save() {
        Bundle args = getArguments();
        if (args != null) {
            if (mAdapter != null) args.putInt(ARG_SELECT_CAR_ID, mAdapter.getSelected());
            // Saves the first visible position and the top child's offset, which is 0 when the
            // list has no children. For example, row 7 scrolled 35 px up saves 7 and -35.
            int position = mAmazingListView.getFirstVisiblePosition();
            View top = mAmazingListView.getChildAt(0);
            int offsetTop = top == null ? 0 : top.getTop();
            args.putInt(ARG_POSITION, position);
            args.putInt(ARG_OFFSET_TOP, offsetTop);
        }
    }

    @SuppressLint("NewApi")
    protected void restore() {
        // Re-attaches the surviving adapter to the new list view through fill, then reapplies the
        // saved selection and scroll. With the example above, setSelectionFromTop(7, -35) brings
        // back the partly scrolled row.
        mLayoutLoading.setVisibility(View.GONE);
        Bundle args = getArguments();
        fill();
        // Relies on the arguments saved by save, and args is not null-checked here.
        if (mAdapter != null) mAdapter.setSelected(args.getInt(ARG_SELECT_CAR_ID));
        int position = args.getInt(ARG_POSITION);
        int offsetTop = args.getInt(ARG_OFFSET_TOP);
        mAmazingListView.setSelectionFromTop(position, offsetTop);
    }

    /**
     * Returns -1 for empty text and for any text Integer.parseInt rejects. "123" gives 123, while
     * "12a" or "99999999999", which overflows int, give -1.
     */
    private int parseId(String numberStr) {
        if (TextUtil.isEmpty(numberStr)) {
            return -1;
        }
        int number;
        try {
            number = Integer.parseInt(numberStr);
        } catch (Exception e) {
            e.printStackTrace();
            number = -1;
        }
        return number;
    }

    /**
     * Used only when the from-type is the calculator value, through setOnItemSelectedListener.
     */
    public interface OnItemSelectedListener {
        void onItemSelectedCar(CarItem item);
    }
}
