/*
 * Shows an address from the fragment's arguments as a label and as a marker on a 2D map.
 * onViewCreated reads the address, sets the texts and starts an asynchronous POI keyword search
 * for it. It also fetches the map and its UI settings. When the search succeeds with at least one
 * hit, onPoiSearched centres the camera on the first result at zoom 15 and drops a marker there.
 * The MapView gets its create, resume, pause, save and destroy calls forwarded from the matching
 * fragment callbacks.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarmap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.utils.TextUtil;

public class SecondHandCarMapFragment extends BaseFragment implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.text_title)
    TextView mTvTitle;
    @BindView(R.id.address)
    TextView mTvAddress;

    private AMap mAMap;
    private UiSettings mUiSettings;
    private String mAddress;
    public static final String KEY_ADDRESS = "address";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_second_hand_car_map, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        lock();
        // The map view is created before getMap is called below and before any resume call reaches
        // it.
        mMapView.onCreate(savedInstanceState);
        // The fragment must be created with arguments. With none, getArguments returns null and
        // this call throws.
        getDataFromIntent();
        initView(mAddress);
        // The search result comes back later through onPoiSearched. addMapMarker then draws on
        // mAMap, which is assigned just below.
        getPoint(mAddress);
        // Fetches the map and its UI settings whenever the map view is new, so a view that is
        // created again gets its own map instance.
        if (mAMap != mMapView.getMap()) {
            mAMap = mMapView.getMap();
            mUiSettings = mAMap.getUiSettings();
            initMap();
        }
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
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed here rather than in onDestroy, because the MapView belongs to this
        // view hierarchy.
        mMapView.onDestroy();
        super.onDestroyView();
    }

    private void initMap() {
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        // Scroll and zoom gestures stay on, while the on-screen zoom buttons are hidden.
        mAMap.getUiSettings().setZoomControlsEnabled(false);
    }

    private void initView(String address) {
        mTvTitle.setText(R.string.text_second_hand_car_map_title);
        // An empty address hides the label, but getPoint still searches with it.
        if (TextUtil.isEmpty(address)) {
            mTvAddress.setVisibility(View.GONE);
        } else {
            mTvAddress.setVisibility(View.VISIBLE);
            mTvAddress.setText("看车地点:" + address);
        }
    }

    private void getPoint(String address) {
        PoiSearch.Query query = new PoiSearch.Query(address, "");
        // Page 1 with a page size of 1 asks only for the top match.
        query.setPageSize(1);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(getActivity(), query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // Any other result code, or a result with no POIs, leaves the map where it was and adds no
        // marker.
        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult.getPois() != null && poiResult.getPois().size() > 0) {
                addMapMarker(poiResult);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

    }

    private void addMapMarker(PoiResult poiResult) {
        PoiItem poiItem = poiResult.getPois().get(0);
        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
        LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        // The camera is centred first and then zoomed, as two separate moves.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        // An anchor of 0.5, 0.5 centres the icon on the point rather than placing its bottom edge
        // there.
        mAMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(latLng)
                .draggable(true)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.ic_charging_pile_point_normal)));
    }

    public String getDataFromIntent() {
        Bundle bundle = getArguments();
        mAddress = bundle.getString(KEY_ADDRESS);
        return mAddress;
    }

    @OnClick(R.id.image_back)
    public void onBackClick() {
        finish();
    }
}
