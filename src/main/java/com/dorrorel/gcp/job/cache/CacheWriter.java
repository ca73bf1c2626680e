/*
 * Serializes a value to JSON with Gson and stores it in a DiskCache under a key. If a tag is set,
 * it then posts a CacheEvent carrying only that tag on the cache bus. Key, value and cache can be
 * given to the constructor or through chainable setters before the job runs.
 */
package com.dorrorel.gcp.job.cache;

import com.gcp.cache.DiskCache;
import com.google.gson.Gson;
import com.dorrorel.gcp.exception.CacheException;
import com.dorrorel.gcp.job.BaseJob;

public class CacheWriter extends BaseJob {

    private Object tag;

    private DiskCache diskCache;

    private String key;

    private Object value;

    public CacheWriter() {
        this(null);
    }

    public CacheWriter(final Object tag) {
        super();
        this.tag = tag;
    }

    /**
     * A String value still passes through Gson, so abc is stored as the JSON string "abc", with
     * quotes.
     */
    public CacheWriter(final Object tag, final DiskCache diskCache, final String key, final String value) {
        this.tag = tag;
        this.diskCache = diskCache;
        this.key = key;
        this.value = value;
    }

    public CacheWriter setTag(final Object tag) {
        this.tag = tag;
        return this;
    }

    public CacheWriter setKeyValue(final String key, final Object value) {
        this.key = key;
        this.value = value;
        return this;
    }

    public CacheWriter setDiskCache(final DiskCache diskCache) {
        this.diskCache = diskCache;
        return this;
    }

    @Override
    public void onRun() throws Throwable {
        // Any missing field throws CacheException before anything is written.
        if (key == null) {
            throw new CacheException("key不能为空");
        }
        if (value == null) {
            throw new CacheException("value不能为空");
        }
        if (diskCache == null) {
            throw new CacheException("diskCache不能为空");
        }
        final String jsonStr = new Gson().toJson(value);
        diskCache.addToCache(key, jsonStr);
        if (tag != null) {
            CacheBusProvider.getInstance().post(new CacheEvent<>(tag));
        }
    }
}
