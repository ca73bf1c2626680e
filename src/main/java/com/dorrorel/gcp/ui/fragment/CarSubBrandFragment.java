/*
 * Shows the car series of one brand, grouped by sub-brand, in a list inside a host's outer drawer,
 * and sends a tapped series to one of three places. onViewCreated reads the brand and flags from
 * the arguments, loads the list through httpGetSubBrands, and puts the child fragment that
 * mFromType selects (3, 4 or any other value) into an inner right drawer. A load reads only the
 * cache when offline and otherwise uses the given request policy. Cache and network results both
 * pass through fillAdapter, while setLayoutVisible switches the loading and error overlays. The
 * host supplies the outer drawer through setFrameDrawer; it is locked open while the inner drawer
 * shows and unlocked again in onDrawerClosed.
 */
package com.dorrorel.gcp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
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
import com.dorrorel.gcp.model.CarBrandModel;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.CarSubBrandListModel;
import com.dorrorel.gcp.model.CarSubBrandModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.adapter.CarSubBrandAdapter;
import com.dorrorel.gcp.ui.askprice.fragment.AskPriceSubCarFragment;
import com.dorrorel.gcp.ui.askprice.fragment.SubCarTypeAFragment;
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorCarListFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.Utils;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.ArrayList;

/**
 * 选择车型——>点击品牌——>品牌二级页面
 */
public class CarSubBrandFragment extends BaseFragment implements BackPressedListener, DrawerLayout.DrawerListener {

    public static final String TAG = "CarSubBrandFragment";
    /**
     * Default for mShowType when ARG_SHOW_TYPE is absent. In this mode the content gets a left
     * padding strip, and tapping that strip closes the outer drawer.
     */
    public static final int VALUE_SHOW_TYPE_DRAWER = 1;

    //品牌model
    public static final String ARG_BRAND = "_brand_sub";

