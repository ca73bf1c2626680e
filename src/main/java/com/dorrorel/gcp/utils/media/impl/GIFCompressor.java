package com.dorrorel.gcp.utils.media.impl;

import com.dorrorel.gcp.utils.media.model.Response;

import java.io.File;
import java.io.IOException;

/**
 * A GIF is passed on as it is, so an animation keeps its frames.
 */
public class GIFCompressor extends ImageCompressor {

    public GIFCompressor(File file, int reqWidth, int reqHeight, int quality) {
        super(file, reqWidth, reqHeight, quality);
    }

    @Override
    public Response compress() throws IOException {
        // Nothing is written to the output directory, and the response's output path is the input
        // path.
        return originalPath();
    }
}
