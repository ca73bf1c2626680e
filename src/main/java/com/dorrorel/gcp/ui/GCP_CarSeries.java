/*
 * Shows one car series: a pinned-section list of models and dealers, plus popup content for a
 * cover-image gallery and for a single dealer's details. Loading runs as a state machine on the
 * static Gcp_Carseries_Handler.DATA_STATE: each initData call performs only the step matching the
 * current value. That step is one of loading the series, loading dealers, building the adapter,
 * applying a dealer update, or showing failure UI. City handling compares GCPUtils.tempCityId (the
 * located city) with GCPUtils.cityIdStr (the chosen city) and, through showChooseDialog, offers to
 * switch when they differ. A location fix comes from LocationClient into onReceiveLocation, which
 * passes a good fix to CarSeriesCityTask. onCreate must set parentActivity before onCreateView,
 * because findView does nothing without it.
 */
package com.dorrorel.gcp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mobstat.StatService;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.example.android.bitmapfun.util.ImageWorker;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.adapter.CarSeriesAmazingAdapter;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.JsonParseUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.CarSeriesCoverImages;
import com.dorrorel.gcp.bean.CarSeriesCoverTypeImages;
import com.dorrorel.gcp.bean.CollectCarInfo;
import com.dorrorel.gcp.bean.SectionListViewComposer;
import com.dorrorel.gcp.bean.SeriesImgInfo;
import com.dorrorel.gcp.bean.SeriesInfo;
import com.dorrorel.gcp.common.CarContrastData;
import com.dorrorel.gcp.common.CollectionData;
import com.dorrorel.gcp.task.CarSeriesCarsTask;
import com.dorrorel.gcp.task.CarSeriesCityTask;
import com.dorrorel.gcp.task.CarSeriesDealersTask;
import com.dorrorel.gcp.task.Gcp_Carseries_Handler;
import com.dorrorel.gcp.widget.AmazingListView;
import com.dorrorel.gcp.widget.PageSelectedWidget;
import com.dorrorel.gcp.widget.QuickShowWidget;

import java.util.ArrayList;
import java.util.List;

public class GCP_CarSeries extends BaseFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, BDLocationListener, View.OnTouchListener {

    /**
     * Re-read from the arguments on every onStart, and appended as the id to the series, image and
     * dealer requests.
     */
    public int carParentSeriesId = 0;// 车型父ID

    public AmazingListView mListView;
    public PageSelectedWidget mPageSelect;
    /**
     * Cleared to null in GetSeriesImageTask.onPostExecute once a run finishes.
     */
    public GetSeriesImageTask mSeriesTask;
    /**
     * mQuickWidget hosts the gallery content and is consulted in onActivityResult;
     * mQuickWidget_dealer hosts the dealer content and is dismissed when its title is tapped.
     */
    public QuickShowWidget mQuickWidget, mQuickWidget_dealer;
    public CarSeriesAmazingAdapter mSeriesAdapter;

    public ViewPager mViewPage;
    /**
     * The gallery pager adapter; GetSeriesImageTask replaces it after each run, and onResume and
     * onReLoad refresh it.
     */
    public CarSeriesImageAdapter mAdapter;

    public ProgressBar mProgressBar;
    // 经销商弹出框控件
    public ImageView mDealerTypeIcon;
    /**
     * Dealer popup views, all assigned in initDealerQuickWidgetContentView; they stay null until
     * that method runs.
     */
    public TextView mDealerName, mDealerFullName, mDealerBaojia,
            mDealerAddress, mDealerPhone, mDealeryouhui, mDealerBaojiaSuf;
    public ImageView mDealerAskPhone, mDealerAskPrice, mDealerMap,mAuthFlag;

    /**
     * Argument key for the series title, read in onStart and shown in the header.
     */
    public static final String GCP_CARSERIES_NAME = "gcp_carseries_name";
    /**
     * Argument key for carParentSeriesId; onStart reads it with getInt, so a missing key yields 0.
     */
    public static final String GCP_CARPARENT_SERIES_ID = "gcp_carparent_series_id";
    public static final String TAG = "GCP_CarSeries";
    private LayoutInflater mInfalter;

    /**
     * The parent series id is appended to the end of this in initData.
     */
    public static final String SERIEAS_URL_JSON = "http://mi.carprice.example/interface/gcp/GetSeriesInfoByPSeriesNew.php?pseriesId=";
    private static final String SERIES_IMAGE_URL_JSON = "http://mi.carprice.example/interface/gcp/GetImgInfoBySeries.php?pserid=";
    /**
     * Used for both the city chooser and the image detail screen, so onActivityResult handles both
     * under this one code.
     */
    public static final int REQUEST_CODE = 10;
    /**
     * Intent extra holding the pager page to restore when the image detail screen returns.
     */
    public static final String POSITION_KEY = "position_key";

    private Button backBtn, shareBtn;
    public TextView tvSeriesName;
    private TextView mDealerPopTitle;

    public CarSeriesCoverImages mCarSeriesCoverImages;
    /**
     * Captions and large-image URLs passed to the image detail screen; GetSeriesImageTask builds
     * it only when there are at least five images.
     */
    public ArrayList<SectionListViewComposer> list_bigImage;

    /**
     * Taken from the cover-image response; used as the collection key and passed to the "more
     * images" screen.
     */
    public String mCarSeriesId;
    private String carSeriesName = "";
    private String imgUrl = "";// 车系图片
    /**
     * Static, so it is shared by every instance of this fragment; it is passed to the load tasks
     * and the list adapter, and the share button does nothing while it is null.
     */
    public static SeriesInfo seriesInfo;// 车系信息

    public View mIncludeHeader, mDealersHeaderView;
    public RelativeLayout mRefreshRl;
    public TextView tv_series_no_cars;
    public ProgressBar progressBar;
    public ImageView mIv_loseResume;
    public String askPriceType = "";// 询价类型 ，来源于车情报或是车系

    /**
     * Also reassigned in the constructor, so each instance's handler is bound to that instance.
     */
    public Handler mHandler = new Gcp_Carseries_Handler(this);
    private Button mRefreshBtn;

    private RadioButton mRbtn4S, mRbtnCompre;
    private RadioButton mRbtnDistance;
    public RadioButton mRbtnHot, mRbtnPrice;

    public Button mBtnCity;

    /**
     * Dealer type code: 11 pairs with the 4S button and 12 with the comprehensive button (see
     * setRbtnsState); -1 until findView sets 11.
     */
    public int mDealersState = -1;
    /**
     * Sort code: 21 distance, 22 hot, 23 price; -1 until findView sets 22.
     */
    public int mSortState = -1;

