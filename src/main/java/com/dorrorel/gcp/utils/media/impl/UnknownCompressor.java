package com.dorrorel.gcp.utils.media.impl;

import com.dorrorel.gcp.utils.media.model.Response;

import java.io.File;
import java.io.IOException;

/**
 * A file whose name tells no picture type: compressed like a JPEG when it decodes as a picture,
 * passed on as it is otherwise.
 */
public class UnknownCompressor extends ImageCompressor {

    public UnknownCompressor(File file, int reqWidth, int reqHeight, int quality) {
        super(file, reqWidth, reqHeight, quality);
    }

    @Override
    boolean readsOrientation() {
        return true;
    }

    @Override
    public Response compress() throws IOException {
        // A file that fails the bounds check is answered with its own path instead of throwing.
        return isPicture() ? compressToFile() : originalPath();
    }
}
