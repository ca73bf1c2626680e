/*
 * Hosts a fragment container whose first screen is Collection_Main. Before that, it builds an
 * image fetcher with the same cache name, memory share and thumbnail size as the ask-price result
 * screen. clearCatch empties that fetcher's caches.
 */
package com.dorrorel.gcp.ui;

import android.os.Bundle;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.bitmap.util.ImageCache;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;

public class CollectionActivity extends BaseFragmentActivity {
	public  ImageCache.ImageCacheParams cacheParams;
	private ImageHttpFetcher mImageFetcher;
	/**
	 * Same cache name string the ask-price result screen passes literally.
	 */
	public static final String IMAGE_CACHE_DIR = "coll_img";
	private static final String TAG = "CollectionActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//first step
		setContentView(R.layout.collection_activity_main);
		
		cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.06F);
		
		int mImageWidth = getResources().getDimensionPixelSize(
				R.dimen.gcp_getcarbybrand_bitmapwidth);
		
		int mImageHeight = getResources().getDimensionPixelSize(
				R.dimen.gcp_getcarbybrand_bitmapheight);
		
		mImageFetcher = new ImageHttpFetcher(this, mImageWidth, mImageHeight);
		mImageFetcher.setLoadingImage(R.drawable.empty_photo);
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
		
		// The container id is set before the initial fragment is shown into it.
		setContainerID(R.id.fragment_container_collection);
		Collection_Main collection_Main = new Collection_Main();
		//second step
		initShowFragment(collection_Main);
		isOptionBackPress(true);

	}

	@Override
	public ImageHttpFetcher getImageFetcher() {
		return mImageFetcher;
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
	public void clearCatch(){
		// The fetcher is null only before onCreate has run.
		if(mImageFetcher != null){
			mImageFetcher.clearCache();
		}
	}
	@Override
	public String getTAG() {
		return TAG;
	}

}
