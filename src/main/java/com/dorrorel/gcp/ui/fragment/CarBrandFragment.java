/*
 * Shows a letter-indexed list of car brands and opens a full-width right-hand drawer holding a
 * sub-brand, browse-history or collected-series fragment. onCreate reads the launch arguments,
 * then onCreateView inflates the layout, sets up the title and drawer, and starts a CACHE_THEN_NET
 * brand request. httpGetBrands sends a cache-only request when offline and a network request with
 * a cache callback otherwise. The responses fill CarBrandAdapter, refresh the LetterCataView
 * sections and switch the loading and error layouts. mFromType decides the title bar, whether the
 * search icon shows, what a brand click does and which flags the sub-brand fragment receives.
 */
package com.dorrorel.gcp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import com.dorrorel.gcp.model.CarBrandLetterListModel;
import com.dorrorel.gcp.model.CarBrandLetterModel;
import com.dorrorel.gcp.model.CarBrandModel;
import com.dorrorel.gcp.model.RecommendCarSeriesModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.login.login.LoginFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.adapter.CarBrandAdapter;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.brand.fragment.NewCarMarketFragment;
import com.dorrorel.gcp.ui.brand.salesvolume.SalesVolumeFragment;
import com.dorrorel.gcp.ui.browsehistory.fragment.CutPriceBrowseSeriesFragment;
import com.dorrorel.gcp.ui.browsehistory.fragment.MyBrowseHistoryFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.condition.data.Condition;
import com.dorrorel.gcp.ui.dealer.fragment.HomeDealerListFragment;
import com.dorrorel.gcp.ui.home.home.HomePresenter;
import com.dorrorel.gcp.ui.personcenter.fragment.CutPriceCollectSeriesFragment;
import com.dorrorel.gcp.ui.personcenter.fragment.PersonMyCollectFragment;
import com.dorrorel.gcp.ui.tools.CarToolFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.Utils;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.LetterCataView;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as its own letter-bar listener, drawer listener, back-press handler and adapter
 * header-click listener, so taps on the list, the letter bar, the drawer and the header shortcuts
 * all come back to this one instance.
 */
public class CarBrandFragment extends BaseFragment<HomePresenter> implements LetterCataView.LetterListener, DrawerLayout.DrawerListener, BackPressedListener, CarBrandAdapter.HeadClickListener {

    /**
     * Passes condition selections on; onConditionsChecked forwards them only when a listener has
     * been set.
     */
    public interface ConditionsCheckedListener {
        void onConditionsChecked(List<Condition> conditions);
    }

