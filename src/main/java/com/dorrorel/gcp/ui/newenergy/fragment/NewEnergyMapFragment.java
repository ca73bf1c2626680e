/*
 * Finds charging piles with the AMap keyword POI search and shows each page of results twice: as
 * numbered markers on a 2D map with a bottom pager, and as a pull-to-refresh list. A search starts
 * from a location fix, the search button, the refresh button, pull-down or load-more. Each trigger
 * sets the search centre, the page and mFlushState, then calls searchChargingStation. The async
 * result returns through onPoiSearched and processSuccess into flushMapView and flushListView.
 * mFlushState decides whether results replace or append and which loading or failure view is
 * updated. mSelectPosition keeps the highlighted marker, the pager page and the list click in
 * step, and a 15-second LocationRunnable searches anyway if no fix arrives.
 */
package com.dorrorel.gcp.ui.newenergy.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CityDbModel;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.newenergy.activity.MapGPSNaviActivity;
import com.dorrorel.gcp.ui.newenergy.activity.MapRouteActivity;
import com.dorrorel.gcp.ui.newenergy.adapter.ChargingPileAdapter;
import com.dorrorel.gcp.ui.newenergy.adapter.MapBottomPagerAdapter;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.utils.SystemUtil;
import com.dorrorel.gcp.utils.location.MyLocationProvider;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.DialogManager;
import com.dorrorel.gcp.widget.WrapContentHeightViewPager;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives location fixes, POI results, map clicks, marker clicks, camera moves, pull-down,
 * load-more, list-row buttons and tab selection, and routes them all into the shared search and
 * selection state below.
 */
