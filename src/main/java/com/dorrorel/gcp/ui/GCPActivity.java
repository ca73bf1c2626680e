/*
 * Hosts the navigation fragment and owns the image fetcher and its cache, which other code reaches
 * through getImageFetcher. onCreate sets up the version-specific preferences, the JSON cache
 * helper and the fetcher, then starts initThread to check once whether the cached data needs
 * refreshing. If it does, the thread wipes the JSON data and image cache here and in the "setup",
 * "collection" and "constrast" activities of the parent MainActivity. It then starts
 * DatabaseService if the preferences say the database was already created.
 */
package com.dorrorel.gcp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.bitmap.util.ImageCache;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;
import com.dorrorel.gcp.common.db.DatabaseService;

public class GCPActivity extends BaseFragmentActivity {
	
	private static final String TAG = "GCPActivity";
	public static final String IMAGE_CACHE_DIR = "img";
	
	public ImageCache.ImageCacheParams cacheParams;
	private ImageHttpFetcher mImageFetcher;
	
	private GCP_JsonCacheUtils mJsonCache;
	
    public int ver = 0;
    private SharedPreferences dbInfoData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gcp_activity_main);
		
		setContainerID(R.id.fragment_container_gcp);
		
		try {
			// If the package lookup fails, ver stays 0.
			ver = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The preferences name ends in the version code, so each version code reads its own file.
		// In a fresh file, hasCreated reads as false.
		dbInfoData = getSharedPreferences("com.dorrorel.gcp.db_data" + ver, Context.MODE_PRIVATE); 
		
		mJsonCache=new GCP_JsonCacheUtils(this);
		
		
        cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);

        cacheParams.setMemCacheSizePercent(0.2f);

        final int mImageWidth =  getResources().getDimensionPixelSize(R.dimen.gcp_getcarbybrand_bitmapwidth);
        final int mImageHeight = getResources().getDimensionPixelSize(R.dimen.gcp_getcarbybrand_bitmapheight);
        mImageFetcher = new ImageHttpFetcher(this, mImageWidth, mImageHeight);
        mImageFetcher.setLoadingImage(R.drawable.empty_photo);
        mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
        
        GCP_Navigation navigationFragment=new GCP_Navigation();
        
        initShowFragment(navigationFragment);
        
        // Runs the cache check off the main thread; onCreate does not wait for it to finish.
        new initThread().start();
        
		isOptionBackPress(true);

	}
	
	class initThread extends Thread
	{
		
		@Override
		public void run() {
			
			if(mJsonCache.isUpDataCarsCaches(GCPActivity.this)){
			
				mJsonCache.deletAllJsonData();
				mImageFetcher.clearCache();
				
				// Requires the parent to be a MainActivity. Its LocalActivityManager returns each
				// embedded activity by id, or null if that activity has not been started; for
				// null, the matching image directory is deleted directly.
				MainActivity parentActivity=(MainActivity) getParent();
				SettingActivity sActivity=(SettingActivity) parentActivity.getLocalActivityManager().getActivity("setup");
				CollectionActivity cActivity=(CollectionActivity) parentActivity.getLocalActivityManager().getActivity("collection");
				ContrastActivity contraActvitiy=(ContrastActivity) parentActivity.getLocalActivityManager().getActivity("constrast");
				if(sActivity!=null)
					sActivity.clearCatch();
				else
				{
					GCP_JsonCacheUtils.deletDir("set_img");
				}
				
				if(cActivity!=null)
					cActivity.clearCatch();
				else
				{
					GCP_JsonCacheUtils.deletDir("coll_img");
				}
				
				if(contraActvitiy!=null)
					contraActvitiy.clearCatch();
				else
				{
					GCP_JsonCacheUtils.deletDir("contra_img");
				}

				//数据库更新
				if(dbInfoData.getBoolean("hasCreated",false)){
					Log.d("首页：","更新数据库");
					// The service starts only when hasCreated is already true in this version's
					// preferences.
					Intent intent = new Intent(GCPActivity.this, DatabaseService.class);
			    	startService(intent);
				}

				
			}
			// The helper is dropped after the one check, so later code in this activity must not
			// use mJsonCache.
			mJsonCache=null;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	

	@Override
	public ImageHttpFetcher getImageFetcher() {
        return mImageFetcher;
    }
	
	//清除缓存
	public void clearCatch()
	{
		// Clears only this activity's image cache and leaves the JSON data in place.
		if(mImageFetcher!=null){
			mImageFetcher.clearCache();
		}
	}

	@Override
	public String getTAG() {
		return TAG;
	}
	
	
}
