/*
 * Decodes the PNG scaled down through ImageCompressor, without EXIF turning, and writes
 * name_compressed.jpg to the output directory, answering its path; an undecodable or missing file
 * throws IOException.
 */
package com.dorrorel.gcp.utils.media.impl;

import com.dorrorel.gcp.utils.media.model.Response;

import java.io.File;
import java.io.IOException;

/**
 * A PNG picture compressed into a JPEG file.
 */
public class PNGCompressor extends ImageCompressor {

    public PNGCompressor(File file, int reqWidth, int reqHeight, int quality) {
        super(file, reqWidth, reqHeight, quality);
    }

    @Override
    public Response compress() throws IOException {
        return compressToFile();
    }
}
