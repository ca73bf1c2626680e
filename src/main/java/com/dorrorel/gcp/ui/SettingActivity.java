/*
 * Hosts the settings screen: onCreate builds an image fetcher with a memory and disk cache in its
 * own directory, then shows Setting_Main in the fragment container. Child fragments reach the
 * fetcher through getImageFetcher and can empty its cache through clearCatch.
 */
package com.dorrorel.gcp.ui;

import android.os.Bundle;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.bitmap.util.ImageCache;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;

public class SettingActivity extends BaseFragmentActivity{
	private static final String TAG="SettingActivity";
	private ImageHttpFetcher mImageFetcher;
	public ImageCache.ImageCacheParams cacheParams;
	public static final String IMAGE_CACHE_DIR = "set_img";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity_main);
		
		// The params are built and sized before addImageCache below receives them, so the cache is
		// created with the 6% memory share.
		cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
        cacheParams.setMemCacheSizePercent(0.06f); // Set memory cache to 6% of app memory
        
        // The decode size reuses the dimensions of the car-by-brand bitmaps.
        int mImageWidth = getResources().getDimensionPixelSize(R.dimen.gcp_getcarbybrand_bitmapwidth);
        int mImageHeight = getResources().getDimensionPixelSize(R.dimen.gcp_getcarbybrand_bitmapheight);
        mImageFetcher = new ImageHttpFetcher(this,  mImageWidth, mImageHeight);
        mImageFetcher.setLoadingImage(R.drawable.empty_photo);
        mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
		
		setContainerID(R.id.fragment_container_setting);
		Setting_Main smf = new Setting_Main();
		initShowFragment(smf);
		isOptionBackPress(true);
	}
	/**
	 * The null check covers a call made before onCreate has built the fetcher.
	 */
	public void clearCatch(){
		if(mImageFetcher != null)
			mImageFetcher.clearCache();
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

	@Override
	public String getTAG() {
		return TAG;
	}
}
