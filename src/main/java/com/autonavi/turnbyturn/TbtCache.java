/*
 * Reads and retires blocks in the same slot file layout: a bitmap of headerSize bytes, a 4-byte
 * index, then 1500-byte slots that each hold a length int, a long id and gzip data.
 * countCachedBlocks counts marked slots, loadBlock gathers the first run of marked slots into a
 * CacheBlock, and releaseBlock clears that block's range in the bitmap. Each of these methods
 * opens the file anew under the instance lock. Each returns early, with no result, when
 * CacheConfig.enabled is true. Stored data that fails the checks causes the whole cache file to be
 * deleted.
 */
package com.autonavi.turnbyturn;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.zip.GZIPInputStream;

public final class TbtCache {
  private RandomAccessFile file;
  private BitmapCodec store;
  private File cacheFile = null;

  protected TbtCache(BitmapCodec store) {
    this.store = store;
  }

  /**
   * Gunzips the whole block and returns only its first decompressed byte. A decompression error
   * leaves result null, so result[0] throws NullPointerException. An empty output throws
   * ArrayIndexOutOfBoundsException instead.
   */
  private static byte decompressFirstByte(byte[] compressedData) {
    byte[] result = null;
    ByteArrayInputStream byteArrayInputStream;
    GZIPInputStream gzipInputStream;
    byte[] buffer;
    int bytesRead;
    ByteArrayOutputStream byteArrayOutputStream;

    try {
      byteArrayInputStream = new ByteArrayInputStream(compressedData);
      gzipInputStream = new GZIPInputStream(byteArrayInputStream);
      buffer = new byte[1024];
      byteArrayOutputStream = new ByteArrayOutputStream();

      while ((bytesRead = gzipInputStream.read(buffer, 0, buffer.length)) != -1) {
        byteArrayOutputStream.write(buffer, 0, bytesRead);
      }

      result = byteArrayOutputStream.toByteArray();
      byteArrayOutputStream.flush();
      byteArrayOutputStream.close();
      gzipInputStream.close();
      byteArrayInputStream.close();
    } catch (Exception localException) {
    }

    return result[0];
  }

  /**
   * Starts at the offset of the numBlocks-th slot and steps back one slot at a time until the
   * offset lies before fileLength. For example, startOffset 20, numBlocks 3 and fileLength 2000
   * give 20 + 3000 = 3020, then 1520, which is returned. A numBlocks of 0 gives an offset below
   * startOffset, so no slot is read.
   */
  private static int findLastBlockOffset(int startOffset, int fileLength, int numBlocks) {
    int maxOffset = startOffset + 1500 * (numBlocks - 1);

    // Step back one block at a time until the offset lies inside the file.
    int lastBlock;
    for (lastBlock = maxOffset; lastBlock >= fileLength; lastBlock -= 1500) {
    }

    return lastBlock;
  }

  /**
   * Maps the lowest set bit to its slot offset by skipping the bitmap and the 4-byte index. With
   * headerSize 16, bit 2 gives 3020. An empty bitmap gives 0.
   */
  private int firstSetBlockOffset(BitSet bitmap) {
    for (int i = 0; i < bitmap.length(); i++) {
      if (bitmap.get(i)) {
        return i * 1500 + 4 + store.headerSize();
      }
    }

    return 0;
  }

  private ArrayList readBlockChain(int startOffset, int endOffset) {
    ArrayList blocks = new ArrayList();
    int offset = startOffset;

    // Reads every slot from startOffset through endOffset inclusive. If a slot's length is outside
    // 1 to 1500, or its decompressed first byte is not 3, 4 or 41, the method returns null and the
    // caller deletes the file.
    while (offset <= endOffset) {
      try {
        file.seek((long) offset);
        int size = file.readInt();
        // The long id is read only to move the file pointer past it.
        file.readLong();
        if (size <= 0) {
          return null;
        }

        if (size > 1500) {
          return null;
        }

        byte[] data = new byte[size];
        file.read(data);
        byte lastByte = decompressFirstByte(data);
        switch (lastByte) {
          case 3:
          case 4:
          case 41:
            blocks.add(data);
            offset += 1500;
            break;
          default:
            return null;
        }
      } catch (IOException e) {
        // A slot that cannot be read is skipped, and the chain continues with the next slot.
        offset += 1500;
      }
    }

    return blocks;
  }

  /**
   * Reads from the current file position, which is 0 right after opening, so the bytes read are
   * the slot bitmap. It returns null if the read throws an IOException.
   */
  private BitSet readBitmap() {
    byte[] controlBlocks = new byte[store.headerSize()];
    try {
      file.read(controlBlocks);
      BitSet bitmap = BitmapCodec.decodeBitmap(controlBlocks);
      return bitmap;
    } catch (IOException localIOException) {
    }
    return null;
  }

