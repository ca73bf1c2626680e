/*
 * Hosts the car-selection flow. It sets the layout, registers its container with
 * BaseFragmentActivity, builds a shared ImageHttpFetcher for child fragments through
 * getImageFetcher, and shows a GCP_GetCarByBrand fragment whose "from" argument names this
 * activity.
 */
package com.dorrorel.gcp.ui;

import android.os.Bundle;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.bitmap.util.ImageCache;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;

/**
 * 总布局Activity,Fragment在这个Activity中创建
 * 
 */
public class GetCarByBrandActivityCalculator extends BaseFragmentActivity {
	public static final String TAG = GetCarByBrandActivityCalculator.class
			.getSimpleName();
	// 缓存图片
	private ImageCache.ImageCacheParams cacheParams;
	public static final String IMAGE_CACHE_DIR = "coll_img";

	private ImageHttpFetcher mImageFetcher;

	@Override
	public ImageHttpFetcher getImageFetcher() {
		return mImageFetcher;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContainerID传入Activity的布局容器ID
		setContentView(R.layout.activity_get_by_brand_calculator);
		setContainerID(R.id.fragment_container_get_by_brand_cal);
		cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
		// The value 0.06f is the memory cache share passed to ImageCacheParams for the "coll_img"
		// cache.
		cacheParams.setMemCacheSizePercent(0.06f);

		int mImageWidth = getResources().getDimensionPixelSize(
				R.dimen.gcp_getcarbybrand_bitmapwidth);
		int mImageHeight = getResources().getDimensionPixelSize(
				R.dimen.gcp_getcarbybrand_bitmapheight);
		// Fetched images are sized by two dimension resources, and R.drawable.empty_photo is shown
		// while each image loads.
		mImageFetcher = new ImageHttpFetcher(this, mImageWidth, mImageHeight);
		mImageFetcher.setLoadingImage(R.drawable.empty_photo);
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);

		// 选择车型
		GCP_GetCarByBrand gcp_getCarByBrand = new GCP_GetCarByBrand();
		Bundle b = new Bundle();
		// The "from" argument carries this activity's TAG, so the fragment can tell where it was
		// opened from.
		b.putString("from", TAG);
		gcp_getCarByBrand.setArguments(b);
		initShowFragment(gcp_getCarByBrand);
	}

	/**
	 * Back finishes the activity at once without calling super.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public String getTAG() {
		return TAG;
	}
}
