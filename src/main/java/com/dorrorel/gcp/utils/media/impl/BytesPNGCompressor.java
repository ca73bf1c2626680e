/*
 * Decodes the PNG scaled down through ImageCompressor, without EXIF turning, and answers JPEG
 * bytes fitted to the size limit; a missing or undecodable file throws IOException.
 */
package com.dorrorel.gcp.utils.media.impl;

import com.dorrorel.gcp.utils.media.model.Response;

import java.io.File;
import java.io.IOException;

/**
 * A PNG picture compressed into JPEG bytes.
 */
public class BytesPNGCompressor extends ImageCompressor {

    public BytesPNGCompressor(File file, int reqWidth, int reqHeight, int quality) {
        super(file, reqWidth, reqHeight, quality);
    }

    @Override
    public Response compress() throws IOException {
        return compressToBytes();
    }
}
