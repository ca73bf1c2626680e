/*
 * Reads a cached string from disk by key, turns it into a model with the set analyst and a new
 * Gson, and posts the result with the caller's tag on the cache bus. The setters return this so
 * they chain, and key and disk cache must be set before onRun runs.
 */
package com.dorrorel.gcp.job.cache;

import android.text.TextUtils;

import com.gcp.cache.DiskCache;
import com.google.gson.Gson;
import com.dorrorel.gcp.job.BaseJob;
import com.dorrorel.gcp.request.analyst.Analyst;

/**
 * 缓存线猎
 */
public class CacheHunter<T> extends BaseJob {
    private Object tag;
    private String key;
    private Analyst<T> analyst;

    private DiskCache mDiskCache;

    public CacheHunter(Object tag) {
        this.tag = tag;
    }

    public CacheHunter<T> setAnalyst(Analyst<T> analyst) {
        this.analyst = analyst;
        return this;
    }

    public CacheHunter<T> setKey(String key) {
        this.key = key;
        return this;
    }

    public CacheHunter<T> setDiskCache(DiskCache diskCache) {
        this.mDiskCache = diskCache;
        return this;
    }

    @Override
    public void onRun() throws Throwable {
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException("key must not be null or empty!");
        }

        if (mDiskCache == null) {
            throw new NullPointerException("disk cache must not be null!");
        }

        String cache = mDiskCache.getDataFromDisk(key);
        T result = null;
        try {
            // Any exception here is dropped, including one from a missing analyst, so an empty or
            // unreadable cache still posts an event, with a null result.
            result = analyst.analyseToModel(new Gson(), cache);
        } catch (Exception e) {
        }
        CacheBusProvider.getInstance().post(new CacheEvent<>(tag, result));
    }
}
