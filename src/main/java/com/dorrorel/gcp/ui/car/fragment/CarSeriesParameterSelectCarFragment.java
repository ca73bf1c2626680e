/*
 * Shows the cars of one series in a list with pinned headers inside a right-hand drawer, and
 * leaves out cars whose ids were passed in as already selected. A tapped car is handed to an
 * OnItemSelectedListener, and then the drawer closes. The series id and the selected ids come from
 * the arguments. httpGetCars builds a cache-then-network request whose cache and network callbacks
 * both end in fillAdapter, which filters the data and then creates or updates the adapter. The
 * adapter outlives the view: onDestroyView saves the scroll position into the arguments bundle,
 * and the next initData restores it instead of requesting again. setFrameDrawer has to be called
 * before any close or back handling runs, because those methods dereference the drawer fields.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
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
import com.dorrorel.gcp.model.CarSeriesParameterSelectCarModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.adapter.CarSeriesParameterSelectCarAdapter;
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorCarListFragment;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Implements BackPressedListener so that the host can let a back press close the open drawer
 * before doing anything else.
 */
public class CarSeriesParameterSelectCarFragment extends BaseFragment implements BackPressedListener {
    public static final String TAG = CalculatorCarListFragment.class.getSimpleName();

    /**
     * 选中车型id数组
     */
    public static final String ARG_CAR_SELECTED_ID = "car_selected_id";
    /**
     * 传入的所属子品牌ＩＤ
     */
    public static final String ARG_SERIES_ID = "car_series_id";

    /**
     * Obtained in onViewCreated and released through SnackHelper.destroy in onDestroyView; the
     * request's error callback uses it to show network errors.
     */
    protected SnackUtil mSnackUtil;

    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;

    @BindView(R.id.amazing_list_view)
    AmazingListView mAmazingListView;

    @BindView(R.id.layout_car_list)
    LinearLayout mLayoutCarList;

    @BindView(R.id.text_drawer_title)
    TextView mTextTitle;

    @BindView(R.id.layout_drawer_title_back)
    LinearLayout mLayoutBack;

    /**
     * Holds the single current car list request. Each new build cancels the previous one, and
     * onDestroyView cancels it too.
     */
    protected PrivacyRequest<CarSeriesParameterSelectCarModel> mGetCarsRequest;

    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;

    @BindView(R.id.layout_error)
    protected LinearLayout mLayoutError;

    /**
     * Created from the first non-null category list and kept when the view is recreated. A
     * non-null adapter is what makes initData restore the list instead of fetching it.
     */
    protected CarSeriesParameterSelectCarAdapter mAdapter;


    /**
     * 当前子品牌ＩＤ
     */
    private int mCurrentSeriesId;

    /**
     * 车型选中时的回调接口
     */
    private OnItemSelectedListener mListener;

    /**
     * 选中的车型ＩＤ数组
     */
    private int[] mSelectedCarId;

    /**
     * 模拟外部DrawerLayout Fragment
     */
    private DrawerLayout mFrameDrawer;

    /**
     * 若在第三层panel中拖动，则传入右侧的panel
     */
    private View mFrameDrawerRight;

    /**
     * 在第三层panel中使用时传入的DrawerLayout
     */
    private DrawerLayout mOuterDrawerLayout;

    /**
     * Expects ARG_SERIES_ID, and optionally ARG_CAR_SELECTED_ID, in args; save later writes the
     * scroll position into this same bundle.
     */
    public static CarSeriesParameterSelectCarFragment newInstance(Bundle args) {
        CarSeriesParameterSelectCarFragment fragment = new CarSeriesParameterSelectCarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_series_parameter_select_car, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initData, because initData may start the request whose error callback
        // calls mSnackUtil.
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        // In the restore path initData already attaches the adapter and scroll position, so
        // initView then only sets the title and padding and hides the error layout.
        initData();
        initView();
    }

