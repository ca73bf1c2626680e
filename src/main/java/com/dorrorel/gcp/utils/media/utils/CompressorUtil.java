/*
 * Image helpers that pick a decode subsample factor, apply the EXIF rotation of a file, and
 * re-encode bitmaps as JPEG under a size limit. calculateInSampleSize works on dimensions alone,
 * getDegrees and rotate turn the EXIF orientation into a rotated bitmap, and compressBitmap and
 * convertToBytes share one quality loop that returns either a decoded bitmap or the raw bytes.
 * Both compress methods recycle the bitmap passed in, so callers must not draw it afterwards. DIR
 * holds a directory path set by init.
 */
package com.dorrorel.gcp.utils.media.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class CompressorUtil {

    public static final int KILO_BYTES = 1024;

    // 是否压缩后保存
    private static final boolean downSample = false;

    // 默认压缩后文件的目录
    public static String DIR;

    public static void init(Context context) {
        init(context.getApplicationContext().getCacheDir().getPath());
    }

    /**
     * Throws IllegalArgumentException for a null or empty dir and leaves DIR unchanged.
     */
    public static void init(String dir) {
        if (dir == null || TextUtils.isEmpty(dir)) {
            throw new IllegalArgumentException("Dir path should not be null.");
        }
        DIR = dir;
    }

    /**
     * Calculate inSampleSize, which means how many pixel to sample as one pixel.
     *
     * @see 例如：inSampleSize == 4 返回 图片的大小，缩短到原来的1/4,像素数缩少到1/16
     */
    public static int calculateInSampleSize(int picWidth, int picHeight, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Returns 1 when the picture already fits inside the requested size in both dimensions.
        if (picWidth > reqWidth || picHeight > reqHeight) {
            final int widthRatio = Math.round((float) picWidth / (float) reqWidth);
            final int heightRatio = Math.round((float) picHeight / (float) reqHeight);
            // The smaller of the two rounded ratios is the starting guess.
            inSampleSize = widthRatio <= heightRatio ? widthRatio : heightRatio;
            final float totalPixels = picWidth * picHeight;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            // Grows the factor until the subsampled pixel count is at most twice the requested
            // pixel count; e.g. 4000x1000 to 800x600 starts at min(5, 2) = 2, 4,000,000 / 4 =
            // 1,000,000 exceeds 960,000, so it rises to 3 and 444,444 passes.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    public static int getDegrees(String filePath) {
        int degrees = 0;
        int temAngle = 0;
        ExifInterface exifInterface;
        // Any failure to open or parse the file is swallowed, leaving temAngle 0, which falls to
        // the default branch and gives 0 degrees.
        try {
            exifInterface = new ExifInterface(filePath);
            temAngle = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (Exception e) {
        }

        // Only the three pure rotation codes map to degrees; mirrored, transposed and normal
        // orientations all return 0.
        switch (temAngle) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                break;
        }

        return degrees;
    }

    public static Bitmap rotate(Bitmap bitmap, int degree) {
        // A degree of 0 returns the same bitmap; otherwise createBitmap builds a rotated copy with
        // filtering on, and the input is not recycled here.
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
        }
        return bitmap;
    }

    /**
     * @param sizeLimit (K)
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int sizeLimit) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Starts at quality 100 and drops by 5 while the output exceeds sizeLimit kilobytes,
        // stopping at 85, so the result can still exceed the limit; e.g. a 300 KB encode with
        // limit 200 tries 95, 90, 85 and then stops.
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer division rounds the size down, so 200.9 KB counts as 200 and passes a limit of
        // 200.
        while (baos.toByteArray().length / KILO_BYTES > sizeLimit && quality > 85) {
            // Clears the previous attempt so the stream holds only the latest JPEG.
            baos.reset();
            quality = quality - 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The input is recycled before decoding, so the returned bitmap is a new object built from
        // the final JPEG bytes.
        recycle(bitmap);
        return BitmapFactory.decodeStream(isBm);
    }

    /**
     * Same quality loop as compressBitmap, but returns the JPEG bytes themselves and recycles the
     * input bitmap.
     */
    public static byte[] convertToBytes(Bitmap bitmap, int sizeLimit) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.toByteArray().length / KILO_BYTES > sizeLimit && quality > 85) {
            baos.reset();
            quality = quality - 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        recycle(bitmap);
        return baos.toByteArray();
    }

    public static void recycle(Bitmap bitmap) {
        // Checking isRecycled lets callers pass a bitmap more than once without a second recycle
        // call.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
