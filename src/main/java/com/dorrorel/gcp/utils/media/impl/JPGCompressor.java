package com.dorrorel.gcp.utils.media.impl;

import com.dorrorel.gcp.utils.media.model.Response;

import java.io.File;
import java.io.IOException;

/**
 * A JPEG picture, turned upright by its EXIF orientation, compressed into a file.
 */
public class JPGCompressor extends ImageCompressor {

    public JPGCompressor(File file, int reqWidth, int reqHeight, int quality) {
        super(file, reqWidth, reqHeight, quality);
    }

    /**
     * The EXIF turn is on, and the output is always named "name_compressed.jpg".
     */
    @Override
    boolean readsOrientation() {
        return true;
    }

    @Override
    public Response compress() throws IOException {
        return compressToFile();
    }
}
