/*
 * Replacement for the maker's Volley fork (com.foolchen.volley), which no registry serves; written from its callers in
 * this app. HTTP runs over the served OkHttp 3 (see RequestQueue).
 */
package com.foolchen.volley;

import java.util.Collections;
import java.util.Map;

/**
 * Store of raw answers by cache key (see {@link Request#getCacheKey()}); the cache policies read it back
 * (see {@link com.foolchen.volley.custom.RequestPolicy}).
 */
public interface Cache {

    Entry get(String key);

    void put(String key, Entry entry);

    void remove(String key);

    void clear();

    /**
     * Unlike Volley's Cache.Entry, this one carries no etag or TTL.
     */
    class Entry {
        public byte[] data;
        public Map<String, String> responseHeaders = Collections.emptyMap();
        /** When the answer was stored, in milliseconds. */
        public long serverDate;
    }
}
