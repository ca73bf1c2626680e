package com.dorrorel.gcp.utils.media.impl;

import com.dorrorel.gcp.utils.media.model.Response;

import java.io.File;
import java.io.IOException;

/**
 * A GIF is passed on as its file bytes, so an animation keeps its frames.
 */
public class BytesGIFCompressor extends ImageCompressor {

    public BytesGIFCompressor(File file, int reqWidth, int reqHeight, int quality) {
        super(file, reqWidth, reqHeight, quality);
    }

    @Override
    public Response compress() throws IOException {
        // Nothing is decoded, so reqWidth, reqHeight and the size limit have no effect. Width and
        // height are 0 when the bounds cannot be read.
        return originalBytes();
    }
}
