/*
 * Hosts the car comparison screens: it builds one image fetcher backed by a cache and shows
 * Contrast_ContentList as the first fragment in its container. Fragments reach the fetcher through
 * getImageFetcher, and clearCatch empties its cache.
 */
package com.dorrorel.gcp.ui;

import android.os.Bundle;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.bitmap.util.ImageCache;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;

/**
 * 车型对比Activity
 */

public class ContrastActivity extends BaseFragmentActivity {
    private static final String TAG = "ContrastActivity";
    public static final String IMAGE_CACHE_DIR = "contra_img";
    private ImageHttpFetcher mImageFetcher;
    public ImageCache.ImageCacheParams cacheParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contrast_activity_main);
        // 初始化ImageWorker
        cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
        cacheParams.setMemCacheSizePercent(0.06f);
        int mImageWidth = getResources().getDimensionPixelSize(
                R.dimen.gcp_getcarbybrand_bitmapwidth);
        int mImageHeight = getResources().getDimensionPixelSize(
                R.dimen.gcp_getcarbybrand_bitmapheight);
        mImageFetcher = new ImageHttpFetcher(this, mImageWidth, mImageHeight);
        mImageFetcher.setLoadingImage(R.drawable.empty_photo);
        mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);

		setContainerID(R.id.fragment_container_contrast);

		// The list fragment is the starting screen; later screens are pushed from it through
		// dumpToNext.
		Contrast_ContentList contrast_ContentList = new Contrast_ContentList();
		initShowFragment(contrast_ContentList);
		
		isOptionBackPress(true);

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
    public String getTAG() {
        return TAG;
    }

    @Override
    public ImageHttpFetcher getImageFetcher() {
        return mImageFetcher;
    }

    /**
     * Does nothing when the fetcher has not been created yet.
     */
    public void clearCatch() {
        if (mImageFetcher != null) {
            mImageFetcher.clearCache();
        }
    }

}