    @Override
    public void onDestroyView() {
        // 保存状态 避免界面车型列表丢失
        save();
        // The pending request is cancelled here so that its callbacks are not delivered while the
        // views are being torn down.
        SnackHelper.getInstance().destroy(this);
        if (null != mGetCarsRequest && !mGetCarsRequest.isCanceled()) {
            mGetCarsRequest.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Picks first load or restore by whether mAdapter exists. On first load it requests only for a
     * positive series id, so with 0 or a missing id nothing is fetched.
     */
    protected void initData() {

        // 第一次会执行此处初始化
        if (null == mAdapter) {
            //获取参数
            Bundle bundle = getArguments();
            if (bundle != null) {
                mCurrentSeriesId = bundle.getInt(ARG_SERIES_ID);
                // Bundle.getIntArray gives null when the key is absent; fillAdapter treats a null
                // array as nothing to filter.
                mSelectedCarId = bundle.getIntArray(ARG_CAR_SELECTED_ID);
                // 存在子品牌ＩＤ才获取
                if (mCurrentSeriesId > 0) {
                    // 获取车型列表
                    httpGetCars();
                }
            }
        } else {
            // 恢复数据
            restore();
        }

    }

    protected void initView() {
        mTextTitle.setText(R.string.text_please_add_cars);

        // 设置左边预留空间
        int width = (int) (UiUtils.getScreenWidth(getActivity()) * 0.16666669f);
        // The left padding is about one sixth of the screen width; for example, a screen 1080 px
        // wide gives (int)(1080 × 0.16666669) = 180 px. Because layout_car_list is bound to
        // closeDrawer, a tap in that strip closes the drawer.
        mLayoutCarList.setPadding(width, 0, 0, 0);

        mLayoutError.setVisibility(View.GONE);

        updateBackVisible();
    }

    /**
     * Here it always hides the back control. It is protected and non-final, so a subclass may
     * override it; initView and setData both call it.
     */
    protected void updateBackVisible() {
        mLayoutBack.setVisibility(View.GONE);
    }

    @OnItemClick(R.id.amazing_list_view)
    public void onItemClick(int position) {
        // The listener is told about the car before the drawer closes, and the drawer closes even
        // when no listener is set.
        CarSeriesParameterSelectCarModel.Car car = (CarSeriesParameterSelectCarModel.Car)mAmazingListView.getItemAtPosition(position);
        if (mListener != null) {
            mListener.onItemSelectedCar(car);
        }

        // 关闭Drawer
        closeDrawer();
    }

    /**
     * With an outer DrawerLayout, the inner end drawer is locked closed and the outer layout
     * closes its end drawer. Otherwise the inner layout closes mFrameDrawerRight and then locks it
     * closed, so it cannot be swiped open until its lock mode is changed again.
     */
    @OnClick(R.id.layout_car_list)
    public void closeDrawer() {
        // 判断外部DrawerLayout是否存在
        if (null != mOuterDrawerLayout) {
            mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
            mOuterDrawerLayout.closeDrawer(Gravity.END);
        } else {
            mFrameDrawer.closeDrawer(mFrameDrawerRight);
            mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mFrameDrawerRight);
        }
    }

    /**
     * Does the same two-way close as closeDrawer, but is bound to the close image.
     */
    @OnClick(R.id.image_close)
    public void closeDrawerRight() {
        // 判断外部DrawerLayout是否存在
        if (null != mOuterDrawerLayout) {
            mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
            mOuterDrawerLayout.closeDrawer(Gravity.END);
        } else {
            mFrameDrawer.closeDrawer(mFrameDrawerRight);
            mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mFrameDrawerRight);
        }
    }