    /**
     * Filled from the display metrics in onCreate; stay 0 if onCreate found no parentActivity.
     */
    int iScreenWidth, iScreenHeight;// 屏幕高宽
    /**
     * Computed in onCreate from the same 45:58 ratio that sizes gallery images, plus a fixed extra
     * dimension.
     */
    public int iPopWindowHeight;// 弹出窗口高度

    public LocationClient mLocationClient = null;
    public BDLocationListener mLocationListener = null;
    public CarSeriesCityTask cityTask = null;

    /**
     * Set when the distance button is pressed while unchecked; every dialog button and a failed
     * fix reset it.
     */
    public boolean bDistanceClicked = false;// 是否点击了距离排序
    public boolean bReloc = false;// 是否重定位
    /**
     * Set false when a relocation fails; reset to true when the city changes so the adapter can
     * show its tip again.
     */
    public boolean bRelocSuc = true;// 是否重定位成功

    private CarSeriesDealersTask dealersTask;
    private CarSeriesCarsTask carSeriesCarsTask;

    /**
     * Set in onActivityResult and cleared at the end of onResume, so the resume that directly
     * follows a result skips its own city check.
     */
    private boolean isFromResult = false;
    /**
     * True only until the first onResume completes; onResume skips its city check on that first
     * pass.
     */
    public boolean isFirstEntry = true;
    public boolean isWidgetShow = false;
    /**
     * Cleared by showChooseDialog the first time the dialog is shown.
     */
    public boolean isFirstShow = true;
    public GCP_JsonCacheUtils mJsonCache;
    public BaseFragmentActivity parentActivity = null;
    public ImageFetcher mImageFetcher;
    /**
     * Sent as the type query value in getDealersUrl.
     */
    public String mType = "1";// Dealer公司类型
    /**
     * onStart loads data only while this is false; onCreate resets it to false.
     */
    public boolean isHasStart;
    /**
     * Becomes true once the adapter has been built, and is passed to the dealers task on later
     * loads.
     */
    private boolean bSeriesLoaded = false;

    /**
     * With isFromPrice, records which sort was checked before a distance press, so a failed
     * relocation can restore it.
     */
    public boolean isFromHot = false;
    public boolean isFromPrice = false;

    public List<String> subSeriesName = new ArrayList<String>();// 子车系名的集合
    public List<String> subSeriesId = new ArrayList<String>();// 子车系对应id
    public List<String> carsName = new ArrayList<String>();// 车型集合
    public List<String> carId = new ArrayList<String>();// 车型对应id集合
    public List<String> prices = new ArrayList<String>();// 车型对应挂牌价格
    public List<String> guidePrice = new ArrayList<String>();// 车型对应底价

