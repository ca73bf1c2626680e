/*
 * Drives the home screen: a pull-to-refresh list whose first row is a fixed menu built from
 * resources, and whose later rows come from a signed home API response for the selected city.
 * Setup in onViewCreated loads preferences, starts location, fetches favourite series for push
 * tags and queues city and car-data jobs. When the screen is launched from a push, it then jumps
 * straight to a car series. Taps from the list adapter and the header views open other screens
 * through intents, most of them behind the shared isClickCity guard that onResume clears.
 * Event-bus handlers react to location, login and push events, and background push jobs report
 * back to toggle the red dot. The city in mSelectCity feeds every URL; when it is replaced by the
 * chooser result, the location dialog or a changed preference, updateView follows.
 */
package com.dorrorel.gcp.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.Request;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.RequestPolicy;
import com.path.android.jobqueue.JobManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.db.CityDbUtil;
import com.dorrorel.gcp.job.CityInitJob;
import com.dorrorel.gcp.job.CollectPushJob;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.job.SearchCarChangeJob;
import com.dorrorel.gcp.job.SearchCarInitJob;
import com.dorrorel.gcp.model.CarBrandModel;
import com.dorrorel.gcp.model.CarDiscountModel;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.CityDbModel;
import com.dorrorel.gcp.model.CollectPushDbModel;
import com.dorrorel.gcp.model.CollectSeriesListModel;
import com.dorrorel.gcp.model.CutPriceRakingModel;
import com.dorrorel.gcp.model.GuessLikeModel;
import com.dorrorel.gcp.model.HomeApiModel;
import com.dorrorel.gcp.model.HomeMenuModel;
import com.dorrorel.gcp.model.LoginModel;
import com.dorrorel.gcp.model.MainItemModel;
import com.dorrorel.gcp.model.SearchCarListModel;
import com.dorrorel.gcp.request.analyst.SimpleAnalyst;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.request.volley.BaseGsonPolicyRequest;
import com.dorrorel.gcp.request.volley.GsonPolicyParamRequest;
import com.dorrorel.gcp.request.volley.GsonRequest;
import com.dorrorel.gcp.request.volley.RequestCallBack;
import com.dorrorel.gcp.ui.activity.YaoHaoMainActivity;
import com.dorrorel.gcp.ui.adapter.MainAdapter;
import com.dorrorel.gcp.ui.base.BaseActivity;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesFragment;
import com.dorrorel.gcp.ui.cutprice.fragment.CutPriceListFragment;
import com.dorrorel.gcp.ui.dealer.fragment.HomeDealerListFragment;
import com.dorrorel.gcp.ui.newenergy.fragment.NewEnergyMainFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.DealerHelper;
import com.dorrorel.gcp.ui.web.CutPriceDetailWebView;
import com.dorrorel.gcp.ui.wishingcar.fragment.WishingCarFragment;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.Logger;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.utils.ReleaseManager;
import com.dorrorel.gcp.utils.SystemUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.Utils;
import com.dorrorel.gcp.utils.jpush.CollectPushEvent;
import com.dorrorel.gcp.utils.jpush.JPushEvent;
import com.dorrorel.gcp.utils.jpush.JPushManager;
import com.dorrorel.gcp.utils.location.MyLocationProvider;
import com.dorrorel.gcp.utils.location.event.LocateEvent;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.PushPreferences;
import com.dorrorel.gcp.utils.preferences.SearchCarPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.CircleImageView;
import com.dorrorel.gcp.widget.DialogManager;
import com.dorrorel.gcp.widget.RotateImageView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the refresh listener for the swipe layout and as the MainAdapter listener, so every row
 * tap lands in one of the click methods below. It registers itself on the event bus in onCreate so
 * the onEventMainThread methods receive posted events.
 */
public class MainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        MainAdapter.MainListener {
    public static final String TAG = MainFragment.class.getSimpleName();
    @InjectView(R.id.list)
    ListView mList;
    @InjectView(R.id.swipy_refresh)
    SwipeRefreshLayout mSwipyRefreshLayout;
    @InjectView(R.id.image_head_portrait)
    CircleImageView mImageHead;
    @InjectView(R.id.image_head_no_login)
    ImageView mImageHeadNoLogin;
    @InjectView(R.id.image_red_push)
    ImageView mImageRed;

    @InjectView(R.id.text_choose_city)
    TextView mChooseCity;
    /**
     * Created in initData against mLayoutSnack and used by the request callbacks to show network
     * errors. SnackHelper.destroy in onDestroyView releases it for this fragment.
     */
    protected SnackUtil mSnackUtil;
    @InjectView(R.id.layout_snack) FrameLayout mLayoutSnack;
    @InjectView(R.id.text_version)
    TextView mTextVersion;

    /**
     * Built once in initView from two parallel resource arrays. The same list is reused as the
     * first row every time the home list is rebuilt, so its order must match the MENU_ITEM
     * constants.
     */
    private List<HomeMenuModel> mListHomeMenu;
    /**
     * Backing rows for MainAdapter. Each MainItemModel carries a row type number: 1 for the menu
     * and 2 to 5 for the API sections. The list is cleared and refilled on every home response.
     */
    private List<MainItemModel> mListModel;
    /**
     * Current city for all requests and the title. It is loaded in initData and replaced by the
     * chooser result, the location dialog or a changed preference seen in onResume.
     */
    private CityDbModel mSelectCity; // 城市
    private MainAdapter mMainAdapter;
    /**
     * Like mHomeRequest, mSearchCarListRequest and mCollectSeriesRequest, this is held so the next
     * call can cancel the previous in-flight request before replacing it. That keeps a late
     * response from overwriting newer data.
     */
    private BaseGsonPolicyRequest<GuessLikeModel> mGuessLikeRequest;
    private BaseGsonPolicyRequest<HomeApiModel> mHomeRequest;
    private SearchCarPreferences mSearchCarPreferences;
    private LoginPreferences mLoginPreferences;
    private PushPreferences mPushPreferences;
    /**
     * Set up in onCreate and stopped in onDestroyView. Every use checks it for null, and
     * initSearchCarData falls back to a direct request when it is absent.
     */
    private JobManager mJobManager;
    private GsonRequest<SearchCarListModel> mSearchCarListRequest;
    private GsonPolicyParamRequest<CollectSeriesListModel> mCollectSeriesRequest;
    /**
     * Set by the cache callbacks of the home request. The network error handler falls back to the
     * menu-only list only while it is false, so cached content stays on screen when the network
     * call fails.
     */
    private boolean isHavaCache; // 是否已有缓存数据
    /**
     * Counter behind the guess-like change button. It is reset to 0 on pull-to-refresh and
     * advanced before each change request, which maps it to page 1, 2 or 3.
     */
    private int guesssChangePage; // 猜你喜欢，切换页次


