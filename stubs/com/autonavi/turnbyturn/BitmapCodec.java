/*
 * Stand-in for the block store of the AMap navigation SDK 1.x (com.autonavi.turnbyturn.BitmapCodec),
 * which the tree lacks. Written from its callers TbtBlockWriter and TbtCache, which share one file:
 * a bitmap header of headerSize() bytes (bit i set: slot i in use), the 4-byte index of the next
 * slot, then 1500-byte slots of size, id and gzipped data (TbtCache gunzips what encodeBlock gave).
 * The header is 100 bytes (800 slots), the size TbtCache's worked examples use. Nothing in the tree
 * creates a store.
 */
package com.autonavi.turnbyturn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.BitSet;
import java.util.zip.GZIPOutputStream;

final class BitmapCodec {
    static final int HEADER_SIZE = 100;

    private final File file;

    BitmapCodec(File file) {
        this.file = file;
    }

    int headerSize() {
        return HEADER_SIZE;
    }

    /** The file a block is written to (its folder made first); null if the folder can't be made. */
    File blockFile(long memoryId) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return file;
    }

    /** The file blocks are read back from; null while nothing has been written. */
    File cacheFile() {
        return file.exists() ? file : null;
    }

    static BitSet decodeBitmap(byte[] header) {
        return BitSet.valueOf(header);
    }

    /** Exactly HEADER_SIZE bytes, so that what follows the header stays in place. */
    static byte[] encodeBitmap(BitSet bitmap) {
        return Arrays.copyOf(bitmap.toByteArray(), HEADER_SIZE);
    }

    static byte[] encodeBlock(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        gzip.close();
        return out.toByteArray();
    }
}
