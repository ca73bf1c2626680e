/*
 * Drives turn-by-turn navigation from the user's point to a charging pile; both points arrive as
 * Parcelable NaviLatLng extras. initData fills one-element start and end lists and registers two
 * listeners on the AMapNavi instance: the inner listener and the voice utility. When navigation
 * init succeeds, a drive route is calculated; when that succeeds, navigation starts. A route
 * failure may show a network toast. onDestroy stops navigation and releases the view, the
 * navigator and the voice utility.
 */
package com.dorrorel.gcp.ui.newenergy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.newenergy.listener.SimpleAMapNaviListener;
import com.dorrorel.gcp.ui.newenergy.listener.SimpleAMapNaviViewListener;
import com.dorrorel.gcp.ui.newenergy.util.GPSNaviVoiceUtil;

import java.util.ArrayList;
import java.util.List;

public class MapGPSNaviActivity extends BaseActivity {
	
	@BindView(R.id.amap_navi_view)
	AMapNaviView mAMapNaviView;

	@BindView(R.id.text_title)
	TextView mTextTitle;

	private GPSNaviVoiceUtil mGPSNaviVoiceUtil;
	
	/**
	 * Bundle keys for the Parcelable NaviLatLng points read in initData.
	 */
	public static final String KEY_CHARGING_PILE_LATLONPOINT = "charging_pile_latlonpoint"; 
	public static final String KEY_MY_LATLONPOINT = "my_latlonpoint";
	
	private NaviLatLng mMyLatLonPoint, mChargingPileLatLonPoint;
	private AMapNavi aMapNavi;
	private List<NaviLatLng> startList = new ArrayList<NaviLatLng>();
	private List<NaviLatLng> endList = new ArrayList<NaviLatLng>();
	/**
	 * Set to false after the startup offline toast, so the next route failure with code 2 doesn't
	 * show the same message again.
	 */
	private boolean isShowNetError = true;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_gps_navi);
        initData();
        initView(savedInstanceState);
    }
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			mChargingPileLatLonPoint = bundle.getParcelable(KEY_CHARGING_PILE_LATLONPOINT);
			mMyLatLonPoint = bundle.getParcelable(KEY_MY_LATLONPOINT);		
		}
		
		// Each list holds exactly one point; when the intent has no extras that element is null.
		startList.add(mMyLatLonPoint);
		endList.add(mChargingPileLatLonPoint);
    	
    	//加载语音播报
		mGPSNaviVoiceUtil = GPSNaviVoiceUtil.getInstance(getApplicationContext());
		mGPSNaviVoiceUtil.init();
		mGPSNaviVoiceUtil.startSpeaking();
    	
    	aMapNavi = AMapNavi.getInstance(getApplicationContext());
    	// The voice utility is registered as a listener too, so it gets the same navigation events
    	// as the inner listener.
    	aMapNavi.addAMapNaviListener(new MapGPSAMapNaviListener());
        aMapNavi.addAMapNaviListener(mGPSNaviVoiceUtil);
	}

	/**
	 * 初始化视图
	 */
	private void initView(Bundle bundle){
		mTextTitle.setText(R.string.text_charging_pile_navigation);
    	mAMapNaviView.onCreate(bundle);
    	mAMapNaviView.setAMapNaviViewListener(new MapGPSAMapNaviViewListener());
    	// Warns at once when offline, since route calculation needs the network.
    	if(!NetUtils.checkConnection(this)){
    		show(getString(R.string.text_net_connect_error));
    		isShowNetError = false;
    	}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }
	
	@Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
        // Spoken guidance stops whenever the activity leaves the foreground.
        mGPSNaviVoiceUtil.stopSpeaking();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mAMapNaviView != null){
			mAMapNaviView.onDestroy();
		}
		if(aMapNavi != null){
			// Navigation is stopped before the navigator instance is destroyed.
			aMapNavi.stopNavi();
			aMapNavi.destroy();
		}
		if(mGPSNaviVoiceUtil != null){
			mGPSNaviVoiceUtil.destroy();
		}
	}
	
	/**
     * 点击返回
     */
	@OnClick(R.id.layout_title_back)
	public void clickBack(View view) {
		finish();
	}
    
	/**
	 * Closes the activity when the user cancels navigation in the navi view.
	 */
	class MapGPSAMapNaviViewListener extends SimpleAMapNaviViewListener{

		/**
		 * 停止导航
		 */
		@Override
		public void onNaviCancel() {
			finish();
		}
		
	}
	
	/**
	 * Chains the navigation steps: init success triggers route calculation, and route success
	 * triggers startNavi.
	 */
	class MapGPSAMapNaviListener extends SimpleAMapNaviListener{

		/**
		 * 初始化成功
		 */
		@Override
		public void onInitNaviSuccess() {
			// 计算路线
            aMapNavi.calculateDriveRoute(startList, endList, null, 5);
		}
		
		/**
		 * 计算路线成功
		 */
		@Override
		public void onCalculateRouteSuccess() {
			// 开始导航
            aMapNavi.startNavi(1);
		}

		/**
		 * 计算行车路线失败
		 */
		@Override
		public void onCalculateRouteFailure(int errorInfo) {
			// 连接失败
			if(errorInfo == 2){
				// The connection is checked again so that the toast tells being offline apart from
				// a timeout.
				if(isShowNetError){
					if(!NetUtils.checkConnection(MapGPSNaviActivity.this)){
						show(getString(R.string.text_net_connect_error));
					}else{
						show(getString(R.string.text_net_connect_time_out));
					}
				}
			}
			// Reset after every failure, so only the first code-2 failure after the startup toast
			// stays silent.
			isShowNetError = true;
		}
		
	}
}
