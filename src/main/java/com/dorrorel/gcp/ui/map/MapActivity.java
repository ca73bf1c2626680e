/*
 * Shows a dealer's location on a 2D map next to the user's position, and re-locates the user once
 * when the locate button is pressed. The dealer's coordinates, name and address come from intent
 * extras. The user's starting position comes from the city stored in MyLocationProvider and is
 * replaced by the first fix delivered to onLocationChanged. Location updates stop after that first
 * fix, when the activity pauses, or 15 seconds after activate through the Runnable posted to
 * mHandler. Each lifecycle call is forwarded to the MapView, which needs them to manage its own
 * state.
 */
package com.dorrorel.gcp.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.utils.location.MyLocationProvider;

public class MapActivity extends BaseActivity
        implements AMap.OnMapLoadedListener, AMapLocationListener, Runnable {

    /**
     * Extra keys for the caller's intent. Latitude and longitude are read as doubles that default
     * to 0, so missing extras put the dealer at 0,0.
     */
    public static final String KEY_DEALER_LONGITUDE = "DEALER_LONGITUDE";
    public static final String KEY_DEALER_LATITUDE = "DEALER_LATITUDE";
    public static final String KEY_DEALER_FULL_NAME = "DEALER_FULL_NAME";
    public static final String KEY_DEALER_ADDRESS = "DEALER_ADDRESS";

    @BindView(R.id.map_view)
    MapView mMapView;

    private String mDealerFullName;
    private String mDealerAddress;

    /**
     * Stays null when no located city is known; then only the dealer marker is drawn and only the
     * dealer point is used for the camera bounds.
     */
    private LatLng mMyLatlng;
    private String mMyAddress;

    private LatLng mDealerLatlng;
    private AMap mAMap;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mAMapLocationClientOption;
    /**
     * Runs this activity's run() after the locate timeout; removeCallbacks in deactivate cancels
     * it.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // The MapView has to receive onCreate with the saved state before getMap is called below.
        mMapView.onCreate(savedInstanceState);

        CityModel cityModel = MyLocationProvider.getInstance().getLocatedCity();
        if (cityModel != null) {
            mMyLatlng = new LatLng(cityModel.getLatitudeDouble(), cityModel.getLongitudeDouble());
            mMyAddress = getString(R.string.text_map_my_local);
        }

        Intent intent = getIntent();
        double dealerLongitude = intent.getDoubleExtra(KEY_DEALER_LONGITUDE, 0);
        double dealerLatitude = intent.getDoubleExtra(KEY_DEALER_LATITUDE, 0);
        mDealerFullName = intent.getStringExtra(KEY_DEALER_FULL_NAME);
        mDealerAddress = intent.getStringExtra(KEY_DEALER_ADDRESS);
        // LatLng takes latitude first, even though longitude is read from the intent first.
        mDealerLatlng = new LatLng(dealerLatitude, dealerLongitude);

        // The guard means getMap and setupMap run only while no map is held.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setupMap();
        }
    }

    public void setupMap() {
        mAMap.setOnMapLoadedListener(this);
        addMarkersToMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops any running location request and cancels the pending timeout while the activity is
        // in the background.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // A client exists only after the locate button has been pressed at least once.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            mAMapLocationClientOption = null;
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.image_back)
    void close() {
        finish();
    }

    @OnClick(R.id.button_locate)
    void locate() {
        activate();
    }

    @Override
    public void onMapLoaded() {
        // With no user position the bounds hold just the dealer point. The number 10 is the
        // padding kept around the bounds.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(mDealerLatlng);
        if (mMyLatlng != null) {
            builder.include(mMyLatlng);
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10));
    }

    private void addMarkersToMap() {
        // Marker title fallback: full name, else address, else "". For example, an empty name and
        // the address "X Road" give the title "X Road".
        String dealerName = "";
        if (!TextUtils.isEmpty(mDealerFullName)) {
            dealerName = mDealerFullName;
        } else if (!TextUtils.isEmpty(mDealerAddress)) {
            dealerName = mDealerAddress;
        }

        // Anchor 0.5,0.5 centres the icon on the coordinate instead of placing its corner there.
        MarkerOptions dealerMarker = new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(mDealerLatlng)
                .title(dealerName)
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_of_dealer));
        mAMap.addMarker(dealerMarker);

        if (mMyLatlng != null) {
            MarkerOptions myMarker = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(mMyLatlng)
                    .title(mMyAddress)
                    .draggable(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_of_mine));
            mAMap.addMarker(myMarker);
        }
    }

    public void activate() {
        // A new client is made on every call; the earlier one is destroyed first, and the last one
        // is released in onDestroy.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);
        mAMapLocationClientOption = new AMapLocationClientOption();
        mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Updates are requested every 5000 ms. GPS is preferred only when MyLocationProvider
        // reports that GPS is on.
        mAMapLocationClientOption.setInterval(5000);
        mAMapLocationClientOption.setGpsFirst(MyLocationProvider.isGpsEnabled(this));
        mLocationClient.setLocationListener(this);
        mLocationClient.setLocationOption(mAMapLocationClientOption);
        mLocationClient.startLocation();
        // If no fix arrives within 15000 ms, run() calls deactivate.
        mHandler.postDelayed(this, 15000);
    }

    public void deactivate() {
        // Removing the callback first keeps a pending timeout from firing after a manual or
        // fix-triggered stop.
        mHandler.removeCallbacks(this);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The user's position is replaced by the fix. clear() removes both markers and
        // addMarkersToMap redraws them, so no stale pin of the user remains. The camera then pans
        // to the user without changing zoom. deactivate makes each press of the locate button a
        // one-shot request.
        mMyLatlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
        mMyAddress = getString(R.string.text_map_my_local);
        mAMap.clear();
        addMarkersToMap();
        mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mMyLatlng));
        deactivate();
    }

    @Override
    public void run() {
        deactivate();
    }
}
