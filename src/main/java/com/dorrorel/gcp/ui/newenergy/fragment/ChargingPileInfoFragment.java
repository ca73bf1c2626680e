/*
 * Shows one charging pile's numbered title, address and distance from the user, and opens a route
 * screen or GPS navigation for it. onViewCreated runs initData before initView, because initView
 * uses the PoiItem and user location that initData reads from the arguments. The isClick flag lets
 * only one button tap launch an activity until onResume clears it. Navigation needs GPS; without
 * it a dialog leads to the location settings screen.
 */
package com.dorrorel.gcp.ui.newenergy.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.newenergy.activity.MapGPSNaviActivity;
import com.dorrorel.gcp.ui.newenergy.activity.MapRouteActivity;
import com.dorrorel.gcp.ui.newenergy.util.NewEnergyUtil;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.location.MyLocationProvider;
import com.dorrorel.gcp.widget.DialogManager;

public class ChargingPileInfoFragment extends BaseFragment {

    /**
     * Argument keys that ChargingPilePagerAdapter fills when it builds each page.
     */
    public static final String KEY_CHARGING_PILE_CODE = "charging_pile_code";
    public static final String KEY_CHARGING_PILE_DATA = "charging_pile_data";
    public static final String KEY_MY_LATLONPOINT = "my_latlonpoint";

    @InjectView(R.id.text_title)
    TextView mTextTitle;
    @InjectView(R.id.text_address)
    TextView mTextAddress;
    @InjectView(R.id.text_distance)
    TextView mTextDistance;

    private PoiItem mPoiItem;
    private int mCode;
    /**
     * Set when a button launches an activity and cleared in onResume, so quick repeated taps start
     * only one activity.
     */
    private boolean isClick;
    private LatLonPoint mMyLatLonPoint;

    public static ChargingPileInfoFragment newInstance(Bundle bundle) {
        ChargingPileInfoFragment fragment = new ChargingPileInfoFragment();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_charging_pile_info, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initData();
        initView();
    }

    /**
     * With no arguments the fields keep their defaults of 0 and null, but initView needs both the
     * PoiItem and the location present.
     */
    private void initData() {

        Bundle bundle = getArguments();

        if (null != bundle) {

            // 1-based number from the adapter, e.g. 3 for the third page.
            mCode = bundle.getInt(KEY_CHARGING_PILE_CODE);
            mPoiItem = bundle.getParcelable(KEY_CHARGING_PILE_DATA);
            mMyLatLonPoint = bundle.getParcelable(KEY_MY_LATLONPOINT);
        }
    }

    private void initView() {
        // The number and the POI title both fill the text_charging_pile_title format, e.g. 3
        // together with the title.
        mTextTitle.setText(getString(R.string.text_charging_pile_title, mCode, mPoiItem.getTitle()));

        // The snippet is shown as the address; when TextUtil reports it empty, the row is hidden
        // rather than left blank.
        if (!TextUtil.isEmpty(mPoiItem.getSnippet())) {
            mTextAddress.setText(mPoiItem.getSnippet());
        } else {
            mTextAddress.setVisibility(View.GONE);
        }

        // NewEnergyUtil.getDistance takes longitude before latitude for both the user and the
        // pile.
        float distanceToYou = NewEnergyUtil.getDistance(mMyLatLonPoint.getLongitude(), mMyLatLonPoint.getLatitude(),
                mPoiItem.getLatLonPoint().getLongitude(), mPoiItem.getLatLonPoint().getLatitude());

        // A result of 0 or below hides the distance row instead of printing it.
        if (distanceToYou > 0) {
            mTextDistance.setText(getString(R.string.text_charging_pile_distance_to_you, distanceToYou));
        } else {
            mTextDistance.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a launched screen enables both buttons again.
        isClick = false;
    }

    @OnClick(R.id.button_route)
    public void clickRoute() {
        if (!isClick) {
            isClick = true;
            onUmengEvent("xinnengyuan_chongdianzhuang_luxian");
            Intent intent = new Intent(getActivity(), MapRouteActivity.class);
            Bundle bundle = new Bundle();
            // The pile key is a literal here while the user key uses KEY_MY_LATLONPOINT, so the
            // receiving activity must read these exact names.
            bundle.putParcelable("charging_pile_latlonpoint", mPoiItem.getLatLonPoint());
            bundle.putParcelable(KEY_MY_LATLONPOINT, mMyLatLonPoint);
            intent.putExtras(bundle);
            startActivity(intent, HORIZONTAL);
        }
    }

    @OnClick(R.id.button_navigation)
    public void clickNavigation() {
        if (!isClick) {
            // GPS is checked before isClick is set, so a refused attempt leaves both buttons
            // usable after the dialog.
            if (MyLocationProvider.isGpsEnabled(getActivity())) {//gps已打开
                isClick = true;
                onUmengEvent("xinnengyuan_chongdianzhuang_daohang");
                Intent intent = new Intent(getActivity(), MapGPSNaviActivity.class);
                Bundle bundle = new Bundle();

                // Navigation takes NaviLatLng objects built latitude first, not the LatLonPoint
                // values that the route screen receives.
                NaviLatLng startNaviLatLng = new NaviLatLng(mPoiItem.getLatLonPoint().getLatitude(), mPoiItem.getLatLonPoint().getLongitude());
                NaviLatLng endNaviLatLng = new NaviLatLng(mMyLatLonPoint.getLatitude(), mMyLatLonPoint.getLongitude());
                bundle.putParcelable("charging_pile_latlonpoint", startNaviLatLng);
                bundle.putParcelable(KEY_MY_LATLONPOINT, endNaviLatLng);
                intent.putExtras(bundle);
                startActivity(intent, HORIZONTAL);
            } else {//gps未打开
                showNoGPS();
            }
        }
    }

    protected void showNoGPS() {
        // Confirming this dialog calls openGPSSetView to open the location settings.
        AlertDialog dialog = DialogManager.getDialog(getActivity(), // 提示
                getString(R.string.text_navigation_no_gps), // 提示消息
                getString(R.string.text_ok), // 确定按钮文本
                null, // 取消按钮文本
                new DialogInterface.OnClickListener() {// 监听
                    @Override
                    public void onClick(DialogInterface dialog, int which) {// 确定按钮的操作

                        openGPSSetView();
                    }
                }, null, null);
        dialog.show();
    }

    private void openGPSSetView() {
        Intent intent = new Intent();
        // Same action string as Settings.ACTION_LOCATION_SOURCE_SETTINGS.
        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            //如果没有找到ACTION_LOCATION_SOURCE_SETTINGS就打开一般设置
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                getActivity().startActivity(intent);
            } catch (Exception e) {
            }
        }
    }
}
