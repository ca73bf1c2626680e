/*
 * Shows a driving route from the user's position to a charging pile on a 2D map, and can pass both
 * points on to a navigation screen. onCreate reads the two points from the intent extras and
 * builds the location client. It then wires up the map and route search and fires an asynchronous
 * drive query, whose callback draws the first path and shows its distance. The locate button runs
 * a single location fix that ends at the first callback or after a timeout on the shared handler,
 * then moves the camera to the user. Camera callbacks switch the locate icon back once the view
 * leaves that point, and every Activity lifecycle call is forwarded to mMapView.
 */
package com.dorrorel.gcp.ui.newenergy.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.newenergy.util.NewEnergyUtil;
import com.dorrorel.gcp.utils.location.MyLocationProvider;
import com.dorrorel.gcp.widget.DialogManager;

public class MapRouteActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener, AMapLocationListener, AMap.OnCameraChangeListener {
    public static final String KEY_CHARGING_PILE_LATLONPOINT = "charging_pile_latlonpoint";

    public static final String KEY_MY_LATLONPOINT = "my_latlonpoint";

    public static final String KEY_FROM_TYPE = "from_type";

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.image_traffic)
    ImageView mImageTraffic;
    @BindView(R.id.image_locate)
    ImageView mImageLocate;
    @BindView(R.id.text_distance)
    TextView mDistance;

    /**
     * Runs the location timeout task; stopLocation and onDestroy remove any pending post, so the
     * task cannot fire after a fix has arrived or after teardown.
     */
    private final Handler mHandler = new Handler();

    /*
    * 是否显示交通状况
    * */
    private boolean isShowTraffic;
    /**
     * Set when navigation is launched and cleared in onResume, so repeated taps start only one
     * navigation screen until the user comes back here.
     */
    private boolean isClick;

    /*
    * 搜索
    * */
    private RouteSearch mRouteSearch;
    /*
    * 充电桩位置
    * */
    private LatLonPoint mChargingPileLatLonPoint;
    /*
    * 我的位置
    * */
    private LatLonPoint mMyLatLonPoint;
    private AMap mAMap;
    /*
    * 地图移动
    * */
    private boolean isChangeMyLocation;
    /**
     * True while the locate icon shows its pressed state, meaning the camera sits on the user's
     * position. moveLocate sets isChangeMyLocation to false and onCameraChangeFinish sets it back
     * to true, so onCameraChange ignores the camera move that moveLocate itself starts.
     */
    private boolean isShowMyLocation;

    /**
     * Latest fix from the location client; moveLocate prefers it over the intent-supplied
     * mMyLatLonPoint, while route search and navigation still use mMyLatLonPoint.
     */
    private LatLng mMyLatlng;

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;

    /*
    * 定位刷新Runnable
    * */
    private LocationRunnable mLocationRunnable;
    /*
    * 第一次弹窗，失败不在出现窗口
    * */
    private boolean isShowNetError = true;

    /*
    * 打开到的类型
    * */
    private int mFromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_route);
        mMapView.onCreate(savedInstanceState);
        // initData must run first because searchRoute, called at the end of initView, reads the
        // two points that initData fills in.
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras both points stay null and mFromType stays 0.
        if (bundle != null) {
            mChargingPileLatLonPoint = bundle.getParcelable(KEY_CHARGING_PILE_LATLONPOINT);
            mMyLatLonPoint = bundle.getParcelable(KEY_MY_LATLONPOINT);
            mFromType = bundle.getInt(KEY_FROM_TYPE);
        }
        mLocationRunnable = new LocationRunnable();
        initLocation();
    }

    private void initView() {
        mTextTitle.setText(R.string.text_charging_pile_route);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mAMap.setOnCameraChangeListener(this);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        // When offline at startup the error is shown here and isShowNetError is cleared, so the
        // failing route callback does not show a second message; that callback then sets the flag
        // back to true.
        if (!NetUtils.checkConnection(this)) {
            show(getString(R.string.text_net_connect_error));
            isShowNetError = false;
        }
        searchRoute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Re-enables the navigation button after returning from the navigation screen.
        isClick = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The pending timeout is removed before the client is destroyed so it cannot call
        // stopLocation on a destroyed client.
        if (mLocationRunnable != null) mHandler.removeCallbacks(mLocationRunnable);
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack(View view) {
        finish();
    }

    @OnClick(R.id.layout_traffic)
    public void clickTraffic() {
        // The toggle is skipped offline, so the icon's selected state and the map's traffic layer
        // keep the same value.
        if (!NetUtils.checkConnection(this)) {
            show(getString(R.string.text_net_connect_error));
            return;
        }
        isShowTraffic = !isShowTraffic;
        mImageTraffic.setSelected(isShowTraffic);
        mAMap.setTrafficEnabled(isShowTraffic);
    }

    @OnClick(R.id.layout_locate)
    public void clickLocate() {
        startLocation();
    }

    @OnClick(R.id.button_navigation_start)
    public void clickNavigationStart(View view) {
        if (isClick) return;
        // Navigation needs GPS; without it a dialog offers to open the location settings instead.
        if (!MyLocationProvider.isGpsEnabled(this)) {
            showNoGPS();
            return;
        }
        isClick = true;
        Intent intent = new Intent(this, MapGPSNaviActivity.class);
        Bundle bundle = new Bundle();
        // The search-API points are converted to the navigation type and stored under the same
        // keys; the start is the intent point, not the latest fix.
        NaviLatLng chargingPile = new NaviLatLng(mChargingPileLatLonPoint.getLatitude(), mChargingPileLatLonPoint.getLongitude());
        NaviLatLng my = new NaviLatLng(mMyLatLonPoint.getLatitude(), mMyLatLonPoint.getLongitude());
        bundle.putParcelable(KEY_CHARGING_PILE_LATLONPOINT, chargingPile);
        bundle.putParcelable(KEY_MY_LATLONPOINT, my);
        intent.putExtras(bundle);
        startActivity(intent, BaseFragment.HORIZONTAL);
    }

    /*
    * 定位未开启
    * */
    protected void showNoGPS() {
        // Single-button dialog whose OK action opens the location settings; the remaining slots
        // are passed as null.
        DialogManager.getDialog(this, getString(R.string.text_navigation_no_gps), getString(R.string.text_ok), null
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openGPSSetView();
                    }
                }
                , null, null).show();
    }

    /*
   * 跳转到系统定位界面
   * */
    private void openGPSSetView() {
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no activity handles the location-settings action, the general settings screen is
        // tried; a second failure is only logged.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
    * 开始搜索路径规划方案
    */
    public void searchRoute() {
        // Start is the user's point and end is the charging pile; the result arrives in
        // onDriveRouteSearched.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mMyLatLonPoint, mChargingPileLatLonPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    /**
     * Bus, walk and ride callbacks are required by the listener interface but stay empty, since
     * only drive queries are issued.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // 1000 is the route search service's success code; any other code counts as a failure.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                // Only the first returned path is drawn and measured.
                DrivePath drivePath = result.getPaths().get(0);
                // A zero distance hides the label instead of showing an empty value.
                if (drivePath.getDistance() > 0) {
                    mDistance.setText(getString(R.string.text_dealer_map_distance, NewEnergyUtil.getDistance(drivePath.getDistance()) + ""));
                    mDistance.setVisibility(View.VISIBLE);
                } else mDistance.setVisibility(View.GONE);
                // Clearing the map first stops routes from stacking if a search runs again;
                // zoomToSpan then fits the camera to the drawn route.
                mAMap.clear();
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                        this, mAMap, drivePath,
                        result.getStartPos(),
                        result.getTargetPos());
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
            }
        } else {
            if (isShowNetError) {
                if (NetUtils.checkConnection(this))
                    show(getString(R.string.text_net_connect_time_out));
                else show(getString(R.string.text_net_connect_error));
                mDistance.setVisibility(View.GONE);
            }
        }
        // Reset after every callback, so only the first failure after an offline start is
        // silenced.
        isShowNetError = true;
    }

    /**
     * Uses the fresh fix if there is one, otherwise the point from the intent; if neither exists
     * nothing moves. It clears isChangeMyLocation so the camera change it triggers does not reset
     * the icon.
     */
    private void moveLocate() {
        if (mMyLatlng != null) {
            isChangeMyLocation = false;
            if (!isShowMyLocation) {
                mImageLocate.setImageResource(R.drawable.ic_charging_pile_locate_pressed);
                isShowMyLocation = true;
            }
            LatLngBounds.Builder latlngBounds = new LatLngBounds.Builder();
            latlngBounds.include(mMyLatlng);
            // A bounds built from a single point with 25 px padding centres the camera on that
            // point.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latlngBounds.build(), 25));
        } else if (mMyLatLonPoint != null) {
            isChangeMyLocation = false;
            if (!isShowMyLocation) {
                mImageLocate.setImageResource(R.drawable.ic_charging_pile_locate_pressed);
                isShowMyLocation = true;
            }
            LatLngBounds.Builder latlngBounds = new LatLngBounds.Builder();
            latlngBounds.include(new LatLng(mMyLatLonPoint.getLatitude(), mMyLatLonPoint.getLongitude()));
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latlngBounds.build(), 25));
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Acts only after the last camera move has finished and while the icon still shows the
        // pressed state.
        if (isChangeMyLocation && isShowMyLocation) {
            // Exact double comparison, so any drift of the camera target away from a known user
            // point counts as moving away.
            if (((mMyLatlng != null && (mMyLatlng.latitude != cameraPosition.target.latitude || mMyLatlng.longitude != cameraPosition.target.longitude))
                    || (mMyLatLonPoint != null && (mMyLatLonPoint.getLatitude() != cameraPosition.target.latitude || mMyLatLonPoint.getLongitude() != cameraPosition.target.longitude)))) {
                mImageLocate.setImageResource(R.drawable.ic_charging_pile_locate_normal);
                isShowMyLocation = false;
            }
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Marks the end of a camera movement, so later changes can reset the locate icon.
        isChangeMyLocation = true;
    }

    /*
    * 初始化定位
    * */
    public void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this);
        //设置定位参数
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(5000L);
        //GPS优先 手机支持GPS
        locationOption.setGpsFirst(MyLocationProvider.isGpsEnabled(this));
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
    }

    /**
     * 定位设置成功后就调用这个方法, 定位监听通过onLocationChanged 回调，通过AMapLocation获取定位信息
     */
    private void startLocation() {
        // Refuses only when both network and GPS are off; either one is enough to try.
        if (!NetUtils.checkConnection(this) && !MyLocationProvider.isGpsEnabled(this)) {
            show(getString(R.string.text_location_no_Connection_and_gps));
            return;
        }
        // 启动定位
        stopLocation();
        // The stopLocation call above ends any earlier run and removes its pending timeout, so
        // repeated taps never leave more than one timeout queued.
        locationClient.startLocation();
        //最多15秒钟停止定位
        mHandler.postDelayed(mLocationRunnable, 1000L * 15);
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Also runs from the timeout task itself, where removing that task is harmless.
        if (mLocationRunnable != null) mHandler.removeCallbacks(mLocationRunnable);
        // 停止定位
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A latitude or longitude of exactly 0 is treated as a failed fix, so a reading of (0, 0)
        // shows the error message.
        if (null != aMapLocation && aMapLocation.getLatitude() != 0 && aMapLocation.getLongitude() != 0) {
            mMyLatlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            moveLocate();
        } else {
            show(getString(R.string.text_location_error));
        }
        // Stopping after every callback, success or failure, makes each tap yield at most one
        // result even though the client is set to a 5000 ms interval.
        stopLocation();
    }

    /**
     * Timeout task posted by startLocation.
     */
    class LocationRunnable implements Runnable {

        @Override
        public void run() {
            // Ends a fix attempt that produced no callback within the timeout, without showing any
            // message.
            stopLocation();
        }
    }
}
