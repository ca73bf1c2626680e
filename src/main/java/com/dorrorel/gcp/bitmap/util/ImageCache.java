package com.dorrorel.gcp.bitmap.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Two-level bitmap cache of the image fetchers: a memory cache (an LRU sized in KB) and a disk cache (one file per
 * key, named after the MD5 of the key with the ".0" suffix, the oldest files dropped beyond the size limit). One
 * instance per FragmentManager is kept across configuration changes by a retained fragment.
 */
public class ImageCache {
    private static final String TAG = "ImageCache";

    /**
     * In KB because sizeOf reports kilobytes: 5120 KB is 5 MB.
     */
    private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 5; // KB
    /**
     * In bytes: 10485760 B is 10 MB.
     */
    private static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 10; // B
    private static final CompressFormat DEFAULT_COMPRESS_FORMAT = CompressFormat.JPEG;
    /**
     * Quality 0 to 100 of files written to disk; JPEG keeps no transparency.
     */
    private static final int DEFAULT_COMPRESS_QUALITY = 70;
    /** Suffix of a disk cache file (the first value file of an entry). */
    static final String DISK_FILE_SUFFIX = ".0";

    private LruCache<String, BitmapDrawable> mMemoryCache;
    private ImageCacheParams mCacheParams;
    private File mDiskCacheDir;
    /**
     * True until initDiskCache ends; disk reads wait while it is true, so initDiskCache has to run
     * once or they wait for ever.
     */
    private boolean mDiskCacheStarting = true;
    private final Object mDiskCacheLock = new Object();
    /**
     * Soft references let the VM reclaim a set-aside bitmap under memory pressure; such entries
     * are dropped when met.
     */
    private Set<SoftReference<Bitmap>> mReusableBitmaps;

    private ImageCache(ImageCacheParams cacheParams) {
        init(cacheParams);
    }

