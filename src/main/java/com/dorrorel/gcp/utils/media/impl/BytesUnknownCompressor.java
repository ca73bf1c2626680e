package com.dorrorel.gcp.utils.media.impl;

import com.dorrorel.gcp.utils.media.model.Response;

import java.io.File;
import java.io.IOException;

/**
 * A file whose name tells no picture type: compressed into JPEG bytes when it decodes as a picture,
 * passed on as its file bytes otherwise.
 */
public class BytesUnknownCompressor extends ImageCompressor {

    public BytesUnknownCompressor(File file, int reqWidth, int reqHeight, int quality) {
        super(file, reqWidth, reqHeight, quality);
    }

    @Override
    boolean readsOrientation() {
        return true;
    }

    @Override
    public Response compress() throws IOException {
        // A file that fails the bounds check is passed on unchanged instead of throwing. A picture
        // has its bounds read twice.
        return isPicture() ? compressToBytes() : originalBytes();
    }
}
