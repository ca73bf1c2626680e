/*
 * Runs one or more loads, each described by a RequestData, that read a result from cache, from the
 * network or both, and tracks when each load has received every result it expects. startLoad
 * registers the RequestData under its load tag, dispacthLoad presets the delivery flags for its
 * CacheRule, and loadNet builds and executes a request whose callbacks fill in the cache and net
 * flags. After each delivery, checkToHideProgressbarAndErrorView checks all registered loads: once
 * every one is complete it hides the fragment's progress bar, shows the error view if no load got
 * any result, and empties the registry. The registry is created in onCreate, so loads must start
 * after that.
 */
package com.dorrorel.gcp.ui.activity.yaohao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.GsonPolicyRequest;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AbsCacheAndNetWorkFragment<SucceedResult, CacheFailResult, NetFailResult extends VolleyError>
        extends AbsProgressAndErrorViewFragment {
    /**
     * Active loads keyed by their load tag; a second load with an equal tag replaces the first
     * entry.
     */
    private Map<Object, RequestData> mRequestDatas;

    /**
     * The one cache-based request in flight; starting another cache-based load cancels it.
     */
    private GsonPolicyRequest<SucceedResult> mGsonPolicyRequest;
    /**
     * The one network-only request in flight; starting another network-only load cancels it.
     */
    private PrivacyRequest<SucceedResult> mGsonRequest;

    private void loadNet(final RequestData requestData) {
        if (requestData == null) {
            return;
        }
        Object requestTag = requestData.createLoadTag();
        CacheRule cacheRule = requestData.createCacheRule();
        RequestPolicy realRequestPolicy = null;
        boolean shouldCache = false;
        // ONLY_CACHE has no break, so it falls into default and ends with shouldCache false; only
        // CACHE_NET stores the response in cache.
        switch (cacheRule) {
            case ONLY_CACHE:
                realRequestPolicy = RequestPolicy.CACHE_ONLY;
            default:
                shouldCache = false;
                break;
            case CACHE_NET:
                realRequestPolicy = RequestPolicy.CACHE_THEN_NET;
                shouldCache = true;
                break;
        }
        // Both the fragment-wide and the per-load indicators are reset before the request starts.
        showProgressBar();
        hideErrorView();
        requestData.showProgressBar();
        requestData.hideErrorView();
        switch (cacheRule) {
            case CACHE_NET:
            case ONLY_CACHE:
                if (mGsonPolicyRequest != null
                        && !mGsonPolicyRequest.isCanceled()) {
                    mGsonPolicyRequest.cancel();
                    // The cancelled request can no longer deliver a net result, so every other
                    // load sharing this request kind is marked net-complete here, or the
                    // all-delivered check would wait on it forever.
                    markCancelledNetDelver(requestData, false);
                }
                mGsonPolicyRequest = buildHttpAndCacheRequest(
                        realRequestPolicy,
                        requestData);
                mGsonPolicyRequest
                        .setShouldCache(shouldCache);
                executeRequest(mGsonPolicyRequest, requestTag);
                break;
            case ONLY_NET:
                if (mGsonRequest != null && !mGsonRequest.isCanceled()) {
                    mGsonRequest.cancel();
                    markCancelledNetDelver(requestData, true);
                }
                // The ONLY_NET path does not read realRequestPolicy, which stays null for it.
                mGsonRequest = buildHttpRequest(requestData);
                mGsonRequest.setShouldCache(false);
                executeRequest(mGsonRequest, requestTag);
                break;
        }
    }

    /**
     * Marks as net-complete every load other than current whose rule matches the cancelled kind:
     * onlyNet true picks ONLY_NET loads, false picks the CACHE_NET and ONLY_CACHE ones.
     */
    private void markCancelledNetDelver(RequestData current, boolean onlyNet) {
        for (RequestData rd : mRequestDatas.values()) {
            if (rd != current && (rd.createCacheRule() == CacheRule.ONLY_NET) == onlyNet) {
                rd.markNetResultDelver();
            }
        }
    }

    /**
     * The net flag is set before the global check so that this load can count as complete; the
     * per-load progress bar is hidden only once its cache result has also arrived.
     */
    private void processSuccess(final RequestData requestData, SucceedResult result) {
        requestData.onLoadFromNetSucceed(result);
        requestData.markNetResultDelver();
        requestData.hasNetResult = true;
        checkToHideProgressbarAndErrorView();
        if (requestData.allResultHasDelver()) {
            requestData.hideProgressBar();
        }
    }

    /**
     * The per-load error view appears only when both results have arrived and neither gave data,
     * e.g. a CACHE_NET load whose cache came back empty and whose network call failed.
     */
    private void processError(final RequestData requestData, VolleyError error) {
        requestData.onLoadFromNetFail((NetFailResult) error);
        requestData.markNetResultDelver();
        requestData.hasNetResult = false;
        checkToHideProgressbarAndErrorView();
        if (requestData.allResultHasDelver()) {
            requestData.hideProgressBar();
            if (!requestData.hasCacheResult && !requestData.hasNetResult) {
                requestData.showErrorView();
            }
        }
    }

    /**
     * The request has no cache policy and its callbacks report straight to processSuccess or
     * processError.
     */
    private PrivacyRequest<SucceedResult> buildHttpRequest(final RequestData requestData) {
        return new PrivacyRequest<SucceedResult>(requestData.createRequestURL(),
                requestData.getClassType(), new CallBack<SucceedResult>() {

            @Override
            public void onResponse(SucceedResult response) {
                processSuccess(requestData, response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                processError(requestData, error);
            }
        });
    }

    /**
     * The net callbacks are dropped once the load is already net-complete, e.g. after
     * markCancelledNetDelver or cancelNetWork; the cache callback goes to every load still waiting
     * on cache.
     */
    private PrivacyRequest<SucceedResult> buildHttpAndCacheRequest(RequestPolicy requestPolicy, final RequestData requestData) {
        return new PrivacyRequest<SucceedResult>(0, requestPolicy, requestData.createRequestURL(),
                requestData.getClassType(), new CallBack<SucceedResult>() {

            @Override
            public void onResponse(SucceedResult response) {
                /**
                 * 网络结果已经发送过（例如已被取消）时，不再重复处理
                 */
                if (!requestData.isNetResultHasDelvered()) {
                    processSuccess(requestData, response);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                /**
                 * 网络结果已经发送过（例如已被取消）时，不再重复处理
                 */
                if (!requestData.isNetResultHasDelvered()) {
                    processError(requestData, error);
                }
            }
        }, new CacheCallBack<SucceedResult>() {

            @Override
            public void onCacheResponse(SucceedResult response) {
                /**
                 * 接口设计无法识别哪一个request
                 * 所以只能假设发送的是当前所有未发送结果的request的结果
                 */
                for (Object loadTag : mRequestDatas.keySet()) {
                    RequestData rdata = mRequestDatas.get(loadTag);
                    if (rdata == null || rdata.isCacheResultHasDelvered()) {
                        continue;
                    }
                    // A null response, including the one forwarded from onCacheErrorResponse,
                    // counts as a cache miss and reaches onLoadFromCacheFail with null.
                    if (response == null) {
                        rdata.hasCacheResult = false;
                        rdata.onLoadFromCacheFail(null);
                    } else {
                        rdata.hasCacheResult = true;
                        rdata.onLoadFromCacheSucceed(response);
                    }
                    rdata.markCacheResultHasDelver();
                    // For a cache-only load the cache result is the last one expected, since its
                    // net side was marked complete in dispacthLoad, so its per-load progress bar
                    // can close here.
                    if (requestData.createCacheRule() == CacheRule.ONLY_CACHE) {
                        rdata.hideProgressBar();
                        if (!rdata.hasCacheResult && !rdata.hasNetResult) {
                            rdata.showErrorView();
                        }
                    }
                }
                checkToHideProgressbarAndErrorView();
            }

            @Override
            public void onCacheErrorResponse(VolleyError error) {
                onCacheResponse(null);
            }
        });
    }

    /**
     * Calls super.cancelAllRequests directly rather than the override, so the completion check
     * runs once after the loop instead of once per tag.
     */
    private void cancelAllNetWork() {
        for (Object tag : mRequestDatas.keySet()) {
            super.cancelAllRequests(tag);
            RequestData requestData = mRequestDatas.get(tag);
            if (requestData == null) {
                continue;
            }
            requestData.markNetResultDelver();
        }
        checkToHideProgressbarAndErrorView();
    }

    /**
     * Marks every load as cache-complete without cancelling anything, so later cache callbacks are
     * skipped for them.
     */
    public void cancelAllCacheWork() {
        for (Object tag : mRequestDatas.keySet()) {
            RequestData requestData = mRequestDatas.get(tag);
            if (requestData == null) {
                continue;
            }
            requestData.markCacheResultHasDelver();
        }
        checkToHideProgressbarAndErrorView();
    }

    /**
     * With no registered loads the progress bar is just hidden. Otherwise nothing happens until
     * every load has both flags set; then the error view is shown only if no load at all got a
     * cache or net result, and the registry is cleared.
     */
    private void checkToHideProgressbarAndErrorView() {
        if (mRequestDatas == null || mRequestDatas.size() == 0) {
            hideProgressBar();
            return;
        }
        Collection<RequestData> rdatas = mRequestDatas.values();
        boolean checkOver = true;
        for (RequestData rd : rdatas) {
            if (!rd.allResultHasDelver()) {
                checkOver = false;
                break;
            }
        }
        if (checkOver) {
            hideProgressBar();
            boolean showErrorView = true;
            for (RequestData rd : rdatas) {
                if (rd.hasCacheResult || rd.hasNetResult) {
                    showErrorView = false;
                    break;
                }
            }
            if (showErrorView) {
                showErrorView();
            }
            mRequestDatas.clear();
        }
    }

    /**
     * Throws IllegalArgumentException when the tag from createLoadTag is null.
     */
    public final void startLoad() {
        RequestData requestData = createRequestData();
        Object requestTag = requestData.createLoadTag();
        if (!checkTag(requestTag)) {
            throw new IllegalArgumentException("request tag must not NULL!!!!!");
        }
        mRequestDatas.put(requestTag, requestData);
        dispacthLoad(requestData);
    }

    public abstract RequestData createRequestData();

    /**
     * Does nothing for a null or unknown tag; otherwise the load is marked net-complete and
     * checked before its requests are cancelled.
     */
    public final void cancelNetWork(Object tag) {
        RequestData requestData = mRequestDatas.get(tag);
        if (tag == null || requestData == null) {
            return;
        }
        requestData.markNetResultDelver();
        checkToHideProgressbarAndErrorView();
        super.cancelAllRequests(tag);
    }

    /**
     * Routes every cancel through cancelNetWork so that cancelling a tag also updates the load's
     * delivery flags.
     */
    @Override
    public void cancelAllRequests(Object tag) {
        cancelNetWork(tag);
    }

    /**
     * Each rule marks the result it will never receive as already delivered: ONLY_CACHE waits only
     * for cache and ONLY_NET only for the network, while CACHE_NET waits for both.
     */
    private void dispacthLoad(RequestData requestData) {
        CacheRule cacheRule = requestData.createCacheRule();
        if (cacheRule == null) {
            cacheRule = CacheRule.CACHE_NET;
        }
        switch (cacheRule) {
            case ONLY_CACHE:
                requestData.hasNetResult = false;
                requestData.markNetResultDelver();
                loadNet(requestData);
                break;
            case ONLY_NET:
                requestData.hasCacheResult = false;
                requestData.markCacheResultHasDelver();
                loadNet(requestData);
                break;
            case CACHE_NET:
                requestData.hasCacheResult = false;
                requestData.hasNetResult = false;
                loadNet(requestData);
                break;
        }
    }

    private boolean checkTag(Object tag) {
        return tag != null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestDatas = new HashMap<Object, RequestData>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Marking both results as delivered for every load completes them all, so the check can clear
     * the registry and no callback arrives after the view is gone.
     */
    @Override
    public void onDestroyView() {
        cancelAllCacheWork();
        cancelAllNetWork();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        mRequestDatas.clear();
        super.onDestroy();
    }

    /**
     * Chooses which results a load waits for before it counts as complete.
     */
    public static enum CacheRule {
        /**
         * 只从网络获取数据，不读取缓存
         */
        ONLY_NET,
        /**
         * 先读取缓存，再从网络获取数据
         */
        CACHE_NET,
        /**
         * 只获取缓存数据，不对网络发起请求
         */
        ONLY_CACHE
    }

    /**
     * Inner class, so the outer fragment's callbacks can read and set its private flags; each
     * instance describes one load and gets its results through the abstract callbacks.
     */
    public abstract class RequestData {
        /**
         * Set once a cache result, success or miss, has been handled or is no longer expected.
         */
        private boolean cacheResultHasDelver;
        /**
         * Set once a net result has been handled or is no longer expected, e.g. after
         * cancellation.
         */
        private boolean netResultHasDelver;

        /**
         * True when the cache gave data; together with hasNetResult it decides whether the error
         * view is shown.
         */
        private boolean hasCacheResult = false;
        private boolean hasNetResult = false;

        private void markNetResultDelver() {
            netResultHasDelver = true;
        }

        private void markCacheResultHasDelver() {
            cacheResultHasDelver = true;
        }

        private boolean isNetResultHasDelvered() {
            return netResultHasDelver;
        }

        private boolean isCacheResultHasDelvered() {
            return cacheResultHasDelver;
        }

        /**
         * A load is complete only when both flags are set.
         */
        private boolean allResultHasDelver() {
            return netResultHasDelver && cacheResultHasDelver;
        }

        /**
         * Per-load UI hooks are empty by default; subclasses override them to drive a view tied to
         * this load.
         */
        public void showProgressBar() {

        }

        public void hideProgressBar() {

        }

        public void showErrorView() {

        }

        public void hideErrorView() {

        }

        public abstract CacheRule createCacheRule();

        public abstract String createRequestURL();

        public abstract void onLoadFromNetSucceed(SucceedResult result);

        public abstract void onLoadFromNetFail(NetFailResult error);

        public abstract void onLoadFromCacheSucceed(SucceedResult result);

        public abstract void onLoadFromCacheFail(CacheFailResult error);

        public abstract Type getClassType();

        public abstract Object createLoadTag();
    }

    /**
     * The fragment-wide indicators are empty here, so subclasses supply the actual views.
     */
    @Override
    public void showProgressBar() {

    }

    @Override
    public void hideProgressBar() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void hideErrorView() {

    }
}
