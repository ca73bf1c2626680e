/*
 * Replacement for the maker's Volley fork (com.foolchen.volley), which no registry serves; written from its callers in
 * this app. HTTP runs over the served OkHttp 3 (see RequestQueue).
 */
package com.foolchen.volley;

/**
 * The answer of a policy request from the cache (see {@link com.foolchen.volley.custom.RequestPolicy}): the model
 * parsed from the stored answer, null when nothing is stored under the request's cache key, or the error when the
 * stored answer can't be parsed. Called on the main thread, before the network answer.
 */
public interface CacheCallBack<T> {

    void onCacheResponse(T response);

    void onCacheErrorResponse(VolleyError error);
}