    /**
     * Menu positions match the order of the home menu resource arrays. The car tool entry sits at
     * 5, between new energy at 4 and the calculator at 6, so clickGridView covers all ten
     * positions from 0 to 9.
     */
    private static final int MENU_CAR_TOOL_INDEX = 5; // 用车工具下标
    private static final int MENU_ITEM_CAR_BRAND = 0; // 找车
    private static final int MENU_ITEM_DEALER = 1;// 经销商
    private static final int MENU_ITEM_ASK_BOTTOM_PRICE = 2; // 直接问价
    private static final int MENU_ITEM_WISHING_CAR = 3; // 购车许愿
    private static final int MENU_ITEM_NEW_ENERGY = 4; // 新能源
    private static final int MENU_ITEM_CALCULATOR = 6; // 购车计算器
    private static final int MENU_ITEM_ROLL_NUMBER = 7; // 摇号查询
    private static final int MENU_ITEM_CAR_DISCOUNT_LIST = 8; // 车优惠
    private static final int MENU_ITEM_CUT_PRICE_LIST = 9; // 降价排行
    /**
     * Shared guard for navigation taps. The first guarded tap sets it and launches a screen; later
     * guarded taps are ignored until onResume clears it, so a double tap cannot open two screens.
     */
    private boolean isClickCity;
    /**
     * Caps how many favourite series become push tags: with five favourites, only the first two
     * are tagged.
     */
    private static final int COLLECT_PUSH_REGISTERED_MAX_NUMBER = 2;
    /**
     * Argument keys read by JumpCarSeriesActivity. A caller passes KEY_FROM_TYPE_PUSH plus a
     * CollectPushDbModel under KEY_DATA to open that series on launch.
     */
    public static final String KEY_FROM_TYPE = "key_from_type";
    public static final String KEY_DATA = "key_data";
    public static final int KEY_FROM_TYPE_PUSH = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The job manager is created before any view exists because initCityData,
        // initSearchCarData and the push handlers queue jobs on it.
        mJobManager = JobUtil.configureJobManager(this, getActivity());
        // Pairs with the unregister in onDestroyView; the onEventMainThread methods only receive
        // events while registered.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mJobManager != null) {
            // Each resume queues a push job. Its CollectPushJobEvent result goes to
            // checkIsShowRed, keeping the red dot current after returning from other screens.
            mJobManager.addJobInBackground(new CollectPushJob(1));
        }

        CityDbModel currentCity = SelectCityPreferences.getInstance(getActivity()).loadPreferences();
        // Picks up a city saved to preferences while this screen was hidden. Only a different city
        // id triggers updateView and its reload, so a plain resume costs no home request.
        if (!mSelectCity.getCityId().equals(currentCity.getCityId())) {
            mSelectCity = currentCity;
            updateView();
        }
        // Clearing the guard here re-enables the header and list taps once a launched screen
        // returns.
        isClickCity = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops location updates for this fragment while it is paused; only initData, run when the
        // view is created, starts them again.
        MyLocationProvider.getInstance().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_main, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. initData must load the city and preferences before initView reads
        // mSelectCity for the title and the home URL, and initSearchCarData reads
        // mSearchCarPreferences set in initData.
        initData();
        initView();
        initCityData();
        initSearchCarData();
        // Runs last so the home screen is fully set up underneath the series screen opened for a
        // push launch.
        JumpCarSeriesActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 1001 is the request code that clickCityChoose passes to startActivityForResult
                // for the city chooser.
                case 1001:
                    if (data != null) {
                        // The chosen city arrives as a serializable extra under select_city;
                        // updateView then reloads the home data and resizes the title.
                        mSelectCity = (CityDbModel) data
                                .getExtras().getSerializable("select_city");
                        // 刷新
                        updateView();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // 取消以当前Activity为tag的图片加载请求
        Picasso.with(getActivity()).cancelTag(getActivity());
        SnackHelper.getInstance().destroy(this);
        // Cancels the requests queued with this fragment as tag, so none of their callbacks touch
        // the views being destroyed.
        cancelAllRequests(this);
        if (null != mJobManager) {
            mJobManager.stop();
        }
        BusProvider.getInstance().unregister(this);
        // Clears the location provider state that initData registered this fragment with.
        MyLocationProvider.getInstance().clear();
        super.onDestroyView();
    }

    private void initData() {
        // Stops any running location session, then registers this fragment and starts a new
        // session tagged with it, so onEventMainThread(LocateEvent) can filter events by tag.
        MyLocationProvider.getInstance().stop().register(this).start(this);
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        mSelectCity = SelectCityPreferences.getInstance(getActivity()).loadPreferences();
        mSearchCarPreferences = SearchCarPreferences.getInstance(getActivity());
        mLoginPreferences = LoginPreferences.getInstance(getActivity());
        mPushPreferences = PushPreferences.getInstance(getActivity());
        // Favourite series are fetched only when online; the response decides whether push tags
        // are added or removed.
        if(NetUtils.checkConnection(getActivity())) {
            httpCollectSeries();
        }
    }

    private void initView() {
        // 设置版本
        ReleaseManager.configVersionVisible(mTextVersion);

        // 初始化首页选项数据
        TypedArray taCountryImage = getResources().obtainTypedArray(R.array.ids_home_menu_icon);
        // Icon and name arrays are read by the same index i, so both arrays must keep the same
        // order and the icon array must be at least as long. getResourceId returns i itself when
        // an entry is not a resource.
        String[] strsMenuName = getResources().getStringArray(R.array.texts_home_menu_name);
        mListHomeMenu = new ArrayList<>();
        for (int i = 0; i < strsMenuName.length; i++) {
            HomeMenuModel homeMenuModel = new HomeMenuModel();
            homeMenuModel.setImgId(taCountryImage.getResourceId(i, i));
            homeMenuModel.setName(strsMenuName[i]);
            mListHomeMenu.add(homeMenuModel);
        }

        mSwipyRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bg_color_blue_normal));
        mSwipyRefreshLayout.setOnRefreshListener(this);
        mListModel = new ArrayList<>();
        // Until the home API answers, the list shows only the menu row of type 1.
        MainItemModel mainItemModel = new MainItemModel(1, mListHomeMenu);
        mListModel.add(mainItemModel);
        mMainAdapter = new MainAdapter(mListModel, this);
        mList.setAdapter(mMainAdapter);

        // An empty saved city name shows the default choose-city text instead.
        if(!TextUtils.isEmpty(mSelectCity.getCityName())) {
            mChooseCity.setText(mSelectCity.getCityName());
        }
        else {
            mChooseCity.setText(getString(R.string.text_home_city_choose_default));
        }
        // The normal size is used here whatever the name length; updateView later picks the size
        // by length.
        mChooseCity.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_title_text_normal_size));
        // The red dot starts hidden until a push job result says otherwise.
        mImageRed.setVisibility(View.GONE);

        updateUser();
        // The typed array is recycled only after the loop has read all resource ids from it.
        taCountryImage.recycle();

        // The first load passes false, so no spinner is shown; the cache callback fills the list
        // when cached data exists.
        httpHomeApi(false);
    }

    public void initCityData() {
        // When the city database reports a version below 1 and a job manager exists, the
        // background CityInitJob is queued; otherwise nothing happens.
        if (CityDbUtil.getInstance(getActivity()).getVersion() < 1
                && null != mJobManager) {
            mJobManager.addJobInBackground(new CityInitJob());
        }
    }

    private void initSearchCarData() {
        // && binds tighter than ||, so the direct request runs when the search data is initialised
        // at version 4 or later, or when there is no job manager. For example, version 3 with a
        // job manager queues SearchCarInitJob instead.
        if (mSearchCarPreferences.isAlreadyInit() && mSearchCarPreferences.getVersion() >= 4
                || null == mJobManager) {
            if(NetUtils.checkConnection(getActivity())) {
                httpAllCars();
            }
        } else {
            // Queued with addJob, unlike the other jobs in this class, which use
            // addJobInBackground.
            mJobManager.addJob(new SearchCarInitJob());
        }
    }

    private void JumpCarSeriesActivity() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            // getInt returns 0 when the key is missing, which never equals KEY_FROM_TYPE_PUSH, so
            // normal launches fall through.
            int fromType = bundle.getInt(KEY_FROM_TYPE);
            CollectPushDbModel model = bundle.getParcelable(KEY_DATA);

            if(fromType == KEY_FROM_TYPE_PUSH && model != null) {
                Bundle bundleCarSeries = new Bundle();
                bundleCarSeries.putInt("series_id", model.getSeriesId());
                bundleCarSeries.putString("series_name", model.getSeriesName());
                Intent intent = ActivityHelper.createIntent(getActivity(), CarSeriesFragment.class.getName(), bundleCarSeries);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent, 1);
            }
        }
    }

    /**
     * 选择城市
     */
    @OnClick(R.id.text_choose_city)
    public void clickCityChoose(View view) {
        // Only the first tap opens the chooser; from_type 2 is the argument it receives from this
        // screen.
        if (!isClickCity) {
            isClickCity = true;
            Bundle args = new Bundle();
            args.putInt("from_type", 2);
            Intent intent = ActivityHelper.createIntent(getActivity(), CityChooseFragment.class.getName(), args);
            // Request code 1001 routes the chosen city back into onActivityResult.
            startActivityForResult(intent, 1001, 2);
        }
    }

    /**
     * 点击个人中心
     */
    @OnClick(R.id.frame_head)
    public void clickPersonalCenter(View view) {
        if (!isClickCity) {
            isClickCity = true;
            MobclickAgent.onEvent(getActivity(), "gerenzhongxin");
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("class_name", PersonalCenterFragment.class.getName());
            startActivity(intent, 1);
            if (mJobManager != null) {
                // Besides opening the personal centre, this tap queues a CollectPushJob built with
                // 3.
                mJobManager.addJobInBackground(new CollectPushJob(3));
            }
        }
    }

    /**
     * 进入搜索页面
     */
    @OnClick(R.id.edit_search_car)
    public void clickSearchCar(View view) {
        if (!isClickCity) {
            isClickCity = true;
            openSearchCar();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the counter makes the next change request ask for page 2 again. Passing false
        // avoids setting the spinner, since the swipe gesture already shows one.
        guesssChangePage = 0;
        httpHomeApi(false);
    }

    /**
     * 首页Menu
     * @param position 菜单下标
     */
    @Override
    public void clickGridView(int position) {
        // Positions come from MainAdapter and match the MENU_ITEM constants; a position outside 0
        // to 9 matches no case.
        if (!isClickCity) {
            isClickCity = true;
            switch (position) {
                case MENU_ITEM_CAR_BRAND: // 找车
                    MobclickAgent.onEvent(getActivity(), "pinpaixuanche_3");
                    Bundle bundle = new Bundle();
                    bundle.putInt("_to_page", 0);
                    jumpToContainerFragment(CarFindFragment.class.getName(), bundle);
                    break;
                case MENU_ITEM_DEALER: // 经销商
                    MobclickAgent.onEvent(getActivity(), "shouye_jingxiaoshang");
                    jumpToContainerFragment(HomeDealerListFragment.class.getName(), new Bundle());
                    break;
                case MENU_ITEM_ASK_BOTTOM_PRICE: // 直接问价
                    MobclickAgent.onEvent(getActivity(), "zhijiewenjia_3");
                    Bundle bundleAskBottom = new Bundle();
                    bundleAskBottom.putSerializable("_select_city", mSelectCity);
                    bundleAskBottom.putString("umeng_ask_success", "zhijiewenjia_tijiaochenggong_3");
                    jumpToContainerFragment(AskBottomPriceFragment.class.getName(), bundleAskBottom);
                    break;
                case MENU_ITEM_WISHING_CAR: // 购车许愿
                    MobclickAgent.onEvent(getActivity(), "gouchexuyuan");
                    jumpToContainerFragment(WishingCarFragment.class.getName(), new Bundle());
                    break;
                case MENU_ITEM_NEW_ENERGY: // 新能源
                    MobclickAgent.onEvent(getActivity(), "xinnengyuan");
                    Intent intent = ActivityHelper.createIntent(getActivity(), NewEnergyMainFragment.class.getName());
                    startActivity(intent, 1);
                    break;
                case MENU_CAR_TOOL_INDEX: // 用车工具
                    MobclickAgent.onEvent(getActivity(), "yongchegongju");
                    startActivity(ActivityHelper.createIntent(getActivity(), CarToolFragment.class.getName()), 1);
                    break;
                case MENU_ITEM_CALCULATOR: // 购车计算器
                    MobclickAgent.onEvent(getActivity(), "gouchejisuan");

                    Bundle bundleCalculator = new Bundle();
                    bundleCalculator.putInt("tab", 0);
                    bundleCalculator.putInt("open_type", 1);
                    jumpToContainerFragment(CalculatorFragment.class.getName(), bundleCalculator);
                    break;
                case MENU_ITEM_ROLL_NUMBER: // 摇号查询
                    MobclickAgent.onEvent(getActivity(), "yaohaochaxun_3");
                    // The roll-number screen is opened through its own static helper, which takes
                    // the host cast to BaseActivity; a host of any other type would throw
                    // ClassCastException.
                    YaoHaoMainActivity.open((BaseActivity) getActivity());
                    break;
                case MENU_ITEM_CAR_DISCOUNT_LIST: // 车优惠
                    MobclickAgent.onEvent(getActivity(), "cheyouhui_3");
                    Bundle bundleCarDiscountList = new Bundle();
                    bundleCarDiscountList.putInt("from_type", 1);
                    bundleCarDiscountList.putSerializable("select_city", mSelectCity);
                    Intent intentCarDiscount = ActivityHelper.createIntent(getActivity(), CarDiscountListFragment.class.getName(), bundleCarDiscountList);
                    startActivity(intentCarDiscount, 1);
                    break;
                case MENU_ITEM_CUT_PRICE_LIST:// 降价排行
                    MobclickAgent.onEvent(getActivity(), "jiangjiapaihangmokuai");
                    Bundle bundlePriceList = new Bundle();
                    bundlePriceList.putInt("show_type", 1);
                    jumpToContainerFragment(CutPriceListFragment.class.getName(), bundlePriceList);
                    break;
            }
        }
    }

    /**
     * 首页热门品牌点击处理
     */
    @Override
    public void clickHotCarBrand(int position, CarBrandModel model) {
        // A null brand model is ignored without setting the guard.
        if (model != null) {
            if (!isClickCity) {
                isClickCity = true;
                // The event name carries the 1-based position, so position 0 logs remenpinpai1.
                onUmengEvent("remenpinpai" + (position + 1));
                Bundle args = new Bundle();
                args.putSerializable("_brand_sub", model);
                args.putBoolean("is_need_children_draw", false);
                args.putInt("show_type", 2);
                Intent intent = ActivityHelper.createIntent(getActivity(), CarSubBrandFragment.class.getName(), args);
                startActivity(intent, 1);
            }
        }
    }

    @Override
    public void clickGuessLikeItem(CarSeriesModel model) {
        // Unlike its neighbours, this handler neither checks nor sets isClickCity, and it reads
        // the model's getters directly, so the model must be non-null.
        onUmengEvent("cainixihuan");
        Bundle args = new Bundle();
        args.putInt("series_id", model.getSeriesId());
        args.putString("series_name", model.getSeriesName());
        args.putInt("share_show_type", 1);
        args.putInt("share_from_type", 1);
        // createSinaIntent is used here and for the other targets that receive share_show_type and
        // share_from_type arguments.
        Intent intent = ActivityHelper.createSinaIntent(getActivity(), CarSeriesFragment.class.getName(), args);
        startActivity(intent, 1);
    }

    @Override
    public void clickGuessLikeAsk(CarSeriesModel model) {
        if(!isClickCity) {
            isClickCity = true;
            MobclickAgent.onEvent(getActivity(), "shouyecainixihuan_wendijia");
            Bundle args = new Bundle();
            args.putString("umeng_ask_success", "shouyecainixihuan_wendijia_tijiaochenggong");
            args.putString("select_car_name", model.getSeriesName());
            args.putInt("select_car_series_id", model.getSeriesId());
            Intent intent = ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), args);
            startActivity(intent, 1);
        }
    }

    @Override
    public void clickCarDiscountMore() {
        if(!isClickCity) {
            isClickCity = true;
            MobclickAgent.onEvent(getActivity(), "luchucheyouhui_chakangengduo");
            Bundle args = new Bundle();
            args.putInt("from_type", 2);
            args.putSerializable("select_city", mSelectCity);
            Intent intent = ActivityHelper.createIntent(getActivity(), CarDiscountListFragment.class.getName(), args);
            startActivity(intent, 1);
        }
    }

    @Override
    public void clickPriceTopMore() {
        if (!isClickCity) {
            isClickCity = true;
            MobclickAgent.onEvent(getActivity(), "jiangjiapaihang_chakangengduo");
            Bundle args = new Bundle();
            args.putInt("show_type", 1);
            Intent intent = ActivityHelper.createIntent(getActivity(), CutPriceListFragment.class.getName(), args);
            startActivity(intent, 1);
        }
    }

    @Override
    public void clickItemCarDiscount(CarDiscountModel carDiscountModel) {
        if(!isClickCity) {
            isClickCity = true;
            MobclickAgent.onEvent(getActivity(), "luchucheyouhui");
            Bundle args = new Bundle();
            args.putInt("from_type", 2);
            args.putSerializable("select_car_discount", carDiscountModel);
            args.putSerializable("select_city", mSelectCity);
            args.putInt("share_show_type", 1);
            args.putInt("share_from_type", 2);
            Intent intent = ActivityHelper.createSinaIntent(getActivity(), CarDiscountInfoFragment.class.getName(), args);
            startActivity(intent, 1);
        }
    }

    @Override
    public void clickItemPriceTop(CutPriceRakingModel cutPriceRakingModel) {
        if(!isClickCity) {
            isClickCity = true;
            // Nothing is launched for a null model.
            if (cutPriceRakingModel != null) {
                MobclickAgent.onEvent(getActivity(), "jiangjiapaihang");
                Bundle args = new Bundle();
                args.putInt("from_type", 1);
                args.putInt("dealer_id", cutPriceRakingModel.getDealerId());
                args.putString("url", cutPriceRakingModel.getFontNormalNewsLink());
                args.putString("title", getString(R.string.text_cut_price_detail_title));
                args.putInt("share_show_type", 2);
                args.putInt("share_from_type", 3);
                args.putString("share_title", cutPriceRakingModel.getNewsTitle());
                args.putString("image_url", cutPriceRakingModel.getCarImage());
                args.putString("share_url", cutPriceRakingModel.getWebLink());
                Intent intent = ActivityHelper.createSinaIntent(getActivity(), CutPriceDetailWebView.class.getName(), args);
                startActivity(intent, 1);
            }
        }
    }

    @Override
    public void clickCalculator(CutPriceRakingModel cutPriceRakingModel) {
        if(!isClickCity) {
            isClickCity = true;
            if(cutPriceRakingModel != null) {
                onUmengEvent("jiangjiapaihang_liebiaogouchejisuan");
                Bundle bundle = new Bundle();
                bundle.putInt("open_type", 5);
                bundle.putString("name", cutPriceRakingModel.getCarName());
                // DealerHelper converts the car price to a float before it goes to the calculator.
                bundle.putFloat("price", DealerHelper.getPriceFloat(cutPriceRakingModel.getCarPrice()));
                bundle.putInt("dealer_id", cutPriceRakingModel.getDealerId());
                bundle.putInt("series_id", cutPriceRakingModel.getSeriesId());
                bundle.putInt("car_id", cutPriceRakingModel.getCarId());
                Intent intent = ActivityHelper.createIntent(getActivity(), CalculatorFragment.class.getName(), bundle);
                startActivity(intent, 1);
            }
        }
    }

    @Override
    public void clickCutPriceAsk(CutPriceRakingModel cutPriceRakingModel) {
        if (!isClickCity) {
            isClickCity = true;
            MobclickAgent.onEvent(getActivity(), "jiangjiapaihang_wendijia");
            Bundle args = new Bundle();
            args.putString("umeng_ask_success", "jiangjiapaihang_wendijia_tijiaochenggong");
            args.putInt("select_car_id", cutPriceRakingModel.getCarId());
            args.putString("select_car_name",
                    cutPriceRakingModel.getCarName());
            args.putInt("select_dealer_id", cutPriceRakingModel.getDealerId());
            args.putInt("select_car_series_id", cutPriceRakingModel.getSeriesId());
            Intent intent = ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), args);
            startActivity(intent, 1);
        }
    }

    @Override
    public void clickCutPriceCall(CutPriceRakingModel cutPriceRakingModel) {
        // Dials through PhoneUtils with the dealer number, its extension flag and the event name
        // to log. It does not use isClickCity.
        PhoneUtils.dialWithWarning(getActivity(), cutPriceRakingModel.getDealerTel(), cutPriceRakingModel.isExt(), "jiangjiapaihang_lijiboda");
    }

    @Override
    public void clickChangeGuessLike(RotateImageView imageView) {
        onUmengEvent("cainixihuanhuanyihuan");
        // Utils.isFastDoubleClick drops rapid repeat taps. Offline taps show an error without
        // advancing the page or starting the rotation.
        if(!Utils.isFastDoubleClick()) {
            if(!NetUtils.checkConnection(getActivity())) {
                show(getString(R.string.text_net_connect_error));
            } else {
                if(imageView != null) {
                    imageView.startRotate();
                }
                // Increment, then mod 3 plus 1: from a reset counter the taps request pages 2, 3,
                // 1, 2 and so on.
                guesssChangePage++;
                httpChangeGuessLike(guesssChangePage % 3 + 1, imageView);
            }
        }
    }

    /**
     * 跳转到容器Activity
     * @param className 要打开的Fragment类名
     * @param bundle 参数
     */
    private void jumpToContainerFragment(String className, Bundle bundle) {
        // The target fragment's class name travels in the class_name extra, next to the bundle's
        // entries, which putExtras copies into the same intent.
        Intent intent = new Intent();
        intent.setClass(getActivity(), FragmentContainerActivity.class);
        intent.putExtra("class_name", className);
        intent.putExtras(bundle);
        startActivity(intent, 1);
    }

    /**
     * 打开搜索页面
     **/
    private void openSearchCar() {
        MobclickAgent.onEvent(getActivity(), "shouye_sousuo");
        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        intent.putExtra("class_name", SearchCarFragment.class.getName());
        startActivity(intent, 1);
    }

    private void openSwitchCity(final CityDbModel locationCityModel) {
        // MyApplication.isCancelled is a static flag set once this dialog has been shown. While it
        // stays true, no further switch prompts appear, however many location fixes arrive.
        if (MyApplication.isCancelled) return;

        AlertDialog dialog = DialogManager.getDialog(getActivity(),
                getString(R.string.text_warning_change_city),
                getString(R.string.text_confirm),
                getString(R.string.text_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Confirm adopts the located city and saves it, so onResume's preference
                        // comparison finds no change afterwards; it then reloads the home data.
                        mSelectCity = locationCityModel;
                        SelectCityPreferences.getInstance(getActivity())
                                .savePreferences(locationCityModel);
                        updateView();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                }, null);
        dialog.show();
        // Set right after showing, whether the user later confirms or cancels.
        MyApplication.isCancelled = true;
    }

    private void updateUser() {
        // Fetched here if still null, so updateUser works even if called before initData has set
        // the field.
        if(mLoginPreferences == null) {
            mLoginPreferences = LoginPreferences.getInstance(getActivity());
        }

        if(mLoginPreferences.checkLogin()) {
            mImageHeadNoLogin.setVisibility(View.GONE);
            mImageHead.setVisibility(View.VISIBLE);
            LoginModel loginModel = mLoginPreferences.get();

            int placeResId = R.drawable.ic_person_head_man;
            // An empty head image URL, or one containing default, uses the bundled man avatar
            // instead of a network load.
            if (TextUtils.isEmpty(loginModel.getHeadImage()) || loginModel.getHeadImage().contains("default")) {
                // Tagging with the activity lets onDestroyView cancel pending avatar loads.
                Picasso.with(getActivity()).load(placeResId).centerCrop().fit().tag(getActivity()).into(mImageHead);
            }
            else {
                Picasso.with(getActivity())
                        .load(loginModel.getHeadImage())
                        .placeholder(placeResId)
                        .error(placeResId)
                        .centerCrop()
                        .fit()
                        .tag(getActivity())
                        .into(mImageHead);
            }
        }
        else {
            mImageHeadNoLogin.setVisibility(View.VISIBLE);
            mImageHead.setVisibility(View.GONE);
        }
    }

    private void updateView() {
        // Reloads with the spinner shown, then sizes the title by name length: 2 characters or
        // fewer use the large size, 3 the normal size, and longer names the small size, so a
        // 4-character name gets the small size.
        httpHomeApi(true);
        mChooseCity.setText(mSelectCity.getCityName());
        if (mSelectCity.getCityName().length() <= 2) {
            mChooseCity.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_title_text_large_size));
        } else if (mSelectCity.getCityName().length() <= 3) {
            mChooseCity.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_title_text_normal_size));
        } else {
            mChooseCity.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_title_text_small_size));
        }
    }

    /**
     * 处理收藏小红点
     * @param listModels 收藏推送数据
     */
    private void checkIsShowRed(List<CollectPushDbModel> listModels) {
        // Null or empty input hides the dot without consulting preferences; this is also the path
        // for an empty job result.
        if(listModels == null || listModels.size() == 0) {
            mImageRed.setVisibility(View.GONE);
            return;
        }

        boolean isShow = false;

        if(mPushPreferences != null) {
            // The new-lot flag from push preferences shows the dot on its own; the individual
            // items are checked only when it is false.
            isShow = mPushPreferences.isLotHaveNew();
        }

        if(!isShow) {
            for (CollectPushDbModel collectPushDbModel : listModels) {
                isShow = collectPushDbModel.isShowRedDot();
                if(isShow) { // 只要有一个符合要求，就显示小红点，不再继续判断
                    break;
                }
            }
        }

        mImageRed.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 定位事件总线
     * @param event 定位事件
     */
    public void onEventMainThread(LocateEvent event) {
        // Other listeners share the bus, so only events tagged with this fragment are handled, and
        // only the SUCCESS state is acted on.
        if (event != null && event.getTag() == this) {
            LocateEvent.LocateState state = event.getState();
            switch (state) {
                case SUCCESS:
                    CityDbModel cityDbModel = event.getCity();
                    // Compares with the saved city id, ignoring case; the switch dialog appears
                    // only when the located city differs.
                    if (null != cityDbModel && !cityDbModel.getCityId()
                            .equalsIgnoreCase(SelectCityPreferences.getInstance(getActivity()).getCityId())) {
                        openSwitchCity(cityDbModel);
                    }
                    break;
            }
        }
    }

    public void onEventMainThread(MainEvent event) {
        if(event != null) {
            int action = event.action;
            switch (action) {
                // A login event refreshes the avatar; the event's data bundle is not read here.
                case MainEvent.ACTION_LOGIN:
                    updateUser();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 摇号Push
     * @param event 摇号推送事件
     */
    public void onEventMainThread(JPushEvent event) {
        Logger.d(TAG, "首页收到摇号push");
        // Nothing in the push itself is used here. It only queues a refresh job whose result
        // arrives as a CollectPushJobEvent.
        if(event != null && mJobManager != null) {
            mJobManager.addJobInBackground(new CollectPushJob(1));
        }
    }

    /**
     * 收藏Push
     * @param event 收藏推送事件
     */
    public void onEventMainThread(CollectPushEvent event) {
        Logger.d(TAG, "首页收到收藏push");
        if(event != null && event.getmCollectPushDbModel() != null) {
            CollectPushDbModel collectPushDbModel = event.getmCollectPushDbModel();
            if(mJobManager != null) {
                // Hands the pushed model to the job; the outcome also comes back through
                // CollectPushJobEvent.
                mJobManager.addJobInBackground(new CollectPushJob(2, collectPushDbModel));
            }
        }
    }

    public void onEventMainThread(CollectPushJob.CollectPushJobEvent event) {
        Logger.d(TAG, "首页收到收藏push异步任务处理结果");
        if(event != null) {
            // A null or empty list is normalised to null, so checkIsShowRed hides the dot.
            if(event.getListCollectPush() != null && event.getListCollectPush().size() > 0) {
                checkIsShowRed(event.getListCollectPush());
            }
            else {
                checkIsShowRed(null);
            }
        }
    }

    private String buildHomeApiUrl() {
        // Ids default to 0 when the city or a field is missing or empty. Otherwise the strings
        // must parse as decimal integers, so a city id of "12" puts cityId=12 in the query.
        int provinceId = 0, cityId = 0;
        if (mSelectCity != null && !TextUtils.isEmpty(mSelectCity.getProvinceId())) {
            provinceId = Integer.parseInt(mSelectCity.getProvinceId());
        }
        if (mSelectCity != null && !TextUtils.isEmpty(mSelectCity.getCityId())) {
            cityId = Integer.parseInt(mSelectCity.getCityId());
        }

        // The uid is taken from the saved login model and sent together with the device id and
        // source type 0.
        LoginModel loginModel = LoginPreferences.getInstance(getActivity()).get();
        int uid = loginModel.getUid();
        final String url = String.format("http://api.example/interface/gcpapp/homeApiSign.php?cityId=%1$s&provinceId=%2$s&uid=%3$s&deviceId=%4$s&sourceType=%5$s",
                cityId, provinceId, uid, SystemUtil.getDeviceId(getActivity()), HomeApiArg.TODAY_VALUE_SOURCE_TYPE_ALL);
        return url;
    }

    private void buildOnlyCacheRequest() {
        // Used when offline. Only a cache callback is supplied, so the request can show nothing
        // but cached content; with no cache, the spinner stops and the list keeps what it had.
        mHomeRequest = new BaseGsonPolicyRequest<>(RequestPolicy.CACHE_THEN_NET, 0, buildHomeApiUrl(), HomeApiModel.class, null, new CacheCallBack<HomeApiModel>() {
            @Override
            public void onCacheResponse(HomeApiModel response) {
                if (response != null) {
                    isHavaCache = true;
                    homeApiSuccess(response);
                } else {
                    isHavaCache = false;
                    mSwipyRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onCacheErrorResponse(VolleyError error) {
                isHavaCache = false;
                mSwipyRefreshLayout.setRefreshing(false);
            }
        });
        // Both home request variants are marked cacheable and signed.
        mHomeRequest.setShouldCache(true);
        mHomeRequest.setShouldSign(true);
    }

    private void buildCacheAndNetRequest() {
        // Online variant: the cache callback can fill the list, and a network response rebuilds it
        // again through homeApiSuccess.
        mHomeRequest = new BaseGsonPolicyRequest<>(RequestPolicy.CACHE_THEN_NET, 0, buildHomeApiUrl(), HomeApiModel.class, new CallBack<HomeApiModel>() {
            @Override
            public void onResponse(HomeApiModel response) {
                homeApiSuccess(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors always surface in the snack bar. The list drops to the menu row only when
                // isHavaCache, as last set by the cache callback, is false.
                mSnackUtil.show(error);
                if (!isHavaCache) { // 没有缓存数据
                    homeApiFail();
                }
            }
        }, new CacheCallBack<HomeApiModel>() {
            @Override
            public void onCacheResponse(HomeApiModel response) {
                if (response != null) {
                    isHavaCache = true;
                    homeApiSuccess(response);
                } else {
                    isHavaCache = false;
                }
            }

            @Override
            public void onCacheErrorResponse(VolleyError error) {
                isHavaCache = false;
            }
        });
        mHomeRequest.setShouldCache(true);
        mHomeRequest.setShouldSign(true);
    }

    private void httpHomeApi(boolean isShowLoading) {
        // Offline is detected up front, so the cache-only variant is built in place of the network
        // variant.
        boolean isOnlyReadCache = false;
        if (!NetUtils.checkConnection(getActivity())) {
            UiUtils.toast(MyApplication.getContext(), getString(R.string.text_net_connect_error));
            isOnlyReadCache = true;
        }
        if (isShowLoading) {
            mSwipyRefreshLayout.setRefreshing(true);
        }
        // Any earlier home request still running is cancelled, so its late response cannot replace
        // the list built for the new city.
        if (mHomeRequest != null && !mHomeRequest.isCanceled()) {
            mHomeRequest.cancel();
        }

        if (isOnlyReadCache) {
            buildOnlyCacheRequest();
        }
        else {
            buildCacheAndNetRequest();
        }
        // Queued with this fragment as tag, which onDestroyView uses to cancel it.
        executeRequest(mHomeRequest, this);
    }

    private void homeApiSuccess(HomeApiModel model) {
        // The list is rebuilt from scratch each time: the menu row first, then the brand,
        // guess-like, discount and cut-price rows in that fixed order, each added only when its
        // list is non-empty. Rows 4 and 5 receive the whole model rather than one list.
        if (mListModel != null && mListModel.size() > 0) {
            mListModel.clear();
        }
        MainItemModel modelMenu = new MainItemModel(1, mListHomeMenu);
        mListModel.add(modelMenu);
        // A null model still pushes the menu-only list to the adapter.
        if (model != null) {
            if (model.getListCarBrand() != null && model.getListCarBrand().size() > 0) {
                MainItemModel modelCarBrand = new MainItemModel(2, model.getListCarBrand());
                mListModel.add(modelCarBrand);
            }
            if (model.getLikeList() != null && model.getLikeList().size() > 0) {
                MainItemModel modelLikeList = new MainItemModel(3, model.getLikeList());
                mListModel.add(modelLikeList);
            }
            if (model.getListSale() != null && model.getListSale().size() > 0) {
                MainItemModel modelCarDiscount = new MainItemModel(4, model);
                mListModel.add(modelCarDiscount);
            }
            if (model.getListCutPrice() != null && model.getListCutPrice().size() > 0) {
                MainItemModel modelCutPrice = new MainItemModel(5, model);
                mListModel.add(modelCutPrice);
            }

            mMainAdapter.update(mListModel);
        } else {
            mMainAdapter.update(mListModel);
        }
        // Stops the spinner for both cache and network deliveries.
        mSwipyRefreshLayout.setRefreshing(false);
    }

    private void homeApiFail() {
        // Failure leaves only the menu row, the same state as the first frame built in initView.
        mListModel.clear();
        MainItemModel modelCarDiscount = new MainItemModel(1, mListHomeMenu);
        mListModel.add(modelCarDiscount);
        mMainAdapter.update(mListModel);
        mSwipyRefreshLayout.setRefreshing(false);
    }


    /***********
     * 猜你喜欢
     ********************/
    private void httpChangeGuessLike(int saleId, RotateImageView imageView) {
        // Cancels an older change request, so only the latest page updates the guess list.
        if (mGuessLikeRequest != null && !mGuessLikeRequest.isCanceled()) {
            mGuessLikeRequest.cancel();
        }
        mGuessLikeRequest = buildGuessLikeRequest(saleId, imageView);
        // Change results are not cached, unlike the home data.
        mGuessLikeRequest.setShouldCache(false);
        mGuessLikeRequest.setShouldSign(true);
        executeRequest(mGuessLikeRequest, this);
    }

    /**
     * 构建猜你喜欢请求
     */
    private BaseGsonPolicyRequest<GuessLikeModel> buildGuessLikeRequest(int page, RotateImageView imageView) {
        // cityId defaults to 0 as in the home URL; page is the 1 to 3 value computed in
        // clickChangeGuessLike.
        int cityId = 0;
        if (mSelectCity != null && !TextUtils.isEmpty(mSelectCity.getCityId())) {
            cityId = Integer.parseInt(mSelectCity.getCityId());
        }
        int uid = LoginPreferences.getInstance(getActivity()).getUid();
        String url = String.format("http://api.example/interface/gcpapp/getReplaceLikeList.php?uid=%1$s&deviceId=%2$s&cityId=%3$s&page=%4$s",
                uid, SystemUtil.getDeviceId(getActivity()), cityId, page);
        return new BaseGsonPolicyRequest<>(url, GuessLikeModel.class, new GuessLikeCallBack(imageView));
    }

    /**
     * 猜你喜欢换一换回调
     */
    class GuessLikeCallBack implements CallBack<GuessLikeModel> {
        /**
         * Each request gets its own callback holding the button that started it, so either outcome
         * ends that button's rotation.
         */
        private RotateImageView mRotateImageView;
        public GuessLikeCallBack(RotateImageView imageView) {
            mRotateImageView = imageView;
        }
        @Override
        public void onErrorResponse(VolleyError error) {
            mSnackUtil.show(error);
            if (mRotateImageView != null) mRotateImageView.endRotate();
        }

        @Override
        public void onResponse(GuessLikeModel response) {
            if (mMainAdapter != null && response != null) {
                // Status 1 replaces the guess rows in the adapter; any other status shows the
                // server message when there is one.
                if (response.getStatus() == 1) {
                    mMainAdapter.updateGuess(response.getLikeList());
                } else {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        show(response.getMsg());
                    }
                }
            }
            if (mRotateImageView != null) mRotateImageView.endRotate();
        }
    }

    /**
     * 添加标签
     */
    private class CollectSeriesCallBack implements CallBack<CollectSeriesListModel> {

        @Override
        public void onResponse(CollectSeriesListModel response) {
            // A non-empty favourites list adds push tags for the selected city; an empty or
            // missing list removes the favourite tags.
            if(response != null && response.getCarSeriesModels() != null && response.getCarSeriesModels().size() > 0) {
                List<CarSeriesModel> listModel = response.getCarSeriesModels();

                CityDbModel cityDbModel = SelectCityPreferences.getInstance(getActivity()).loadPreferences();
                if(cityDbModel != null) {
                    int size = Math.min(COLLECT_PUSH_REGISTERED_MAX_NUMBER, listModel.size());
                    String[] tags = new String[size];
                    for (int i = 0; i < size; i++) {
                        // A tag is sc, the city id, an underscore and the series id, so city 12
                        // and series 345 give sc12_345.
                        tags[i] = "sc" + cityDbModel.getCityId() + "_" + listModel.get(i).getSeriesId();
                    }
                    JPushManager.addTags(getActivity(), tags);
                }
            }
            else {
                JPushManager.removeCollectTags(getActivity());
            }
        }

        /**
         * Failures are ignored, leaving existing push tags as they are.
         */
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    }

    /**
     * 构建获取全部车型请求地址
     */
    private String buildAllCarsUrl() {
        // Both query values come from the saved search-car data, so the request reflects what is
        // already stored locally.
        int unSaleCount = mSearchCarPreferences.getUnSaleCount();
        String carTime = mSearchCarPreferences.getTimeStamp();
        String url = String.format("http://api.example/interface/gcpapp/allCars.php?unSaleCount=%1$s&localTimestamp=%2$s",
                String.valueOf(unSaleCount), carTime);
        return url;
    }

    private void httpAllCars() {
        if (mSearchCarListRequest != null && !mSearchCarListRequest.isCanceled()) {
            mSearchCarListRequest.cancel();
        }
        // The SimpleAnalyst set below parses the response into SearchCarListModel, and the
        // response is not cached.
        mSearchCarListRequest = new GsonRequest<>(0, buildAllCarsUrl(), new AllCarsCallback());
        mSearchCarListRequest.setAnalyst(new SimpleAnalyst<>(SearchCarListModel.class));
        mSearchCarListRequest.setShouldCache(false);
        executeRequest(mSearchCarListRequest, this);
    }

    private void AllCarsSuccess(SearchCarListModel searchCarDbModel) {
        if (searchCarDbModel != null) {
            // A change job is queued only when the reply carries unsold or brand entries; an empty
            // reply changes nothing.
            if ((searchCarDbModel.getListUnSales() != null && searchCarDbModel.getListUnSales().size() > 0) ||
                    (searchCarDbModel.getListBrand() != null && searchCarDbModel.getListBrand().size() > 0)) {
                if (mJobManager != null) {
                    mJobManager.addJob(new SearchCarChangeJob(searchCarDbModel));
                }
            }
        }
    }

    class AllCarsCallback extends RequestCallBack<SearchCarListModel> {

        @Override
        public void onResponse(SearchCarListModel model) {
            AllCarsSuccess(model);
        }

        /**
         * Errors are ignored and the stored car data stays as it is.
         */
        @Override
        public void onErrorResponse(VolleyError error) {

        }

    }

    public static class HomeApiArg {
        /**
         * Source type sent in the home API URL; buildHomeApiUrl always uses
         * TODAY_VALUE_SOURCE_TYPE_ALL.
         */
        public static final int TODAY_VALUE_SOURCE_TYPE_ALL = 0;
        public static final int TODAY_VALUE_SOURCE_TYPE_ASK_PRICE = 1;

    }

    /**
     * Posted on the bus for this fragment; only ACTION_LOGIN is handled, and other actions are
     * ignored.
     */
    public static class MainEvent {
        public static final int ACTION_LOGIN = 1;

        int action;
        Bundle data;

        public MainEvent(int action, Bundle data) {
            this.action = action;
            this.data = data;
        }
    }

    private void httpCollectSeries() {
        // Called from initData, and only when a connection is available.
        Request request = buildCollectSeriesRequest();
        executeRequest(request, this);
    }

    private Request buildCollectSeriesRequest() {
        if (mCollectSeriesRequest != null && !mCollectSeriesRequest.isCanceled()) {
            mCollectSeriesRequest.cancel();
        }
        mCollectSeriesRequest = new GsonPolicyParamRequest<CollectSeriesListModel>(RequestPolicy.DEFAULT, 1, "http://api.example/interface/gcpapp/seriesFavoriteSign.php",
                CollectSeriesListModel.class, new CollectSeriesCallBack());
        int uid = LoginPreferences.getInstance(getActivity()).getUid();
        // The uid parameter is added only for a uid other than 0. The cookie, action view and
        // device id are always sent, and the request is signed.
        if (uid != 0)
            mCollectSeriesRequest.withUid(String.valueOf(uid));
        mCollectSeriesRequest.withCookie(LoginPreferences.getInstance(getActivity()).getCookie());
        mCollectSeriesRequest.withParam("action", "view");
        mCollectSeriesRequest.withParam("uuid", SystemUtil.getDeviceId(getActivity()));
        mCollectSeriesRequest.setShouldSign(true);
        return mCollectSeriesRequest;
    }
}
