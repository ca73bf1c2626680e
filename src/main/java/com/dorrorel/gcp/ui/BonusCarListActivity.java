/*
 * Hosts a FragmentBonusCarList and passes it this activity's intent extras. It also carries out
 * actions that come from elsewhere as local broadcasts. The receiver is registered in onStart and
 * removed in onStop, so broadcasts sent while the activity is stopped are lost. The static
 * sendBroadcast helpers wrap an action code, and optional extras, in an intent addressed to this
 * activity's filter.
 */
package com.dorrorel.gcp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.bean.BonusCarSet;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;
import com.dorrorel.gcp.utils.PhoneUtils;

public class BonusCarListActivity extends AbsFragmentActivity {
	public static final String TAG = BonusCarListActivity.class.getSimpleName();
	/**
	 * The simple class name doubles as the broadcast action, so the receiver and both
	 * sendBroadcast helpers must use this same string.
	 */
	public static final String INTENT_FILTER = TAG;
	public static final int ACTION_DIAL = 1;
	public static final int ACTION_BACK = 2;
	public static final int ACTION_MAP = 3;
	public static final int ACTION_ASK_PRICE = 4;
	private FragmentBonusCarList mFragment;
	private MyReceiver mReceiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bonus_car_list_activity);
		initFragment();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		registerReceiver();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver();
	}
	
	@Override
	public void finish() {
		// Every finish path, including ACTION_BACK and a plain back press, reports result code
		// 2354 with no data.
		setResult(2354, null);
		super.finish();
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes the fragment's popup, if one is showing; only a second press finishes.
		if (mFragment != null && mFragment.isPopupWindowShowing()) {
			mFragment.dismissPopupWindow();
		} else {
			finish();
		}
	};
	
	private void initFragment() {
		mFragment = new FragmentBonusCarList();
		mFragment.setArguments(getIntent().getExtras());
		addFragment(R.id.container_car_list_bonus, mFragment);
	}
	
	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing action gives -1, which matches no case, so the broadcast is ignored.
			int action = intent.getIntExtra("action", -1);
			Bundle extras;
						
			switch (action) {
			case ACTION_DIAL:
				extras = intent.getExtras();
				if (extras != null) {
					BonusCarSet.BonusCar car = (BonusCarSet.BonusCar) extras.getSerializable("car");
					if (car != null) {
						Log.i("hmm", "phone type result = " + car.getPhoneType());
						PhoneUtils.dialWithExtension(BonusCarListActivity.this, car.getTelephone(), car.getPhoneType());
					}
				}
				break;
			case ACTION_BACK:
				finish();
				break;
			case ACTION_MAP:
				// Forwards the received intent itself, extras included, retargeted at the map
				// screen.
				intent.setClass(BonusCarListActivity.this, GCP_Map_Activity.class);
				startActivity(intent);
				break;
			case ACTION_ASK_PRICE:
				intent.setClass(BonusCarListActivity.this, GCP_AskPrice.class);
				startActivity(intent);
				break;
			}
		}
	}
	
	private void registerReceiver() {
		// A new receiver is created on every start; onStop unregisters the one stored here.
		mReceiver = new MyReceiver();
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		localBroadcastManager.registerReceiver(mReceiver, new IntentFilter(INTENT_FILTER));
	}
	
	private void unregisterReceiver() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
	}
	
	public static void sendBroadcast(int action) {
		Intent intent = new Intent();
		intent.setAction(INTENT_FILTER);
		intent.putExtra("action", action);
		LocalBroadcastManager.getInstance(GCPApplication.getContext()).sendBroadcast(intent);
	}
	
	public static void sendBroadcast(int action, Bundle extras) {
		Intent intent = new Intent();
		intent.setAction(INTENT_FILTER);
		intent.putExtra("action", action);
		// Extras are merged after "action", so an "action" key inside extras would replace the
		// action code.
		intent.putExtras(extras);
		LocalBroadcastManager.getInstance(GCPApplication.getContext()).sendBroadcast(intent);
	}

	@Override
	public String getTAG() {
		return null;
	}

	@Override
	public ImageHttpFetcher getImageFetcher() {
		return null;
	}
}
