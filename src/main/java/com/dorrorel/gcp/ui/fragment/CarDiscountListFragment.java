/*
 * Shows a city's car-discount list under an advert carousel header, loaded from a sale-list
 * endpoint keyed by the selected city's id. Each trigger sets isRefresh and calls
 * httpCarDiscountList, which replaces any pending request; the triggers are first view creation,
 * pull-to-refresh, the refresh button, a saved city that changed while away, a city picker result,
 * and confirming a located city. Cached and network results both go through
 * processSaleListSuccess, which fills the carousel and the list adapter, while failures go through
 * processError. mSelectCity is the shared state behind the URL and the adapter's city name.
 * isClickCity blocks repeated navigation until onResume clears it.
 */
package com.dorrorel.gcp.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.GsonPolicyRequest;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.RequestPolicy;
import com.path.android.jobqueue.JobManager;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.model.CarDiscountModel;
import com.dorrorel.gcp.model.CityDbModel;
import com.dorrorel.gcp.model.CutPriceRakingModel;
import com.dorrorel.gcp.model.ImageModel;
import com.dorrorel.gcp.model.SaleListModel;
import com.dorrorel.gcp.ui.adapter.CarDiscountAndCutAdapter;
import com.dorrorel.gcp.ui.adapter.ImageListAdapter;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.cutprice.fragment.CutPriceListFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.web.CutPriceDetailWebView;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.Logger;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.location.MyLocationProvider;
import com.dorrorel.gcp.utils.location.event.LocateEvent;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.CustomSwipeRefreshLayout;
import com.dorrorel.gcp.widget.DialogManager;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.List;

/**
 * Acts as its own pull-to-refresh listener and as the row-button listener of
 * CarDiscountAndCutAdapter, which calls back into clickCutPrice, clickAskPrice, clickCallPhone and
 * clickGetMore.
 */
public class CarDiscountListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CarDiscountAndCutAdapter.CutPriceListener {

    public static final String TAG = CarDiscountListFragment.class.getSimpleName();


    /**
     * Key under which a CityDbModel travels: it is read from the fragment arguments and from the
     * city picker's result, and passed on to the discount detail screen.
     */
    public static final String KEY_SELECT_CITY = "select_city";

    /**
     * Codes for setLayoutVisible: 1 hides both the loading and error layouts, 2 shows only the
     * loading layout, 3 shows only the error layout.
     */
    private static final int LAYOUT_ALL_GONE = 1;
    private static final int LAYOUT_LOADING_VISIBLE_OTHER_GONE = 2;
    private static final int LAYOUT_ERROR_VISIBLE_OTHER_GONE = 3;
    private static final int LAYOUT_NONE_VISIBLE_OTHER_GONE = 4;

    @InjectView(R.id.layout_error)
    LinearLayout mLayoutError;
    @InjectView(R.id.layout_loading)
    View mLayoutLoading;
    @InjectView(R.id.list_car_discount)
    ListView mListCarDiscount;
    @InjectView(R.id.swipy_refresh_car_discount)
    CustomSwipeRefreshLayout mSwipyRefreshLayout;
    @InjectView(R.id.text_title)
    TextView mTextTitle;
    @InjectView(R.id.layout_choose_city)
    FrameLayout mLayoutChooseCity;
    @InjectView(R.id.view_choose_city_line)
    View mViewChooseCityLine;
    @InjectView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    @InjectView(R.id.text_choose_city)
    TextView mTextChooseCity;

    /**
     * List header holding the advert ViewPager and its RadioGroup of dots; it is inflated once in
     * initView and shown or hidden by updateImageList.
     */
    private View mViewHeader;
    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;

    private JobManager mJobManager;

    /**
     * Read from the from_type argument and forwarded unchanged to the discount detail screen.
     */
    private int mFromType;
    /**
     * City whose discounts are shown; while it is null no request is sent. onResume,
     * onActivityResult and the locate dialog replace it.
     */
    private CityDbModel mSelectCity;

