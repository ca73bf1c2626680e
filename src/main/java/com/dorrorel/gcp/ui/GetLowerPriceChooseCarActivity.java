/*
 * Sets up an image fetcher with a memory cache, shows a GCP_GetCarByBrand fragment whose arguments
 * carry a "from" marker, exposes the fetcher through getImageFetcher, closes the fetcher's cache
 * when the activity is destroyed, and finishes on back or on goBackAndShowPreView.
 */
package com.dorrorel.gcp.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.bitmap.util.ImageCache;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;

public class GetLowerPriceChooseCarActivity extends BaseFragmentActivity{
	private static final String TAG = "GetLowerPriceChooseCarActivity";
	private ImageHttpFetcher mImageFetcher;
	public ImageCache.ImageCacheParams cacheParams;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.get_lower_price_choose_car_activity);
		setContainerID(R.id.fragment_container_getlower_price);
		
		//init ImageCaheParam and ImageFetcher
		cacheParams = new ImageCache.ImageCacheParams(this, "img");
		// The memory cache size is given as a fraction, here 0.06, so six percent.
		cacheParams.setMemCacheSizePercent(0.06f);
		//get imageWidth and imageHeight from resource
        int mImageWidth = getResources().getDimensionPixelSize(
				R.dimen.gcp_getcarbybrand_bitmapwidth);
        // getDimensionPixelSize has already converted these dimension resources to whole pixels.
        int mImageHeight = getResources().getDimensionPixelSize(
				R.dimen.gcp_getcarbybrand_bitmapheight);
        mImageFetcher = new ImageHttpFetcher(this, mImageWidth, mImageHeight);
        mImageFetcher.setLoadingImage(R.drawable.empty_photo);
        mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);

			GCP_GetCarByBrand setting = new GCP_GetCarByBrand();
			Bundle bundle = new Bundle();
			// The fragment can read this "from" string from its arguments.
			bundle.putString("from", "GetLowerPriceChooseCar");
			setting.setArguments(bundle);
			initShowFragment(setting);
	}
	
	@Override
	public void goBackAndShowPreView(Intent intent) {
		// The intent is ignored, so this behaves the same as a back press.
		finish();
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mImageFetcher is always set in onCreate, so it is not null here.
		mImageFetcher.closeCache();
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
	public String getTAG() {
		return TAG;
	}
	@Override
	public ImageHttpFetcher getImageFetcher() {
		return mImageFetcher;
	}
}