    /**
     * Closes only the inner drawer and ignores mOuterDrawerLayout; the title back control and
     * onBackPressed both use it.
     */
    @OnClick(R.id.layout_drawer_title_back)
    public void closeDrawerLeft() {
        mFrameDrawer.closeDrawer(mFrameDrawerRight);

        mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mFrameDrawerRight);

    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only while the inner right drawer is open; otherwise it returns
        // false and the host handles back.
        if (mFrameDrawer.isDrawerOpen(mFrameDrawerRight)) {
            closeDrawerLeft();
            return true;
        }
        return false;
    }

    /**
     * Retry button: it shows loading, hides the error layout and requests the list again for the
     * current series id.
     */
    @OnClick(R.id.button_click)
    public void refresh() {
        mLayoutLoading.setVisibility(View.VISIBLE);
        mLayoutError.setVisibility(View.GONE);
        // 加载网络数据
        httpGetCars();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * This two-argument form leaves mOuterDrawerLayout as it was, which is null unless the
     * three-argument form set it earlier.
     */
    public void setFrameDrawer(DrawerLayout drawerRight, View drawerRightFragment) {
        mFrameDrawer = drawerRight;
        mFrameDrawerRight = drawerRightFragment;
    }

    public void setFrameDrawer(DrawerLayout drawerRight, View drawerRightFragment, DrawerLayout outerDrawerLayout) {
        mFrameDrawer = drawerRight;
        mFrameDrawerRight = drawerRightFragment;
        mOuterDrawerLayout = outerDrawerLayout;
    }

    /**
     * A repeated series id only scrolls to the top. A new id replaces mCurrentSeriesId, shows
     * loading and starts a request, and the old rows stay until fillAdapter updates the adapter.
     */
    public void setData(int seriesId) {
        // 判断 若是传入的子品牌ＩＤ与当前子品牌ＩＤ一致则滑动到首位
        if (seriesId == mCurrentSeriesId) {
            mAmazingListView.setSelection(0);
        } else {
            mCurrentSeriesId = seriesId;
            // 显示加载中
            setLayoutVisible(14);
            // 加载网络数据
            httpGetCars();
        }

        updateBackVisible();
    }

    // 设置界面3种状态:正常显示车型列表,请求车型列表中,请求失败
    protected void setLayoutVisible(int state) {

        // State codes: 11 hides both overlays, 14 shows only the loading layout, and 13 shows only
        // the error layout. Any other value changes nothing.
        switch (state) {
            case 11:
                // 隐藏错误与加载布局
                mLayoutError.setVisibility(View.GONE);
                mLayoutLoading.setVisibility(View.GONE);
                break;

            case 14:
                // 显示加载中
                mLayoutError.setVisibility(View.GONE);
                mLayoutLoading.setVisibility(View.VISIBLE);
                break;
            case 13:
                // 显示错误
                mLayoutError.setVisibility(View.VISIBLE);
                mLayoutLoading.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Runs when the adapter is first created and again on restore, because the list view is new at
     * that point and needs the adapter and pinned header attached again.
     */
    protected void fill() {
        // 加入到列表中
        mAmazingListView.setAdapter(mAdapter);
        // 初始化悬浮头部
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pinner_gray, mAmazingListView, false);
        mAmazingListView.setPinnedHeaderView(headerView);
    }

    // 展示车型列表
    public void fillAdapter(List<CarSeriesParameterSelectCarModel.Category> categoryList) {

        // 过滤选中的车型
        int length = (null == mSelectedCarId || null == categoryList) ? 0 : mSelectedCarId.length;
        for (int i = 0; i < length; i++) {
            int carId = mSelectedCarId[i];
            boolean stop = false;
            for (CarSeriesParameterSelectCarModel.Category category : categoryList) {
                List<CarSeriesParameterSelectCarModel.Car> carList = category.getCarList();
                Iterator<CarSeriesParameterSelectCarModel.Car> iterator = carList.iterator();
                while (iterator.hasNext()) {
                    CarSeriesParameterSelectCarModel.Car next = iterator.next();
                    if (next.getCarId() == carId) {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while the list is being scanned.
                        iterator.remove();
                        stop = true;
                        break;
                    }

                }

                // Once this id has been found, the remaining categories are skipped.
                if (stop) {
                    break;
                }
            }

        }

        // A null list empties an existing adapter; when there is neither an adapter nor a list,
        // nothing is created.
        if (categoryList != null) {
            if (mAdapter == null) {
                mAdapter = createCalculatorCarListAdapter(categoryList);
                fill();
            } else {
                mAdapter.update(categoryList);
            }
        } else if (mAdapter != null) {
            mAdapter.update(null);
        }


        // For cached results this is the only step that hides the loading overlay, and it does so
        // only when rows exist; an empty list leaves the overlays as they are.
        if (null != mAdapter && mAdapter.getCount() > 0) {
            setLayoutVisible(11);
        }
    }

    @NonNull
    public CarSeriesParameterSelectCarAdapter createCalculatorCarListAdapter(List<CarSeriesParameterSelectCarModel.Category> categoryList) {
        return new CarSeriesParameterSelectCarAdapter(categoryList, false);
    }

    /***
     * 启动
     */
    public void open(int seriesId) {
        // 判断 若是传入的子品牌ＩＤ与当前子品牌ＩＤ一致则滑动到首位
        if (seriesId == mCurrentSeriesId) {
            mAmazingListView.setSelection(0);
        } else {
            mCurrentSeriesId = seriesId;
            // 加载网络数据
            httpGetCars();
        }

        // 刷新右侧列表
        httpGetCars();
    }

    //////////// 请求网络数据 ///////////////

    private void httpGetCars() {
        executeRequest(buildGetCarsRequest(), this);
    }


    private String buildCarsUrl() {
        // The series id is read when the request is built, so each request follows the latest
        // setData or open.
        return String.format(Locale.getDefault(), Apis.CAR_SERIES_PARAMETER_CAR_LIST_URL, String.valueOf(mCurrentSeriesId));
    }

    // 获取在售车型
    private PrivacyRequest buildGetCarsRequest() {
        // Cancelling the previous request stops a slower, earlier response for another series from
        // overwriting the list.
        if (null != mGetCarsRequest && !mGetCarsRequest.isCanceled()) {
            mGetCarsRequest.cancel();
        }

        // 0 = GET
        mGetCarsRequest = new PrivacyRequest<>(0, RequestPolicy.CACHE_THEN_NET, buildCarsUrl(),
                CarSeriesParameterSelectCarModel.class, new CallBack<CarSeriesParameterSelectCarModel>() {
            // A network success hides both overlays before filling, so even an empty response
            // removes the loading layout.
            @Override
            public void onResponse(CarSeriesParameterSelectCarModel response) {
                // 展示车型列表
                setLayoutVisible(11);
                if (response != null) {
                    fillAdapter(response.getCategoryList());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // After a failure the error appears in the snack bar, and the error layout is
                // shown only through showError, so rows that are already shown stay visible.
                mLayoutLoading.setVisibility(View.GONE);
                mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
                mSnackUtil.show(error);

                showError();
            }
        }, new CacheCallBack<CarSeriesParameterSelectCarModel>() {
            @Override
            public void onCacheResponse(CarSeriesParameterSelectCarModel response) {
                // Cached data fills the list through the same fillAdapter path, selected-id filter
                // included.
                if (response != null) {
                    fillAdapter(response.getCategoryList());
                }
            }

            // Failures to read the cache are ignored, and nothing on screen changes.
            @Override
            public void onCacheErrorResponse(VolleyError error) {

            }
        });

        // Turns off Volley's own response caching for this request.
        mGetCarsRequest.setShouldCache(false);
        return mGetCarsRequest;
    }

    /**
     * 若无缓存则显示error布局
     *
     * 数据为空时才有可能用上
     */
    private void showError() {
        if (null == mAdapter || mAdapter.getCount() <= 0) {
            setLayoutVisible(13);
        }
    }

    //////// 缓存 ///////

    protected static final String ARG_POSITION = "position";

    /**
     * save writes both keys into the arguments bundle and restore reads them, so they share that
     * bundle with ARG_SERIES_ID and ARG_CAR_SELECTED_ID.
     */
    protected static final String ARG_OFFSET_TOP = "top";

    /**
     * 保存状态
     */
    public void save() {
        // Saves only when arguments exist. top is the pixel offset of the first visible child, or
        // 0 when the list has no children; for example, item 7 scrolled up by 40 px saves position
        // 7 and top -40.
        Bundle bundle = getArguments();
        if (null != bundle) {
            // 保存出现的的position
            int fisrstVisibleItem = mAmazingListView.getFirstVisiblePosition();
            // 保存偏移
            View firstItemView = mAmazingListView.getChildAt(0);
            int top = (null == firstItemView) ? 0 : firstItemView.getTop();

            // 保存
            bundle.putInt(ARG_POSITION, fisrstVisibleItem);
            bundle.putInt(ARG_OFFSET_TOP, top);
        }
    }

    /**
     * 恢复状态
     */
    @SuppressLint("NewApi")
    protected void restore() {
        /* 隐藏等待 */
        mLayoutLoading.setVisibility(View.GONE);


        // 获取数据
        Bundle bundle = getArguments();

        // 填充
        fill();

        // 获取偏移
        int position = bundle.getInt(ARG_POSITION);
        // Bundle.getInt returns 0 for a missing key, so a bundle with nothing saved restores to
        // the top. With the pair written by save, setSelectionFromTop puts the item back at the
        // same offset.
        int top = bundle.getInt(ARG_OFFSET_TOP);

        // 设置偏移
        mAmazingListView.setSelectionFromTop(position, top);

    }

    /**
     * 车型点击 结果
     */
    public interface OnItemSelectedListener {

        /**
         * 给外部返回选中的车型
         */
        void onItemSelectedCar(CarSeriesParameterSelectCarModel.Car car);
    }

}
