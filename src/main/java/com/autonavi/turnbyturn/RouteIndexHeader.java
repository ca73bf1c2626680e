/*
 * Writes a route index header to a DataOutputStream in this order: a version byte, a short count,
 * an int length, a type byte and an entry-count byte, then one short id, int offset and byte flag
 * per BlockRecord in entries. The result is true only if every write finished without an
 * IOException.
 */
package com.autonavi.turnbyturn;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

final class RouteIndexHeader implements Serializable {
  private byte version = 2;
  protected short count = 0;
  protected int length = 0;
  protected byte type = 0;
  protected byte entryCount = 0;
  protected ArrayList entries = new ArrayList();

  protected final Boolean write(DataOutputStream out) {
    Boolean result = Boolean.valueOf(false);
    try {
      out.writeByte(version);
      out.writeShort(count);
      out.writeInt(length);
      out.writeByte(type);
      out.writeByte(entryCount);

      // Only the first entryCount records are written, so entries must hold at least that many
      // BlockRecord objects. A negative entryCount writes no records, but the header still carries
      // the raw byte.
      for (int i = 0; i < entryCount; i++) {
        out.writeShort(((BlockRecord) entries.get(i)).id);
        out.writeInt(((BlockRecord) entries.get(i)).offset);
        out.writeByte(((BlockRecord) entries.get(i)).flag);
      }
      result = Boolean.valueOf(true);
    } catch (IOException e) {
      // Bytes written before the failure stay in the stream, and the caller learns of the failure
      // only from the false result.
      result = Boolean.valueOf(false);
    }
    return result;
  }
}