    /**
     * True while the next response counts as a fresh load: a result may then replace the adverts,
     * and a failure may show the error layout. Every trigger sets it, and a network success or any
     * error clears it.
     */
    private boolean isRefresh;
    private boolean isSwitch = false; // 是否是切换城市
    /**
     * Advert list taken from the last response that was allowed to replace it; updateImageList
     * reads it.
     */
    private List<ImageModel> mListImage;
    /**
     * Created from the first non-null sale list; its row count decides whether a failure shows the
     * error layout.
     */
    private CarDiscountAndCutAdapter mCarDiscountAdapter;
    private ImageListAdapter mImageListAdapter;
    /**
     * One guard shared by the city picker and three adapter navigation callbacks, so a double tap
     * opens only one screen; only onResume resets it.
     */
    private boolean isClickCity; // 是否点击过城市切换的标记
    protected SnackUtil mSnackUtil;

    /* request异步请求 */
    private GsonPolicyRequest<SaleListModel> mGetDiscountListRequest;

    /**
     * initData reads these arguments: an int under from_type and a CityDbModel under
     * KEY_SELECT_CITY.
     */
    public static CarDiscountListFragment newInstance(Bundle args) {
        CarDiscountListFragment carDiscountListFragment = new CarDiscountListFragment();
        carDiscountListFragment.setArguments(args);
        return carDiscountListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroyView stops the job manager created here.
        mJobManager = JobUtil.configureJobManager(this, getActivity());
        /* 注册事件总线 */
        BusProvider.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_discount, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first, because it sets mSelectCity and mSnackUtil, which initView and
        // its first request read.
        initData();
        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        SnackHelper.getInstance().destroy(this);
        BusProvider.getInstance().unregister(this);
        if (mJobManager != null) {
            mJobManager.stop();
        }
        // Cancels requests that were handed to executeRequest with this fragment, which includes
        // the discount list request.
        cancelAllRequests(this);
        super.onDestroyView();
    }

