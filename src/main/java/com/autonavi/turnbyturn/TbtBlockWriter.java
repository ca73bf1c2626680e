/*
 * Stores one encoded data block in a fixed-slot file chosen by memoryId. The file starts with a
 * bitmap of headerSize bytes marking used slots, then a 4-byte index of the next slot to write,
 * then 1500-byte slots. Each slot holds a length int, the memoryId long and the encoded bytes.
 * writeBlock reads the bitmap and index, writes the slot, sets its bit, rewrites the bitmap and
 * stores the advanced index. Every I/O error is swallowed, so the caller gets no sign of a failed
 * write.
 */
package com.autonavi.turnbyturn;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.BitSet;

public final class TbtBlockWriter {
  private RandomAccessFile file;
  private BitmapCodec store;
  private String lastName = "";
  private File blockFile = null;

  protected TbtBlockWriter(BitmapCodec store) {
    this.store = store;
  }

  /**
   * The method is synchronized because file and blockFile are instance fields that each call
   * reuses.
   */
  protected final synchronized void writeBlock(long memoryId, byte[] data) {
    blockFile = store.blockFile(memoryId);
    if (blockFile == null) {
      return;
    }
    try {
      file = new RandomAccessFile(blockFile, "rw");
      byte[] controlBlocks = new byte[store.headerSize()];

      // The bitmap header is followed by the index of the next slot to write.
      int blockIndex = 0;
      // An empty file starts at slot 0. A file that holds a bitmap but no index makes readInt
      // throw EOFException, which is caught, so nothing is written.
      if (file.read(controlBlocks) == -1) {
        blockIndex = 0;
      } else {
        blockIndex = file.readInt();
      }
      BitSet bitmap = BitmapCodec.decodeBitmap(controlBlocks);

      // With headerSize 16, slot 3 starts at 4 + 3*1500 + 16 = 4520.
      int blockOffset = 4 + blockIndex * 1500 + store.headerSize();

      // If the stored index falls outside 0 to headerSize*8, the whole file is deleted and the
      // block is not written.
      if ((blockIndex < 0) || (blockIndex > store.headerSize() << 3)) {
        file.close();
        blockFile.delete();
        return;
      }

      file.seek(blockOffset);
      byte[] readyData = BitmapCodec.encodeBlock(data);
      file.writeInt(readyData.length);
      file.writeLong(memoryId);
      file.write(readyData);
      bitmap.set(blockIndex, true);

      file.seek(0L);
      // After the bitmap is rewritten the file pointer sits at headerSize, which is exactly where
      // the following writeInt stores the slot index.
      file.write(BitmapCodec.encodeBitmap(bitmap));

      blockIndex++;

      // The bitmap has headerSize*8 bits, one per slot, so writing wraps after the last slot. With
      // headerSize 16, index 127 becomes 0 and slot 0 is overwritten next.
      if (blockIndex == store.headerSize() << 3) {
        blockIndex = 0;
      }
      file.writeInt(blockIndex);

      if (!lastName.equalsIgnoreCase(blockFile.getName())) {
        lastName = blockFile.getName();
      }
      blockFile.length();

    } catch (FileNotFoundException localFileNotFoundException) {
    } catch (IOException localIOException) {
    } finally {
      if (file != null) {
        try {
          file.close();
        } catch (IOException localIOException1) {
        }
      }
    }
    blockFile = null;
  }
}
