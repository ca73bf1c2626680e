/*
 * Downloads an image over HTTP into a temp file in the IMAGE_HTTP_TEMP_DIR disk cache folder,
 * decodes a sampled Bitmap from that file, then deletes the file. Both processBitmap overloads run
 * the download and decode inside mBlock, so one fetcher handles one image at a time. One overload
 * uses the configured width and height, the other uses explicit ones. Any failure yields null, and
 * download errors are reported to the bitmap-down listener when one is set.
 */
package com.dorrorel.gcp.bitmap.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageHttpFetcher extends ImageResizer {
	private static final String TAG = "ImageHttpFetcher";
	public static final int IO_BUFFER_SIZE = 1024 * 8;
	public static final String IMAGE_HTTP_TEMP_DIR = "http_imagetemp";
	public static final int IMAGE_HTTP_TEMP_SIZE = 1024 * 1024 * 10;

	private Object mBlock = new Object();
	private File mHttpTempDiskCache = null;

	public ImageHttpFetcher(Context context, int imageSize) {
		super(context, imageSize);
		init(context);
	}

	public ImageHttpFetcher(Context context, int imageWidth, int imageHeight) {
		super(context, imageWidth, imageHeight);
		init(context);
	}

	private void init(Context context) {
		// The result is ignored, so building a fetcher while offline still succeeds.
		checkConnection(context);
		this.mHttpTempDiskCache = ImageCache.getDiskCacheDir(context,
				IMAGE_HTTP_TEMP_DIR);
	}

	@Override
	protected Bitmap processBitmap(Object data) {
		Bitmap bitmap;
		synchronized (mBlock) {
			File f = downLoadImageFromURL(data.toString());
			if (f != null) {
				bitmap = decodeSampleBitmapFromFile(f.getAbsolutePath(),
						mImageWidth, mImageHeight, getImageCache());
				// The temp file is deleted after decoding whether or not decoding produced a
				// bitmap.
				f.delete();
			} else {
				bitmap = null;
			}
			return bitmap;
		}
	}

	@Override
	protected Bitmap processBitmap(Object data, int width, int height) {
		Bitmap bitmap;
		synchronized (mBlock) {
			File f = downLoadImageFromURL(data.toString());
			if (f != null) {
				bitmap = decodeSampleBitmapFromFile(f.getAbsolutePath(),
						width, height, getImageCache());
				f.delete();
			} else {
				bitmap = null;
			}
			return bitmap;
		}
	}

	public File downLoadImageFromURL(String urlString) {

		if (!mHttpTempDiskCache.exists()) {
			if (!mHttpTempDiskCache.mkdir()) {
				mHttpTempDiskCache.mkdirs();
			}
		}
		// The temp file is named by the URL's disk hash, so an existing file for the same URL is
		// returned without downloading again.
		String key = ImageCache.hashKeyForDisk(urlString);
		final File cacheFile = new File(mHttpTempDiskCache.getPath() + File.separator + key);
		if (cacheFile.exists()) {
			return cacheFile;
		}

		// Downloads only when the folder is a writable directory with more than 10,485,760 bytes
		// (10 MB) usable.
		if (!mHttpTempDiskCache.isDirectory() || !mHttpTempDiskCache.canWrite()
				|| ImageCache.getUsableSpace(mHttpTempDiskCache) <= IMAGE_HTTP_TEMP_SIZE) {
			return null;
		}

		disableConnectionReuseIfNecessary();
		HttpURLConnection urlConnection = null;
		BufferedOutputStream out = null;
		try {
			final URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			// Read timeout is 10 s and connect timeout is 15 s.
			urlConnection.setReadTimeout(10000);
			urlConnection.setConnectTimeout(15000);
			final BufferedInputStream in = new BufferedInputStream(
					urlConnection.getInputStream(), IO_BUFFER_SIZE);
			out = new BufferedOutputStream(new FileOutputStream(cacheFile),
					IO_BUFFER_SIZE);
			int b;
			// Copies one byte at a time, with 8 KB buffers on both streams keeping this from
			// hitting the socket and disk per byte.
			while ((b = in.read()) != -1) {
				out.write(b);
			}
			// The finally block still closes out before the caller gets the file, which flushes
			// the last buffered bytes.
			return cacheFile;
		} catch (final IOException e) {
			Log.e(TAG, "下载图片时 出错 - " + e);
			// Removes the partial file so a later call does not take it as an already downloaded
			// image.
			cacheFile.delete();
			if(getBitmapDownEvent() != null)
				getBitmapDownEvent().bitmapDownFail(urlString); // 通知进行事件处理
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			if (out != null) {
				try {
					out.close();
				} catch (final IOException e) {
					Log.e(TAG, "下载图片时 出错  - " + e);
					if(getBitmapDownEvent() != null)
						getBitmapDownEvent().bitmapDownFail(urlString); // 通知进行事件处理
				}
			}
		}
		return null;
	}

	public static boolean checkConnection(Context context) {
		final ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	public static void disableConnectionReuseIfNecessary() {
		// On platforms older than Froyo, HTTP keep-alive is switched off for the whole process.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			System.setProperty("http.keepAlive", "false");
		}
	}

	/**
	 * Builds the path where a disk cache entry for this URL would be. It does not check that the
	 * file exists.
	 */
	public String getImagePathFromDisk(Context context, String url,
			String cacheFileName) {
		String key = ImageCache.hashKeyForDisk(url);
		return ImageCache.getDiskCacheDir(context, cacheFileName).getPath()
				+ File.separator + key + ".0";
	}

}
