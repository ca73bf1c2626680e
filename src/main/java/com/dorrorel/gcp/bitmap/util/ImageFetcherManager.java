/*
 * Keeps one shared, reference-counted ImageHttpFetcher per disk cache path, built from the
 * FetcherParams registered through init(). init() must run first, since getInstance() throws until
 * it has. It stores each param under its disk path, with a null or empty path stored under
 * DEFAULT_KEY, and picks a default memory share from the number of params. getImageHttpFetcher
 * resolves the memory share and hands off to getImageFetcher, which reuses the live fetcher or
 * builds one with an ImageCache, counting one use per call. returnImageHttpFetcher uncounts a use,
 * and checkState tears the fetcher down once its count reaches zero.
 */
package com.dorrorel.gcp.bitmap.util;

import android.graphics.Bitmap.CompressFormat;
import android.support.v4.app.FragmentActivity;

import com.dorrorel.gcp.bitmap.util.ImageCache.ImageCacheParams;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageFetcherManager {
	private static final String TAG = "ImageFetcherManager";

	/**
	 * Eager singleton, so the two instance maps filled in the constructor exist exactly once.
	 */
	private static ImageFetcherManager mManager = new ImageFetcherManager();;
	/**
	 * Stays null until init() runs, and getInstance() uses that null as its "not initialised"
	 * check.
	 */
	private static Map<String, FetcherParams> mMap_params = null;

	/**
	 * Memory share applied when a param leaves memCacheSize at -1. Each init() call recomputes it.
	 */
	private static float mDefaultMemPercent = 0.1f;
	/**
	 * Number of outstanding getImageHttpFetcher calls per cache key, not yet matched by
	 * returnImageHttpFetcher.
	 */
	private Map<String, Integer> mMap_ImageWorkerCounts = null;
	/**
	 * Live fetcher per cache key. It is stored as ImageWorker and cast back to ImageHttpFetcher on
	 * lookup.
	 */
	private Map<String, ImageWorker> mMap_ImageWorker = null;
	private static final String DEFAULT_KEY = "tempImg"; 

	private ImageFetcherManager() {
		if (mMap_ImageWorkerCounts == null)
			mMap_ImageWorkerCounts = new HashMap<String, Integer>();
		if (mMap_ImageWorker == null)
			mMap_ImageWorker = new HashMap<String, ImageWorker>();
	}

	public static ImageFetcherManager getInstance() {
		if (mMap_params == null)
			throw new RuntimeException("请首先调用 init()方法再调用本方法来获得实例！");
		return mManager;
	}

	/**
	 * Each call replaces the whole param map. If two params share a path, the later one overwrites
	 * the earlier and the size counts it once.
	 */
	public static void init(FetcherParams... params) {
		mMap_params = new HashMap<String, FetcherParams>();
		for (int i = 0; i < params.length; i++) {
			FetcherParams param = params[i];
			String key = param.getDiskCachePath();
			if(key == null || "".equals(key)){
				key = DEFAULT_KEY; // 默认key
			}
			System.out.println("初始化："+key);
			mMap_params.put(key, param);
		}
		// More params leave each cache a smaller default share. For example, 4 params give 0.4,
		// which is above 0.3, so the share is 0.15. 3 params give 0.3, which is not above 0.3, so
		// the share is 0.2. 9 params give 0.9, so the share is 0, and getImageFetcher then turns
		// the memory cache off.
		float percent = (float) (mMap_params.size()) / 10;
		if (percent > 0.8f) {
			mDefaultMemPercent = 0.f;
		} else if (percent > 0.5f) {
			mDefaultMemPercent = 0.1f;
		} else if (percent > 0.3f) {
			mDefaultMemPercent = 0.15f;
		} else {
			mDefaultMemPercent = 0.2f;
		}
	}

	/**
	 * Looks up params by the exact key init() stored and returns null if none match. Every
	 * non-null return adds one use, so each call must be matched by one returnImageHttpFetcher
	 * with the same key.
	 */
	public synchronized ImageHttpFetcher getImageHttpFetcher(
			FragmentActivity context, String fileCachePath) {
		FetcherParams param = mMap_params.get(fileCachePath);
		if (param == null)
			return null;
		float memPrecent = param.getMemCacheSize();
		// The default share applies only when memory caching is on and no size was set (-1). Any
		// explicit size is kept; with memory caching off it becomes -1, which disables the memory
		// cache below.
		if (!param.isMemoryCacheEnabled()) {
			memPrecent = -1;
		} else if (memPrecent == -1) {
			memPrecent = mDefaultMemPercent;
		}
		return getImageFetcher(context, param.getDiskCachePath(),
				param.getImageWidth(), param.getImageHeight(), memPrecent,
				param.getDiskCacheSize(), param.getCompressFormat(),
				param.getCompressQuality(), param.isClearDiskCacheOnInit(),
				param.isInBitmapCacheReuse(), param.loadBitmapId);
	}
	
	/**
	 * Lowers the use count for this key, which must have been counted before. At zero, checkState
	 * closes the fetcher.
	 */
	public void returnImageHttpFetcher(String fileCachePath) {
			synchronized (this) {
				updateCounts(false, fileCachePath);
			}
	}

	/**
	 * Clears disk caches for every registered path, including those that have no live fetcher.
	 */
	public void clearAllDiskCache(FragmentActivity context) {
		Iterator<String> iterator = mMap_params.keySet().iterator();
		while (iterator.hasNext()) {
			FetcherParams param = mMap_params.get(iterator.next());
			String diskPath = param.getDiskCachePath();
			if(diskPath == null || "".equals(diskPath)){
				diskPath = DEFAULT_KEY;
			}
			
			// A live fetcher clears through its own cache. Otherwise the files under the path are
			// deleted on a background task.
			if (mMap_ImageWorker.containsKey(diskPath)) {
				ImageHttpFetcher imageFetcher = (ImageHttpFetcher) mMap_ImageWorker.get(diskPath);
				imageFetcher.clearDiskCache();
			}else{
				new ClearAsync().execute(new File(diskPath));
			}
		}
	}

	/**
	 * A null or empty path maps to DEFAULT_KEY, matching init().
	 */
	private ImageHttpFetcher getImageFetcher(FragmentActivity context,
			String fileCachePath, int width, int height, float memCacheSize,
			int diskCacheSize, CompressFormat compressFormat,
			int compressQuality, boolean clearDiskCacheOnInit,
			boolean inBitmapCacheReuse, int loadId) {
		String filePath;
		if (fileCachePath == null || "".equals(fileCachePath)) {
			filePath = DEFAULT_KEY;
		} else {
			filePath = fileCachePath;
		}
		ImageHttpFetcher imageFetcher = (ImageHttpFetcher) mMap_ImageWorker.get(filePath);
		if (imageFetcher == null) {
			ImageCacheParams cacheParams = new ImageCacheParams(context,
					filePath);

			// diskCacheSize is in MB, so the default of 30 becomes 31,457,280 bytes.
			cacheParams.diskCacheSize = 1024 * 1024 * diskCacheSize;
			// Zero or below covers both the -1 from a disabled param and the 0 default share that
			// init() picks when there are more than 8 params.
			if (memCacheSize <= 0) {
				cacheParams.memoryCacheEnabled = false;
			} else {
				cacheParams.setMemCacheSizePercent(memCacheSize);
			}
			cacheParams.compressFormat = compressFormat;
			cacheParams.compressQuality = compressQuality;
			cacheParams.clearDiskCacheOnInit = clearDiskCacheOnInit;
			cacheParams.inBitmapCacheReuse = inBitmapCacheReuse;

			imageFetcher = new ImageHttpFetcher(context, width,
					height);
			imageFetcher.addImageCache(context.getSupportFragmentManager(),
					cacheParams);
			imageFetcher.setLoadingImage(loadId);
			// The insert and the count happen under the same lock that returnImageHttpFetcher
			// uses.
			synchronized (this) {
				mMap_ImageWorker.put(filePath, imageFetcher);
				updateCounts(true, filePath);
			}
		} else {
			synchronized (this) {
				updateCounts(true, filePath);
			}
		}
		return imageFetcher;
	}

	/**
	 * Adding starts a missing key at 1. Removing expects an entry that is already there. Both
	 * paths end in checkState, which acts only once the count reaches zero or below.
	 */
	private void updateCounts(boolean isAdd, String key) {
		if (isAdd) {
			if (mMap_ImageWorkerCounts.get(key) == null) {
				mMap_ImageWorkerCounts.put(key, 1);
			} else {
				int pre = mMap_ImageWorkerCounts.get(key);
				mMap_ImageWorkerCounts.put(key, ++pre);
			}
		} else {
			int pre = mMap_ImageWorkerCounts.get(key);
			mMap_ImageWorkerCounts.put(key, --pre);
		}
		checkState(key);
	}

	/**
	 * At zero the count entry is removed and the fetcher is closed and removed from
	 * mMap_ImageWorker, so a later getImageHttpFetcher call creates a new one. Only the
	 * DEFAULT_KEY cache also has its disk cache cleared.
	 */
	private void checkState(String key) {
		int counts = mMap_ImageWorkerCounts.get(key);
		if (counts <= 0) {
			mMap_ImageWorkerCounts.remove(key);
			// Teardown order: stop pending tasks, drop memory entries, flush to disk, optionally
			// clear the disk, close, then forget the fetcher.
			mMap_ImageWorker.get(key).setExitAllBitmapTasksEarly(true);
			mMap_ImageWorker.get(key).clearMemCache();
			mMap_ImageWorker.get(key).flushCache();
			if (key.equals(DEFAULT_KEY))
				mMap_ImageWorker.get(key).clearDiskCache();
			mMap_ImageWorker.get(key).closeCache();
			mMap_ImageWorker.remove(key);
		}
	}

	/**
	 * Deletes files recursively but leaves every directory, including dir itself. It does nothing
	 * unless dir is an existing directory.
	 */
	private void deletFileFromDir(File dir) {
		if (dir != null && dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				if (file.isDirectory()) {
					deletFileFromDir(file);
				} else {
					file.delete();
				}
			}
		}
	}

	/**
	 * Builds params with only path, size and loading image set; every other field keeps its
	 * FetcherParams default.
	 */
	public static FetcherParams getSimpleFethcerParams(String
			diskPath, int imageWidth, int imageHeight, int loadBitmapId) {
		FetcherParams params = new FetcherParams(diskPath,
				imageWidth, imageHeight);
		params.loadBitmapId = loadBitmapId;
		return params;
	}

	/**
	 * Defaults are a 30 MB disk cache, PNG at quality 70, memory caching on with the share left to
	 * the manager, and no inBitmap reuse.
	 */
	public static class FetcherParams {
		private String diskCachePath = null;
		private int diskCacheSize = 30; // MB
		private boolean clearDiskCacheOnInit = false;
		private CompressFormat compressFormat = CompressFormat.PNG;
		private int compressQuality = 70;

		/**
		 * -1 means "use the manager's default share". Any other value is passed on unchanged while
		 * memory caching is enabled.
		 */
		private float memCacheSize = -1;
		private boolean memoryCacheEnabled = true;
		private boolean inBitmapCacheReuse = false;
		public int loadBitmapId = -1; // 需要传参

		private int imageWidth;
		private int imageHeight;

		public FetcherParams(String onlyDiskCachePath, int imageWidth,
				int imageHeight) {
			this.diskCachePath = onlyDiskCachePath;
			this.imageWidth = imageWidth;
			this.imageHeight = imageHeight;
		}

		public int getDiskCacheSize() {
			return diskCacheSize;
		}

		public void setDiskCacheSize(int diskCacheSize) {
			this.diskCacheSize = diskCacheSize;
		}

		public String getDiskCachePath() {
			return diskCachePath;
		}

		public boolean isClearDiskCacheOnInit() {
			return clearDiskCacheOnInit;
		}

		public void setClearDiskCacheOnInit(boolean clearDiskCacheOnInit) {
			this.clearDiskCacheOnInit = clearDiskCacheOnInit;
		}

		public CompressFormat getCompressFormat() {
			return compressFormat;
		}

		public void setCompressFormat(CompressFormat compressFormat) {
			this.compressFormat = compressFormat;
		}

		public int getCompressQuality() {
			return compressQuality;
		}

		public void setCompressQuality(int compressQuality) {
			this.compressQuality = compressQuality;
		}

		public int getImageWidth() {
			return imageWidth;
		}

		public void setImageWidth(int imageWidth) {
			this.imageWidth = imageWidth;
		}

		public int getImageHeight() {
			return imageHeight;
		}

		public void setImageHeight(int imageHeight) {
			this.imageHeight = imageHeight;
		}

		public float getMemCacheSize() {
			return memCacheSize;
		}

		public void setMemCacheSize(float memCacheSizePercent) {
			this.memCacheSize = memCacheSizePercent;
		}

		public boolean isMemoryCacheEnabled() {
			return memoryCacheEnabled;
		}

		public void setMemoryCacheEnabled(boolean memoryCacheEnabled) {
			this.memoryCacheEnabled = memoryCacheEnabled;
		}

		public boolean isInBitmapCacheReuse() {
			return inBitmapCacheReuse;
		}

		public void setInBitmapCacheReuse(boolean inBitmapCacheReuse) {
			this.inBitmapCacheReuse = inBitmapCacheReuse;
		}
	}

	/**
	 * Runs on a background thread and clears only the first File it is given.
	 */
	private class ClearAsync extends AsyncTask<File, Void, Void> {

		@Override
		protected Void doInBackground(File... params) {
			deletFileFromDir(params[0]);
			return null;
		}

	}
}