    /**
     * Origin codes read from ARG_FROM_TYPE. They pick the title layout, whether search shows, what
     * an item click does and the bundle given to the sub-brand fragment.
     */
    public static final int VALUE_FROM_SELF = 0;
    public static final int VALUE_FROM_ASK_PRICE = 1;
    public static final int VALUE_FROM_CUT_PRICE_LIST = 2;
    public static final int VALUE_FROM_CALCULATOR = 3;
    public static final int VALUE_FROM_WISHING_DETAIL = 4;
    public static final int VALUE_FROM_COMPARE = 5;
    public static final int VALUE_FROM_HOME_DEALER_LIST = 6;
    public static final String ARG_FROM_TYPE = "from_type";
    public static final String ARG_SELECT_CAR_ID = "select_car_id";
    /**
     * Result extra for the chosen brand id; clickAllBrand sends 0 under this key.
     */
    public static final String KEY_SELECT_CAR_BRAND_ID = "select_car_brand_id";
    public static final String KEY_ALL_BRAND = "all_brand";
    public static final String KEY_TITLE = "title";
    public static final String TAG = "CarBrandFragment";
    @BindView(R.id.amazing_list_view)
    protected AmazingListView mAmazingListView;
    @BindView(R.id.layout_loading)
    protected RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_error)
    LinearLayout mLayoutError;
    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    @BindView(R.id.letter_cata_view)
    LetterCataView mLetterCataView;
    @BindView(R.id.text_area)
    TextView mTextArea;
    /**
     * Stays VALUE_FROM_SELF when there are no arguments or the key is absent.
     */
    protected int mFromType = VALUE_FROM_SELF;
    /**
     * Read from "open_type" and forwarded to the sub-brand fragment only for the calculator
     * origin, together with mSelectCarId.
     */
    public int mOpenType;
    public int mSelectCarId;
    /**
     * States for setLayoutVisible. Values 0 and 1 behave the same and hide both the loading and
     * the error views.
     */
    protected static final int LAYOUT_ALL_GONE_CACHE_THEN_NET = 0;
    protected static final int LAYOUT_ALL_GONE = 1;
    protected static final int LAYOUT_LOADING_VISIBLE_ERROR_GONE = 2;
    protected static final int LAYOUT_ERROR_VISIBLE_LOADING_GONE = 3;
    private CarBrandAdapter mAdapter;
    private SnackUtil mSnackUtil;
    private String mTitle;
    /**
     * The three fragments that can fill the drawer panel. Each is created on first use, added to
     * the drawer container, and later reused through show and hide.
     */
    private CarSubBrandFragment mCurrentFragment;
    private CutPriceBrowseSeriesFragment myBrowseSeriesFragment;
    private CutPriceCollectSeriesFragment myCollectSeriesFragment;
    private DrawerLayout mDrawerLayout;
    private View mDrawerRight;
    /**
     * Selects URL_GET_ALL_CAR_BRANDS instead of URL_GET_CAR_BRANDS in both request builders.
     */
    private boolean mIsALLBrand;
    /**
     * Records whether the last cache read produced a model, and is reported to
     * onLoadDataFromNetFail.
     */
    private boolean cacheSuccess;
    CarBrandFragment.ConditionsCheckedListener mConditionsCheckedListener;

    public void setConditionsCheckedListener(ConditionsCheckedListener conditionsCheckedListener) {
        mConditionsCheckedListener = conditionsCheckedListener;
    }

    public static CarBrandFragment newInstance(Bundle bundle) {
        CarBrandFragment fragment = new CarBrandFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keys that are missing give 0 or false. A missing from_type therefore means VALUE_FROM_SELF.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFromType = bundle.getInt(ARG_FROM_TYPE, VALUE_FROM_SELF);
            mOpenType = bundle.getInt("open_type");
            mSelectCarId = bundle.getInt(ARG_SELECT_CAR_ID);
            mIsALLBrand = bundle.getBoolean(KEY_ALL_BRAND);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData must run before initView, because configTitleLayout reads mTitle. The request
        // is sent only after the list and drawer views are set up.
        View view = setContentView(declareViewLayout(), inflater, container);
        initData();
        initView();
        setupDrawer();
        httpGetBrands(RequestPolicy.CACHE_THEN_NET);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled so their callbacks no longer act on this fragment. The
        // drawer listener registered in setupDrawer is removed here.
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(this);
        super.onDestroyView();
        if (mDrawerLayout != null) {
            mDrawerLayout.removeDrawerListener(this);
        }
    }

    /**
     * Can be overridden by subclasses. Any replacement layout must still contain every view id
     * bound above and looked up in setupDrawer and initView.
     */
    protected int declareViewLayout() {
        return R.layout.fragment_car_brand;
    }

    /**
     * Returns -1 for VALUE_FROM_SELF, VALUE_FROM_COMPARE and unknown origins, so initView inflates
     * no title bar. Only the five listed origins get the common title.
     */
    protected int declareTittleLayoutRes() {
        switch (mFromType) {
            case VALUE_FROM_ASK_PRICE:
            case VALUE_FROM_CUT_PRICE_LIST:
            case VALUE_FROM_CALCULATOR:
            case VALUE_FROM_WISHING_DETAIL:
            case VALUE_FROM_HOME_DEALER_LIST:
                return R.layout.layout_common_title;
            default:
                return -1;
        }
    }

    /**
     * Among the origins that get a title bar, only VALUE_FROM_ASK_PRICE keeps the search icon
     * active. Cut price, calculator, wishing detail and home dealer list hide it.
     */
    protected void configTitleLayout(View resultView) {
        ((TextView) resultView.findViewById(R.id.text_title)).setText(mTitle);
        boolean isOffEdit;
        switch (mFromType) {
            case VALUE_FROM_CUT_PRICE_LIST:
            case VALUE_FROM_CALCULATOR:
            case VALUE_FROM_WISHING_DETAIL:
            case VALUE_FROM_HOME_DEALER_LIST:
                isOffEdit = true;
                break;
            default:
                isOffEdit = false;
                break;
        }
        View imgSearch = resultView.findViewById(R.id.image_right);
        if (isOffEdit) {
            imgSearch.setVisibility(View.GONE);
        } else {
            imgSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = ActivityHelper.createIntent(getActivity(),
                            SearchCarFragment.class.getName());
                    startActivity(intent, HORIZONTAL);
                }
            });
        }
        resultView.findViewById(R.id.layout_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtil.logEvent(CarBrandFragment.this, "fanhui", "选品牌");
                finish();
            }
        });
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(KEY_TITLE);
        }
        // Falls back to the text_find_car string when the title argument is missing or empty.
        if (TextUtils.isEmpty(mTitle))
            mTitle = getString(R.string.text_find_car);

    }

    private void initView() {
        // Both status views start hidden, and httpGetBrands shows loading right after.
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        mLayoutError.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.GONE);
        int layoutId = declareTittleLayoutRes();
        // The title stub is inflated only for a positive layout id. Its width is forced to match
        // the parent and its height to the common_title_height dimension before configTitleLayout
        // wires the inflated view.
        if (layoutId > 0) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.layout_title);
            viewStub.setLayoutResource(layoutId);
            ViewGroup.LayoutParams lp = viewStub.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = getResources().getDimensionPixelSize(R.dimen.common_title_height);
            viewStub.setLayoutParams(lp);
            configTitleLayout(viewStub.inflate());
        }

    }

    /**
     * The boolean given to fadeGone says whether that view should end up shown. Unknown layout
     * types change nothing.
     */
    protected void setLayoutVisible(int layoutType) {
        switch (layoutType) {
            case CarBrandFragment.LAYOUT_ALL_GONE:
            case CarBrandFragment.LAYOUT_ALL_GONE_CACHE_THEN_NET:
                fadeGone(false, mLayoutError);
                fadeGone(false, mLayoutLoading);
                break;
            case CarBrandFragment.LAYOUT_LOADING_VISIBLE_ERROR_GONE:
                fadeGone(true, mLayoutLoading);
                fadeGone(false, mLayoutError);
                break;
            case CarBrandFragment.LAYOUT_ERROR_VISIBLE_LOADING_GONE:
                fadeGone(false, mLayoutLoading);
                fadeGone(true, mLayoutError);
                break;
            default:
                break;
        }
    }

    /**
     * Sizes the drawer panel to the full screen width and locks it closed. Edge swipes cannot open
     * it until openSubBrand, clickBrowseRecord or clickCarRestore unlock it.
     */
    public void setupDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_brand);
        mDrawerRight = findViewById(R.id.drawer_right_brand);
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.color_dim_transparent));
        mDrawerLayout.addDrawerListener(this);
        ViewGroup.LayoutParams layoutParams = mDrawerRight.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = UiUtils.getScreenWidth(getActivity());
        mDrawerRight.setLayoutParams(layoutParams);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @OnClick(R.id.layout_refresh)
    public void clickRefresh() {
        // Retrying from the error view uses RequestPolicy.DEFAULT instead of the CACHE_THEN_NET
        // used on the first load.
        httpGetBrands(RequestPolicy.DEFAULT);
    }

    @OnItemClick(R.id.amazing_list_view)
    public void onItemClick(int position) {
        AnalyticsUtil.logEvent(this, "pinpaiye", "首页全部品牌");
        lock();
        Object object = mAmazingListView.getItemAtPosition(position);
        // Ignores rows that are not CarBrandModel, and brands whose id is -3.
        if (object instanceof CarBrandModel && ((CarBrandModel) object).getBrandId() != -3) {
            CarBrandModel model = (CarBrandModel) object;
            // For the home dealer list origin, a click ends the host activity with the brand id as
            // an OK result instead of opening the drawer.
            if (mFromType == VALUE_FROM_HOME_DEALER_LIST) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_SELECT_CAR_BRAND_ID, model.getBrandId());
                intent.putExtras(bundle);
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
                return;
            }
            openSubBrand(model);
        }
    }

    /**
     * Hides the other drawer fragments first. The first call creates CarSubBrandFragment with a
     * bundle built from mFromType, and later calls reuse it through open(model). setFrameDrawer
     * runs after the commit in both cases, and then the END drawer is unlocked and opened.
     */
    public void openSubBrand(CarBrandModel model) {
        FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
        if (myBrowseSeriesFragment != null) {
            mFragmentTransaction.hide(myBrowseSeriesFragment);
        }
        if (myCollectSeriesFragment != null) {
            mFragmentTransaction.hide(myCollectSeriesFragment);
        }
        if (mCurrentFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("_brand_sub", model);
            // Flags differ by origin. Calculator forwards the origin, open type, selected car id
            // and all-brand flag. Wishing detail forwards only the origin. Compare and unknown
            // origins take the default branch.
            switch (mFromType) {
                case VALUE_FROM_SELF:
                    bundle.putBoolean("is_need_children_draw", false);
                    break;
                case VALUE_FROM_ASK_PRICE:
                    bundle.putBoolean("is_need_children_draw", true);
                    break;
                case VALUE_FROM_CUT_PRICE_LIST:
                    bundle.putBoolean("is_need_children_draw", false);
                    bundle.putBoolean("is_close", true);
                    break;
                case VALUE_FROM_CALCULATOR:
                    bundle.putBoolean("is_need_children_draw", true);
                    bundle.putBoolean("is_close", true);
                    bundle.putInt(ARG_FROM_TYPE, mFromType);
                    bundle.putInt("open_type", mOpenType);
                    bundle.putInt(ARG_SELECT_CAR_ID, mSelectCarId);
                    bundle.putBoolean(KEY_ALL_BRAND, mIsALLBrand);
                    break;
                case VALUE_FROM_WISHING_DETAIL:
                    bundle.putInt(ARG_FROM_TYPE, mFromType);
                    bundle.putBoolean("is_need_children_draw", true);
                    bundle.putBoolean("is_close", true);
                    break;
                default:
                    bundle.putBoolean("is_need_children_draw", false);
                    break;

            }
            mCurrentFragment = CarSubBrandFragment.newInstance(bundle);
            mFragmentTransaction.add(R.id.drawer_right_brand, mCurrentFragment, "CarSubBrandFragment");
        } else {
            mCurrentFragment.open(model);
            mFragmentTransaction.show(mCurrentFragment);
        }
        // commitAllowingStateLoss lets the drawer change go through even after the host has saved
        // its state.
        mFragmentTransaction.commitAllowingStateLoss();
        mCurrentFragment.setFrameDrawer(mDrawerLayout, mDrawerRight);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
        mDrawerLayout.openDrawer(mDrawerRight);
    }

    /**
     * Keeps the list in view when the adapter has any rows, and shows the error view only when
     * there are none.
     */
    private void showFailView() {
        if (mAdapter != null && mAdapter.getCount() > 0) {
            setLayoutVisible(LAYOUT_ALL_GONE);
        } else {
            setLayoutVisible(LAYOUT_ERROR_VISIBLE_LOADING_GONE);
        }
    }

    /**
     * Shows loading, then cancels earlier requests tagged with this fragment so only the newest
     * request's callbacks run. Without a connection the cache-only request is sent and policy is
     * ignored.
     */
    public void httpGetBrands(RequestPolicy policy) {
        setLayoutVisible(LAYOUT_LOADING_VISIBLE_ERROR_GONE);
        onStartLoadData();
        boolean canConnect = NetUtils.checkConnection(getActivity());
        cancelAllRequests(this);
        executeRequest(!canConnect ? buildOnlyCacheRequest() : buildGetBrandRequest(policy), this);
    }

    /**
     * Offline path. Whatever the cache returns, it ends the load, picks list or error through
     * showFailView, shows the connection-error message and reports failure with cacheSuccess.
     */
    private PrivacyRequest<CarBrandLetterListModel> buildOnlyCacheRequest() {
        PrivacyRequest<CarBrandLetterListModel> rq = new PrivacyRequest<>(0, RequestPolicy.CACHE_ONLY, mIsALLBrand ? Apis.URL_GET_ALL_CAR_BRANDS : Apis.URL_GET_CAR_BRANDS, CarBrandLetterListModel.class, null, new CacheCallBack<CarBrandLetterListModel>() {
            @Override
            public void onCacheResponse(CarBrandLetterListModel carBrandLetterListModel) {
                onEndLoadData();
                if (carBrandLetterListModel != null) {
                    cacheSuccess = true;
                    fillAdapter(carBrandLetterListModel);
                } else {
                    // A null cached model still gives the self origin an adapter with the header
                    // shortcuts, so the page is not blank.
                    fillAdapterHeaderToolsIfNeed();
                }
                showFailView();
                show(getString(R.string.text_net_connect_error));
                onLoadDataFromNetFail(cacheSuccess);
            }

            @Override
            public void onCacheErrorResponse(VolleyError error) {
                fillAdapterHeaderToolsIfNeed();
                onEndLoadData();
                cacheSuccess = false;
                showFailView();
                show(getString(R.string.text_net_connect_error));
                onLoadDataFromNetFail(cacheSuccess);
            }
        });
        rq.setShouldCache(true);
        return rq;

    }

    /**
     * Online path. The cache callback can fill the list and hide the status views before the
     * network answers. GetBrandsCallBack then handles the network result.
     */
    protected PrivacyRequest<CarBrandLetterListModel> buildGetBrandRequest(RequestPolicy policy) {
        PrivacyRequest<CarBrandLetterListModel> rq = new PrivacyRequest<>(mIsALLBrand ? Apis.URL_GET_ALL_CAR_BRANDS : Apis.URL_GET_CAR_BRANDS, CarBrandLetterListModel.class, new GetBrandsCallBack(), new CacheCallBack<CarBrandLetterListModel>() {
            @Override
            public void onCacheResponse(CarBrandLetterListModel carBrandLetterListModel) {
                if (carBrandLetterListModel != null) {
                    cacheSuccess = true;
                    fillAdapter(carBrandLetterListModel);
                    if (mAdapter != null && mAdapter.getCount() > 0) {
                        setLayoutVisible(LAYOUT_ALL_GONE_CACHE_THEN_NET);
                    }
                } else {
                    cacheSuccess = false;
                }
            }

            @Override
            public void onCacheErrorResponse(VolleyError error) {
                cacheSuccess = false;
            }
        });
        rq.setPolicy(policy);
        rq.setShouldCache(true);
        rq.needCookie();
        return rq;
    }

    /**
     * Returns early if any bound view is null. A null model leaves the adapter unchanged, and
     * showFailView then chooses between list and error.
     */
    protected void processCarBrandListSuccess(CarBrandLetterListModel carBrandLetterListModel) {
        if (mAmazingListView == null || mLayoutError == null || mLayoutLoading == null) {
            return;
        }
        if (carBrandLetterListModel != null) {
            fillAdapter(carBrandLetterListModel);
        }
        showFailView();
    }

    /**
     * Creates the adapter and pinned header view only once, and later calls update the adapter in
     * place. A null or empty brand list leaves it as it was, but the sections are still refreshed.
     */
    private void fillAdapter(CarBrandLetterListModel model) {
        ArrayList<CarBrandLetterModel> brandList = model.getCarBrandList();
        if (brandList != null && brandList.size() > 0) {
            if (mAdapter == null) {
                mAdapter = new CarBrandAdapter(model, mFromType, this);
                mAmazingListView.setAdapter(mAdapter);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pinner_gray, mAmazingListView, false);
                mAmazingListView.setPinnedHeaderView(view);
            } else {
                mAdapter.update(model);
            }
        }
        updateSections();
    }

    /**
     * Only for VALUE_FROM_SELF: builds the adapter with a null model so its header shortcuts
     * appear without brand data. An existing adapter is kept.
     */
    private void fillAdapterHeaderToolsIfNeed() {
        if (mFromType != VALUE_FROM_SELF) {
            return;
        }
        if (mAdapter == null) {
            mAdapter = new CarBrandAdapter(null, mFromType, this);
            mAmazingListView.setAdapter(mAdapter);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pinner_gray, mAmazingListView, false);
            mAmazingListView.setPinnedHeaderView(view);
        }
        updateSections();
    }

    /**
     * The letter bar is fed only when the adapter reports at least one section. The listener is
     * set at the same point.
     */
    private void updateSections() {
        if (mAdapter == null || mLetterCataView == null) {
            return;
        }
        String[] sections = mAdapter.getSections();
        if (sections == null || sections.length <= 0) {
            return;
        }
        int calculateLetterView = calculateLetterView();
        ArrayList<String> data = new ArrayList<>(Arrays.asList(sections));
        mLetterCataView.setCataLetter(data, calculateLetterView, -1, -1);
        mLetterCataView.setLetterListener(this);
    }

    /**
     * Height for the letter bar: screen height minus status bar, minus twice the slide-letter
     * margin, minus twice the find-item height, truncated at each step. Example: 1920 - 60 = 1860,
     * minus 2×20 gives 1820, minus 2×100 gives 1620.
     */
    private int calculateLetterView() {
        return (int) ((int) ((int) (UiUtils.getScreenHeight(getActivity()) -
                UiUtils.getStateBarHeight(getActivity())) -
                getResources()
                        .getDimension(R.dimen.size_margin_top_and_bottom_slide_letter) * 2)
                - getResources().getDimension(R.dimen.car_brand_find_item_height) * 2);

    }

    /**
     * Empty hook run at the start of each load; subclasses may override it, as with onEndLoadData
     * and the two net hooks below.
     */
    protected void onStartLoadData() {

    }

    /**
     * Shows the picked letter in the centred overlay and scrolls the list to the first row of that
     * section, as mapped by the adapter.
     */
    @Override
    public void onLetterSelected(int position, String letter) {
        if (mAdapter == null || mAmazingListView == null) {
            return;
        }
        AnalyticsUtil.logEvent(this, "shouye-zimudaohang");
        mTextArea.setText(letter);
        mTextArea.setVisibility(View.VISIBLE);
        mTextArea.setGravity(Gravity.CENTER);
        int index = mAdapter.getPositionForSection(position);
        mAmazingListView.setSelection(index);
    }

    @Override
    public void onTouchEnd() {
        // Hides the letter overlay when the touch on the letter bar ends.
        if (mTextArea != null) {
            mTextArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // Unlocks the panel while it is open so it can be swiped shut.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mDrawerRight);
        lock();
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        // Locks the panel closed again so an edge swipe cannot reopen it with stale content.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mDrawerRight);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mDrawerRight);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mDrawerRight);
    }

    @Override
    public boolean onBackPressed() {
        // Gives the back press to the sub-brand fragment whenever it has been created, otherwise
        // to the browse fragment, then to the collect fragment. Returns false when none exists so
        // the host handles it.
        if (mCurrentFragment != null) {
            return mCurrentFragment.onBackPressed();
        } else if (myBrowseSeriesFragment != null) {
            return myBrowseSeriesFragment.onBackPressed();
        } else if (myCollectSeriesFragment != null) {
            return myCollectSeriesFragment.onBackPressed();
        }
        return false;
    }

    protected void onLoadDataFromNetSuccess() {

    }

    protected void onLoadDataFromNetFail(boolean cacheSuccess) {

    }

    protected void onEndLoadData() {

    }

    /**
     * A hot-brand tap always opens the drawer. Unlike onItemClick, it does not return a result for
     * the home dealer list origin.
     */
    @Override
    public void onHotBrandClick(int position, CarBrandModel model) {
        AnalyticsUtil.logEvent(this, "pinpaiye", "首页热门品牌");
        openSubBrand(model);
    }

    @Override
    public void clickHistory() {
        AnalyticsUtil.logEvent(this, "shouye_liulanjilu");
        Intent intent = ActivityHelper.createIntent(getActivity(),
                MyBrowseHistoryFragment.class.getName());
        startActivity(intent, HORIZONTAL);
    }

    @Override
    public void clickNewCar() {
        AnalyticsUtil.logEvent(this, "shouye_xincheshangshi");
        // The analytics event is logged before the double-click guard, so ignored repeat taps are
        // still counted.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = ActivityHelper.createSinaIntent(getActivity(),
                NewCarMarketFragment.class.getName());
        startActivity(intent, HORIZONTAL);
    }

    @Override
    public void clickSellRanking() {
        AnalyticsUtil.logEvent(this, "shouye_remenpaihang");
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = ActivityHelper.createSinaIntent(getActivity(),
                SalesVolumeFragment.class.getName());
        startActivity(intent, HORIZONTAL);
    }

    @Override
    public void clickDealer() {
        AnalyticsUtil.logEvent(this, "shouye_jingxiaoshang");
        // Starts the dealer list in FragmentContainerActivity by class name, with an empty bundle
        // as extras.
        Intent intent = new Intent();
        intent.setClass(getActivity(), FragmentContainerActivity.class);
        intent.putExtra("class_name", HomeDealerListFragment.class.getName());
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent, HORIZONTAL);
    }

    @Override
    public void clickTools() {
        AnalyticsUtil.logEvent(this, "shouye_yongchegongju");
        Intent intent = ActivityHelper.createIntent(getActivity(),
                CarToolFragment.class.getName());
        startActivity(intent, HORIZONTAL);
    }

    @Override
    public void clickCollect() {
        // Here the double-click guard comes before logging, so repeat taps are not logged.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        AnalyticsUtil.logEvent(this, "gerenzhongxin_wodeshoucang");
        // A uid of 0 counts as logged out and opens login with request code 1022. Otherwise the
        // collection page opens with request code 1028.
        if (LoginPreferences.getInstance(getActivity()).getUid() == 0) {
            Intent intent = ActivityHelper.createSinaIntent(getActivity(),
                    LoginFragment.class.getName());
            startActivityForResult(intent, 1022,
                    HORIZONTAL);
            return;
        }
        Intent intent = ActivityHelper.createIntent(getActivity(),
                PersonMyCollectFragment.class.getName());
        startActivityForResult(intent, 1028,
                HORIZONTAL);

    }

    @Override
    public void onConditionsChecked(List<Condition> conditions) {
        if (mConditionsCheckedListener != null) {
            mConditionsCheckedListener.onConditionsChecked(conditions);
        }
    }

    @Override
    public void clickAllBrand() {
        // Returns brand id 0 as an OK result to mean every brand, then finishes the host activity.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SELECT_CAR_BRAND_ID, 0);
        intent.putExtras(bundle);
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    /**
     * Follows the openSubBrand pattern for the browse fragment. On reuse it is only shown, with no
     * refresh call, unlike clickCarRestore.
     */
    @Override
    public void clickBrowseRecord() {
        FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            mFragmentTransaction.hide(mCurrentFragment);
        }
        if (myCollectSeriesFragment != null) {
            mFragmentTransaction.hide(myCollectSeriesFragment);
        }
        if (myBrowseSeriesFragment == null) {
            myBrowseSeriesFragment = new CutPriceBrowseSeriesFragment();
            mFragmentTransaction.add(R.id.drawer_right_brand, myBrowseSeriesFragment, "CarSubBrandFragment");
        } else {
            mFragmentTransaction.show(myBrowseSeriesFragment);
        }
        mFragmentTransaction.commitAllowingStateLoss();
        myBrowseSeriesFragment.setFrameDrawer(mDrawerLayout, mDrawerRight);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
        mDrawerLayout.openDrawer(mDrawerRight);
    }

    @Override
    public void clickCarRestore() {
        FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            mFragmentTransaction.hide(mCurrentFragment);
        }
        if (myBrowseSeriesFragment != null) {
            mFragmentTransaction.hide(myBrowseSeriesFragment);
        }
        // On reuse, the collect fragment is shown and open() is called on it; a newly created one
        // is only added.
        if (myCollectSeriesFragment == null) {
            myCollectSeriesFragment = new CutPriceCollectSeriesFragment();
            mFragmentTransaction.add(R.id.drawer_right_brand, myCollectSeriesFragment, "CarSubBrandFragment");
        } else {
            mFragmentTransaction.show(myCollectSeriesFragment);
            myCollectSeriesFragment.open();
        }
        mFragmentTransaction.commitAllowingStateLoss();
        myCollectSeriesFragment.setFrameDrawer(mDrawerLayout, mDrawerRight);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
        mDrawerLayout.openDrawer(mDrawerRight);
    }

    @Override
    public void onRecommendCarSeriesClick(int position, RecommendCarSeriesModel model) {
        // Opens the series page with the series id and name, and sets both share flags to 1.
        Bundle bundle = new Bundle();
        bundle.putInt("series_id", model.getSeriesId());
        bundle.putString("series_name", model.getSeriesName());
        bundle.putInt("share_show_type", 1);
        bundle.putInt("share_from_type", 1);
        Intent intent = ActivityHelper.createIntent(getActivity(), CarSeriesFragment.class.getName(), bundle);
        startActivity(intent, HORIZONTAL);
    }

    /**
     * Handles the network response for buildGetBrandRequest, after any cache callback.
     */
    private class GetBrandsCallBack implements CallBack<CarBrandLetterListModel> {
        @Override
        public void onResponse(CarBrandLetterListModel carBrandLetterListModel) {
            // Ends the load, fills the list, then runs the success hook, in that order.
            onEndLoadData();
            processCarBrandListSuccess(carBrandLetterListModel);
            onLoadDataFromNetSuccess();
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Does nothing when the status views are null.
            if (mLayoutError == null || mLayoutLoading == null) {
                return;
            }
            fillAdapterHeaderToolsIfNeed();
            // Keeps cached or header-only rows in view after a failure. The snackbar error and the
            // error view appear only when the list is empty.
            if (mAdapter != null && mAdapter.getCount() > 0) {
                setLayoutVisible(LAYOUT_ALL_GONE);
            } else {
                mSnackUtil.show(error);
                setLayoutVisible(LAYOUT_ERROR_VISIBLE_LOADING_GONE);
            }
            onLoadDataFromNetFail(cacheSuccess);
            onEndLoadData();
        }
    }


}