    /**
     * The handler is bound to this instance here as well as in the field initializer.
     */
    public GCP_CarSeries() {
        mHandler = new Gcp_Carseries_Handler(GCP_CarSeries.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(TAG, "onCreate");
        // parentActivity stays null when the host is not a BaseFragmentActivity; findView and
        // initData depend on it.
        if (BaseFragmentActivity.class.isInstance(getActivity())) {
            parentActivity = (BaseFragmentActivity) getActivity();
            mImageFetcher = parentActivity.getImageFetcher();
        }
        if (parentActivity != null) {
            DisplayMetrics dm = new DisplayMetrics();
            parentActivity.getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            iScreenWidth = dm.widthPixels;
            iScreenHeight = dm.heightPixels;
            // Example with a 1080px width and a 60px first dimension: (1080 - 60) * 45 / 58 =
            // 45900 / 58 = 791 in integer division, then the second dimension is added.
            iPopWindowHeight = ((iScreenWidth - getResources()
                    .getDimensionPixelSize(R.dimen.common_size_41)) * 45 / 58)
                    + getResources().getDimensionPixelSize(R.dimen.common_size_120);
            mJsonCache = new GCP_JsonCacheUtils(parentActivity);
            mInfalter = getActivity().getLayoutInflater();
            isHasStart = false;
        }

        // Registers this fragment as the listener, so calling start() in onStart leads to
        // onReceiveLocation.
        mLocationClient = new LocationClient(parentActivity.getApplicationContext());
        mLocationClient.registerLocationListener(this);
        mLocationClient.setLocOption(GCPUtils.setLocationOption());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Logger.i(TAG, "onCreateView");
        // Not attached here; the fragment framework adds the returned view to the container
        // itself.
        View v = inflater.inflate(R.layout.gcp_fragment_carseries, container,
                false);
        // Wires all buttons and list views; it only works if onCreate already set parentActivity.
        findView(v);// 控件实例化
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tells the onResume that follows not to repeat the city check done below.
        isFromResult = true;
        Logger.i(TAG, "onActivityResult");
        // REQUEST_CODE covers both the city chooser and the image detail screen, so the pager is
        // restored only when the gallery popup is showing.
        if (requestCode == REQUEST_CODE) {
            if (mQuickWidget != null && mQuickWidget.isShow() && mViewPage != null
                    && data != null) {
                // Defaults to page 0 when the extra is missing.
                int selection = data.getIntExtra(POSITION_KEY, 0);
                mViewPage.setCurrentItem(selection);
            }
            // 0 is Activity.RESULT_CANCELED, so this still runs when the chooser is backed out of;
            // the work depends only on whether the city text now differs.
            if (resultCode == 0) {
                // The city button still shows the old name if the chosen city changed; jumping
                // straight to SERIES_READY reloads only the dealers, not the series.
                if (!mBtnCity.getText().toString()
                        .equalsIgnoreCase(GCPUtils.cityNameStr)) {
                    if (mSeriesAdapter != null) {
                        mSeriesAdapter.bShowTip = true;
                        bRelocSuc = true;
                    }
                    Gcp_Carseries_Handler.DATA_STATE = Gcp_Carseries_Handler.SERIES_READY;
                    initData();
                }
                // A located city that differs from the chosen one makes distance sort meaningless,
                // so it falls back to hot sort.
                if (!GCPUtils.tempCityId.equals(GCPUtils.cityIdStr)) {
                    if (mSortState == 21) {
                        mRbtnHot.setChecked(true);
                    }
                }
            }
        }
        // 2355 is the request code the ask-price button uses in onClick.
        if (requestCode == 2355) {
            Logger.i(TAG, "从问促销价返回");
            if (!mBtnCity.getText().toString()
                    .equalsIgnoreCase(GCPUtils.cityNameStr)) {
                if (mSeriesAdapter != null) {
                    mSeriesAdapter.bShowTip = true;
                    bRelocSuc = true;
                }
                // Offers the switch dialog only if it has not been answered and a located city
                // exists; otherwise it reloads dealers for the new city directly.
                if (!GCPUtils.bJustShowOne && !GCPUtils.tempCityId.equals("")) {
                    showChooseDialog(true);
                } else {
                    Gcp_Carseries_Handler.DATA_STATE = Gcp_Carseries_Handler.SERIES_READY;
                    initData();
                }
            }
            if (!GCPUtils.tempCityId.equals(GCPUtils.cityIdStr)) {
                if (mSortState == 21) {
                    mRbtnHot.setChecked(true);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        Resources resource = parentActivity.getResources();
        if (v == backBtn) {
            parentActivity.goBackAndShowPreView(null);
        } else if (v == shareBtn) {
            // Nothing to collect until the series info has loaded.
            if (seriesInfo == null) {
                return;
            }
            CollectCarInfo mCollectCarInfo = new CollectCarInfo();
            mCollectCarInfo.carId = mCarSeriesId;
            mCollectCarInfo.carImgUrl = seriesInfo.getImage();
            mCollectCarInfo.carTitle = carSeriesName;
            mCollectCarInfo.carPriceVendor = seriesInfo.getPrice();
            mCollectCarInfo.seriesId = mCarSeriesId;
            // A result of 3 means the series was added; 0 means it was already collected, so the
            // entry keyed by mCarSeriesId is deleted; any other value shows no toast.
            int result = CollectionData.updataHistory(mCollectCarInfo);
            if(result==3){
                Toast.makeText(parentActivity, "已加入收藏！", Toast.LENGTH_SHORT).show();
            }else if(result==0){
                List<String> delCollect = new ArrayList<String>();
                delCollect.add(mCarSeriesId);
                CollectionData.deleteData(delCollect);
                Toast.makeText(parentActivity, "已取消收藏！", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.tv_dealer_pop_title) {
            if (mQuickWidget_dealer != null) {
                mQuickWidget_dealer.dismiss();
            }
        } else if (v.getId() == R.id.ask_map_btn) {
            // Each action records the same event in both statistics libraries.
            StatService.onEvent(parentActivity, resource.getString(R.string.jingxiaoshangditu), resource.getString(R.string.jingxiaoshangditu_desc));
            MobclickAgent.onEvent(parentActivity, resource.getString(R.string.jingxiaoshangditu), resource.getString(R.string.jingxiaoshangditu_desc));
            Intent intent = new Intent();
            // The button's tag must be a Bundle; it is passed to the map screen unchanged.
            intent.putExtras((Bundle) v.getTag());
            intent.setClass(parentActivity,
                    GCP_Map_Activity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.ask_phone_btn) {
            StatService.onEvent(parentActivity, resource.getString(R.string.jingxiaoshangdianhua), resource.getString(R.string.jingxiaoshangdianhua_desc));
            MobclickAgent.onEvent(parentActivity, resource.getString(R.string.jingxiaoshangdianhua), resource.getString(R.string.jingxiaoshangdianhua_desc));
            // The tag must be a String phone number. For numbers containing the special resource
            // string, dashes become commas, which dialers read as pauses, so "a-b" dials a, then
            // b.
            String dialNum = (String) v.getTag();
            Intent mIntent = new Intent();
            // ACTION_CALL dials directly rather than opening the dialer, and needs the CALL_PHONE
            // permission.
            mIntent.setAction("android.intent.action.CALL");// 实现拨打电话
            if(dialNum.contains(getResources().getString(R.string.gcp_xcar_aouth_phone))){
                if(dialNum.contains("-")){
                    dialNum = dialNum.replace("-", ",");
                }
            }
            mIntent.setData(Uri.parse("tel:" + dialNum));
            startActivity(mIntent);
        } else if (v.getId() == R.id.ask_price_btn) {
            StatService.onEvent(parentActivity, resource.getString(R.string.jingxiaoshangxundijia), resource.getString(R.string.jingxiaoshangxundijia_desc));
            MobclickAgent.onEvent(parentActivity, resource.getString(R.string.jingxiaoshangxundijia), resource.getString(R.string.jingxiaoshangxundijia_desc));
            Intent intent = new Intent();
            intent.putExtras((Bundle) v.getTag());
            intent.setClass(parentActivity,
                    GCP_AskPrice.class);
            // Started with 2355 so onActivityResult can recheck the city when the user comes back.
            startActivityForResult(intent, 2355);
        } else if (v.getId() == R.id.btn_city_dealers_header) {
            // The city is locked while distance sort is active, because distance only makes sense
            // in the located city.
            if (mRbtnDistance.isChecked()) {
                Toast.makeText(parentActivity,
                        R.string.gcp_car_can_not_change_city,
                        Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(parentActivity,
                        Comm_ChoseCity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }

        } else if (v == mRefreshRl || v == mRefreshBtn) {
            // Resetting to 0 makes initData restart from the series load, not from dealers.
            Gcp_Carseries_Handler.DATA_STATE = 0;
            initData();
        } else if (v == mRbtnDistance) {
            if (!GCPUtils.tempCityId.equalsIgnoreCase(GCPUtils.cityIdStr)) {
                showChooseDialog(false);
            }
        }

    }

    /**
     * Builds the gallery popup content and assigns mViewPage, mPageSelect and mProgressBar.
     * GetSeriesImageTask uses those fields, so this must run before that task starts. Page changes
     * move the indicator, and tapping the title dismisses mQuickWidget.
     */
    public View iniQuickWidgetContentView() {
        LayoutInflater inflater = LayoutInflater.from(parentActivity);
        View contentView = inflater.inflate(R.layout.comm_poplayout, null, true);
        mViewPage = (ViewPager) contentView
                .findViewById(R.id.vp_pop_content);
        mPageSelect = (PageSelectedWidget) contentView
                .findViewById(R.id.psw_);
        mProgressBar = (ProgressBar) contentView
                .findViewById(R.id.progressBar);
        TextView popTitle = (TextView) contentView
                .findViewById(R.id.tv_pop_title);
        mViewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mPageSelect.setSelectPostion(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        popTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mQuickWidget != null) {
                    mQuickWidget.dismiss();
                }
            }
        });
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A second chance to bind the host and its image fetcher if onCreate did not get one.
        if (BaseFragmentActivity.class.isInstance(getActivity())
                && mImageFetcher == null) {
            parentActivity = (BaseFragmentActivity) getActivity();
            mImageFetcher = parentActivity.getImageFetcher();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getArguments() must be non-null; both values are read again on every start.
        carParentSeriesId = getArguments().getInt(GCP_CARPARENT_SERIES_ID);// 父
        carSeriesName = getArguments().getString(GCP_CARSERIES_NAME);
        if (!isHasStart) {
            // isVisible() is false while the fragment is hidden or has no view, so loading waits
            // until it is shown.
            if (isVisible()) {
                tvSeriesName.setText(carSeriesName);
                initData();
                // -1 in either coordinate means no fix yet. With a fix, the cities are compared
                // now; without one, the client is started and the answer arrives in
                // onReceiveLocation.
                if (GCPUtils.lon != -1 && GCPUtils.lat != -1) {
                    Logger.i(TAG,
                            "进入时定位成功:" + GCPUtils.lat + ","
                                    + GCPUtils.lon);
                    if (!GCPUtils.tempCityId
                            .equalsIgnoreCase(GCPUtils.cityIdStr)) {
                        // The dialog is shown at most until the user answers, and only if a
                        // located city id exists.
                        if (!GCPUtils.bJustShowOne) {
                            if (!GCPUtils.tempCityId.equals("")) {
                                showChooseDialog(true);
                            }
                        }
                    }
                } else {
                    Logger.e(TAG, "进入时定位失败");
                    mLocationClient.start();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i(TAG, "onResume");
        // Refreshes the gallery pages, then rechecks the city only on later resumes that did not
        // come from onActivityResult.
        if (isVisible()) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            if (!isFromResult && !isFirstEntry) {
                Logger.i(TAG, "从收藏夹返回");
                // A changed city name means the city was switched on another screen, so the
                // dealers must be reloaded or the user asked first.
                if (!mBtnCity.getText().toString().equalsIgnoreCase(GCPUtils.cityNameStr)) {
                    if (mSeriesAdapter != null) {
                        mSeriesAdapter.bShowTip = true;
                        bRelocSuc = true;
                    }
                    // If the dialog was already answered or no location is known, it reloads
                    // dealers directly; otherwise it asks whether to switch first.
                    if (GCPUtils.bJustShowOne || GCPUtils.tempCityId.equals("")) {
                        Gcp_Carseries_Handler.DATA_STATE = Gcp_Carseries_Handler.SERIES_READY;
                        initData();
                    } else {
                        showChooseDialog(true);
                    }
                } else {
                    if (mSeriesAdapter != null) {
                        mSeriesAdapter.notifyDataSetChanged();
                    }
                }
                if (!GCPUtils.tempCityId.equals(GCPUtils.cityIdStr)) {
                    if (mSortState == 21) {
                        mRbtnHot.setChecked(true);
                    }
                }
            }
        }
        // Cleared on every resume, visible or not, so only the first onResume counts as the first
        // entry.
        isFromResult = false;
        isFirstEntry = false;
    }

    /**
     * Runs the same city check as onResume without the entry flags, after refreshing both
     * adapters.
     */
    @Override
    public void onReLoad(Intent intent) {
        Logger.i(TAG, "onReLoad");

        if (mSeriesAdapter != null) {
            mSeriesAdapter.notifyDataSetChanged();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Unlike the other city checks, this one does not reset bRelocSuc.
        if (!mBtnCity.getText().toString().equalsIgnoreCase(GCPUtils.cityNameStr)) {
            if (mSeriesAdapter != null) {
                mSeriesAdapter.bShowTip = true;
            }
            if (GCPUtils.bJustShowOne || GCPUtils.tempCityId.equals("")) {
                Gcp_Carseries_Handler.DATA_STATE = Gcp_Carseries_Handler.SERIES_READY;
                initData();
            } else {
                showChooseDialog(true);
            }
        }
        if (!GCPUtils.tempCityId.equals(GCPUtils.cityIdStr)) {
            if (mSortState == 21) {
                mRbtnHot.setChecked(true);
                Logger.i(TAG, "SORT_STATE=" + mSortState);
            }
        }
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void onPause() {
        System.out.println("GCP_CarSeries:  onPause()");
        super.onPause();
        if (isVisible()) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.i(TAG, "onStop");
        // Saves the car comparison cache whenever the fragment stops.
        CarContrastData.updataHistoryCache(parentActivity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.i(TAG, "onDestroyView");
        // The static state is reset so the next instance starts again from the series load.
        Gcp_Carseries_Handler.DATA_STATE = 0;
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        // Each running task is cancelled and dropped, so none keeps a reference to this fragment.
        if (carSeriesCarsTask != null) {
            carSeriesCarsTask.cancel(true);
            carSeriesCarsTask = null;
        }
        if (dealersTask != null) {
            dealersTask.cancel(true);
            dealersTask = null;
        }
        if (cityTask != null) {
            cityTask.cancel(true);
            cityTask = null;
        }
        // GetSeriesImageTask rebuilds this when it finds it null.
        if (list_bigImage != null) {
            list_bigImage.clear();
            list_bigImage = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i(TAG, "onDestroy");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 找到控件
     */
    private void findView(View v) {
        // Without parentActivity every view field stays null, and later methods that use them
        // would fail.
        if (parentActivity != null) {
            mListView = (AmazingListView) v
                    .findViewById(R.id.car_series_listview);

            // headerView
            mIncludeHeader = v.findViewById(R.id.include_header);
            // 上部分的两个按钮
            backBtn = (Button) v.findViewById(R.id.btn_header_left);
            shareBtn = (Button) v
                    .findViewById(R.id.btn_header_right);
            tvSeriesName = (TextView) v
                    .findViewById(R.id.tv_header_name);
            backBtn.setBackgroundResource(R.drawable.header_title_back_selector);
            shareBtn.setBackgroundResource(R.drawable.header_title_share_selector);

            tv_series_no_cars = (TextView) v.findViewById(R.id.tv_series_no_cars);
            mIv_loseResume = (ImageView) v.findViewById(R.id.iv_backtoblack);

            progressBar = (ProgressBar) v.findViewById(R.id.progressBar_series);

            mDealersHeaderView = v.findViewById(R.id.car_series_dealers_header);
            // Both groups report to onCheckedChanged; each button also gets the touch listener so
            // onTouch can ignore taps while the list scrolls.
            RadioGroup mRgTypes = (RadioGroup) mDealersHeaderView
                    .findViewById(R.id.rg_types_dealers_header);
            RadioGroup mRgSort = (RadioGroup) mDealersHeaderView
                    .findViewById(R.id.rg_sort_dealers_header);
            mRbtn4S = (RadioButton) mDealersHeaderView
                    .findViewById(R.id.rb_4s_dealers_header);
            mRbtnCompre = (RadioButton) mDealersHeaderView
                    .findViewById(R.id.rb_compre_dealers_header);
            mRbtnDistance = (RadioButton) mDealersHeaderView
                    .findViewById(R.id.rb_sort_distance_dealers_header);
            mRbtnHot = (RadioButton) mDealersHeaderView
                    .findViewById(R.id.rb_sort_hot_dealers_header);
            mRbtnPrice = (RadioButton) mDealersHeaderView
                    .findViewById(R.id.rb_sort_price_dealers_header);
            mBtnCity = (Button) mDealersHeaderView
                    .findViewById(R.id.btn_city_dealers_header);

            // The "no dealers" tip starts hidden.
            View mRlNoDealersTip = mDealersHeaderView
                    .findViewById(R.id.rl_no_dealers_tip);
            mRlNoDealersTip.setVisibility(View.GONE);

            mRgTypes.setOnCheckedChangeListener(this);
            mRgSort.setOnCheckedChangeListener(this);
            mBtnCity.setOnClickListener(this);
            mRbtnCompre.setOnTouchListener(this);
            mRbtn4S.setOnTouchListener(this);
            mRbtnDistance.setOnTouchListener(this);
            mRbtnHot.setOnTouchListener(this);
            mRbtnPrice.setOnTouchListener(this);
            mBtnCity.setOnTouchListener(this);

            // Listeners are already attached, so setRbtnsState fires onCheckedChanged. Because the
            // states already equal 11 and 22, no case there sends a message.
            mDealersState = 11;
            mSortState = 22;
            setRbtnsState();

            mRefreshRl = (RelativeLayout) v
                    .findViewById(R.id.rl_click_to_refresh);
            mRefreshBtn = (Button) v.findViewById(R.id.btn_click_to_refresh);
            mRefreshRl.setOnClickListener(this);
            mRefreshBtn.setOnClickListener(this);

            // The distance button gets a click listener as well as the touch listener; the click
            // only runs when onTouch returns false.
            mRbtnDistance.setOnClickListener(this);
            backBtn.setOnClickListener(this);
            shareBtn.setOnClickListener(this);
        }
    }

    /**
     * Pads the empty-list text so it sits centred in the space between the list and the bottom
     * bar. Example: display 1920, list 600, header 100 and 55dp = 165px at density 3: (1920 - 600
     * - 100 - 165) / 2 + 600 = 527 + 600 = 1127.
     */
    public void setNoCarsPos(TextView view) {
        // measureView measures each view so its measured height is available even before layout.
        GCPUtils.measureView(mIncludeHeader);
        int outHeight = mIncludeHeader.getMeasuredHeight();
        GCPUtils.measureView(mListView);
        int inHeight = mListView.getMeasuredHeight();
        int bottomHeight = GCPUtils.dip2px(parentActivity, 55.0F);
        WindowManager wm = parentActivity.getWindowManager();
        // Full display height in pixels, including areas the window may not cover.
        @SuppressWarnings("deprecation")
        int totalHeight = wm.getDefaultDisplay().getHeight();
        int topPadding = (totalHeight - inHeight - outHeight - bottomHeight) / 2
                + inHeight;
        tv_series_no_cars.setPadding(0, topPadding, 0, 0);
    }

    /**
     * Builds the dealer popup content. Map, title, phone and ask-price clicks go to onClick, which
     * reads the Bundle or String that each button's tag must hold by then.
     */
    public View initDealerQuickWidgetContentView() {
        LayoutInflater inflater = LayoutInflater.from(parentActivity);
        View contentView = inflater.inflate(R.layout.gcp_car_dealer_poplayout, null, true);
        mDealerTypeIcon = (ImageView) contentView
                .findViewById(R.id.dealer_info_type_icon);
        mDealerName = (TextView) contentView
                .findViewById(R.id.dealer_info_name);
        mDealerFullName = (TextView) contentView
                .findViewById(R.id.tv_dealer_info_full_name);
        mDealerBaojia = (TextView) contentView
                .findViewById(R.id.tv_dealer_info_baojia);
        mDealeryouhui = (TextView) contentView
                .findViewById(R.id.tv_dealer_info_youhui);
        mDealerAddress = (TextView) contentView
                .findViewById(R.id.tv_dealer_info_address);
        mDealerAskPhone = (ImageView) contentView.findViewById(R.id.ask_phone_btn);
        mDealerPhone = (TextView) contentView
                .findViewById(R.id.tv_dealer_info_phone);
        mDealerAskPrice = (ImageView) contentView.findViewById(R.id.ask_price_btn);
        mDealerMap = (ImageView) contentView.findViewById(R.id.ask_map_btn);
        mDealerPopTitle = (TextView) contentView
                .findViewById(R.id.tv_dealer_pop_title);
        mAuthFlag = (ImageView) contentView
                .findViewById(R.id.tv_dealer_info_phone_auth);
        mDealerBaojiaSuf = (TextView) contentView.findViewById(R.id.tv_dealer_inof_baojia_suf);

        mDealerMap.setOnClickListener(this);
        mDealerPopTitle.setOnClickListener(this);
        mDealerAskPhone.setOnClickListener(this);
        mDealerAskPrice.setOnClickListener(this);
        return contentView;
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // 开始车系信息的加载
        if (Gcp_Carseries_Handler.DATA_STATE == 0) {
            // State 0: hides the list behind the spinner and starts the series load.
            Logger.i(TAG, "---开始加载车型信息---");
            progressBar.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            // The previous task is cancelled first, so only one series request is in flight.
            if (carSeriesCarsTask != null && !carSeriesCarsTask.isCancelled()) {
                carSeriesCarsTask.cancel(true);
            }
            carSeriesCarsTask = new CarSeriesCarsTask(this, seriesInfo);
            carSeriesCarsTask.execute(SERIEAS_URL_JSON + carParentSeriesId);
            // 车系信息加载完毕，开始加载经销商信息
        } else if (Gcp_Carseries_Handler.DATA_STATE == Gcp_Carseries_Handler.SERIES_READY) {
            // SERIES_READY: the series is loaded, so the dealer load starts for the chosen city.
            Logger.i(TAG, "---车型信息加载完毕，开始加载经销商信息---");
            if (dealersTask != null && !dealersTask.isCancelled()) {
                dealersTask.cancel(true);
            }
            // bSeriesLoaded tells the task whether an adapter was already built.
            dealersTask = new CarSeriesDealersTask(this, seriesInfo, bSeriesLoaded);
            dealersTask.execute(getDealersUrl(carParentSeriesId, GCPUtils.cityIdStr, mType));
            // 经销商信息加载完毕，设置适配器
        } else if (Gcp_Carseries_Handler.DATA_STATE == Gcp_Carseries_Handler.DEALERS_READY) {
            // DEALERS_READY: a new adapter is built each time, replacing any earlier one, with a
            // pinned section header.
            Logger.i(TAG, "---经销商信息加载完毕，设置适配器---");
            progressBar.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mRefreshRl.setVisibility(View.GONE);
            mSeriesAdapter = new CarSeriesAmazingAdapter(this, seriesInfo);
            mListView.setAdapter(mSeriesAdapter);
            View view = mInfalter.inflate(R.layout.gcp_carseries_item_child_header,
                    mListView, false);
            mListView.setPinnedHeaderView(view);
            bSeriesLoaded = true;
            setNoCarsPos(tv_series_no_cars);
            // 经销商信息更新完毕，更新数据
        } else if (Gcp_Carseries_Handler.DATA_STATE == Gcp_Carseries_Handler.DEALERS_NEW_DATA) {
            // DEALERS_NEW_DATA updates the existing adapter in place instead of rebuilding it.
            Logger.i(TAG, "---经销商信息更新完毕，更新数据---");
            if (mSeriesAdapter != null) {
                mSeriesAdapter.setNewDealers(null);
            }
        } else if (Gcp_Carseries_Handler.DATA_STATE == Gcp_Carseries_Handler.SERIES_FAILED) {
            // Both load failures hide the list and show the tap-to-refresh area, whose click
            // resets the state to 0.
            Logger.i(TAG, "---车系信息加载失败---");
            progressBar.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mRefreshRl.setVisibility(View.VISIBLE);

            Toast.makeText(parentActivity, R.string.no_network_connection_toast,
                    Toast.LENGTH_LONG).show();
        } else if (Gcp_Carseries_Handler.DATA_STATE == Gcp_Carseries_Handler.DEALERS_FAILED) {
            Logger.i(TAG, "---经销商信息加载失败---");
            progressBar.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mRefreshRl.setVisibility(View.VISIBLE);
            Toast.makeText(parentActivity, R.string.no_network_connection_toast,
                    Toast.LENGTH_LONG).show();
        } else if (Gcp_Carseries_Handler.DATA_STATE == Gcp_Carseries_Handler.DEALERS_NEW_DATA_FAILED) {
            // A failed update keeps the current list visible and only hides the spinner.
            Logger.i(TAG, "---经销商信息更新失败---");
            progressBar.setVisibility(View.GONE);
            Toast.makeText(parentActivity, R.string.no_network_connection_toast,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the fields carParentSeriesId and mType and the cityId argument. For id 123, type "1"
     * and city "5" the query ends "seriesId=123&type=1&cityId=5".
     */
    private String getDealersUrl(int sereisId, String cityId, String type) {
        String url = "";
        url = "http://mi.carprice.example/interface/gcp/GetDealersBySeriesId.php?seriesId="
                + carParentSeriesId
                + "&type="
                + mType
                + "&cityId="
                + cityId;
        return url;
    }

    /**
     * 经销商单选状态改变
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case posts its code to the handler only when the state actually changes, so
        // re-checking the current button sends nothing.
        switch (checkedId) {
            case R.id.rb_sort_hot_dealers_header:
                if (mSortState != 22) {
                    mSortState = 22;
                    mHandler.sendEmptyMessage(22);
                }
                break;
            case R.id.rb_sort_distance_dealers_header:
                // Distance only records the state here; its message 21 comes from onTouch.
                if (mSortState != 21) {
                    mSortState = 21;
                }
                break;
            case R.id.rb_sort_price_dealers_header:
                if (mSortState != 23) {
                    mSortState = 23;
                    mHandler.sendEmptyMessage(23);
                }
                break;
            case R.id.rb_4s_dealers_header:
                if (mDealersState != 11) {
                    mDealersState = 11;
                    mHandler.sendEmptyMessage(11);
                }
                break;
            case R.id.rb_compre_dealers_header:
                if (mDealersState != 12) {
                    mDealersState = 12;
                    mHandler.sendEmptyMessage(12);
                }
                break;
        }
        // Keeps the adapter's copy of the buttons in step with the header.
        if (mSeriesAdapter!=null) {
            mSeriesAdapter.setRbtnsState();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the list scrolls, every touch on these buttons is consumed, so none of them
        // toggles.
        if (mListView.isScrolling) {
            Logger.i("GCP_CarSeries", "ListView正在滑动");
            return true;
        } else {
            int id = v.getId();
            switch (event.getAction()) {
                // Only the release on the distance button does anything; all other events fall
                // through to normal handling.
                case MotionEvent.ACTION_UP:
                    if (id == R.id.rb_sort_distance_dealers_header) {
                        Logger.i("GCP_CarSeries", "distance ontouch");
                        // Remembers the sort in effect before distance, so onReceiveLocation can
                        // restore it if relocation fails.
                        if (mRbtnHot.isChecked()) {
                            isFromHot = true;
                            isFromPrice = false;
                        } else if (mRbtnPrice.isChecked()) {
                            isFromHot = false;
                            isFromPrice = true;
                        }
                        if (!mRbtnDistance.isChecked()) {
                            // Marks the press so the dialog buttons know the prompt came from
                            // distance sort.
                            bDistanceClicked = true;
                            mHandler.sendEmptyMessage(21);
                            // 城市不一致时消费事件，不切换到距离排序
                            if (!GCPUtils.tempCityId
                                    .equalsIgnoreCase(GCPUtils.cityIdStr)) {
                                // Returning true stops the RadioButton from handling the release,
                                // so it stays unchecked and its click listener does not run.
                                return true;
                            }
                        } else {
                            mHandler.sendEmptyMessage(21);
                        }
                    }
                    break;
                default:
                    break;
            }
            // false lets the button check itself and fire its click listener as usual.
            return false;
        }
    }

    /**
     * 设置单选状态
     */
    public void setRbtnsState() {
        // Maps the state codes onto buttons; -1 or any other value leaves that group as it is.
        if (mDealersState == 11) {
            mRbtn4S.setChecked(true);
        } else if (mDealersState == 12) {
            mRbtnCompre.setChecked(true);
        }
        if (mSortState == 21) {
            mRbtnDistance.setChecked(true);
        } else if (mSortState == 22) {
            mRbtnHot.setChecked(true);
        } else if (mSortState == 23) {
            mRbtnPrice.setChecked(true);
        }
    }

    /**
     * 询问用户确认切换到所在位置
     */
    public void showChooseDialog(boolean bFirst) {
        // bFirst true asks whether to switch to the located city; false says a switch is needed
        // for distance sort. Both read GCPUtils.tempCityName.
        Logger.i(TAG, "提示用户切换城市 bDistanceClicked = "
                + bDistanceClicked);
        isFirstShow = false;
        String title = "";
        if (bFirst) {
            title = "您所在的城市为" + GCPUtils.tempCityName + "，是否切换到"
                    + GCPUtils.tempCityName + "？";
        } else {
            title = "您所在的城市为" + GCPUtils.tempCityName + "，如需使用距离排序，请切换为" + GCPUtils.tempCityName;
        }
        GCPUtils.showChose(parentActivity, title,
                parentActivity.getString(R.string.city_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Negative button: marks the dialog as answered. Unless it came from a
                        // distance press, it reloads dealers and moves off distance sort.
                        GCPUtils.bJustShowOne = true;
                        if (!bDistanceClicked) {
                            mHandler.sendEmptyMessage(Gcp_Carseries_Handler.SERIES_READY);
                            if (mRbtnDistance.isChecked()) {
                                mRbtnHot.setChecked(true);
                            }
                        }
                        bDistanceClicked = false;
                    }
                },
                parentActivity.getString(R.string.city_change),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Positive button: adopts the located city as the chosen one.
                        GCPUtils.changeCity(GCPUtils.tempCityId, GCPUtils.tempCityName);
                        // Checked before bJustShowOne is set below, so this reload happens only on
                        // the first answer; it goes through the handler if the list exists,
                        // otherwise straight to initData.
                        if (!GCPUtils.bJustShowOne && !GCPUtils.tempCityId.equals("")) {
                            if (mSeriesAdapter != null) {
                                mHandler.sendEmptyMessage(Gcp_Carseries_Handler.SERIES_READY);
                            } else {
                                initData();
                            }
                        }
                        // After switching for a distance press, distance sort can now be checked.
                        if (bDistanceClicked) {
                            mRbtnDistance.setChecked(true);
                        }
                        mHandler.sendEmptyMessage(Gcp_Carseries_Handler.SERIES_READY);
                        GCPUtils.bJustShowOne = true;
                        bDistanceClicked = false;
                    }
                }, new DialogInterface.OnCancelListener() {

                    // Back or an outside tap follows the same path as the negative button.
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        GCPUtils.bJustShowOne = true;
                        if (!bDistanceClicked) {
                            mHandler.sendEmptyMessage(Gcp_Carseries_Handler.SERIES_READY);
                            if (mRbtnDistance.isChecked()) {
                                mRbtnHot.setChecked(true);
                            }
                        }
                        bDistanceClicked = false;
                    }
                });
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Stops after the first result, so each start() yields a single fix.
        final int locCode = location.getLocType();
        mLocationClient.stop();
        // The two named error types and the code range 162 to 167 count as failure; every other
        // code is treated as a fix.
        if (locCode == BDLocation.TypeCriteriaException
                || locCode == BDLocation.TypeNetWorkException
                || (locCode >= 162 && locCode <= 167)) {
            Logger.e(TAG, "定位失败");
            // Marked as a failed dealer update so that a later initData only hides the spinner.
            Gcp_Carseries_Handler.DATA_STATE = Gcp_Carseries_Handler.DEALERS_NEW_DATA_FAILED;
            Toast.makeText(parentActivity, "暂时无法获取您的位置信息",
                    Toast.LENGTH_LONG).show();
            // Puts the city button back to the chosen city's name.
            mBtnCity.setText(GCPUtils.getChangeCityName());
            // If this was a relocation for distance sort, the earlier hot or price sort is
            // restored.
            if (bReloc) {
                bRelocSuc = false;
                progressBar.setVisibility(View.GONE);
                if (isFromHot) {
                    mRbtnHot.setChecked(true);
                } else if (isFromPrice) {
                    mRbtnPrice.setChecked(true);
                }
                bReloc = false;
            }
            bDistanceClicked = false;
        } else {
            Logger.i(TAG, "定位成功");
            // A good fix is handed to the city task.
            cityTask = new CarSeriesCityTask(GCP_CarSeries.this, location);
            cityTask.execute("");
        }
        return;
    }

    @Override
    public void onReceivePoi(BDLocation arg0) {
    }

    /**
     * Loads the cover-image data through the JSON cache and fills the gallery pager. mProgressBar
     * and mViewPage must already be set by iniQuickWidgetContentView.
     */
    public class GetSeriesImageTask extends AsyncTask<Object, Object, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            boolean isSuccess = false;
            String url = SERIES_IMAGE_URL_JSON //图片数据
                    + carParentSeriesId;
            Logger.d(TAG,
                    "车系综合图片URL：http://mi.carprice.example/interface/gcp/GetImgInfoBySeries.php?pserid="
                            + carParentSeriesId);

            // A null response means a failure; a non-null response that does not parse is also a
            // failure.
            String responseData = mJsonCache.getJson("comm",
                    url, false);
            if (responseData != null) {
                mCarSeriesCoverImages = JsonParseUtils
                        .pareJsonForCarSeriesCoverImages(responseData);
                if (mCarSeriesCoverImages != null) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
            } else {
                isSuccess = false;
            }
            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Skips all UI work when there is no host activity, but still clears mSeriesTask.
            if (parentActivity != null) {
                if (result) {
                    mProgressBar.setVisibility(View.GONE);
                    // Only the first image category feeds the pager; every category appears in the
                    // grid on the last page.
                    if (mCarSeriesCoverImages.list_typeImage.size() > 0) {
                        mCarSeriesId = mCarSeriesCoverImages.strSeries;
                        List<SeriesImgInfo> list = mCarSeriesCoverImages.list_typeImage
                                .get(0).list;
                        // With fewer than five images the pager shows only the grid page and
                        // list_bigImage is not rebuilt. For 3 images the count is 1; for 7 it is
                        // 8.
                        if (list.size() < 5) { // list的size 为图片个数
                            mAdapter = new CarSeriesImageAdapter(null);
                            if (mPageSelect != null) {
                                mPageSelect.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            if (list_bigImage == null) {
                                list_bigImage = new ArrayList<SectionListViewComposer>();
                            } else {
                                list_bigImage.clear();
                            }
                            // list_bigImage keeps the same order as the list, so a pager position
                            // also indexes it.
                            for (int k = 0; k < list.size(); k++) {

                                list_bigImage.add(new SectionListViewComposer(
                                        list.get(k).strDescription, list.get(k)
                                        .strDigImag));
                            }
                            mAdapter = new CarSeriesImageAdapter(list);
                        }
                    } else {
                        mAdapter = new CarSeriesImageAdapter(null);
                    }
                    mProgressBar.setVisibility(View.INVISIBLE);
                    mViewPage.setAdapter(mAdapter);

                } else {
                    mProgressBar.setVisibility(View.GONE);
                    mCarSeriesCoverImages = null;
                    Toast.makeText(parentActivity,
                            R.string.no_network_connection_toast,
                            Toast.LENGTH_LONG).show();
                }
            }
            mSeriesTask = null;
        }

    }

    /**
     * 更多图片Gride
     */
    class GridAdapter extends BaseAdapter {
        List<CarSeriesCoverTypeImages> list;

        public GridAdapter(List<CarSeriesCoverTypeImages> list) {
            this.list = list;
            if (this.list != null && this.list.size() > 1) {
                // Moves the last category to the second-to-last position. The list is a copy made
                // in initLastItem, so the shared cover-image data is not reordered. Lists with
                // fewer than two categories are left as they are.
                CarSeriesCoverTypeImages remove = this.list.remove(this.list
                        .size() - 1);
                this.list.add(this.list.size() - 1, remove);
            }
        }

        public int getCount() {
            // Reports at most six cells, and no more than the list holds.
            return list != null ? Math.min(6, list.size()) : 0;
        }

        /**
         * Grid clicks use only the position, so no item object is needed.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Shows the category name and its image count in parentheses, both coloured with the dark
         * gray resource, and loads the thumbnail through the image fetcher.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            CarSeriesCoverTypeImages typeImage = list.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(parentActivity).inflate(
                        R.layout.comm_imagetext_layout, null);
            }
            TextView name = (TextView) convertView
                    .findViewById(R.id.tv_comm_imagetext);
            ImageView pic = (ImageView) convertView
                    .findViewById(R.id.iv_comm_imagetext);
            name.setText(Html.fromHtml("<font color= '"
                    + parentActivity.getResources().getColor(R.color.color_darkgray)
                    + "'>"
                    + typeImage.strType
                    + "</font>"
                    + "<font color= '"
                    + parentActivity.getResources().getColor(R.color.color_darkgray)
                    + "'> " + "(" + typeImage.strImagenum + ")" + "</font>"));
            mImageFetcher.loadImage(typeImage.strSmallImg, pic);
            return convertView;
        }
    }

    /**
     * One page per image, plus a trailing page holding the category grid.
     */
    public class CarSeriesImageAdapter extends PagerAdapter {

        private List<SeriesImgInfo> mList;

        public CarSeriesImageAdapter(List<SeriesImgInfo> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            // Example: 7 images give 8 pages; a null list gives the single grid page.
            return mList != null ? mList.size() + 1 : 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // The grid page (position == size) has no iv_imageshow, so it is skipped. Image pages
            // cancel any pending load and drop the drawable so the bitmap can be freed.
            if (mList != null && object != null && object instanceof View
                    && position != mList.size()) {
                ImageView imageView = (ImageView) ((View) object)
                        .findViewById(R.id.iv_imageshow);
                ImageWorker.cancelWork(imageView);
                imageView.setImageDrawable(null);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = null;
            if (mList != null) {
                // Positions below the list size are image pages; the position equal to the size is
                // the grid page.
                if (position != mList.size()) {
                    view = LayoutInflater.from(parentActivity).inflate(
                            R.layout.imageshow_viewpager_item, null);
                    final SeriesImgInfo info = mList.get(position);
                    ImageView mImageView = (ImageView) view.findViewById(R.id.iv_imageshow);
                    // Fragment.getResources() throws when the fragment is not attached, so the
                    // height is set only while added.
                    if (isAdded()) {
                        android.view.ViewGroup.LayoutParams layoutParams = mImageView
                                .getLayoutParams();
                        // Same 45:58 height-to-width ratio that onCreate uses for the popup
                        // height.
                        layoutParams.height = (iScreenWidth - getResources()
                                .getDimensionPixelSize(R.dimen.common_size_41)) * 45 / 58;
                    }
                    TextView mTextView = (TextView) view.findViewById(R.id.tv_iamgeshow);
                    mImageFetcher.loadImage(info.strDigImag, mImageView);
                    mTextView.setText(info.strDescription);
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            StatService.onEvent(parentActivity, parentActivity.getResources().getString(R.string.datu),
                                    parentActivity.getResources().getString(R.string.datu_desc));
                            MobclickAgent.onEvent(parentActivity, parentActivity.getResources().getString(R.string.datu),
                                    parentActivity.getResources().getString(R.string.datu_desc));
                            Intent i = new Intent(parentActivity,
                                    ImageDetailActivity.class);
                            // The position indexes list_bigImage, which holds the same order as
                            // mList.
                            i.putExtra("extra_image", position);
                            i.putExtra("ImageDetailActivity",
                                    list_bigImage);
                            // Started with REQUEST_CODE so onActivityResult can move the pager to
                            // the page returned in POSITION_KEY.
                            startActivityForResult(i, REQUEST_CODE);
                        }
                    });
                } else {
                    view = initLastItem();
                }
            } else {
                view = initLastItem();
            }
            container.addView(view);
            return view;
        }

        /**
         * Builds the grid page from all categories; mCarSeriesCoverImages must be non-null here.
         */
        private View initLastItem() {
            View view = LayoutInflater.from(parentActivity).inflate(
                    R.layout.gcp_carimg_tablecontent, null);
            view.findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
            GridView gridView = (GridView) view.findViewById(R.id.gridView);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
            // Centres the grid within its parent.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            gridView.setLayoutParams(params);
            gridView.setVerticalSpacing(parentActivity.getResources()
                    .getDimensionPixelSize(
                            R.dimen.gcp_carseries_imageGride_verticalspacing));

            List<CarSeriesCoverTypeImages> adapter_data = new ArrayList<CarSeriesCoverTypeImages>();
            GCPUtils.copyList(mCarSeriesCoverImages.list_typeImage, adapter_data);
            gridView.setAdapter(new GridAdapter(adapter_data));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    StatService.onEvent(parentActivity, parentActivity.getResources().getString(R.string.tupiangengduo),
                            parentActivity.getResources().getString(R.string.tupiangengduo_desc));
                    MobclickAgent.onEvent(parentActivity, parentActivity.getResources().getString(R.string.tupiangengduo),
                            parentActivity.getResources().getString(R.string.tupiangengduo_desc));

                    Intent intent = new Intent(parentActivity,
                            GCP_CarImageTableActivity.class);
                    intent.putExtra("car_seriesID",
                            String.valueOf(mCarSeriesId));
                    intent.putExtra("iscarseries", true);
                    // The type is 1-based and counts positions in the reordered grid list: the
                    // first cell sends "1".
                    intent.putExtra("type",
                            String.valueOf(position + 1));
                    // The activity is started only while the fragment is attached, because
                    // startActivity fails when detached.
                    if (isAdded()) {
                        startActivity(intent);
                    }

                }
            });
            return view;
        }
    }
}
