package com.dorrorel.gcp.utils.media.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorrorel.gcp.utils.media.Compressor;
import com.dorrorel.gcp.utils.media.model.Response;
import com.dorrorel.gcp.utils.media.utils.CompressorUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * What the eight compressors share. A picture is decoded at a reduced sample size (so it stays
 * at least reqWidth x reqHeight), turned upright by its EXIF orientation when it has one, and
 * encoded as JPEG with the quality lowered until it fits the size limit ("quality", in KB, as
 * CompressorUtil counts it). The plain compressors write the result to a file in
 * CompressorUtil.DIR (or the system temp directory before init) and answer its path; the Bytes
 * ones answer the encoded bytes.
 */
abstract class ImageCompressor implements Compressor {

    final File file;
    final int reqWidth;
    final int reqHeight;
    /**
     * Holds the constructor's "quality" argument, the size limit in KB.
     */
    final int sizeLimit;

    ImageCompressor(File file, int reqWidth, int reqHeight, int quality) {
        this.file = file;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.sizeLimit = quality;
    }

    /**
     * Whether to turn the picture by its EXIF orientation (only JPEG files carry one).
     */
    boolean readsOrientation() {
        return false;
    }

    /**
     * Decodes the file scaled down and upright, or answers null when it is no picture.
     */
    Bitmap decode() throws IOException {
        // A missing file throws, while a file that is no picture returns null.
        if (!file.exists()) {
            throw new IOException("File not found: " + file.getPath());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = CompressorUtil.calculateInSampleSize(options.outWidth, options.outHeight,
                reqWidth, reqHeight);
        // Must be reset, or the second decode also returns no bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        if (readsOrientation()) {
            Bitmap rotated = CompressorUtil.rotate(bitmap, CompressorUtil.getDegrees(file.getPath()));
            // rotate may hand back the same bitmap when no turn is needed. Recycling it then would
            // free the bitmap still in use.
            if (rotated != bitmap) {
                CompressorUtil.recycle(bitmap);
            }
            bitmap = rotated;
        }
        return bitmap;
    }

    /**
     * The picture compressed into a file: "name_compressed.jpg" in the output directory.
     */
    Response compressToFile() throws IOException {
        Bitmap bitmap = decode();
        if (bitmap == null) {
            throw new IOException("Not a picture: " + file.getPath());
        }
        // The size reported is that of the decoded, upright bitmap, not of the original file.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        byte[] bytes = CompressorUtil.convertToBytes(bitmap, sizeLimit);
        // The name keeps only the base name, so "a.png" and "a.jpg" both become "a_compressed.jpg"
        // and the later one overwrites the earlier.
        File out = new File(outputDir(), baseName(file) + "_compressed.jpg");
        write(bytes, out);
        return new Response(file.getPath(), out.getPath(), width, height);
    }

    /**
     * The picture compressed into bytes.
     */
    Response compressToBytes() throws IOException {
        Bitmap bitmap = decode();
        if (bitmap == null) {
            throw new IOException("Not a picture: " + file.getPath());
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        byte[] bytes = CompressorUtil.convertToBytes(bitmap, sizeLimit);
        return new Response(file.getPath(), width, height, bytes);
    }

    /**
     * The file as it is, with the picture's size when it is one (a GIF keeps its frames this
     * way).
     */
    Response originalPath() {
        // Width and height are 0 when the file is no picture.
        int[] size = bounds();
        return new Response(file.getPath(), file.getPath(), size[0], size[1]);
    }

    Response originalBytes() throws IOException {
        int[] size = bounds();
        return new Response(file.getPath(), size[0], size[1], read(file));
    }

    boolean isPicture() {
        int[] size = bounds();
        return size[0] > 0 && size[1] > 0;
    }

    private int[] bounds() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // outWidth and outHeight are -1 when decoding fails, and are clamped to 0.
        return new int[]{Math.max(0, options.outWidth), Math.max(0, options.outHeight)};
    }

    private static File outputDir() {
        // The mkdirs result is ignored. If it fails, the FileOutputStream in write throws instead.
        File dir = new File(CompressorUtil.DIR != null ? CompressorUtil.DIR : System.getProperty("java.io.tmpdir"));
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir;
    }

    private static String baseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The check is dot > 0, so ".nomedia" keeps its whole name, and "photo.tar.jpg" gives
        // "photo.tar".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    private static void write(byte[] bytes, File out) throws IOException {
        OutputStream os = new FileOutputStream(out);
        try {
            os.write(bytes);
        } finally {
            // Closed in finally, so the descriptor is released when the write throws.
            os.close();
        }
    }

    private static byte[] read(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        try {
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            int count;
            // read may return fewer bytes than asked, so it loops until the array is full or the
            // stream ends.
            while (offset < bytes.length && (count = is.read(bytes, offset, bytes.length - offset)) > 0) {
                offset += count;
            }
            return bytes;
        } finally {
            is.close();
        }
    }
}
