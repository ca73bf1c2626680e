/*
 * Replacement for the maker's Volley fork (com.foolchen.volley), which no registry serves; written from its callers in
 * this app.
 */
package com.foolchen.volley.custom;

/**
 * Where a {@link com.foolchen.volley.PolicyRequest} takes its answer from. The cache holds the last answer stored
 * under the request's cache key by a request with shouldCache() true.
 */
public enum RequestPolicy {
    /** The network only (the answer is stored when shouldCache() is true). */
    DEFAULT,
    /** The cache only, to the CacheCallBack (null when nothing is stored); no network call. */
    CACHE_ONLY,
    /** The cache first, to the CacheCallBack (null when nothing is stored), then the network, to the CallBack. */
    CACHE_THEN_NET
}