    private void initView() {
        // The loading layout stays until a cached result, a network result or an error replaces
        // it.
        setLayoutVisible(LAYOUT_LOADING_VISIBLE_OTHER_GONE);

        mViewHeader = View.inflate(getActivity(), R.layout.item_listview_focus_image, null);
        // The header goes in before any adapter is set; updateAdapter attaches the adapter only
        // after a response arrives.
        mListCarDiscount.addHeaderView(mViewHeader);

        mViewPager = (ViewPager) mViewHeader.findViewById(R.id.viewpager_advert);
        mRadioGroup = (RadioGroup) mViewHeader.findViewById(R.id.radio_group);
        // A negative top padding equal to the advert height, together with GONE, keeps the empty
        // header from taking list space. updateImageList undoes both once adverts arrive.
        mViewHeader.setPadding(0, -getResources().getDimensionPixelSize(R.dimen.car_discount_focus_image_height), 0, 0);
        mViewHeader.setVisibility(View.GONE);

        mSwipyRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bg_color_blue_normal));
        mSwipyRefreshLayout.setOnRefreshListener(this);

        mTextTitle.setText(R.string.text_car_discount);
        mLayoutChooseCity.setVisibility(View.VISIBLE);
        mViewChooseCityLine.setVisibility(View.VISIBLE);
        if (mSelectCity != null && !TextUtil.isEmpty(mSelectCity.getCityName())) {
            mTextChooseCity.setText(mSelectCity.getCityName());
        } else {
            mTextChooseCity.setText(R.string.text_home_city_choose_default);
        }

        // 获取车优惠列表
        httpCarDiscountList();
    }

    private void initData() {
        // Stops any running locate, then registers and restarts it with this fragment;
        // onEventMainThread drops LocateEvents whose tag is another object.
        MyLocationProvider.getInstance().stop().register(this).start(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mFromType = bundle.getInt("from_type");
            mSelectCity = (CityDbModel) bundle.getSerializable(KEY_SELECT_CITY);
        }
        // The snack bar lives in mLayoutSnack. processError shows failures in it and onDestroyView
        // destroys it.
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);

        // Lets the first response replace the advert carousel.
        isRefresh = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MyLocationProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        CityDbModel currentCity = SelectCityPreferences.getInstance(getActivity()).loadPreferences();
        // If a city was chosen elsewhere while this fragment was hidden, the saved preference
        // differs from mSelectCity, so the list is cleared and fetched again for the new city.
        // A missing saved city is skipped; a missing mSelectCity takes the saved city.
        if (currentCity != null && (mSelectCity == null || !mSelectCity.getCityId().equals(currentCity.getCityId()))) {
            mSelectCity = currentCity;
            updateListNone();
            isRefresh = true;
            isSwitch = true;
            mTextChooseCity.setText(mSelectCity.getCityName());
            httpCarDiscountList();
        }

        // Coming back to this screen re-enables the navigation that isClickCity blocks.
        isClickCity = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 1005 is the request code that clickCityChoose uses to open the city picker.
                case 1005:

                    // 切换城市时，把原先数据清空
                    updateListNone();
                    // The list is already emptied at this point. A RESULT_OK without data
                    // therefore leaves an empty list and sends no request.
                    if (data != null) {
                        // The chosen city comes back under KEY_SELECT_CITY. If it is missing, no
                        // request goes out, since building its URL needs mSelectCity.
                        mSelectCity = (CityDbModel) data.getExtras().getSerializable(KEY_SELECT_CITY);
                        isRefresh = true;
                        isSwitch = true;

                        if (mSelectCity != null) {
                            mTextChooseCity.setText(mSelectCity.getCityName());
                        }
                        httpCarDiscountList();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.button_back)
    public void clickBack(View view) {
        getActivity().finish();
    }

    @OnClick(R.id.layout_choose_city)
    public void clickCityChoose(View view) {
        // isClickCity stays true until onResume, so further taps before leaving the screen do
        // nothing.
        if (!isClickCity) {
            isClickCity = true;
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("class_name", CityChooseFragment.class.getName());
            Bundle bundle = new Bundle();
            bundle.putInt("from_type", 3);
            intent.putExtras(bundle);
            // The picker's result comes back to onActivityResult under request code 1005.
            startActivityForResult(intent, 1005, 1);
        }
    }

    @OnClick(R.id.button_refresh)
    public void clickRefresh(View view) {
        // Setting isRefresh lets a failed retry show the error layout again while the list is
        // empty.
        isRefresh = true;
        httpCarDiscountList();
    }


    @OnItemClick(R.id.list_car_discount)
    public void onItemClickSearchCity(int position) {
        // getItemAtPosition counts the header row, whose item is null, so the instanceof test
        // skips the header and any row that is not a CarDiscountModel.
        Object item = mListCarDiscount.getItemAtPosition(position);
        if (item instanceof CarDiscountModel) {
            MobclickAgent.onEvent(getActivity(), "cheyouhui_liebiaoxinxi");
            Bundle bundle = new Bundle();
            bundle.putInt("from_type", mFromType);
            bundle.putSerializable("select_car_discount", (CarDiscountModel)
                    mListCarDiscount.getItemAtPosition(position));
            bundle.putSerializable(CarDiscountListFragment.KEY_SELECT_CITY, mSelectCity);

            /* 设置是否显示分享按钮以及对应点击分享按钮的类型 */
            bundle.putInt("share_show_type", 1);
            bundle.putInt("share_from_type", 2);
            Intent intent = ActivityHelper.createSinaIntent(getActivity(), CarDiscountInfoFragment.class.getName(), bundle);
            startActivity(intent, 1);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh takes the same path as the refresh button; processSaleListSuccess or
        // processError then stops the spinner.
        isRefresh = true;
        httpCarDiscountList();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * 定位结果的回调，定位成功时提示切换城市
     */
    public void onEventMainThread(LocateEvent event) {
        if (event == null) {
            return;
        }

        // Only the locate started in initData, which passes this fragment, is handled here.
        if (event.getTag() != this) {
            return;
        }

        LocateEvent.LocateState state = event.getState();
        // A failure or any other state is ignored; only SUCCESS can lead to the city-switch
        // prompt.
        switch (state) {
            case SUCCESS:
                openSwitchCity(event);
                break;
            default:
                break;
        }
    }

    private void openSwitchCity(LocateEvent event) {
        CityDbModel cityDbModel = event.getCity();
        if (cityDbModel != null) {
            // The located city is compared, ignoring case, with the saved preference rather than
            // with mSelectCity, and the prompt appears only when they differ.
            if (!cityDbModel.getCityId().equalsIgnoreCase(SelectCityPreferences.getInstance(getActivity()).getCityId())) {
                // MyApplication.isCancelled is set to true right after the dialog shows, so the
                // prompt appears at most once while that flag stays true.
                if (!MyApplication.isCancelled) {
                    String content = getActivity().getResources().getString(R.string.text_warning_change_city);
                    String positiveText = getActivity().getResources().getString(R.string.text_confirm);
                    String negativeText = getString(R.string.text_cancel);
                    AlertDialog dialog = DialogManager.getDialog(getActivity(),
                            content,
                            positiveText,
                            negativeText,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateListNone();
                                    mSelectCity = cityDbModel;
                                    // Saving the preference means onResume later finds it equal to
                                    // mSelectCity and does not fetch again.
                                    SelectCityPreferences.getInstance(getActivity()).savePreferences(cityDbModel);
                                    isRefresh = true;
                                    isSwitch = true;
                                    if (mSelectCity != null) {
                                        mTextChooseCity.setText(mSelectCity.getCityName());
                                    }
                                    httpCarDiscountList();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, null);
                    dialog.show();
                    MyApplication.isCancelled = true;
                }
            }
        }
    }

    /**
     * Builds one dot per advert, with ids 0 to size-1 that match the index onPageSelected checks.
     * For example, 3 adverts give dots 0, 1 and 2, while 1 or 0 adverts leave the group empty.
     */
    private void createRadioButton(RadioGroup radioGroup, int size) {
        if (size > 1) {
            radioGroup.removeAllViews();
            for (int i = 0; i < size; i++) {
                RadioButton rb = new RadioButton(getActivity());
                // The id equals the image index, and RadioGroup.check receives that index.
                rb.setId(i);
                rb.setBackgroundResource(R.drawable.ic_dot_introduct_selector);
                rb.setChecked(false);
                RadioGroup.LayoutParams layoutParams =
                        new RadioGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.car_discount_dot_introduct_length),
                                getResources().getDimensionPixelSize(R.dimen.car_discount_dot_introduct_length));
                layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.car_discount_dot_introduct_margin_right);
                layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.car_discount_dot_introduct_margin_bottom);
                radioGroup.addView(rb, layoutParams);
            }
        } else {
            if (radioGroup != null) {
                radioGroup.removeAllViews();
            }
        }
    }


    /**
     * Shows the carousel when mListImage has items and hides the header otherwise.
     */
    private void updateImageList() {
        if (mListImage != null && mListImage.size() > 0) {
            // 更新
            if (mImageListAdapter == null) {
                // The pager adapter is created and attached once; later calls update it in place.
                mImageListAdapter = new ImageListAdapter(getFragmentManager(), mListImage);
                mViewPager.setAdapter(mImageListAdapter);
            } else {
                mImageListAdapter.update(mListImage);
            }
            createRadioButton(mRadioGroup, mListImage == null ? 0 : mListImage.size());

            // On each page change, the dot whose id getRealIndex returns is checked. Reaching the
            // adapter's last page jumps to getMidCount() plus that index.
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    if (mImageListAdapter != null) {
                        int selectedItem = mImageListAdapter.getRealIndex(position);
                        mRadioGroup.clearCheck();
                        mRadioGroup.check(selectedItem);

                        if (position == mImageListAdapter.getCount() - 1) {
                            mViewPager.setCurrentItem(mImageListAdapter.getMidCount() + mImageListAdapter.getRealIndex(position));
                        }
                    }
                }
            });

            // Starts the pager at getMidCount() and checks the dot for that position directly.
            mViewPager.setCurrentItem(mImageListAdapter.getMidCount());
            if (mImageListAdapter != null) {
                int selectedItem = mImageListAdapter.getRealIndex(mViewPager.getCurrentItem());
                mRadioGroup.clearCheck();
                mRadioGroup.check(selectedItem);
            }
            // Showing the header and clearing its negative padding reverses the hidden state set
            // in initView.
            mViewHeader.setPadding(0, 0, 0, 0);
            mViewHeader.setVisibility(View.VISIBLE);


        } else {
            mViewHeader.setPadding(0, -getResources().getDimensionPixelSize(R.dimen.car_discount_focus_image_height), 0, 0);
            mViewHeader.setVisibility(View.GONE);
        }
    }


    private void setLayoutVisible(int status) {
        // 在实际使用时候根据具体的status显示具体的布局等。
        switch (status) {
            // 所有布局都不显示
            case LAYOUT_ALL_GONE:
                mLayoutError.setVisibility(View.GONE);
                mLayoutLoading.setVisibility(View.GONE);
                break;
            // 显示提示正在加载的布局
            case LAYOUT_LOADING_VISIBLE_OTHER_GONE:
                mLayoutLoading.setVisibility(View.VISIBLE);
                if (mLayoutError.getVisibility() != View.GONE) {
                    mLayoutError.setVisibility(View.GONE);
                }
                break;
            case LAYOUT_ERROR_VISIBLE_OTHER_GONE:
                if (mLayoutError.getVisibility() != View.VISIBLE) {
                    mLayoutError.setVisibility(View.VISIBLE);
                }
                mLayoutLoading.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }


    /**
     * 获取车优惠列表URL
     */
    private String buildGetCarDiscountListUrl() {
        // Needs a non-null mSelectCity, which httpCarDiscountList checks first. The city's id
        // fills the cityId parameter, so an id of 12 makes the query end in cityId=12.
        return String.format("http://api.example/interface/gcpapp/saleList.php?cityId=%1$s", mSelectCity.getCityId());
    }

    private void httpCarDiscountList() {
        // With no city, nothing is requested; both layouts and the spinner are cleared so the
        // screen is not left loading.
        if (mSelectCity == null) {
            setLayoutVisible(LAYOUT_ALL_GONE);
            mSwipyRefreshLayout.setRefreshing(false);
            return;
        }
        // A pending request, possibly for a previous city, is cancelled so that its response
        // cannot overwrite the new one.
        if (mGetDiscountListRequest != null && !mGetDiscountListRequest.isCanceled()) {
            mGetDiscountListRequest.cancel();
        }

        // Cached results arrive through the CacheCallBack and network results through the
        // CallBack. Both end in processSaleListSuccess, with isCache true only for the cached one.
        mGetDiscountListRequest = new GsonPolicyRequest<>(
                RequestPolicy.CACHE_THEN_NET,
                0,
                buildGetCarDiscountListUrl(),
                SaleListModel.class, new CallBack<SaleListModel>() {

            @Override
            public void onResponse(SaleListModel response) {
                processSaleListSuccess(response, false);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                processError(error);
            }
        }, new CacheCallBack<SaleListModel>() {

            @Override
            public void onCacheResponse(SaleListModel data) {
                // If the cached copy is null and a carousel exists, the advert pager and its dots
                // are emptied, so old adverts are not left on screen.
                if (data != null) {
                    CarDiscountListFragment.this.processSaleListSuccess(data, true);
                } else if (mImageListAdapter != null) {
                    // 清空轮播广告
                    mImageListAdapter.update(null);
                    // 清空indicator
                    if (mRadioGroup != null) {
                        mRadioGroup.removeAllViews();
                    }
                }

                // After a city switch, the network request is still pending at this point. A list
                // that already has rows shows the pull spinner; an empty list shows the loading
                // layout.
                if (isSwitch) {
                    if (mCarDiscountAdapter != null && mCarDiscountAdapter.getCount() > 0) {
                        mSwipyRefreshLayout.setRefreshing(true);
                    } else {
                        setLayoutVisible(LAYOUT_LOADING_VISIBLE_OTHER_GONE);
                    }
                }
            }

            @Override
            public void onCacheErrorResponse(VolleyError error) {
            }
        });

        // 调用request的setShouldCache()设置采用带缓存的异步请求
        mGetDiscountListRequest.setShouldCache(true);
        // Handing this fragment along with the request lets cancelAllRequests(this) in
        // onDestroyView cover it.
        executeRequest(mGetDiscountListRequest, this);
    }

    private void processSaleListSuccess(SaleListModel saleListModel, boolean isCache) {
        // Returns without touching the screen when any of these injected views is null.
        if (mSwipyRefreshLayout == null || mLayoutError == null || mLayoutLoading == null || mListCarDiscount == null) {
            return;
        }

        mSwipyRefreshLayout.setRefreshing(false);

        if (saleListModel != null) {
            setLayoutVisible(LAYOUT_ALL_GONE);
            // Adverts are replaced only by a cached result or during a fresh load. For example,
            // after a pull-to-refresh both the cached result and the first network result replace
            // them, and that network result then clears isRefresh.
            if (isRefresh || isCache) {
                mListImage = saleListModel.getListAdvert();
                updateImageList();
            }
            // A null sale list keeps the adapter's current rows.
            if (saleListModel.getListSale() != null) {
                updateAdapter(saleListModel);
            }
        }

        if (mCarDiscountAdapter == null || mCarDiscountAdapter.getCount() <= 0) {
            setLayoutVisible(LAYOUT_NONE_VISIBLE_OTHER_GONE);
        }

        // Only a network result clears isRefresh. A cached result that arrives first therefore
        // still lets the network result refresh the adverts.
        if (!isCache) {
            isRefresh = false;
        }
    }

    /**
     * Every failure is shown in the snack bar. The error layout appears only during a fresh load
     * that left the list empty; otherwise the existing rows stay on screen.
     */
    private void processError(VolleyError error) {
        mSnackUtil.show(error);
        setLayoutVisible(LAYOUT_ALL_GONE);
        mSwipyRefreshLayout.setRefreshing(false);
        if (isRefresh && (mCarDiscountAdapter == null || mCarDiscountAdapter.getCount() <= 0)) {
            setLayoutVisible(LAYOUT_ERROR_VISIBLE_OTHER_GONE);
        }

        isRefresh = false;
    }


    /**
     * The first non-null sale list creates and attaches the adapter, and later lists update it.
     * Both paths read the city name, so mSelectCity must be set.
     */
    private void updateAdapter(SaleListModel saleListModel) {
        if (mCarDiscountAdapter == null) {
            mCarDiscountAdapter = new CarDiscountAndCutAdapter(saleListModel, mSelectCity.getCityName(),
                    this);
            mListCarDiscount.setAdapter(mCarDiscountAdapter);
        } else {
            mCarDiscountAdapter.update(saleListModel, mSelectCity.getCityName());
        }
    }

    /**
     * Empties the list rows by passing a null model. It reads mSelectCity's name, so it relies on
     * mSelectCity being set whenever an adapter exists.
     */
    private void updateListNone() {
        Logger.d(TAG, "updateListNone方法被调用了");
        if (mListCarDiscount != null && mCarDiscountAdapter != null) {
            mCarDiscountAdapter.update(null, mSelectCity.getCityName());
            Logger.d(TAG, "mCarDiscountAdapter清空");
        }
    }

    @Override
    public void clickCutPrice(CutPriceRakingModel cutPriceRakingModel) {
        if (!isClickCity) {
            isClickCity = true;
            // Opens CutPriceDetailWebView with the entry's dealer id, news link, title and sharing
            // fields.
            if (cutPriceRakingModel != null) {
                MobclickAgent.onEvent(getActivity(), "cheyouhuijiangjiapaihang_liebiaoxinxi");
                Bundle args = new Bundle();
                args.putInt("from_type", 1);
                args.putInt("dealer_id", cutPriceRakingModel.getDealerId());
                args.putString("url", cutPriceRakingModel.getFontNormalNewsLink());
                args.putString("title", getString(R.string.text_cut_price_detail_title));
                /* 设置是否显示分享按钮以及对应点击分享按钮的类型 */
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
    public void clickAskPrice(CutPriceRakingModel cutPriceRakingModel) {
        if (!isClickCity) {
            isClickCity = true;
            Bundle args = new Bundle();
            MobclickAgent.onEvent(getActivity(), "cheyouhuijiangjiapaihang_wendijia");
            args.putString("umeng_ask_success", "cheyouhuijiangjiapaihang_wendijia_tijiaochenggong");
            // Passes the car, dealer and series ids and the car name on to AskBottomPriceFragment.
            args.putInt("select_car_id", cutPriceRakingModel.getCarId());
            args.putString("select_car_name", cutPriceRakingModel.getCarName());
            args.putInt("select_dealer_id", cutPriceRakingModel.getDealerId());
            args.putInt("select_car_series_id", cutPriceRakingModel.getSeriesId());
            Intent intent = ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), args);
            startActivity(intent, 1);
        }
    }

    @Override
    public void clickCallPhone(CutPriceRakingModel cutPriceRakingModel) {
        // Unlike the other adapter callbacks, this one is not guarded by isClickCity; PhoneUtils
        // receives the dealer's number and its isExt flag.
        PhoneUtils.dialWithWarning(getActivity(), cutPriceRakingModel.getDealerTel(), cutPriceRakingModel.isExt(), "cheyouhuijiangjiapaihang_bodadianhua");
    }

    @Override
    public void clickGetMore() {
        // Opens CutPriceListFragment with empty arguments, under the same isClickCity guard as the
        // other navigation.
        if (!isClickCity) {
            isClickCity = true;
            MobclickAgent.onEvent(getActivity(), "cheyouhuijiangjiapaihang_chakangengduo");
            Bundle args = new Bundle();
            Intent intent = ActivityHelper.createIntent(getActivity(), CutPriceListFragment.class.getName(), args);
            startActivity(intent, 1);
        }
    }
}
