/*
 * Stand-in for a switch of the AMap navigation SDK 1.x (com.autonavi.turnbyturn.CacheConfig), which
 * the tree lacks. Its only reader, TbtCache, leaves the cache file alone while it is set; nothing
 * in the tree sets it.
 */
package com.autonavi.turnbyturn;

final class CacheConfig {
    static boolean enabled;

    private CacheConfig() {
    }
}