public class NewEnergyMapFragment extends BaseFragment implements AMapLocationListener, PoiSearch.OnPoiSearchListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener, AMap.OnCameraChangeListener,
        SwipeRefreshLayout.OnRefreshListener, SwipeRefreshListView.RefreshListener,ChargingPileAdapter.ChargingPileListener,PagerSelectedListener{
    /**
     * Bottom pager with one page per result; page index N matches marker index N in mListMarker.
     */
    @InjectView(R.id.wrap_content_height_view_pager)
    WrapContentHeightViewPager mWrapContentHeightViewPager;
    /**
     * 地图view
     */
    @InjectView(R.id.map_view)
    MapView mMapView;
    /**
     * 实时路况按钮
     */
    @InjectView(R.id.image_traffic)
    ImageView mImageTraffic;
    /**
     * 定位按钮
     */
    @InjectView(R.id.image_locate)
    ImageView mImageLocate;

    @InjectView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @InjectView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @InjectView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    @InjectView(R.id.text_empty)
    TextView mTextEmpty;
    @InjectView(R.id.layout_map_view)
    RelativeLayout mLayoutMapView;
    @InjectView(R.id.layout_list_view)
    RelativeLayout mLayoutListView;

    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.swipe_refresh_listview)
    SwipeRefreshListView mSwipeRefreshListView;
    /**
     * Keyword passed to every PoiSearch.Query built in searchChargingStation.
     */
    public static final String CHARGING_PILE_KEYWORD = "充电桩";
    /**
     * 按关键字搜索充电桩每页条数
     */
    public static final int CHARGING_PILE_LIMIT = 10;
    /**
     * 按关键字搜索充电桩最大页数
     */
    public static final int CHARGING_PILE_MAX_PAGE = 10;
    /**
     * Created on the first flushMapView that has a known own position, and reused afterwards so
     * the page listener is attached once.
     */
    private MapBottomPagerAdapter mMapBottomPagerAdapter;
    private ChargingPileAdapter mChargingPileAdapter;
    /**
     * 地图展示
     */
    public static final int SHOW_VIEW_MAP = 1;
    /**
     * 列表展示
     */
    public static final int SHOW_VIEW_LIST_VIEW = 2;
    /**
     * 当前地图显示 1 ，地图 2 ,列表
     */
    private int mCurrentShowView;
    /**
     * 定位，第一次进入，是否显示充电桩
     */
    private boolean isHaveChargingPile;
    /**
     * 是否是滑动地图，定位按钮变换状态
     */
    private boolean isChangeMyLocation;
    /**
     * Toggled by clickTraffic; mirrors both the button's selected state and the map's traffic
     * layer.
     */
    private boolean isShowTraffic;
    /**
     * 滑动定位按钮，是否显示我的位置
     */
    private boolean isShowMyLocation;
    /**
     * 是否移动地图
     */
    private boolean isMoveCamera;
    /**
     * viewpage 选择
     */
    private int mSelectPosition;
    /**
     * Guards clickRoute and clickNavigation against starting a second activity before this
     * fragment resumes; onResume clears it.
     */
    private boolean isClick;
    /**
     * 记录我的位置
     */
    private LatLng mMyLatlng;
    private UiSettings mUiSettings;
    private AMap mAMap;
    /**
     * All results accumulated across pages; refreshes clear it and load-more appends.
     * getAllCameraUpdate builds its bounds from it.
     */
    private List<PoiItem> mPoiItemList;
    //mark集合
    private List<Marker> mListMarker;
    /**
     * 我的位置
     */
    private Marker mMyMarker;
    /**
     * The most recent query; processSuccess drops any result whose query is not equal to it, so an
     * older search that finishes late is ignored.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Page to request next, starting at 0. After a full page processSuccess advances it, so
     * onLoadMore can reuse it unchanged.
     */
    private int mCurrentPage =0;
    /**
     * Centre of the 50 km search circle; when both coordinates are 0, searchChargingStation
     * searches by the saved city's name instead.
     */
    private double mSearchLatitude;
    private double mSearchLongitude;
    /**
     * 是否正在定位中
     */
    private boolean isGetChargingPileIng;

    /**
     * Timeout posted by startLocation for 15 s and cancelled by stopLocation and onDestroyView.
     */
    private LocationRunnable mLocationRunnable;
    private final Handler mHandler = new Handler();
    /**
     * 按搜索按钮
     */
    private boolean isSearchScreenCenter;
    /**
     * 圆形搜索 ，50公里
     */
    public static final int SEARCH_METER= 50000;
    /**
     * 刷新状态（点击刷新按钮）
     */
    private static final int STATE_REFRESH_CLICK = 1;
    /**
     * （下拉刷新）
     */
    private static final int STATE_REFRESH_PULL_DOWN = 2;
    /**
     * 刷新状态(加载更多)
     */
    private static final int STATE_REFRESH_MORE_LOAD = 3;
    /**
     * One of the three STATE_REFRESH_* values, set by whichever action started the current search.
     * It selects replace or append behaviour and which view reports failure.
     */
    private int mFlushState;
    /**
     * Parent fragment, told to update its right-hand icon when a list row switches back to the
     * map.
     */
    private NewEnergyMainFragment mNewEnergyMainFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout inflation goes through the base class, which is expected to bind the @InjectView
        // fields used from onViewCreated on.
        return setContentView(R.layout.fragment_new_energy_map,inflater,container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView must get onCreate before getMap is called in initData; the other lifecycle
        // calls are forwarded in onResume, onPause, onSaveInstanceState and onDestroyView.
        mMapView.onCreate(savedInstanceState);
        initData();
        initView();
    }

    /**
     * Must run before initView, because initView uses mUiSettings, which is obtained here.
     */
    private void initData(){
        mCurrentShowView = SHOW_VIEW_MAP;
        mLocationRunnable = new LocationRunnable();
        mPoiItemList =new ArrayList<>();
        // Seeds both the own position and the search centre from the cached located city, so a
        // search can run before the first fix. Without a city they stay null or 0.
        CityDbModel locatedCity = MyLocationProvider.getInstance().getLocatedCity();
        if(locatedCity!=null){
            mMyLatlng = new LatLng(locatedCity.getLatitudeDouble(),locatedCity.getLongitudeDouble());
            mSearchLatitude = locatedCity.getLatitudeDouble();
            mSearchLongitude = locatedCity.getLongitudeDouble();
        }
        // Gets the map controller only when it differs from the one already held, so map listeners
        // are not set up twice for the same map.
        if (mAMap != mMapView.getMap()) {
            mAMap = mMapView.getMap();
            mUiSettings = mAMap.getUiSettings();//实例化UiSettings类组选
            initMap();
        }
        initLocation();
    }

    /**
     * Starts with the empty, failed and loading overlays hidden; searchChargingStation and
     * processSuccess fade them in as needed.
     */
    private void initView(){
        mTextEmpty.setText(getString(R.string.text_charging_pile_no_data));
        mLayoutEmpty.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.GONE);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bg_color_blue_normal));
        mSwipeRefreshListView.setFooterMessageBackgroundColor(R.drawable.drawable_gray_white_normal);
        mSwipeRefreshListView.setRefreshListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Hides the built-in zoom buttons; pinch zoom stays on through initMap and
        // onCameraChangeFinish.
        mUiSettings.setZoomControlsEnabled(false);
    }

    public void setNewEnergyMainFragment(NewEnergyMainFragment newEnergyMainFragment) {
        this.mNewEnergyMainFragment = newEnergyMainFragment;
    }

    /**
     * Registers this fragment for map clicks, marker clicks and camera changes, and enables pan
     * and pinch gestures.
     */
    public void initMap() {
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mAMap.setOnMapClickListener(this);
        mAMap.setOnMarkerClickListener(this);
        mAMap.setOnCameraChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Re-allows the route and navigation buttons after returning from the activity they
        // started.
        isClick = false;
        // Location restarts on resume only once something has been loaded; the very first lookup
        // comes from onSelected instead.
        if(isHaveChargingPile){
            startLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Cancels both the pending timeout and the location client, so no fix or fallback search
        // arrives while paused.
        stopLocation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {//销毁定位资源
        // The timeout is removed before the client is destroyed so the runnable cannot call
        // stopLocation on a released client later.
        if (mLocationRunnable != null){
            mHandler.removeCallbacks(mLocationRunnable);
        }
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        // Map resources are released before the base class tears down the view.
        mMapView.onDestroy();
        super.onDestroyView();
    }
    /**
     * 实时路况
     */
    @OnClick(R.id.image_traffic)
    public void clickTraffic(){
        // The traffic layer needs network, so without a connection the toggle does not change.
        if(!NetUtils.checkConnection(getActivity())){
            show(getString(R.string.text_net_connect_error));
            return;
        }
        isShowTraffic = !isShowTraffic;
        mImageTraffic.setSelected(isShowTraffic);
        mAMap.setTrafficEnabled(isShowTraffic);//显示实时路况图层，aMap是地图控制器对象。
    }

    /**
     * 按搜索按钮
     */
    @OnClick(R.id.btn_search)
    public void clickSearch(){
            // Searches around the current map centre rather than the user's position. Page and
            // selection go back to 0, and the pull-down state means a network failure only stops
            // the spinner. isMoveCamera stays false so the camera does not jump.
            isSearchScreenCenter=true;
            isMoveCamera = false;
            mCurrentPage = 0;
            mSelectPosition = 0;
            mFlushState = STATE_REFRESH_PULL_DOWN;
            // The camera target becomes the new search centre, which also switches the search from
            // city mode to the 50 km circle.
            CameraPosition cameraPosition = mAMap.getCameraPosition();
            if(cameraPosition != null){
                mSearchLatitude = cameraPosition.target.latitude;
                mSearchLongitude = cameraPosition.target.longitude;
            }
            searchChargingStation();
    }
    /**
     * 定位按钮
     */
    @OnClick(R.id.image_locate)
    public void clickLocate(){
        // With the pull-down state, a fix that arrives after the first load goes to moveLocate and
        // pans back to the user without a new search.
        mFlushState = STATE_REFRESH_PULL_DOWN;
        startLocation();
    }

    @OnClick(R.id.btn_refresh)
    public void clickRefresh(){
        // The camera is moved only when the list was still on its first page before this reset;
        // otherwise it stays where it is.
        isMoveCamera = mCurrentPage == 0;
        mCurrentPage = 0;
        mFlushState = STATE_REFRESH_CLICK;
        // Without a known own position a location lookup is needed first, and its fix triggers the
        // search; with one, the search runs at once with the current centre.
        if(mMyLatlng == null){
           if(!NetUtils.checkConnection(getActivity())){
               show(getString(R.string.text_net_connect_error));
               if(mFlushState == STATE_REFRESH_CLICK){
                   fadeGone(true,mLayoutFailed);
                   mSwipeRefreshLayout.setVisibility(View.GONE);
               } else if(mFlushState == STATE_REFRESH_PULL_DOWN){
                   mSwipeRefreshLayout.setRefreshing(false);
               } else if(mFlushState == STATE_REFRESH_MORE_LOAD){
                   mSwipeRefreshListView.setLoadMoreFailed();
               }
           }else{
               startLocation();
           }
        }else{
            // Reuses mSearchLatitude and mSearchLongitude as they stand, which may be a map centre
            // chosen earlier with the search button.
            searchChargingStation();
        }
    }
    @Override
    public void onSelected(boolean isFirstTime) {
        // Runs only the first time the tab is shown, and only if no search is in flight and
        // nothing has been loaded. It starts location in click state so failures show the
        // full-screen failed view.
        if(isFirstTime && !isGetChargingPileIng && !isHaveChargingPile){
            mFlushState = STATE_REFRESH_CLICK;
            isMoveCamera = true;
            startLocation();
        }
    }

    /**
     * 根据返回结果刷新地图
     * @param mPoiItems
     */
    private void flushMapView(List<PoiItem> mPoiItems){
        // On refresh the marker list is emptied (processSuccess has already cleared the map); on
        // load-more it keeps the previous markers so new ones are appended.
        if(mListMarker ==null){
            mListMarker = new ArrayList<>();
        }else if(mFlushState == STATE_REFRESH_CLICK || mFlushState == STATE_REFRESH_PULL_DOWN){
            mListMarker.clear();
        }
        // Marker labels continue from the existing count: after 10 markers, a load-more page is
        // labelled 11 to 20.
        int i=0;
        if(mListMarker !=null){
             i = mListMarker.size();
        }
        for(int itemIndex=0 ;itemIndex<mPoiItems.size();itemIndex++){
            PoiItem mPoiItem = mPoiItems.get(itemIndex);
            // On refresh every item except the selected one is added in order, and the selected
            // one is inserted at its index afterwards. With mSelectPosition 2 and 10 items, nine
            // markers are added and then index 2 is filled, keeping list order equal to result
            // order.
            if(((mFlushState == STATE_REFRESH_CLICK || mFlushState == STATE_REFRESH_PULL_DOWN)&&itemIndex!=mSelectPosition)
                    || mFlushState == STATE_REFRESH_MORE_LOAD){
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_charging_pile_point,mMapView,false);
                ((TextView)(view.findViewById(R.id.text_charging_pile))).setText(String.valueOf(i+1));
                // Labels above 99 get a smaller text size. With 10 items per page and at most 10
                // pages, only label 100 reaches this.
                if((i+1)>99){
                    ((TextView)(view.findViewById(R.id.text_charging_pile))).setTextSize(11);
                }
                LatLng mAddLatLng = new LatLng(mPoiItem.getLatLonPoint().getLatitude(),mPoiItem.getLatLonPoint().getLongitude());
                mListMarker.add(mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(mAddLatLng).draggable(true)
                        .icon(BitmapDescriptorFactory.fromView(view)))) ;
            }
            i++;
        }
        // A selection of -1, set by a map click, or one past the end of the page, skips the
        // highlighted marker, so all markers on this page stay normal.
        if(mFlushState != STATE_REFRESH_MORE_LOAD && mSelectPosition >= 0 && mSelectPosition < mPoiItems.size() ){
            PoiItem mSelectPoiItem = mPoiItems.get(mSelectPosition);
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_charging_pile_point, mMapView, false);
            ((ImageView) (v.findViewById(R.id.image_charging_pile))).setImageResource(R.drawable.ic_charging_pile_point_selected);
            ((TextView) (v.findViewById(R.id.text_charging_pile))).setText(String.valueOf(mSelectPosition + 1));
            if ((mSelectPosition + 1) > 99) {
                ((TextView) (v.findViewById(R.id.text_charging_pile))).setTextSize(11);
            }
            LatLng latLng = new LatLng(mSelectPoiItem.getLatLonPoint().getLatitude(),mSelectPoiItem.getLatLonPoint().getLongitude());
            // Inserting at mSelectPosition shifts the later markers up one index, restoring the
            // one-to-one match with pager pages.
            mListMarker.add(mSelectPosition,mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).draggable(true)
                    .icon(BitmapDescriptorFactory.fromView(v))));
        }
        // Without a known own position the pager and own marker are skipped, and the method
        // returns before the search-button selection reset below.
        if(mMyLatlng !=null){
            LatLonPoint myLatLonPoint = new LatLonPoint(mMyLatlng.latitude,mMyLatlng.longitude);
            if(mMapBottomPagerAdapter ==null){
                // The final constructor argument is passed through as given. The page listener
                // added next only reacts to real changes, and moves the highlight and camera to
                // the newly shown page.
                mMapBottomPagerAdapter = new MapBottomPagerAdapter(getFragmentManager(),myLatLonPoint, 1);
                mMapBottomPagerAdapter.setListPoiItem(mPoiItems);
                mWrapContentHeightViewPager.setAdapter(mMapBottomPagerAdapter);
                mWrapContentHeightViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
                    @Override
                    public void onPageSelected(int position) {
                        if(position !=mSelectPosition){
                            updateSelectMarker(position);
                            moveCamera(position);}
                    }
                });
            }else{
                // Refresh replaces the pager data and jumps to page 0 without animation; load-more
                // appends to the existing pages.
                if(mFlushState == STATE_REFRESH_CLICK || mFlushState == STATE_REFRESH_PULL_DOWN){
                    mMapBottomPagerAdapter.upDateChargingPile(mPoiItems,myLatLonPoint);
                    mWrapContentHeightViewPager.setCurrentItem(0,false);
                }else{
                    mMapBottomPagerAdapter.addChargingPileDate(mPoiItems,myLatLonPoint);
                }
            }
            // The own marker is removed and re-added so it is drawn above the freshly added pile
            // markers.
            if(mMyMarker !=null){
                mMyMarker.destroy();
                mMyMarker =null;
            }
            addMyMarker();
            // isMoveCamera is set by the caller of the search: true for location, refresh,
            // pull-down and load-more, false for the search button.
            if(isMoveCamera){
                moveLocate();
            }
            showViewPager();
        }else{
            return;
        }
        // isSearchScreenCenter stays true after the first search-button press, so from then on
        // each flush that reaches here leaves the selection at 0.
        if(isSearchScreenCenter){
            mSelectPosition = 0;
        }
    }

    /**
     * The list adapter is built once with the own position at that time; later calls replace or
     * append data according to mFlushState.
     */
    private void flushListView(List<PoiItem> mPoiItems){
        if(mChargingPileAdapter ==null){
            mChargingPileAdapter = new ChargingPileAdapter(mMyLatlng,mPoiItems,this);
            mSwipeRefreshListView.setAdapter(mChargingPileAdapter);
        }else{
            // Load-more keeps the scroll position; a refresh replaces the rows and scrolls back to
            // the first one.
            if(mFlushState == STATE_REFRESH_MORE_LOAD){
                mChargingPileAdapter.addData(mPoiItems);
            }else{
                mChargingPileAdapter.upDate(mPoiItems);
                mSwipeRefreshListView.setSelection(0);
            }

        }
    }

    private void clearMapView(){
        // Removes every overlay, own marker included, then empties the pager and list so no stale
        // results stay visible.
        mAMap.clear();
        if(mMyLatlng !=null && mMapBottomPagerAdapter !=null && mMapBottomPagerAdapter.getCount()>0){
            LatLonPoint myLatLonPoint = new LatLonPoint(mMyLatlng.latitude,mMyLatlng.longitude);
            mMapBottomPagerAdapter.upDateChargingPile(null,myLatLonPoint);
        }
        hiddenViewPager();
        if(mChargingPileAdapter !=null && mChargingPileAdapter.getCount()>0){
            mChargingPileAdapter.upDate(null);
        }
    }

    /**
     * The own position must be non-null here; every caller checks mMyLatlng or runs right after
     * setting it.
     */
    private void addMyMarker() {
        MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f).position(mMyLatlng).draggable(true).icon(
                BitmapDescriptorFactory.fromResource(R.drawable.ic_local_point));
        mMyMarker = mAMap.addMarker(markerOptions);

    }

    /**
     * Only animates when the pager is actually hidden, so repeated calls do not replay the
     * slide-in.
     */
    private void showViewPager(){
        if(mWrapContentHeightViewPager.getVisibility() == View.GONE){
            mWrapContentHeightViewPager.setVisibility(View.VISIBLE);
            Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_in_translate_vertical_anim);
            mWrapContentHeightViewPager.startAnimation(loadAnimation);
        }
    }

    /**
     * Starts the slide-out and hides the pager in the same step; the visibility check makes
     * repeated calls do nothing.
     */
    private void hiddenViewPager(){
        if(mWrapContentHeightViewPager.getVisibility() == View.VISIBLE){
            Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_exit_translate_vertical_anim);
            mWrapContentHeightViewPager.startAnimation(loadAnimation);
            mWrapContentHeightViewPager.setVisibility(View.GONE);
        }
    }

    //包含全部点
    private LatLngBounds getAllCameraUpdate() {
        // Grows a bounds box over every accumulated result, all pages included, for the load-more
        // camera move.
        LatLngBounds bounds = null;
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < mPoiItemList.size(); i++) {
            builder.include(new LatLng(mPoiItemList.get(i).getLatLonPoint().getLatitude(), mPoiItemList.get(i).getLatLonPoint().getLongitude()));
        }
        bounds = builder.build();
        return bounds;
    }

    private void moveLocate(){
        if(mMyLatlng !=null){
            // Clears the flag so the camera move started below does not reset the locate button in
            // onCameraChange; onCameraChangeFinish sets it again.
            isChangeMyLocation = false;
            // The first move marks data as loaded and jumps without animation to zoom level 12
            // centred on the user. Later moves pan or fit bounds instead.
            if(!isHaveChargingPile){
                isHaveChargingPile = true;
                if(!isShowMyLocation){
                    mImageLocate.setImageResource(R.drawable.ic_charging_pile_locate_pressed);
                    isShowMyLocation = true;
                }
                if(mMyMarker !=null){
                    mMyMarker.destroy();
                    mMyMarker =null;
                }
                addMyMarker();
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mMyLatlng,12));//默认缩放比例
            }else{
                // After load-more the camera animates over 1000 ms to fit every result, with 5 px
                // of padding.
                if(mFlushState == STATE_REFRESH_MORE_LOAD){
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getAllCameraUpdate(),5),1000,null);
                }else{
                if(!isShowMyLocation){
                    mImageLocate.setImageResource(R.drawable.ic_charging_pile_locate_pressed);
                    isShowMyLocation = true;
                }
                // Replaces the selected marker with a new one drawn with the selected icon at the
                // same position, updates the list entry, then destroys the old marker.
                if(mSelectPosition>=0 && mListMarker!=null && mSelectPosition<mListMarker.size()){
                    Marker marker = mListMarker.get(mSelectPosition);
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_charging_pile_point, mMapView, false);
                    ((ImageView) (view.findViewById(R.id.image_charging_pile))).setImageResource(R.drawable.ic_charging_pile_point_selected);
                    ((TextView) (view.findViewById(R.id.text_charging_pile))).setText(String.valueOf(mSelectPosition + 1));
                    if ((mSelectPosition + 1) > 99) {
                        ((TextView) (view.findViewById(R.id.text_charging_pile))).setTextSize(11);
                    }
                    LatLng latLng = marker.getPosition();
                    mListMarker.set(mSelectPosition,mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).draggable(true)
                            .icon(BitmapDescriptorFactory.fromView(view))));
                    marker.destroy();
                }
                if(mMyMarker !=null){
                    mMyMarker.destroy();
                    mMyMarker =null;
                }
                addMyMarker();
                // Pans to the user over 1000 ms and keeps the current zoom.
                mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mMyLatlng),1000,null);
            }}
        }
    }

    private void moveCamera(int position){
        // Out-of-range positions, -1 included, leave the camera where it is.
        if(mListMarker!=null && position>=0 && position<mListMarker.size()){
            Marker marker = mListMarker.get(position);
            if(marker !=null){
              // If nothing had been loaded yet, this zooms to level 12 and counts as the first
              // load; otherwise it only pans.
              if(!isHaveChargingPile){
                  isHaveChargingPile = true;
                  mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(),12),1000,null);
              }else{
                  mAMap.animateCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()),1000,null);
              }
            }
        }
    }

    private void updateSelectMarker(int newPosition){
        // The old selection is only redrawn in place with the normal icon. The new one is replaced
        // by a freshly added marker, and the list entry is updated to keep the indices aligned.
        if(mListMarker !=null && mSelectPosition>=0 && mSelectPosition<mListMarker.size()){
            Marker newMarker = mListMarker.get(mSelectPosition);
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_charging_pile_point, mMapView, false);
            ((ImageView) (v.findViewById(R.id.image_charging_pile))).setImageResource(R.drawable.ic_charging_pile_point_normal);
            ((TextView) (v.findViewById(R.id.text_charging_pile))).setText(String.valueOf(mSelectPosition + 1));
            if ((mSelectPosition + 1) > 99) {
                ((TextView) (v.findViewById(R.id.text_charging_pile))).setTextSize(12);
            }
            newMarker.setIcon(BitmapDescriptorFactory.fromView(v));
        }
        // mSelectPosition changes only when newPosition is in range, so an invalid request leaves
        // the old marker already switched to normal while the selection index is unchanged.
        if(mListMarker !=null && newPosition>=0 && newPosition<mListMarker.size()){
            Marker newMarker = mListMarker.get(newPosition);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_charging_pile_point, mMapView, false);
            ((ImageView) (view.findViewById(R.id.image_charging_pile))).setImageResource(R.drawable.ic_charging_pile_point_selected);
            ((TextView) (view.findViewById(R.id.text_charging_pile))).setText(String.valueOf(newPosition + 1));
            if ((newPosition + 1) > 99) {
                ((TextView) (view.findViewById(R.id.text_charging_pile))).setTextSize(12);
            }
            LatLng latLng = newMarker.getPosition();
            mListMarker.set(newPosition,mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).draggable(true)
                    .icon(BitmapDescriptorFactory.fromView(view))));
            newMarker.destroy();
            mSelectPosition = newPosition;
        }
    }

    public int getCurrentShowView() {
        return mCurrentShowView;
    }

    /**
     * Toggles between the map and list layouts; the parent fragment can read the result through
     * getCurrentShowView.
     */
    public void cutoverView(){
        switch (mCurrentShowView){
            case SHOW_VIEW_MAP:
                mLayoutListView.setVisibility(View.VISIBLE);
                mLayoutMapView.setVisibility(View.GONE);
                mCurrentShowView = SHOW_VIEW_LIST_VIEW;
                break;
            case SHOW_VIEW_LIST_VIEW:
                mLayoutMapView.setVisibility(View.VISIBLE);
                mLayoutListView.setVisibility(View.GONE);
                mCurrentShowView = SHOW_VIEW_MAP ;
                break;
            default:
                break;
        }
    }

    /**
     * Confirming the dialog opens the system GPS settings; there is no action on dismiss.
     */
    protected void showNoGPS() {
        AlertDialog alertDialog = DialogManager.getDialog(getActivity(), getString(R.string.text_navigation_no_gps), getString(R.string.text_ok),
                null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemUtil.openGPSSetView(getActivity());
                    }
                }, null, null);

        alertDialog.show();
    }

    /**
     * 初始化定位
     */
    public void initLocation() {

        // Built once per view; startLocation and stopLocation reuse it, and onDestroyView destroys
        // it.
        locationClient = new AMapLocationClient(getActivity());
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // A 5000 ms interval is set, but onLocationChanged and the timeout both stop the client,
        // so each start usually yields one fix.
        locationOption.setInterval(5000);
        // GPS-first follows whether GPS was on when the client was built and is not updated later.
        locationOption.setGpsFirst(MyLocationProvider.isGpsEnabled(getActivity()));
        locationClient.setLocationListener(this);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
    }

    private void startLocation() {
        // Location needs either network or GPS. When both are off, the failed view is shown only
        // if nothing is loaded yet and the state is click, and the own marker is removed.
        if(!NetUtils.checkConnection(getActivity()) && !MyLocationProvider.isGpsEnabled(getActivity())){
            show(getString(R.string.text_location_no_Connection_and_gps));
            if(!isHaveChargingPile && mFlushState == STATE_REFRESH_CLICK){
                fadeGone(true,mLayoutFailed);
                mSwipeRefreshLayout.setVisibility(View.GONE);
            }
            if(mMyMarker !=null){
                mMyMarker.destroy();
                mMyMarker=null;
                mAMap.invalidate();
            }
        }else{
            // stopLocation runs first so an earlier timeout and lookup are cancelled before the
            // new ones start.
            isGetChargingPileIng = true;
            stopLocation();
            locationClient.startLocation();
            // If no fix arrives within 15 s, LocationRunnable searches with whatever centre is
            // set.
            mHandler.postDelayed(mLocationRunnable, 15000);
        }
    }

    /**
     * Safe to call repeatedly, and before or after initLocation; each guard skips what is not
     * there.
     */
    public void stopLocation() {
        if (mLocationRunnable != null){
            mHandler.removeCallbacks(mLocationRunnable);
        }
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation mAMapLocation) {
        // A fix is valid only if non-null with non-zero latitude and longitude; anything else goes
        // to the error branch.
        if (mAMapLocation != null && mAMapLocation.getLatitude() != 0 && mAMapLocation.getLongitude() != 0) {
            mMyLatlng = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
            // The first valid fix clears the map, centres the search on the user and searches with
            // the full-screen loading and failure views. Later fixes only move the camera back to
            // the user.
            if (!isHaveChargingPile) {
                clearMapView();
                mFlushState = STATE_REFRESH_CLICK;
                isMoveCamera = true;
                mSearchLatitude = mAMapLocation.getLatitude();
                mSearchLongitude = mAMapLocation.getLongitude();
                if(!NetUtils.checkConnection(getActivity())){
                    show(getString(R.string.text_net_connect_error));
                    if(!isHaveChargingPile && mFlushState == STATE_REFRESH_CLICK){
                        fadeGone(true,mLayoutFailed);
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                    }
                    if(mMyMarker ==null){
                        addMyMarker();
                    }
                }else{
                    searchChargingStation();
                }
            } else {
                // The in-progress flag is cleared only on this branch; on the first-fix branch the
                // POI callback clears it.
                if(mMyMarker ==null){
                    addMyMarker();
                }
                moveLocate();
                isGetChargingPileIng = false;
            }
        }else{
            // A failed fix still triggers the first search, which falls back to the cached city
            // centre or, if that is 0, the saved city name.
            show(getString(R.string.text_location_error));
            if(!isHaveChargingPile){
                mFlushState = STATE_REFRESH_CLICK;
                isMoveCamera = true;
                searchChargingStation();
            }
            isGetChargingPileIng = false;
            if(mMyMarker !=null){
                mMyMarker.destroy();
                mMyMarker=null;
            }
        }
        // Every callback ends the lookup, so the client stops after a single result.
        stopLocation();
    }

    protected void searchChargingStation() {
        // Without network, failure is shown according to mFlushState: full failed view for click,
        // spinner stopped for pull-down, footer failure for load-more.
        if(!NetUtils.checkConnection(getActivity())){
            show(getString(R.string.text_net_connect_error));
            if(mFlushState == STATE_REFRESH_CLICK){
                fadeGone(true,mLayoutFailed);
                mSwipeRefreshLayout.setVisibility(View.GONE);
            } else if(mFlushState == STATE_REFRESH_PULL_DOWN){
                mSwipeRefreshLayout.setRefreshing(false);
            } else if(mFlushState == STATE_REFRESH_MORE_LOAD){
                mSwipeRefreshListView.setLoadMoreFailed();
            }
        }else{

        // Hides any failed view, and shows the full loading overlay only for click-state searches.
        isGetChargingPileIng =true;
        if(mLayoutFailed.getVisibility() == View.VISIBLE){
            fadeGone(false,mLayoutFailed);
        }
        if(mFlushState == STATE_REFRESH_CLICK){
            fadeGone(true,mLayoutLoading);
        }
        CityDbModel selectCity = SelectCityPreferences.getInstance(MyApplication.getContext()).loadPreferences();
            // A non-zero centre searches within SEARCH_METER (50 km) of that point; a zero centre
            // searches by the saved city's name with no bounds.
            if(mSearchLatitude !=0 && mSearchLongitude !=0){
                query = new PoiSearch.Query(CHARGING_PILE_KEYWORD, "", "");
                query.setPageSize(CHARGING_PILE_LIMIT);
                query.setPageNum(mCurrentPage);
                poiSearch = new PoiSearch(getActivity(), query);
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mSearchLatitude,mSearchLongitude),SEARCH_METER));
            }else{
                // Depends on SelectCityPreferences returning a city here, since its name is read
                // without a null check.
                query = new PoiSearch.Query(CHARGING_PILE_KEYWORD, "", selectCity.getCityName());
                query.setPageSize(CHARGING_PILE_LIMIT);
                query.setPageNum(mCurrentPage);
                poiSearch = new PoiSearch(getActivity(), query);
            }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }
    }
    /**
     * 搜索充电桩返回结果
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // 1000 is the success code checked here. On any other code, the failure is shown for the
        // current refresh state, and the in-progress flag is still cleared.
        if (rCode == 1000) {
            // A success code with a null result or query displays nothing, though the in-progress
            // flag below is still cleared.
            if (poiResult != null && poiResult.getQuery() != null) {
                processSuccess(poiResult);
            }
        } else {
            show(getString(R.string.text_net_connect_error));
            if(mFlushState == STATE_REFRESH_CLICK){
                fadeGone(false,mLayoutLoading);
                fadeGone(true,mLayoutFailed);
                mSwipeRefreshLayout.setVisibility(View.GONE);
            } else if(mFlushState == STATE_REFRESH_PULL_DOWN){
                mSwipeRefreshLayout.setRefreshing(false);
            } else if(mFlushState == STATE_REFRESH_MORE_LOAD){
                mSwipeRefreshListView.setLoadMoreFailed();
            }
        }
        // Cleared for every outcome, so onSelected can start a new lookup.
        isGetChargingPileIng = false;
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }


    private void processSuccess(PoiResult poiResult) {
        // Each search builds a new Query, so this equality check only passes for the most recent
        // request.
        boolean isSameQuery = poiResult.getQuery().equals(query);
        if (isSameQuery) {// 是否是同一条
            List<PoiItem> items = poiResult.getPois();// 取得poiitem数据，页数从数字0开始
            if (items != null && items.size() > 0) {
                // A refresh wipes the map overlays and the accumulated list before the new page is
                // added; load-more keeps both.
                if(mFlushState == STATE_REFRESH_CLICK || mFlushState == STATE_REFRESH_PULL_DOWN){
                    mAMap.clear();
                    mPoiItemList.clear();
                }
                mPoiItemList.addAll(items);
                flushMapView(items);
                flushListView(items);
            } else {// 没获得数据
                // An empty first page shows the empty view and clears any earlier results; an
                // empty later page only shows the message.
                if(mCurrentPage == 0){
                    fadeGone(false,mSwipeRefreshListView);
                    fadeGone(true,mLayoutEmpty);
                    clearMapView();
                }
                show(getString(R.string.text_charging_pile_no_data));
            }
            // More pages are offered only after a full page of 10 while page+1 is below 10.
            // Fetching page 8 full sets the next page to 9; page 9 full then reports nothing more,
            // capping the results at 100.
            if(items!=null && items.size()>0 && items.size() == CHARGING_PILE_LIMIT && mCurrentPage+1<CHARGING_PILE_MAX_PAGE){
                if(mFlushState == STATE_REFRESH_MORE_LOAD){
                    mCurrentPage +=1;
                }else if(mCurrentPage ==0){
                    mCurrentPage +=1;
                }
                mSwipeRefreshListView.setLoadMoreComplete();
            }else{
                // With everything on one page the footer text is hidden; after several pages the
                // footer says there is nothing more.
                if(mCurrentPage ==0){
                    mSwipeRefreshListView.setLoadMoreNothingHiddenText();
                }else{
                    mSwipeRefreshListView.setLoadMoreNothing();
                }
            }
            // Brings the list container back if an earlier failure hid it.
            if(mSwipeRefreshLayout.getVisibility() != View.VISIBLE){
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            }
            // Click state fades out loading and failure overlays; pull-down stops the spinner.
            // Both show the list only when the adapter has rows, and load-more needs no extra
            // step.
            switch (mFlushState){
                case STATE_REFRESH_CLICK:
                    fadeGone(false,mLayoutLoading,mLayoutFailed);
                    if(mChargingPileAdapter !=null && mChargingPileAdapter.getCount()>0){
                        fadeGone(false,mLayoutEmpty);
                        fadeGone(true,mSwipeRefreshListView);
                    }
                    break;
                case STATE_REFRESH_PULL_DOWN:
                    if(mChargingPileAdapter !=null && mChargingPileAdapter.getCount()>0){
                        fadeGone(false,mLayoutEmpty);
                        fadeGone(true,mSwipeRefreshListView);
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Finds the clicked marker's index by id. The own marker is not in the list, so clicking
        // it changes nothing.
        if (mListMarker !=null && mListMarker.size() > 0) {
            for (int i = 0; i < mListMarker.size(); i++) {
                if (mListMarker.get(i).getId().equals(marker.getId())) {
                    if(i!=mSelectPosition){
                        // If the pager already shows that page, setCurrentItem would not fire
                        // onPageSelected, so the highlight and camera are updated directly.
                        // Otherwise the page change does it through the listener.
                        if(i==mWrapContentHeightViewPager.getCurrentItem()){
                            updateSelectMarker(i);
                            moveCamera(i);
                        }else{
                            mWrapContentHeightViewPager.setCurrentItem(i,false);
                        }
                        showViewPager();
                    }else{
                        moveCamera(i);
                    }
                    break;
                }
            }
        }
        // Returns false, so the marker click is not reported as consumed.
        return false;
    }
    /**
     * 点击屏幕空白处，回复原来排序已经色彩
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // Sets the selected marker back to the normal icon and sets the selection to -1, so the
        // next refresh draws every marker as normal.
        if(mListMarker !=null  && mSelectPosition>=0 && mSelectPosition<mListMarker.size()){
            Marker marker = mListMarker.get(mSelectPosition);
            if(marker !=null){
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_charging_pile_point, mMapView, false);
                ((ImageView) (view.findViewById(R.id.image_charging_pile))).setImageResource(R.drawable.ic_charging_pile_point_normal);
                ((TextView) (view.findViewById(R.id.text_charging_pile))).setText(String.valueOf(mSelectPosition + 1));
                marker.setIcon(BitmapDescriptorFactory.fromView(view));
            }
            mSelectPosition = -1;
        }
        hiddenViewPager();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The locate button goes back to normal once the camera target moves off the user's exact
        // coordinates. Camera moves that moveLocate starts are ignored because isChangeMyLocation
        // is false until that move finishes.
        if(isChangeMyLocation && isShowMyLocation && mMyLatlng !=null &&
                (mMyLatlng.latitude!=cameraPosition.target.latitude || mMyLatlng.longitude!= cameraPosition.target.longitude)){
            mImageLocate.setImageResource(R.drawable.ic_charging_pile_locate_normal);
            isShowMyLocation = false;
        }

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if(mUiSettings!=null){
            mUiSettings.setZoomGesturesEnabled(true);
        }
        // Camera changes from here on are treated as user-driven for the locate-button check.
        isChangeMyLocation = true;
    }

    @Override
    public void onRefresh() {
        mCurrentPage =0;
        mFlushState =STATE_REFRESH_PULL_DOWN;
        isMoveCamera = true;
        // Pull-down always searches around the user's own position, dropping any map centre from
        // the search button; with no position it falls back to the city search.
        if(mMyLatlng !=null){
            mSearchLatitude = mMyLatlng.latitude;
            mSearchLongitude =mMyLatlng.longitude;
        }else{
            mSearchLatitude = 0;
            mSearchLongitude =0;
        }
        searchChargingStation();
    }

    @Override
    public void onLoadMore() {
        mFlushState = STATE_REFRESH_MORE_LOAD;
        // With the load-more state, moveLocate fits the camera to all results instead of panning
        // to the user.
        isMoveCamera =true;
        searchChargingStation();
    }
    @Override
    public void clickLocation(int position) {
        onUmengEvent("xinnengyuan_chongdianzhuang_weizhi");
        // A list row's location button selects that result, moves the pager and camera to it, then
        // switches back to the map.
        if(position != mSelectPosition){
            updateSelectMarker(position);
            mWrapContentHeightViewPager.setCurrentItem(position,false);
            moveCamera(position);
        }
        if (mNewEnergyMainFragment != null){
            mNewEnergyMainFragment.upDateImageRightIcon();
        }
        // Called from the list view, so the toggle shows the map.
        cutoverView();
    }

    @Override
    public void clickRoute(PoiItem mPoiItem) {
        // The pile position is always passed; the own position is added only when known.
        if(!isClick){
            isClick = true;
            onUmengEvent("xinnengyuan_chongdianzhuang_luxian");
            Intent intent = new Intent(getActivity(), MapRouteActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("charging_pile_latlonpoint", mPoiItem.getLatLonPoint());
            if (mMyLatlng !=null) {
                LatLonPoint myLatLonPoint = new LatLonPoint(mMyLatlng.latitude,mMyLatlng.longitude);
                bundle.putParcelable("my_latlonpoint", myLatLonPoint);
            }
            bundle.putInt("from_type", 1);
            intent.putExtras(bundle);
            startActivity(intent, 1);
        }
    }
    @Override
    public void clickNavigation(PoiItem mPoiItem) {
        if(!isClick){
            // Navigation needs GPS; when GPS is off, the dialog is shown and isClick stays false,
            // so the button can be pressed again.
            if(!MyLocationProvider.isGpsEnabled(getActivity())){
                showNoGPS();
            }else{
                isClick =true;
                onUmengEvent("xinnengyuan_chongdianzhuang_daohang");
                Intent intent = new Intent(getActivity(), MapGPSNaviActivity.class);
                Bundle bundle  = new Bundle();
                NaviLatLng mNaviLatLng = new NaviLatLng(mPoiItem.getLatLonPoint().getLatitude(),mPoiItem.getLatLonPoint().getLongitude());
                bundle.putParcelable("charging_pile_latlonpoint",mNaviLatLng);
                if(mMyLatlng !=null){
                    NaviLatLng myLatLng = new NaviLatLng(mMyLatlng.latitude,mMyLatlng.longitude);
                    bundle.putParcelable("my_latlonpoint",myLatLng);
                }
                intent.putExtras(bundle);
                startActivity(intent, 1);
            }
        }
    }


    /**
     * Fallback run 15 s after startLocation when no fix has cancelled it.
     */
    class LocationRunnable implements Runnable{

        @Override
        public void run() {
            // Runs the first search only if nothing is loaded yet, using the cached city centre
            // or, when that is 0, the saved city name.
            if(!isHaveChargingPile ){
                mFlushState = STATE_REFRESH_CLICK;
                isMoveCamera = true;
                searchChargingStation();
            }
            // Stops the location client even when no search was started, so the lookup cannot keep
            // running.
            stopLocation();
        }
    }
}
