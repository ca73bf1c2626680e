/*
 * Stand-in for a record of the AMap navigation SDK 1.x (com.autonavi.turnbyturn.BlockRecord), which
 * the tree lacks. Written from its only caller, RouteIndexHeader.write: one index entry, the id,
 * offset and flag of a block. Nothing in the tree fills one.
 */
package com.autonavi.turnbyturn;

final class BlockRecord {
    short id;
    int offset;
    byte flag;
}