    /**
     * Overlay state codes for setLayoutVisible; any other code leaves both overlays as they are.
     */
    private static final int LAYOUT_ALL_GONE = 1;
    private static final int LAYOUT_LOADING_VISIBLE_ERROR_GONE = 2;
    private static final int LAYOUT_ERROR_VISIBLE_LOADING_GONE = 3;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_error)
    LinearLayout mLayoutError;
    @BindView(R.id.amazing_list_view)
    protected AmazingListView mAmazingListView;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutCarSubBrand;
    @BindView(R.id.layout_record_browse)
    RelativeLayout mLayoutRecordBrowse;
    @BindView(R.id.layout_title)
    RelativeLayout mLayoutTitle;
    /**
     * Inner drawer that hosts the per-type child fragment. It stays locked closed except while a
     * series is shown in it.
     */
    @BindView(R.id.drawer_layout_sub_brand)
    protected DrawerLayout mDrawerLayout;
    @BindView(R.id.layout_drawer_title)
    FrameLayout mLayoutDrawerTitle;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_drawer_title)
    TextView mTextDrawerTitle;
    @BindView(R.id.text_record_browse)
    TextView mTextRecordBrowse;
    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    /**
     * Right-hand panel of the inner drawer. setupDrawer widens it to the full screen width.
     */
    @BindView(R.id.drawer_right_sub_brand)
    protected View mDrawerRight;
    private SubCarTypeAFragment mSubCarTypeAFragment;
    /**
     * When true, a tapped series opens in the inner drawer; otherwise it returns a result or
     * starts the series page.
     */
    private boolean isNeedChildrenDraw;
    /**
     * Chooses the child fragment: 3 for the calculator list, 4 for SubCarTypeA, any other value
     * for AskPriceSubCar. It is read in onViewCreated, onItemClick and onBackPressed.
     */
    private int mFromType;
    private int mOpenType;
    /**
     * Passed on to the child fragments' bundles and to CalculatorCarListFragment.setData.
     */
    public int mSelectCarId;
    /**
     * Selects which URL template buildUrl uses, and is passed on to the adapter and the calculator
     * list.
     */
    private boolean mIsALLBrand;
    private CarSubBrandAdapter mAdapter;
    /**
     * Brand whose series are loaded. open compares against it to decide whether to clear the list
     * and show loading.
     */
    protected int mBrandId;
    private SnackUtil mSnackUtil;
    /**
     * When true, tapping a series finishes the activity with RESULT_OK instead of opening the
     * series page.
     */
    private boolean isClose;
    private AskPriceSubCarFragment mAskPriceSubCarFragment;
    private CalculatorCarListFragment mCalculatorCarListFragment;
    /**
     * Outer drawer owned by the host, with mFrameDrawerRight as its panel. It stays null until
     * setFrameDrawer is called.
     */
    private DrawerLayout mFrameDrawer;
    private int mShowType;
    //三级页fragment打开type参数
    public static final String ARG_SHOW_TYPE = "show_type";

    //是否需要右滑抽屉式fragment参数
    public static final String ARG_NEED_CHILDREN_DRAW = "is_need_children_draw";
    //关闭当前页参数
    public static final String ARG_IS_CLOSE = "is_close";
    private View mFrameDrawerRight;

    public static CarSubBrandFragment newInstance(Bundle bundle) {
        CarSubBrandFragment fragment = new CarSubBrandFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_brand_sub, inflater, container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing brand means record-browse mode: no request is made, no drawer is set up and no
        // child fragment is added.
        CarBrandModel model = (CarBrandModel) getArguments().getSerializable(ARG_BRAND);
        if (model == null) {
            //记录浏览
            mLayoutRecordBrowse.setVisibility(View.VISIBLE);
            mAmazingListView.setVisibility(View.GONE);
            fadeGone(false, mLayoutLoading);
            mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
            initView();

            // mShowType is never read in this branch and stays 0, so initView skips its padding.
            // The padding is therefore set here unconditionally. The factor is about one sixth: a
            // 1080 px wide screen gives (int) 180.00003 = 180 px.
            int width = (int) (UiUtils.getScreenWidth(getActivity()) * 0.16666669f);
            mLayoutCarSubBrand.setPadding(width, 0, 0, 0);
            // Tapping the padded strip to the left of the list closes the outer drawer.
            mLayoutCarSubBrand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDrawer();
                }
            });

            mTextDrawerTitle.setText(R.string.text_choose_brand);
        } else {
            if (model != null) {
                mBrandId = model.getBrandId();
                mAmazingListView.setVisibility(View.VISIBLE);
            }
            // Read before invalidateTitle and initView, because both branch on mShowType.
            mShowType = getArguments().getInt(ARG_SHOW_TYPE, VALUE_SHOW_TYPE_DRAWER);

            invalidateTitle(model);
            mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
            setLayoutVisible(LAYOUT_LOADING_VISIBLE_ERROR_GONE);
            initView();
            // initData must run before the switch below, since it is what loads mFromType from the
            // arguments.
            initData();

            setupDrawer();

            switch (mFromType) {
                //车价计算器列表页,抽屉式右滑
                case 3:
                    initCalculatorCarList();
                    break;
                //车询价,抽屉式右滑
                case 4:
                    initSubCarTypeA();
                    break;
                default:
                    initSubFragment();
                    break;
            }
        }
    }

    /**
     * adjust view
     */
    private void initView() {
        if (mShowType == VALUE_SHOW_TYPE_DRAWER) {
            int width = (int) (UiUtils.getScreenWidth(getActivity()) * 0.16666669f);
            mLayoutCarSubBrand.setPadding(width, 0, 0, 0);
            mLayoutCarSubBrand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDrawer();
                }
            });
        }
        mLayoutError.setVisibility(View.GONE);
    }

    private void initData() {
        Bundle bundle = getArguments();
        isNeedChildrenDraw = bundle.getBoolean(ARG_NEED_CHILDREN_DRAW);
        isClose = bundle.getBoolean(ARG_IS_CLOSE);
        mFromType = bundle.getInt("from_type");
        mOpenType = bundle.getInt("open_type");
        mSelectCarId = bundle.getInt("select_car_id");
        mIsALLBrand = bundle.getBoolean("all_brand");
        httpGetSubBrands(RequestPolicy.CACHE_THEN_NET);
    }

    /**
     * 设置drawer
     */
    public void setupDrawer() {
        // Registers this fragment as the listener, so onDrawerClosed can restore the lock modes
        // after the inner drawer closes.
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.color_dim_transparent));
        mDrawerLayout.addDrawerListener(this);

        ViewGroup.LayoutParams params = mDrawerRight.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        int width = UiUtils.getScreenWidth(getActivity());
        // Makes the inner panel as wide as the screen, so when it opens it covers the whole list.
        params.width = width;
        mDrawerRight.setLayoutParams(params);

        // Locked closed so the inner drawer cannot be swiped open; only the open* methods unlock
        // and open it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void initSubFragment() {
        mAskPriceSubCarFragment = AskPriceSubCarFragment.newInstance(null);
        // The child is built with null arguments. commitAllowingStateLoss lets the transaction
        // proceed even after state has been saved, at the cost of losing it on restore.
        getFragmentManager().beginTransaction().replace(R.id.fragment_container_sub_brand, mAskPriceSubCarFragment, AskPriceSubCarFragment.TAG).commitAllowingStateLoss();

        // The child receives whatever mFrameDrawer holds at this moment, so the host must call
        // setFrameDrawer before the view is created for the child to see the outer drawer.
        mAskPriceSubCarFragment.setFrameDrawer(mDrawerLayout, mDrawerRight, mFrameDrawer);
    }

    private void openSubCar(CarSeriesModel carSeriesModel) {
        // Loads the tapped series into the child before the drawer slides in. The three open*
        // methods share this unlock, open and lock-outer sequence.
        mAskPriceSubCarFragment.setData(carSeriesModel.getSeriesId(), true);

        // The inner drawer must be unlocked first; otherwise the locked-closed mode set in
        // setupDrawer keeps it from opening.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mDrawerRight);
        mDrawerLayout.openDrawer(mDrawerRight);

        // Locks the outer drawer open so a swipe over the inner drawer cannot close it. This line
        // expects setFrameDrawer to have been called.
        mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, mFrameDrawerRight);
    }

    private void initCalculatorCarList() {
        Bundle bundle = new Bundle();
        bundle.putInt("open_type", mOpenType);
        bundle.putInt("select_car_id", mSelectCarId);
        // Child fragments always receive from_type 1, whatever this fragment's own mFromType is.
        bundle.putInt("from_type", 1);
        mCalculatorCarListFragment = CalculatorCarListFragment.newInstance(bundle);
        getFragmentManager().beginTransaction().
                replace(R.id.fragment_container_sub_brand, mCalculatorCarListFragment, CalculatorCarListFragment.TAG)
                .commit();
        // Calculator-list mode. Unlike initSubFragment it uses commit, so it needs the fragment
        // state not to be saved yet.
        mCalculatorCarListFragment.setFrameDrawer(mDrawerLayout, mDrawerRight, mFrameDrawer);
    }

    private void openCalculatorCarList(CarSeriesModel carSeriesModel) {
        mCalculatorCarListFragment.setData(carSeriesModel.getSeriesId(), -1, mSelectCarId, true, mIsALLBrand);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mDrawerRight);
        mDrawerLayout.openDrawer(mDrawerRight);

        mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, mFrameDrawerRight);
    }

    private void initSubCarTypeA() {
        Bundle bundle = new Bundle();
        bundle.putInt("open_type", mOpenType);
        bundle.putInt("select_car_id", mSelectCarId);
        bundle.putInt("from_type", 1);
        mSubCarTypeAFragment = SubCarTypeAFragment.newInstance(bundle);
        getFragmentManager().beginTransaction().
                replace(R.id.fragment_container_sub_brand, mSubCarTypeAFragment, SubCarTypeAFragment.TAG)
                .commit();
        mSubCarTypeAFragment.setFrameDrawer(mDrawerLayout, mDrawerRight, mFrameDrawer);
    }

    private void openSubCarTypeA(CarSeriesModel carSeriesModel) {
        mSubCarTypeAFragment.setData(carSeriesModel.getSeriesId(), true);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mDrawerRight);
        mDrawerLayout.openDrawer(mDrawerRight);

        mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, mFrameDrawerRight);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Undoes the open* sequence: the inner drawer is locked closed again and the outer drawer
        // can be swiped once more.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mDrawerRight);

        mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mFrameDrawerRight);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * 布局显示
     */
    private void showFailView() {
        // If rows are already shown, for example from cache, a failure only hides the overlays and
        // the list stays usable. The error overlay appears only when the list is empty.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            setLayoutVisible(LAYOUT_ALL_GONE);
        } else {
            setLayoutVisible(LAYOUT_ERROR_VISIBLE_LOADING_GONE);
        }
    }

    @OnItemClick(R.id.amazing_list_view)
    public void onItemClick(int position) {
        // Ignores the tap when Utils.isFastDoubleClick() returns true.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        if (mAmazingListView == null) {
            return;
        }
        // Position is resolved through the list view, so header rows are counted as well.
        Object object = mAmazingListView.getItemAtPosition(position);
        // In drawer mode every tapped row is cast to CarSeriesModel without a type check, and
        // mFromType picks the child the same way onViewCreated did.
        if (isNeedChildrenDraw) {
            switch (mFromType) {
                case 3:
                    openCalculatorCarList((CarSeriesModel) object);
                    break;

                case 4:
                    openSubCarTypeA((CarSeriesModel) object);
                    break;
                default:
                    openSubCar((CarSeriesModel) object);
                    break;
            }
        }
        //点击品牌抽屉
        else {
            // Only series rows react in this mode; any other kind of item is ignored.
            if (object instanceof CarSeriesModel) {
                if (isClose) {
                    // Hands the brand id and the chosen series back to the calling activity, then
                    // closes it.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("select_car_brand_id", mBrandId);
                    bundle.putSerializable("select_car_series", (CarSeriesModel) object);
                    intent.putExtras(bundle);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    AnalyticsUtil.logEvent(this, "chexiye", "品牌选车");
                    Bundle extras = new Bundle();
                    int seriesId = ((CarSeriesModel) object).getSeriesId();
                    String seriesName = ((CarSeriesModel) object).getSeriesName();
                    extras.putInt("series_id", seriesId);
                    extras.putString("series_name", seriesName);
                    extras.putInt("share_show_type", 1);
                    extras.putInt("share_from_type", 1);
                    // Opens the series page in a new activity, passing its id and name plus fixed
                    // share type values of 1.
                    Intent intent = ActivityHelper.createSinaIntent(getActivity(), CarSeriesFragment.class.getName(), extras);
                    startActivity(intent, HORIZONTAL);
                }

            }
        }
    }


    private void invalidateData() {

    }

    private void invalidateTitle(CarBrandModel model) {
        if (mShowType == VALUE_SHOW_TYPE_DRAWER) {
            // Only the drawer title is updated; mTextTitle is left unchanged.
            mTextDrawerTitle.setText(model.getBrandName());
        }
    }

    @OnClick({R.id.layout_error})
    public void clickRefresh(View view) {
        // Manual retry from the error overlay. It uses RequestPolicy.DEFAULT rather than
        // CACHE_THEN_NET.
        httpGetSubBrands(RequestPolicy.DEFAULT);
    }

    private void httpGetSubBrands(RequestPolicy policy) {
        // Shows loading before each request; one of the callbacks later replaces it with the list
        // or the error overlay.
        setLayoutVisible(LAYOUT_LOADING_VISIBLE_ERROR_GONE);

        // Only read cache when net disconnected.
        boolean readCache = !NetUtils.checkConnection(getActivity());
        // Cancels the requests this fragment has already issued before starting a new one, so a
        // response from a previous brand cannot fill the list.
        cancelAllRequests(this);
        executeRequest(readCache ? buildOnlyCacheRequest() : buildGetSeriesRequest(policy), this);
    }

    /**
     * 获取缓存请求
     */
    private PrivacyRequest<CarSubBrandListModel> buildOnlyCacheRequest() {
        // Offline path. A cache hit still fills the list but also reports the connection error,
        // and a cache miss ends in the error overlay through showFailView.
        PrivacyRequest<CarSubBrandListModel> request = new PrivacyRequest<CarSubBrandListModel>(0, RequestPolicy.CACHE_ONLY,
                buildUrl(), CarSubBrandListModel.class, null, new CacheCallBack<CarSubBrandListModel>() {
            @Override
            public void onCacheResponse(CarSubBrandListModel carSubBrandListModels) {
                fillAdapter(carSubBrandListModels);
                showFailView();
                show(getString(R.string.text_net_connect_error));
            }

            @Override
            public void onCacheErrorResponse(VolleyError error) {
                showFailView();
                show(getString(R.string.text_net_connect_error));
            }
        });
        request.setShouldCache(true);
        return request;
    }

    /**
     * 构建请求对象
     */
    private PrivacyRequest<CarSubBrandListModel> buildGetSeriesRequest(RequestPolicy policy) {
        // Online path. The CacheCallBack may fill the list early from cache, and CarSeriesCallback
        // then handles the network result.
        PrivacyRequest<CarSubBrandListModel> request = new PrivacyRequest<CarSubBrandListModel>(policy,
                buildUrl(), CarSubBrandListModel.class, new CarSeriesCallback(), new CacheCallBack<CarSubBrandListModel>() {
            @Override
            public void onCacheResponse(CarSubBrandListModel carSubBrandListModels) {
                fillAdapter(carSubBrandListModels);
                // Overlays are hidden only if the cache actually produced rows; otherwise loading
                // stays up until the network callback arrives.
                if (mAdapter != null && mAdapter.getCount() > 0) {
                    setLayoutVisible(LAYOUT_ALL_GONE);
                }

            }

            // Cache errors are ignored here because the network callback decides between the list
            // and the error overlay.
            @Override
            public void onCacheErrorResponse(VolleyError error) {

            }
        });
        request.setShouldCache(true);
        return request;
    }

    private String buildUrl() {
        // mIsALLBrand picks between the two URL templates; the brand id is formatted into the
        // chosen template as a string.
        String url = mIsALLBrand ? String.format(Apis.URL_GET_ALL_CAR_BRAND_SERIES, String.valueOf(mBrandId))
                : String.format(Apis.URL_GET_CAR_BRAND_SERIES, String.valueOf(mBrandId));

        return url;
    }

    /**
     * 根据网络请求情况，显示listview
     */
    private void processSuccess(CarSubBrandListModel carSubBrandListModels) {
        // Returns without touching anything if any of the three bound views is null, so a response
        // with no views in place has no effect.
        if (mAmazingListView == null || mLayoutError == null || mLayoutLoading == null) {
            return;
        }

        fillAdapter(carSubBrandListModels);

        showFailView();
    }

    /**
     * 添加数据并更新适配器
     */
    private void fillAdapter(CarSubBrandListModel carSubBrandListModels) {
        // A null or empty result returns early and leaves the rows already in the adapter
        // unchanged.
        if (carSubBrandListModels == null) {
            return;
        }
        ArrayList<CarSubBrandModel> carSubBrandModels = carSubBrandListModels.getCarSubBrandModels();

        if (carSubBrandModels == null || carSubBrandModels.size() <= 0) {
            return;
        }
        for (CarSubBrandModel carSubBrandModel : carSubBrandModels) {
            // Every series of a sub-brand is copied into its in-sale list, with no filtering.
            ArrayList<CarSeriesModel> inSaleList = new ArrayList<>();
            for (CarSeriesModel carSeriesModel : carSubBrandModel.getCarSeriesModels()) {
                inSaleList.add(carSeriesModel);
            }
            carSubBrandModel.setInSaleCarSeriesModels(inSaleList);
        }

        // The adapter and the pinned gray header are created once, on the first non-empty result;
        // later results go through update.
        if (mAdapter == null) {
            mAdapter = new CarSubBrandAdapter(getActivity(), carSubBrandListModels, mBrandId, mIsALLBrand);
            mAmazingListView.setAdapter(mAdapter);
            View pinnedHeader = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pinner_gray,
                    mAmazingListView, false);
            mAmazingListView.setPinnedHeaderView(pinnedHeader);
        } else {
            mAdapter.update(carSubBrandListModels, mBrandId);
        }
    }

    /**
     * 显示头部不同的布局(包括数据展示失败、成功的布局)
     *
     * @param code 布局状态码
     */
    private void setLayoutVisible(int code) {
        switch (code) {
            case LAYOUT_ALL_GONE:
                // The first fadeGone argument selects the view's state: true shows it, false hides
                // it.
                fadeGone(false, mLayoutError);
                fadeGone(false, mLayoutLoading);
                break;
            case LAYOUT_LOADING_VISIBLE_ERROR_GONE:
                fadeGone(false, mLayoutError);
                fadeGone(true, mLayoutLoading);
                break;
            case LAYOUT_ERROR_VISIBLE_LOADING_GONE:
                fadeGone(false, mLayoutLoading);
                fadeGone(true, mLayoutError);
                break;
        }
    }


    /**
     * Lets the host reuse this fragment for another brand, or for record-browse mode when
     * brandModel is null.
     */
    public void open(CarBrandModel brandModel) {
        invalidateData();
        if (brandModel == null) {
            //记录浏览
            mLayoutRecordBrowse.setVisibility(View.VISIBLE);
            mAmazingListView.setVisibility(View.GONE);
            fadeGone(false, mLayoutLoading);
            mTextDrawerTitle.setText(R.string.text_choose_brand);
        } else {
            mLayoutRecordBrowse.setVisibility(View.GONE);
            mAmazingListView.setVisibility(View.VISIBLE);
            // Only a change of brand resets the title, shows loading and clears the old rows.
            // Reopening the same brand keeps its rows visible while it refreshes.
            if (mBrandId != brandModel.getBrandId()) {
                mBrandId = brandModel.getBrandId();
                invalidateTitle(brandModel);
                setLayoutVisible(LAYOUT_LOADING_VISIBLE_ERROR_GONE);

                if (mAdapter != null) {
                    mAdapter.update(null);
                }
            }
            // Always refetches, even for the same brand.
            httpGetSubBrands(RequestPolicy.CACHE_THEN_NET);
        }

    }

    @OnClick(R.id.close_drawer)
    public void closeDrawer() {
        // Skipped when no outer drawer has been set. After closing, the outer drawer is locked so
        // it cannot be swiped back open.
        if(mFrameDrawer != null) {
            mFrameDrawer.closeDrawer(mFrameDrawerRight);
            mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mFrameDrawerRight);
        }
    }

    @OnClick(R.id.image_back_close)
    public void closeView() {
        getActivity().finish();
    }

    public void setFrameDrawer(DrawerLayout frameDrawer, View frameDrawerRight) {
        mFrameDrawer = frameDrawer;
        mFrameDrawerRight = frameDrawerRight;
    }

    @Override
    public void onDestroyView() {
        // Releases the snack bar and cancels outstanding requests before the view goes away, so no
        // callback runs against views that are gone.
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(this);
        super.onDestroyView();
    }

    /**
     * Network result handler used by buildGetSeriesRequest; cache results are handled by its
     * CacheCallBack instead.
     */
    class CarSeriesCallback implements CallBack<CarSubBrandListModel> {

        @Override
        public void onResponse(CarSubBrandListModel carSubBrandListModels) {
            processSuccess(carSubBrandListModels);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The error path does nothing when its views are no longer bound.
            if (mLayoutError == null || mLayoutLoading == null) {
                return;
            }
            //当适配器没有数据时，显示错误(不进行判断会造成：先展示正常界面，后展示错误界面的情况)
            if (mAdapter == null || mAdapter.getCount() <= 0) {
                // The error snack is shown only together with the error overlay, never over a list
                // that already has rows.
                mSnackUtil.show(error);
                setLayoutVisible(LAYOUT_ERROR_VISIBLE_LOADING_GONE);
            } else {
                setLayoutVisible(LAYOUT_ALL_GONE);
            }
        }
    }

    /**
     * Returns true when Back was handled here, and false to let the host handle it.
     */
    @Override
    public boolean onBackPressed() {
        // While the inner drawer is open, Back is first handed to the child fragment that
        // mFromType chose. Value 4 closes the inner drawer directly.
        if (mDrawerLayout != null && mDrawerRight != null && mDrawerLayout.isDrawerOpen(mDrawerRight)) {
            switch (mFromType) {
                case 3:
                    // If the chosen child is missing, the break falls through to the outer drawer
                    // check below.
                    if (mCalculatorCarListFragment != null) {
                        return mCalculatorCarListFragment.onBackPressed();
                    }
                    break;

                case 4:
                    mDrawerLayout.closeDrawer(mDrawerRight);
                    return true;

                default:
                    if (mAskPriceSubCarFragment != null) {
                        return mAskPriceSubCarFragment.onBackPressed();
                    }
                    break;
            }
        }
        // The outer drawer is checked only when the inner drawer did not handle Back; closeDrawer
        // also locks it closed.
        if (mFrameDrawer != null && mFrameDrawerRight != null && mFrameDrawer.isDrawerOpen(mFrameDrawerRight)) {
            closeDrawer();
            return true;
        }
        return false;
    }
}