  /**
   * Counts set bits in the stored bitmap. Any I/O or null error ends the count and returns
   * whatever was counted so far, usually 0.
   */
  protected final int countCachedBlocks() {
    int count = 0;
    synchronized (this) {
      cacheFile = store.cacheFile();
      try {
        if (cacheFile == null) {
          return 0;
        }
        file = new RandomAccessFile(store.cacheFile(), "rw");
        byte[] controlBlocks = new byte[store.headerSize()];
        if (CacheConfig.enabled && file != null) {
          try {
            file.close();
            return 0;
          } catch (IOException localIOException1) {
          }
        }

        file.read(controlBlocks);
        BitSet bitmap = BitmapCodec.decodeBitmap(controlBlocks);

        // size() covers every bit the BitSet allocated, so trailing clear bits only add loop
        // passes.
        for (int i = 0; i < bitmap.size(); i++) {
          if (bitmap.get(i)) {
            count++;
          }
        }
      } catch (FileNotFoundException localFileNotFoundException) {
      } catch (IOException localIOException2) {
      } catch (NullPointerException localNullPointerException) {
      } finally {
        if (file != null) {
          try {
            file.close();
          } catch (IOException localIOException4) {
          }
        }
      }
      cacheFile = null;
      return count;
    }
  }

  /**
   * Returns null unless the loaded CacheBlock reports a size above 100 and below 5242880 (5 MiB).
   * In every null case after the file opens, the cache file is deleted.
   */
  protected final CacheBlock loadBlock(int limit) {
    synchronized (this) {
      if (store == null) {
        return null;
      }
      CacheBlock result = null;
      synchronized (this) {
        cacheFile = store.cacheFile();
        try {
          if (cacheFile == null) {
            return null;
          }
          file = new RandomAccessFile(cacheFile, "rw");
          if (CacheConfig.enabled && file != null) {
            try {
              file.close();
              return null;
            } catch (IOException localIOException1) {
            }
          }

          BitSet bitmap = readBitmap();

          if (bitmap == null) {
            cacheFile.delete();
            return null;
          }

          int firstOffset = firstSetBlockOffset(bitmap);

          // Only the run of consecutive slots still marked in use is read.
          int firstIndex = bitmap.nextSetBit(0);
          if (firstIndex >= 0) {
            // For example, with bits 2, 3 and 4 set and bit 5 clear, the run is 3. A limit of 10
            // therefore shrinks to 3, and slots 2 to 4 are read.
            limit = Math.min(limit, bitmap.nextClearBit(firstIndex) - firstIndex);
          }

          int lastOffset = findLastBlockOffset(firstOffset, (int) cacheFile.length(), limit);

          ArrayList blocks = readBlockChain(firstOffset, lastOffset);

          if (blocks == null) {
            cacheFile.delete();
            return null;
          }

          // Converts offsets back to slot indexes so the range can be released later. With
          // headerSize 16, offset 3020 gives (3020 - 20) / 1500 = 2.
          int startBlock = (firstOffset - store.headerSize() - 4) / 1500;

          int endBlock = (lastOffset - store.headerSize() - 4) / 1500;

          int[] range = {startBlock, endBlock};

          result = new CacheBlock(cacheFile, blocks, range);
        } catch (FileNotFoundException localFileNotFoundException) {
        } catch (Exception localException2) {
        } finally {
          if (file != null) {
            try {
              file.close();
            } catch (Exception localException5) {
            }
          }
        }
        // A missing or implausibly sized result discards the whole cache file.
        if ((result == null) || (result.size() <= 100) || (result.size() >= 5242880)) {
          cacheFile.delete();
          cacheFile = null;
          return null;
        }

        return result;
      }
    }
  }

  /**
   * Clears bits range[0] through range[1] inclusive, but only when the block reports needsClear,
   * then writes the bitmap back at offset 0. If the bitmap read back has no set bit, the file is
   * deleted even when nothing was cleared.
   */
  protected final void releaseBlock(CacheBlock cacheBlock) {
    synchronized (this) {
      synchronized (this) {
        cacheFile = cacheBlock.file;
        BitSet bitmap = null;
        try {
          if (cacheFile == null) {
            return;
          }
          file = new RandomAccessFile(cacheFile, "rw");

          byte[] controlBlocks = new byte[store.headerSize()];
          if (CacheConfig.enabled && file != null) {
            try {
              file.close();
              return;
            } catch (IOException localIOException1) {
            }
          }

          file.read(controlBlocks);
          bitmap = BitmapCodec.decodeBitmap(controlBlocks);

          if (cacheBlock.needsClear()) {
            for (int i = cacheBlock.range[0]; i <= cacheBlock.range[1]; i++) {
              bitmap.set(i, false);
            }

            file.seek(0L);
            file.write(BitmapCodec.encodeBitmap(bitmap));
          }
        } catch (FileNotFoundException localFileNotFoundException) {
        } catch (IOException localIOException5) {
        } finally {
          if (file != null) {
            try {
              file.close();
            } catch (IOException localIOException6) {
            }
          }
        }
        // Once no block is marked in use, the file is no longer needed.
        if ((bitmap != null) && (bitmap.isEmpty())) {
          cacheFile.delete();
        }
        cacheFile = null;
      }
    }
  }
}
