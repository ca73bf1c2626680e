package com.dorrorel.gcp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Frosted-glass background: a small, blurred copy of a picture (the user's head image behind the
 * profile header).
 */
public class Fglass {

    /**
     * The picture is scaled down by this factor before blurring, which also widens the blur.
     */
    private static final int SCALE = 8;
    /**
     * Applied to the scaled-down copy: each pass averages up to 2 × 4 + 1 = 9 pixels.
     */
    private static final int RADIUS = 4;

    public static void blur(Bitmap source, ImageView target, Context context) {
        if (source == null || target == null || source.isRecycled()) {
            return;
        }
        // At least 1, because createScaledBitmap rejects a zero size. A picture under 8 px would
        // give one. For example, 800 × 600 becomes 100 × 75.
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        // A mutable ARGB_8888 copy: setPixels needs a mutable bitmap, and the blur works on 32-bit
        // pixels.
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true)
                .copy(Bitmap.Config.ARGB_8888, true);
        target.setScaleType(ImageView.ScaleType.CENTER_CROP);
        target.setImageBitmap(boxBlur(small, RADIUS));
    }

    /**
     * Two passes (rows, then columns) of a moving-average blur; the bitmap is changed in place.
     */
    private static Bitmap boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        // Rows go into the buffer, then columns go back into pixels, so pixels holds the result
        // that is written back.
        blurPass(pixels, buffer, w, h, radius, true);
        blurPass(buffer, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is cut at the edges, and count holds the pixels actually summed. At i
                // = 0 with radius 4, that is 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift gives alpha as 0–255; a signed shift would carry the sign
                    // bit of opaque pixels.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                out[index] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
