package com.dorrorel.gcp.bitmap.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Loads images into ImageViews in the background: the memory cache first, then the disk cache, then
 * {@link #processBitmap} of the subclass (a download); a loading image shows meanwhile, a later load into the same view
 * cancels an earlier one. It is a bitmapfun {@code ImageFetcher}, which the oldest series page holds it as.
 */
public abstract class ImageWorker extends com.example.android.bitmapfun.util.ImageFetcher {
    /**
     * Milliseconds of the fade from transparent to the new image.
     */
    private static final int FADE_IN_TIME = 200;

    /**
     * Commands of CacheAsyncTask; execute runs them one after another, so the disk cache opens
     * before later commands run.
     */
    private static final int MESSAGE_CLEAR = 0;
    private static final int MESSAGE_INIT_DISK_CACHE = 1;
    private static final int MESSAGE_FLUSH = 2;
    private static final int MESSAGE_CLOSE = 3;
    private static final int MESSAGE_CLEAR_MEM = 4;
    private static final int MESSAGE_CLEAR_DISK = 5;

    private ImageCache mImageCache;
    private ImageCache.ImageCacheParams mImageCacheParams;
    private Bitmap mLoadingBitmap;
    private boolean mFadeInBitmap = true;
    private boolean mExitTasksEarly = false;
    protected boolean mPauseWork = false;
    private final Object mPauseWorkLock = new Object();
    private BitmapDownEvent mBitmapDownEvent;

    protected Resources mResources;

    /**
     * Told when an image fetched by {@link #onlyDownLoadImageFromURL} is in the cache, or when a download fails.
     */
    public interface BitmapDownEvent {
        void bitmapDownSucceed(Object data);

        void bitmapDownFail(Object data);
    }

    protected ImageWorker(Context context) {
        mResources = context.getResources();
    }

    /**
     * Loads the image of data (its URL) into the view, at the worker's size.
     */
    @Override
    public void loadImage(Object data, ImageView imageView) {
        // Sizes of -1 select processBitmap(data), the worker's own size.
        loadImage(data, imageView, mLoadingBitmap, -1, -1);
    }

    /**
     * Loads the image of data into the view, decoded for the given size.
     */
    public void loadImage(Object data, ImageView imageView, int width, int height) {
        loadImage(data, imageView, mLoadingBitmap, width, height);
    }

    /**
     * Loads the image of data into the view, decoded for the given size, showing loadingBitmap meanwhile when
     * useLoadingBitmap is set (the worker's loading image otherwise).
     */
    public void loadImage(Object data, ImageView imageView, boolean useLoadingBitmap, Bitmap loadingBitmap,
            int width, int height) {
        loadImage(data, imageView, useLoadingBitmap ? loadingBitmap : mLoadingBitmap, width, height);
    }

    private void loadImage(Object data, ImageView imageView, Bitmap loadingBitmap, int width, int height) {
        if (data == null || imageView == null) {
            return;
        }
        BitmapDrawable value = null;
        if (mImageCache != null) {
            // The key is the data's text, so data with the same text share entries.
            value = mImageCache.getBitmapFromMemCache(String.valueOf(data));
        }
        if (value != null) {
            // Replacing the drawable detaches any pending task: its getAttachedImageView then
            // gives null, so it never overwrites this image.
            imageView.setImageDrawable(value);
        } else if (cancelPotentialWork(data, imageView)) {
            final BitmapWorkerTask task = new BitmapWorkerTask(data, imageView, width, height);
            // The loading drawable holds the task and the task holds the view, both by weak
            // references.
            final AsyncDrawable asyncDrawable = new AsyncDrawable(mResources, loadingBitmap, task);
            imageView.setImageDrawable(asyncDrawable);
            // Pool executor, so loads run in parallel and not queued behind cache commands.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Fetches the image of the URL into the cache without showing it, then tells the {@link BitmapDownEvent}.
     */
    public void onlyDownLoadImageFromURL(final String url) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // Always calls processBitmap, even when the disk cache already holds the URL.
                Bitmap bitmap = processBitmap(url);
                if (bitmap == null) {
                    return false;
                }
                if (mImageCache != null) {
                    mImageCache.addBitmapToCache(url, new BitmapDrawable(mResources, bitmap));
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean done) {
                // Runs on the main thread; with no listener set the result is dropped.
                if (done && mBitmapDownEvent != null) {
                    mBitmapDownEvent.bitmapDownSucceed(url);
                } else if (!done && mBitmapDownEvent != null) {
                    mBitmapDownEvent.bitmapDownFail(url);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Path of the disk cache file of the URL's image ("" without a cache).
     */
    public String getFilePathFromURL(String url) {
        if (mImageCache == null) {
            return "";
        }
        return mImageCache.getDiskCacheFilePath(url);
    }

    public void setLoadingImage(int resId) {
        // Decoded at full size and shared by every load that uses the worker's loading image.
        mLoadingBitmap = BitmapFactory.decodeResource(mResources, resId);
    }

    /**
     * Attaches the cache of these parameters (kept by the fragment manager) and opens its disk part in the background.
     */
    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
        mImageCacheParams = cacheParams;
        mImageCache = ImageCache.getInstance(fragmentManager, mImageCacheParams);
        // Disk reads wait until this command has run.
        new CacheAsyncTask().execute(MESSAGE_INIT_DISK_CACHE);
    }

    public ImageCache getImageCache() {
        return mImageCache;
    }

    /**
     * Whether a newly loaded image fades in over the loading image.
     */
    public void setFedeInBitmap(boolean fadeIn) {
        mFadeInBitmap = fadeIn;
    }

    /**
     * While set, pending loads end without fetching or showing anything (the screen is paused).
     */
    public void setExitAllBitmapTasksEarly(boolean exitTasksEarly) {
        mExitTasksEarly = exitTasksEarly;
        // Also unpauses, so loads waiting on the pause wake and then end early.
        setPauseWork(false);
    }

    /**
     * While set, loads wait before fetching (e.g. while a list flings).
     */
    public void setPauseWork(boolean pauseWork) {
        synchronized (mPauseWorkLock) {
            mPauseWork = pauseWork;
            if (!mPauseWork) {
                // Wakes every paused load; each checks mPauseWork again before going on.
                mPauseWorkLock.notifyAll();
            }
        }
    }

    public BitmapDownEvent getBitmapDownEvent() {
        return mBitmapDownEvent;
    }

    public void setBitmapDownEvent(BitmapDownEvent bitmapDownEvent) {
        mBitmapDownEvent = bitmapDownEvent;
    }

    /**
     * The image of data, fetched and decoded at the worker's size.
     */
    protected abstract Bitmap processBitmap(Object data);

    /**
     * The image of data, fetched and decoded for the given size.
     */
    protected abstract Bitmap processBitmap(Object data, int width, int height);

    /**
     * Cancels the load pending for the view; returns whether there was one.
     */
    public static boolean cancelWork(ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            // cancel(true) interrupts the worker thread, waking a paused task, which leaves its
            // wait because isCancelled() is then true.
            bitmapWorkerTask.cancel(true);
            return true;
        }
        return false;
    }

    /**
     * False when the view already loads this data; otherwise cancels its other load and returns true.
     */
    private static boolean cancelPotentialWork(Object data, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            final Object bitmapData = bitmapWorkerTask.mData;
            // Different or null data: the old load is cancelled and a new one starts.
            if (bitmapData == null || !bitmapData.equals(data)) {
                bitmapWorkerTask.cancel(true);
            } else {
                return false;
            }
        }
        return true;
    }

    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).getBitmapWorkerTask();
            }
        }
        return null;
    }

    private class BitmapWorkerTask extends AsyncTask<Void, Void, BitmapDrawable> {
        private final Object mData;
        private final int mWidth;
        private final int mHeight;
        private final WeakReference<ImageView> imageViewReference;

        BitmapWorkerTask(Object data, ImageView imageView, int width, int height) {
            mData = data;
            mWidth = width;
            mHeight = height;
            imageViewReference = new WeakReference<ImageView>(imageView);
        }

        @Override
        protected BitmapDrawable doInBackground(Void... params) {
            // Same key as the memory lookup, so all cache levels agree.
            final String dataString = String.valueOf(mData);
            Bitmap bitmap = null;
            BitmapDrawable drawable = null;

            synchronized (mPauseWorkLock) {
                // Cancelled tasks stop waiting even while the work stays paused.
                while (mPauseWork && !isCancelled()) {
                    try {
                        mPauseWorkLock.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }
            // Each step first checks the view still waits for this task, so a view reused for
            // other data does not fetch the old image.
            if (mImageCache != null && !isCancelled() && getAttachedImageView() != null && !mExitTasksEarly) {
                bitmap = mImageCache.getBitmapFromDiskCache(dataString);
            }
            if (bitmap == null && !isCancelled() && getAttachedImageView() != null && !mExitTasksEarly) {
                // Positive sizes use the per-call size, otherwise the worker's own.
                bitmap = mWidth > 0 && mHeight > 0 ? processBitmap(mData, mWidth, mHeight) : processBitmap(mData);
            }
            // Cached even when cancelled meanwhile, so a later load of the same data finds it.
            if (bitmap != null) {
                drawable = new BitmapDrawable(mResources, bitmap);
                if (mImageCache != null) {
                    mImageCache.addBitmapToCache(dataString, drawable);
                }
            }
            return drawable;
        }

        @Override
        protected void onPostExecute(BitmapDrawable value) {
            // A cancelled task, or one ending while the screen is paused, shows nothing.
            if (isCancelled() || mExitTasksEarly) {
                value = null;
            }
            final ImageView imageView = getAttachedImageView();
            // The view is null when it was collected or now waits for another task.
            if (value != null && imageView != null) {
                setImageDrawable(imageView, value);
            }
        }

        @Override
        protected void onCancelled(BitmapDrawable value) {
            super.onCancelled(value);
            synchronized (mPauseWorkLock) {
                // Wakes paused tasks; those also cancelled leave their wait, the rest wait again.
                mPauseWorkLock.notifyAll();
            }
        }

        /**
         * The view while it still shows this task's loading drawable, else null.
         */
        private ImageView getAttachedImageView() {
            final ImageView imageView = imageViewReference.get();
            final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
            // Identity check: only the task the view's drawable points to may set its image.
            if (this == bitmapWorkerTask) {
                return imageView;
            }
            return null;
        }
    }

    /**
     * The loading image of a view, holding its pending task.
     */
    private static class AsyncDrawable extends BitmapDrawable {
        /**
         * Weak, so the drawable does not keep a finished task alive.
         */
        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
        }

        BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

    private void setImageDrawable(ImageView imageView, Drawable drawable) {
        if (mFadeInBitmap) {
            // Fades in from transparent, not from the loading image, which vanishes at once.
            final TransitionDrawable td = new TransitionDrawable(new Drawable[] {
                    new ColorDrawable(Color.TRANSPARENT), drawable });
            imageView.setImageDrawable(td);
            td.startTransition(FADE_IN_TIME);
        } else {
            imageView.setImageDrawable(drawable);
        }
    }

    private class CacheAsyncTask extends AsyncTask<Object, Void, Void> {
        @Override
        protected Void doInBackground(Object... params) {
            // Without addImageCache every command does nothing.
            if (mImageCache == null) {
                return null;
            }
            // params[0] has to be one of the MESSAGE_ codes as an Integer; other codes do nothing.
            switch ((Integer) params[0]) {
                case MESSAGE_CLEAR:
                    mImageCache.clearCache();
                    break;
                case MESSAGE_INIT_DISK_CACHE:
                    mImageCache.initDiskCache();
                    break;
                case MESSAGE_FLUSH:
                    mImageCache.flush();
                    break;
                case MESSAGE_CLOSE:
                    mImageCache.close();
                    break;
                case MESSAGE_CLEAR_MEM:
                    mImageCache.clearMemCache();
                    break;
                case MESSAGE_CLEAR_DISK:
                    mImageCache.clearDiskCache();
                    break;
                default:
                    break;
            }
            return null;
        }
    }

    /**
     * Empties the memory and disk caches.
     */
    public void clearCache() {
        new CacheAsyncTask().execute(MESSAGE_CLEAR);
    }

    public void clearMemCache() {
        new CacheAsyncTask().execute(MESSAGE_CLEAR_MEM);
    }

    public void clearDiskCache() {
        new CacheAsyncTask().execute(MESSAGE_CLEAR_DISK);
    }

    public void flushCache() {
        new CacheAsyncTask().execute(MESSAGE_FLUSH);
    }

    public void closeCache() {
        new CacheAsyncTask().execute(MESSAGE_CLOSE);
    }
}