    /**
     * The cache kept by the FragmentManager's retained fragment, created with these parameters when there is none.
     */
    public static ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams cacheParams) {
        // Keyed by the unique name, so each name has its own cache per FragmentManager.
        final RetainFragment retainFragment = findOrCreateRetainFragment(fragmentManager, cacheParams.uniqueName);
        ImageCache imageCache = (ImageCache) retainFragment.getObject();
        if (imageCache == null) {
            // Only the first caller's parameters count; later callers with the same name get the
            // existing cache.
            imageCache = new ImageCache(cacheParams);
            retainFragment.setObject(imageCache);
        }
        return imageCache;
    }

    private void init(ImageCacheParams cacheParams) {
        mCacheParams = cacheParams;
        if (mCacheParams.inBitmapCacheReuse) {
            // Synchronized, because the memory cache adds to it from any thread while decoders
            // iterate it under its lock.
            mReusableBitmaps = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());
        }
        if (mCacheParams.memoryCacheEnabled) {
            mMemoryCache = new LruCache<String, BitmapDrawable>(mCacheParams.memCacheSize) {
                @Override
                protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
                    // A bitmap leaving the memory cache may back a later decode of the same size.
                    if (mReusableBitmaps != null && oldValue.getBitmap() != null) {
                        mReusableBitmaps.add(new SoftReference<Bitmap>(oldValue.getBitmap()));
                    }
                }

                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    // Kilobytes to match memCacheSize: a 100x100 ARGB_8888 bitmap is 40000 B,
                    // counted as 39.
                    final int size = getBitmapSize(value) / 1024;
                    // At least 1, so tiny bitmaps still count towards the limit.
                    return size == 0 ? 1 : size;
                }
            };
        }
    }

    /**
     * Opens the disk cache (off the main thread: it may clear the directory); disk reads wait until it is done.
     */
    public void initDiskCache() {
        synchronized (mDiskCacheLock) {
            if (mCacheParams.diskCacheDir != null) {
                File dir = mCacheParams.diskCacheDir;
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Used only when its file system has more free space than the cache limit;
                // otherwise the cache stays memory only.
                if (dir.isDirectory() && getUsableSpace(dir) > mCacheParams.diskCacheSize) {
                    mDiskCacheDir = dir;
                    if (mCacheParams.clearDiskCacheOnInit) {
                        deleteFiles(mDiskCacheDir);
                        // Cleared once: a later init with the same parameters keeps the files.
                        mCacheParams.clearDiskCacheOnInit = false;
                    }
                } else {
                    Log.w(TAG, "disk cache not available: " + dir);
                }
            }
            // Set even when no directory is usable, so waiting readers wake and get null.
            mDiskCacheStarting = false;
            mDiskCacheLock.notifyAll();
        }
    }

    public void addBitmapToCache(String data, BitmapDrawable value) {
        if (data == null || value == null) {
            return;
        }
        if (mMemoryCache != null) {
            // The memory cache gets the entry even when the disk write below fails.
            mMemoryCache.put(data, value);
        }
        synchronized (mDiskCacheLock) {
            if (mDiskCacheDir != null && value.getBitmap() != null) {
                final File file = getDiskCacheFile(mDiskCacheDir, data);
                // An existing file is kept: the first stored image of a key stays on disk.
                if (!file.exists()) {
                    OutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        value.getBitmap().compress(mCacheParams.compressFormat, mCacheParams.compressQuality, out);
                    } catch (IOException e) {
                        Log.e(TAG, "addBitmapToCache - " + e);
                        // A failed write leaves no partial file for later reads to decode.
                        file.delete();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                    // Trimmed after each new file, under the lock, so the directory stays near its
                    // limit.
                    trimDiskCache();
                }
            }
        }
    }

    public BitmapDrawable getBitmapFromMemCache(String data) {
        if (mMemoryCache == null || data == null) {
            return null;
        }
        return mMemoryCache.get(data);
    }

    /**
     * Reads the cached file of the key; waits while the disk cache is being opened.
     */
    public Bitmap getBitmapFromDiskCache(String data) {
        synchronized (mDiskCacheLock) {
            // Loops until init ends; an interrupt is ignored and the wait goes on.
            while (mDiskCacheStarting) {
                try {
                    mDiskCacheLock.wait();
                } catch (InterruptedException ignored) {
                }
            }
            if (mDiskCacheDir == null || data == null) {
                return null;
            }
            final File file = getDiskCacheFile(mDiskCacheDir, data);
            if (!file.exists()) {
                return null;
            }
            // Touching the file makes trimDiskCache, which deletes the least recently modified
            // first, treat it as recently used.
            file.setLastModified(System.currentTimeMillis());
            // MAX_VALUE sizes keep inSampleSize at 1, so the file is decoded at full size.
            return ImageResizer.decodeSampleBitmapFromFile(file.getAbsolutePath(), Integer.MAX_VALUE,
                    Integer.MAX_VALUE, this);
        }
    }

    /**
     * A bitmap set aside by the memory cache that can hold a decode with these options, removed from the set.
     */
    protected Bitmap getBitmapFromReusableSet(BitmapFactory.Options options) {
        // Quick check without the lock; the set is gone through again under its lock below.
        if (mReusableBitmaps == null || mReusableBitmaps.isEmpty()) {
            return null;
        }
        synchronized (mReusableBitmaps) {
            final Iterator<SoftReference<Bitmap>> iterator = mReusableBitmaps.iterator();
            while (iterator.hasNext()) {
                Bitmap item = iterator.next().get();
                // Only mutable bitmaps can back a decode; reclaimed or immutable entries are
                // dropped as met.
                if (item != null && item.isMutable()) {
                    if (canUseForInBitmap(item, options)) {
                        // Removed so no two decodes get the same bitmap.
                        iterator.remove();
                        return item;
                    }
                } else {
                    iterator.remove();
                }
            }
        }
        return null;
    }

    private static boolean canUseForInBitmap(Bitmap candidate, BitmapFactory.Options targetOptions) {
        // An inSampleSize of 0 counts as 1.
        int sample = Math.max(1, targetOptions.inSampleSize);
        // Decoded size: a 1000x800 image at sample 2 needs 500x400.
        int width = targetOptions.outWidth / sample;
        int height = targetOptions.outHeight / sample;
        Bitmap.Config config = candidate.getConfig();
        // 4 bytes per pixel for ARGB_8888, 1 for ALPHA_8, 2 otherwise; 500x400 at 4 bytes is
        // 800000 bytes, which must fit the candidate's allocation.
        int bytesPerPixel = config == Bitmap.Config.ARGB_8888 ? 4 : (config == Bitmap.Config.ALPHA_8 ? 1 : 2);
        // Computed as long so large images cannot overflow int.
        return (long) width * height * bytesPerPixel <= candidate.getAllocationByteCount();
    }

    /**
     * Empties the memory cache and deletes the disk cache's files.
     */
    public void clearCache() {
        clearMemCache();
        clearDiskCache();
    }

    public void clearMemCache() {
        if (mMemoryCache != null) {
            mMemoryCache.evictAll();
        }
    }

    public void clearDiskCache() {
        synchronized (mDiskCacheLock) {
            // Falls back to the configured directory so clearing also works before init and after
            // close.
            File dir = mDiskCacheDir != null ? mDiskCacheDir : mCacheParams.diskCacheDir;
            if (dir != null) {
                deleteFiles(dir);
            }
        }
    }

    /**
     * Brings the disk cache within its size limit.
     */
    public void flush() {
        synchronized (mDiskCacheLock) {
            if (mDiskCacheDir != null) {
                trimDiskCache();
            }
        }
    }

    /**
     * Closes the disk cache: later loads use the memory cache and the network until it is opened again.
     */
    public void close() {
        synchronized (mDiskCacheLock) {
            if (mDiskCacheDir != null) {
                trimDiskCache();
                mDiskCacheDir = null;
            }
        }
    }

    /**
     * Path of the disk cache file that holds (or will hold) the key.
     */
    public String getDiskCacheFilePath(String data) {
        // Built from the configured directory even while the disk cache is closed or not yet open;
        // the file may not exist.
        if (mCacheParams.diskCacheDir == null) {
            return "";
        }
        return getDiskCacheFile(mCacheParams.diskCacheDir, data).getPath();
    }

    private static File getDiskCacheFile(File dir, String data) {
        return new File(dir, hashKeyForDisk(data) + DISK_FILE_SUFFIX);
    }

    private void trimDiskCache() {
        File[] files = mDiskCacheDir.listFiles();
        // listFiles gives null when the directory is missing or unreadable.
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // Nothing is deleted while the total fits.
        if (total <= mCacheParams.diskCacheSize) {
            return;
        }
        // Oldest modification first; reads touch their files, so the least recently used go first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > mCacheParams.diskCacheSize; i++) {
            // Length read before deleting, since a deleted file reports 0.
            long length = files[i].length();
            // Only files actually deleted lower the total; subdirectories are left.
            if (files[i].isFile() && files[i].delete()) {
                total -= length;
            }
        }
    }

    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Subdirectories and their contents are left in place.
            if (f.isFile()) {
                f.delete();
            }
        }
    }

    /**
     * Parameters of a cache: its directory under the app's cache directory and its sizes and formats.
     */
    public static class ImageCacheParams {
        /** Memory cache size in KB. */
        public int memCacheSize = DEFAULT_MEM_CACHE_SIZE;
        /** Disk cache size in bytes. */
        public int diskCacheSize = DEFAULT_DISK_CACHE_SIZE;
        public File diskCacheDir;
        public CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
        public int compressQuality = DEFAULT_COMPRESS_QUALITY;
        public boolean memoryCacheEnabled = true;
        public boolean clearDiskCacheOnInit = false;
        public boolean inBitmapCacheReuse = false;
        final String uniqueName;

        public ImageCacheParams(Context context, String uniqueName) {
            this.uniqueName = uniqueName;
            diskCacheDir = getDiskCacheDir(context, uniqueName);
        }

        /**
         * Sizes the memory cache as a share (0.01 to 0.8) of the VM's maximum memory.
         */
        public void setMemCacheSizePercent(float percent) {
            if (percent < 0.01f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                        + "between 0.01 and 0.8 (inclusive)");
            }
            // In KB: 0.25 of a 64 MB heap is 16777216 B, stored as 16384.
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }

    public static int getBitmapSize(BitmapDrawable value) {
        Bitmap bitmap = value.getBitmap();
        // getAllocationByteCount, because a reused bitmap may hold more memory than its current
        // image needs.
        return bitmap == null ? 0 : bitmap.getAllocationByteCount();
    }

    /**
     * The external cache directory when external storage is mounted (or built in), else the internal one, with the
     * unique name appended.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File external = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !isExternalStorageRemovable()) {
            external = getExternalCacheDir(context);
        }
        final String cachePath = external != null ? external.getPath() : context.getCacheDir().getPath();
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * MD5 of the key in hex, the file name of the key's disk cache entry.
     */
    public static String hashKeyForDisk(String key) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            // String.valueOf turns a null key into "null", so null keys share one file.
            byte[] bytes = digest.digest(String.valueOf(key).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                String hex = Integer.toHexString(0xFF & b);
                // Pads each byte to two hex digits (0x0a gives "0a", not "a"), so every name has
                // 32 characters.
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            // Falls back to the hashCode when MD5 or UTF-8 is unavailable; that name may start
            // with a minus sign.
            return String.valueOf(String.valueOf(key).hashCode());
        }
    }

    public static boolean isExternalStorageRemovable() {
        return Environment.isExternalStorageRemovable();
    }

    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    /**
     * Bytes free for the app in the directory's file system.
     */
    public static long getUsableSpace(File path) {
        File existing = path;
        // Walks up to the nearest existing parent, since a missing path reports 0 usable bytes.
        while (existing != null && !existing.exists()) {
            existing = existing.getParentFile();
        }
        return existing == null ? 0 : existing.getUsableSpace();
    }

    private static RetainFragment findOrCreateRetainFragment(FragmentManager fm, String name) {
        final String tag = TAG + ":" + name;
        RetainFragment mRetainFragment = (RetainFragment) fm.findFragmentByTag(tag);
        if (mRetainFragment == null) {
            mRetainFragment = new RetainFragment();
            // commitAllowingStateLoss allows this after the state is saved; the fragment may then
            // be lost and a new cache made next time.
            fm.beginTransaction().add(mRetainFragment, tag).commitAllowingStateLoss();
        }
        return mRetainFragment;
    }

    /**
     * Headless fragment kept across configuration changes; it holds the cache.
     */
    public static class RetainFragment extends Fragment {
        private Object mObject;

        public RetainFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fragment instance, and the cache in it, survive recreation of the activity.
            setRetainInstance(true);
        }

        public void setObject(Object object) {
            mObject = object;
        }

        public Object getObject() {
            return mObject;
        }
    }
}
