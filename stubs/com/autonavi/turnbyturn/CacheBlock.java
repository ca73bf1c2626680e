/*
 * Stand-in for a read-back chunk of the AMap navigation SDK 1.x (com.autonavi.turnbyturn.CacheBlock),
 * which the tree lacks. Written from its only caller, TbtCache: the file it came from, the slot
 * data read (each a gzipped record), the first and last slot (inclusive), the total size, and
 * whether releasing it should free its slots (set by whoever took the data, once it is done with
 * them; nothing in the tree does).
 */
package com.autonavi.turnbyturn;

import java.io.File;
import java.util.ArrayList;

final class CacheBlock {
    final File file;
    final ArrayList blocks;
    final int[] range;
    boolean clear;

    CacheBlock(File file, ArrayList blocks, int[] range) {
        this.file = file;
        this.blocks = blocks;
        this.range = range;
    }

    /** Total bytes of the slot data. */
    int size() {
        int size = 0;
        for (Object block : blocks) {
            size += ((byte[]) block).length;
        }
        return size;
    }

    boolean needsClear() {
        return clear;
    }
}
