/*
 * Replacement for the maker's Volley fork (com.foolchen.volley), which no registry serves; written from its callers in
 * this app.
 */
package com.foolchen.volley;

import com.foolchen.volley.custom.RequestPolicy;

/**
 * A request with a cache policy ({@link RequestPolicy}): the queue reads the cached answer for CACHE_ONLY and
 * CACHE_THEN_NET and hands it to the {@link CacheCallBack}, and goes to the network for DEFAULT and CACHE_THEN_NET,
 * handing the answer to the {@link CallBack}. Either callback may be null.
 */
public abstract class PolicyRequest<T> extends Request<T> {
    private RequestPolicy mPolicy;
    private final CallBack<T> mCallBack;
    private final CacheCallBack<T> mCacheCallBack;

    public PolicyRequest(RequestPolicy policy, int method, String url, CallBack<T> callBack,
                         CacheCallBack<T> cacheCallBack) {
        super(method, url, callBack);
        mPolicy = policy == null ? RequestPolicy.DEFAULT : policy;
        mCallBack = callBack;
        mCacheCallBack = cacheCallBack;
    }

    public PolicyRequest<T> setPolicy(RequestPolicy policy) {
        mPolicy = policy == null ? RequestPolicy.DEFAULT : policy;
        return this;
    }

    public RequestPolicy getPolicy() {
        return mPolicy;
    }

    public CallBack<T> getCallBack() {
        return mCallBack;
    }

    public CacheCallBack<T> getCacheCallBack() {
        return mCacheCallBack;
    }

    @Override
    protected void deliverResponse(T response) {
        if (mCallBack != null) {
            mCallBack.onResponse(response);
        }
    }

    /** The cached answer (null when none is stored), on the main thread. */
    protected void deliverCacheResponse(T response) {
        if (mCacheCallBack != null) {
            mCacheCallBack.onCacheResponse(response);
        }
    }

    /** A cached answer that could not be parsed, on the main thread. */
    protected void deliverCacheError(VolleyError error) {
        if (mCacheCallBack != null) {
            mCacheCallBack.onCacheErrorResponse(error);
        }
    }
}
