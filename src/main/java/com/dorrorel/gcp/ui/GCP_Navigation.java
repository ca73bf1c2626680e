/*
 * Shows the home menu screen. It inflates the layout, shows the app version, and wires a search
 * icon and six menu buttons. Each tap logs an analytics event and then opens another screen,
 * either through the host GCPActivity's dumpToNext or by starting an activity. On each resume it
 * first checks the static MainActivity.isPush value to jump straight to one screen. It then runs
 * GetSaleTimeFlagTask, which fetches a sale time for the current city off the main thread and
 * shows the badge image only when that time differs from the one stored for that city. onReLoad
 * repeats the same fetch.
 */
package com.dorrorel.gcp.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.game.IndexActivity;
import com.dorrorel.gcp.utils.ReleaseManager;
import com.dorrorel.gcp.widget.MageticImagetButton;

import org.json.JSONException;
import org.json.JSONObject;

public class GCP_Navigation extends BaseFragment implements
				MageticImagetButton.OnClickListener {

	private static final String TAG           = "GCP_Navigation";

	private MageticImagetButton mIvSale;
	private MageticImagetButton mIvBrand;
	private MageticImagetButton mIvChoose;
	private MageticImagetButton mIvGame;
	private MageticImagetButton mIvNumber;

	public MageticImagetButton mIvCounter;
	public ImageView mBadgeView;
	private GCP_JsonCacheUtils mJsonCache;

	public SharedPreferences saleTimeData;
	public SharedPreferences.Editor saleTimeEditor;
	/**
	 * Static, so its value is shared by every instance of this fragment; onClick clears it when
	 * the counter opens, and within this file only onCreate sets it back to true.
	 */
	public static boolean isJiSuanQiClickable  = true;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isJiSuanQiClickable = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Host activity must be a GCPActivity, since the search and menu handlers cast
		// getActivity() to it to call dumpToNext.
		View v= inflater.inflate(R.layout.gcp_fragment_main, container, false);

		ImageView mSearch = (ImageView) v.findViewById(R.id.iv_navigation_search);
		mSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both analytics services receive the same event name and description strings, and
				// the same pairing repeats for every menu button below.
				StatService.onEvent(getActivity(), getActivity().getResources().getString(R.string.sousuo), getActivity().getResources().getString(R.string.sousuo_desc));
				MobclickAgent.onEvent(getActivity(),getActivity().getResources().getString(R.string.sousuo), getActivity().getResources().getString(R.string.sousuo_desc));
				GCP_CarSearchActivity fragment = new GCP_CarSearchActivity();
				Bundle data  = new Bundle();
				data .putString("from", "gcp");
				fragment.setArguments(data);
				((GCPActivity) getActivity()).dumpToNext(fragment,"GCP_CarSearchActivity");
			}
		});

		mBadgeView =(ImageView) v.findViewById(R.id.iv_index_new);
		TextView verText = (TextView) v.findViewById(R.id.version_text);
		try {
			// If the package lookup throws NameNotFoundException, the stack trace is printed and
			// the text view keeps whatever the layout gave it.
			verText.setText("版本：" + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// ReleaseManager decides whether the version label is shown at all.
		ReleaseManager.configVersionVisible(verText);
		
		mJsonCache = new GCP_JsonCacheUtils(getActivity());

		// Private preferences file keyed by city id; GetSaleTimeFlagTask reads the stored sale
		// time for a city from here to compare against the fetched one.
		saleTimeData = getActivity().getSharedPreferences("com.dorrorel.gcp.sale.time", Activity.MODE_PRIVATE);
		saleTimeEditor = saleTimeData.edit();

		mIvSale = (MageticImagetButton) v.findViewById(R.id.index_menu_sale);
		mIvBrand = (MageticImagetButton) v.findViewById(R.id.index_menu_brand);
		mIvChoose = (MageticImagetButton) v.findViewById(R.id.index_menu_choose);
		mIvGame = (MageticImagetButton) v.findViewById(R.id.index_menu_game);
		mIvNumber = (MageticImagetButton) v.findViewById(R.id.index_menu_number);
		mIvCounter = (MageticImagetButton) v.findViewById(R.id.index_menu_counter);
		
		// All six buttons share this fragment as their listener; onClick tells them apart by
		// comparing view references.
		mIvSale.setOnClickListener(this);
		mIvBrand.setOnClickListener(this);
		mIvChoose.setOnClickListener(this);
		mIvGame.setOnClickListener(this);
		mIvNumber.setOnClickListener(this);
		mIvCounter.setOnClickListener(this);
		
		return v;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The "qiushajia" branch resets isPush to an empty string so a later resume does not open
		// the same screen again.
		if(MainActivity.isPush.equalsIgnoreCase("qiushajia")){
			MainActivity.isPush = "";
			GCPActivity activity =(GCPActivity) getActivity();
			GCP_TeHui fragment = new GCP_TeHui();
			activity.dumpToNext(fragment,"GCP_TeHui");
		}else if(MainActivity.isPush.equalsIgnoreCase("yaohao")){
			System.out.print("打开摇号界面---");
			GCPActivity activity =(GCPActivity) getActivity();
			GCP_YaoHaoFragment fragment = new GCP_YaoHaoFragment();
			activity.dumpToNext(fragment,"GCP_YaoHaoFragment");
		}
		// Runs on every resume, including after the push jump above, so the badge state is
		// refreshed each time the fragment becomes visible.
		new GetSaleTimeFlagTask().execute();
    }

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mIvCounter = null;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
	}

	@Override
	public void onReLoad(Intent intent) {
		// Same badge refresh as onResume, triggered when the host asks the fragment to reload.
		new GetSaleTimeFlagTask().execute();
	}

	@Override
	public void onLeave() {
		
	}

	@Override
	public void onClick(View view) {
		// The sale, brand and choose branches check getActivity() for null before using it, so a
		// tap after the fragment has detached does nothing.
		if (view == mIvSale) {
			if(getActivity()!=null){
				StatService.onEvent(getActivity(), getActivity().getResources().getString(R.string.xianshitehui),getActivity().getResources().getString(R.string.xianshitehui_desc));
				MobclickAgent.onEvent(getActivity(),getActivity().getResources().getString(R.string.xianshitehui), getActivity().getResources().getString(R.string.xianshitehui_desc));
				GCPActivity activity =(GCPActivity) getActivity();
				GCP_TeHui fragment = new GCP_TeHui();
				activity.dumpToNext(fragment,"GCP_TeHui");
			}

		} else if (view == mIvBrand) {
			if(getActivity()!=null){
				StatService.onEvent(getActivity(), getActivity()
								.getResources().getString(R.string.pinpaixuanche),
						getActivity().getResources().getString(R.string.pinpaixuanche_desc));
				MobclickAgent.onEvent(getActivity(),getActivity().getResources().getString(R.string.pinpaixuanche),
						getActivity().getResources().getString(R.string.pinpaixuanche_desc));
				GCPActivity activity =(GCPActivity) getActivity();
				GCP_GetCarByBrand fragment = new GCP_GetCarByBrand();
				Bundle data  = new Bundle();
				data .putString("from", "gcp");
				fragment.setArguments(data);
				activity.dumpToNext(fragment,"GCP_GetCarByBrand");
			}

		} else if (view == mIvChoose) {
			if(getActivity()!=null){
				StatService.onEvent(getActivity(), getActivity()
								.getResources().getString(R.string.tiaojianxuanche),
						getActivity().getResources().getString(R.string.tiaojianxuanche_desc));
				MobclickAgent.onEvent(getActivity(),getActivity().getResources().getString(R.string.tiaojianxuanche),
						getActivity().getResources().getString(R.string.tiaojianxuanche_desc));
				GCPActivity activity =(GCPActivity) getActivity();
				GCP_GetCarByCondition fragment = new GCP_GetCarByCondition();
				Bundle data  = new Bundle();
				data .putString("from", "gcp");
				fragment.setArguments(data);
				activity.dumpToNext(fragment,"GCP_GetCarByCondition");
			}
		} else if (view == mIvGame) {
			StatService.onEvent(getActivity(), getActivity().getResources().getString(R.string.caicaicai),
							getActivity().getResources().getString(R.string.caicaicai_desc));
			MobclickAgent.onEvent(getActivity(),getActivity().getResources().getString(R.string.caicaicai),
					getActivity().getResources().getString(R.string.caicaicai_desc));
			Intent intent = new Intent(getActivity(),IndexActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing IndexActivity in the task and removes the
			// activities above it instead of stacking a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (view == mIvNumber) {
			StatService.onEvent(getActivity(), getActivity().getResources().getString(R.string.yaohaochaxun), getActivity().getResources().getString(R.string.yaohaochaxun_desc));
			MobclickAgent.onEvent(getActivity(),getActivity().getResources().getString(R.string.yaohaochaxun),
					getActivity().getResources().getString(R.string.yaohaochaxun_desc));

			if(getActivity()!=null){
				
				GCPActivity activity =(GCPActivity) getActivity();
				GCP_YaoHaoFragment yaohaoFragment = new GCP_YaoHaoFragment();
				activity.dumpToNext(yaohaoFragment,"GCP_YaoHaoFragment");
			}
		} else if (view == mIvCounter && isJiSuanQiClickable) {
			// Cleared before the activity starts, so repeated taps are ignored until onCreate
			// resets the flag. When the flag is false this branch's condition fails and the tap
			// does nothing.
			isJiSuanQiClickable = false;
			
			StatService.onEvent(getActivity(), getActivity().getResources().getString(R.string.gouchejisuanqi), getActivity().getResources().getString(R.string.gouchejisuanqi_desc));
			MobclickAgent.onEvent(getActivity(),getActivity().getResources().getString(R.string.gouchejisuanqi),
					getActivity().getResources().getString(R.string.gouchejisuanqi_desc));

			Intent intent = new Intent(getActivity(), Activity_CarCalculator.class);
			// FLAG_ACTIVITY_SINGLE_TOP stops a second calculator instance from being created if
			// one is already on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} 
	}
	
	/**
	 * Inner class, so it reads the fragment's mJsonCache, saleTimeData and mBadgeView directly.
	 * time and cityId are filled on the background thread and read in onPostExecute.
	 */
	class GetSaleTimeFlagTask extends AsyncTask<String,Object,Boolean>{
		
		private String time = "";
		private String cityId  = "";
		protected Boolean doInBackground(String... params) {
			// Stays false when the network call returns null, when the JSON cannot be parsed, or
			// when the "time" or "cityId" key is missing, since getString throws JSONException.
			Boolean b = false;
			String json = mJsonCache.getJsonFromNet("http://api.example/interface/gcp/GetSaleTimeByCityId.php?cityId="
					+ GCPUtils.getChangeCityId());
			if(json != null){
				try {
					JSONObject j = new JSONObject(json);
					time = j.getString("time");
					cityId = j.getString("cityId");
					b = true;
				} catch (JSONException e) {
					b = false;
					e.printStackTrace();
				}
			}
			return b;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// On failure the badge keeps its current visibility.
			if(result){
				// A city with no stored entry yields an empty string. For example, a fetched time
				// "X" against a stored "" does not match, so the badge becomes visible.
				String timeBefore = saleTimeData.getString(cityId, "");
				// Comparison ignores case; only an exact case-insensitive match with the stored
				// time hides the badge.
				if(!time.equalsIgnoreCase(timeBefore)){
					mBadgeView.setVisibility(View.VISIBLE);
				}else{
					mBadgeView.setVisibility(View.GONE);
				}
			}
			
		}
	}

}
