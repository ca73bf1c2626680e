/*
 * Chooses a Compressor for a media file by its type, which is either passed in or inferred from
 * the file name's extension. There are two families, the plain ones and the Bytes-prefixed ones,
 * and both are built from the same four arguments. Every factory method returns null when the file
 * does not exist, so callers must check the result before calling compress().
 */
package com.dorrorel.gcp.utils.media;

import android.support.annotation.NonNull;

import com.dorrorel.gcp.utils.media.impl.BytesGIFCompressor;
import com.dorrorel.gcp.utils.media.impl.BytesJPGCompressor;
import com.dorrorel.gcp.utils.media.impl.BytesPNGCompressor;
import com.dorrorel.gcp.utils.media.impl.BytesUnknownCompressor;
import com.dorrorel.gcp.utils.media.impl.GIFCompressor;
import com.dorrorel.gcp.utils.media.impl.JPGCompressor;
import com.dorrorel.gcp.utils.media.impl.PNGCompressor;
import com.dorrorel.gcp.utils.media.impl.UnknownCompressor;

import java.io.File;

public class CompressorFactory {

    public static Compressor create(String path, int reqWidth, int reqHeight, int quality) {
        return create(new File(path), reqWidth, reqHeight, quality);
    }

    /**
     * A missing file yields null before the extension is examined; the typed overload checks
     * existence again.
     */
    public static Compressor create(File file, int reqWidth, int reqHeight, int quality) {
        if (!file.exists()) {
            return null;
        }
        return create(file, reqWidth, reqHeight, quality, decideType(file.getPath()));
    }

    public static Compressor createBytesCompressor(File file, int reqWidth, int reqHeight, int quality) {
        if (!file.exists()) {
            return null;
        }
        return createBytesCompressor(file, reqWidth, reqHeight, quality, decideType(file.getPath()));
    }

    public static Compressor create(File file, int reqWidth, int reqHeight, int quality, TYPE type) {
        if (!file.exists()) {
            return null;
        }
        // Any type other than PNG, GIF or JPG, including VIDEO and UNKNOWN, falls through to
        // UnknownCompressor.
        return type == TYPE.PNG ?
                new PNGCompressor(file, reqWidth, reqHeight, quality) :
                type == TYPE.GIF ?
                        new GIFCompressor(file, reqWidth, reqHeight, quality) :
                        type == TYPE.JPG ?
                                new JPGCompressor(file, reqWidth, reqHeight, quality) :
                                new UnknownCompressor(file, reqWidth, reqHeight, quality);
    }

    public static Compressor createBytesCompressor(File file, int reqWidth, int reqHeight, int quality, TYPE type) {
        if (!file.exists()) {
            return null;
        }
        // Same mapping as create, but to the Bytes variants.
        return type == TYPE.PNG ?
                new BytesPNGCompressor(file, reqWidth, reqHeight, quality) :
                type == TYPE.GIF ?
                        new BytesGIFCompressor(file, reqWidth, reqHeight, quality) :
                        type == TYPE.JPG ?
                                new BytesJPGCompressor(file, reqWidth, reqHeight, quality) :
                                new BytesUnknownCompressor(file, reqWidth, reqHeight, quality);
    }

    @NonNull
    public static TYPE decideType(String path) {
        // Each suffix is matched in all lowercase or all uppercase only, so "a.Jpg" gives UNKNOWN
        // while "a.jpeg" and "a.JPEG" give JPG. VIDEO is never returned here.
        return path.endsWith(".png") || path.endsWith(".PNG") ?
                TYPE.PNG :
                path.endsWith(".gif") || path.endsWith(".GIF") ?
                        TYPE.GIF :
                        path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".JPG") || path.endsWith(".JPEG") ?
                                TYPE.JPG :
                                TYPE.UNKNOWN;
    }
}
