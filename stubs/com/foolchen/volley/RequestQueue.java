/*
 * Replacement for the maker's Volley fork (com.foolchen.volley), which no registry serves; written from its callers in
 * this app.
 */
package com.foolchen.volley;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.foolchen.volley.custom.RequestPolicy;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Runs requests on background threads over OkHttp and delivers their results on the main thread.
 * <p>
 * For a {@link PolicyRequest} with CACHE_ONLY or CACHE_THEN_NET the cached answer (by {@link Request#getCacheKey()})
 * is parsed and handed to its CacheCallBack first (null when nothing is stored); CACHE_ONLY stops there. The network
 * answer is parsed with {@link Request#parseNetworkResponse} and, when the request's shouldCache() is true and the
 * parse gave a cache entry, stored in the cache. Timeouts are retried as the request's {@link RetryPolicy} says. A
 * cancelled request delivers nothing.
 */
public class RequestQueue {
    private static final String TAG = "Volley";
    private static final int THREAD_POOL_SIZE = 4;

    /** Chooses requests to cancel. */
    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    private final Cache mCache;
    private final OkHttpClient mClient;
    private final Set<Request<?>> mCurrentRequests = new HashSet<>();
    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Unlike Volley's RequestQueue, which takes a Network and runs nothing until start() is
     * called, this stub begins running each request as soon as add() is given it, on a fixed pool
     * of four daemon threads.
     */
    public RequestQueue(Cache cache, OkHttpClient client) {
        mCache = cache;
        mClient = client;
        final AtomicInteger count = new AtomicInteger();
        mExecutor = Executors.newFixedThreadPool(THREAD_POOL_SIZE, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "Volley-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public Cache getCache() {
        return mCache;
    }

    public <T> Request<T> add(final Request<T> request) {
        request.setRequestQueue(this);
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                process(request);
            }
        });
        return request;
    }

    public void cancelAll(RequestFilter filter) {
        List<Request<?>> toCancel = new ArrayList<>();
        synchronized (mCurrentRequests) {
            for (Request<?> request : mCurrentRequests) {
                if (filter.apply(request)) {
                    toCancel.add(request);
                }
            }
        }
        for (Request<?> request : toCancel) {
            request.cancel();
        }
    }

    /**
     * Cancels every request whose tag is the given one.
     */
    public void cancelAll(final Object tag) {
        if (tag == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }
        cancelAll(new RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return request.getTag() == tag;
            }
        });
    }

    /** Stops the worker threads; requests not yet run are dropped. */
    public void stop() {
        mExecutor.shutdownNow();
    }

    void finish(Request<?> request) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request);
        }
    }

    private <T> void process(Request<T> request) {
        if (request.isCanceled()) {
            request.finish();
            return;
        }
        if (request instanceof PolicyRequest) {
            PolicyRequest<T> policyRequest = (PolicyRequest<T>) request;
            RequestPolicy policy = policyRequest.getPolicy();
            if (policy == RequestPolicy.CACHE_ONLY || policy == RequestPolicy.CACHE_THEN_NET) {
                readCache(policyRequest);
                if (policy == RequestPolicy.CACHE_ONLY) {
                    postFinish(request);
                    return;
                }
            }
        }
        performNetwork(request);
    }

    private <T> void readCache(final PolicyRequest<T> request) {
        Response<T> cached = null;
        try {
            Cache.Entry entry = mCache == null ? null : mCache.get(request.getCacheKey());
            if (entry != null) {
                cached = request.parseNetworkResponse(new NetworkResponse(entry.data, entry.responseHeaders));
            }
        } catch (RuntimeException e) {
            cached = Response.error(new ParseError(e));
        }
        final Response<T> result = cached;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled()) {
                    return;
                }
                if (result == null) {
                    request.deliverCacheResponse(null);
                } else if (result.isSuccess()) {
                    request.deliverCacheResponse(result.result);
                } else {
                    request.deliverCacheError(result.error);
                }
            }
        });
    }

    private <T> void performNetwork(Request<T> request) {
        okhttp3.Request httpRequest;
        try {
            httpRequest = buildHttpRequest(request);
        } catch (AuthFailureError e) {
            postResponse(request, Response.<T>error(e));
            return;
        } catch (RuntimeException e) {
            Log.e(TAG, "Cannot build request " + request, e);
            postResponse(request, Response.<T>error(new VolleyError(e)));
            return;
        }
        while (true) {
            if (request.isCanceled()) {
                request.finish();
                return;
            }
            int timeout = request.getTimeoutMs();
            OkHttpClient client = mClient.newBuilder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build();
            Call call = client.newCall(httpRequest);
            request.setCall(call);
            long start = System.currentTimeMillis();
            NetworkResponse networkResponse;
            try (okhttp3.Response httpResponse = call.execute()) {
                ResponseBody body = httpResponse.body();
                byte[] data = body == null ? new byte[0] : body.bytes();
                Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (String name : httpResponse.headers().names()) {
                    headers.put(name, httpResponse.header(name));
                }
                networkResponse = new NetworkResponse(httpResponse.code(), data, headers,
                        httpResponse.code() == 304, System.currentTimeMillis() - start);
            } catch (IOException e) {
                if (request.isCanceled()) {
                    request.finish();
                    return;
                }
                VolleyError error;
                // Only timeouts go through the retry policy here. Volley also retries 401 and 403
                // answers through the retry policy before giving the AuthFailureError; in this
                // stub they fail at once.
                if (e instanceof InterruptedIOException) {
                    error = new TimeoutError(e);
                    try {
                        request.getRetryPolicy().retry(error);
                        continue;
                    } catch (VolleyError exhausted) {
                        error = exhausted;
                    }
                } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
                    error = new NoConnectionError(e);
                } else {
                    error = new NetworkError(e);
                }
                postResponse(request, Response.<T>error(error));
                return;
            }
            int status = networkResponse.statusCode;
            // A 304 answer is delivered as a ServerError in this stub, because any status outside
            // 200–299 fails. Volley's network layer instead answers a 304 with the data of the
            // stored cache entry.
            if (status < 200 || status > 299) {
                VolleyError error = status == 401 || status == 403
                        ? new AuthFailureError(networkResponse) : new ServerError(networkResponse);
                postResponse(request, Response.<T>error(error));
                return;
            }
            Response<T> response;
            try {
                response = request.parseNetworkResponse(networkResponse);
            } catch (RuntimeException e) {
                Log.e(TAG, "Unhandled exception parsing " + request, e);
                response = Response.error(new VolleyError(e));
            }
            if (response.isSuccess() && response.cacheEntry != null && request.shouldCache() && mCache != null) {
                mCache.put(request.getCacheKey(), response.cacheEntry);
            }
            postResponse(request, response);
            return;
        }
    }

    private okhttp3.Request buildHttpRequest(Request<?> request) throws AuthFailureError {
        Map<String, String> params = request.getParams();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.buildSentUrl(params));
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        if (request.sendsParamsInUrl(params)) {
            switch (request.getMethod()) {
                case Request.Method.DELETE:
                    builder.delete();
                    break;
                case Request.Method.HEAD:
                    builder.head();
                    break;
                case Request.Method.OPTIONS:
                    builder.method("OPTIONS", null);
                    break;
                case Request.Method.TRACE:
                    builder.method("TRACE", null);
                    break;
                default:
                    builder.get();
                    break;
            }
        } else {
            String form = params == null ? "" : request.encodeParameters(params);
            RequestBody body = RequestBody.create(MediaType.parse(request.getBodyContentType()), form);
            switch (request.getMethod()) {
                case Request.Method.PUT:
                    builder.put(body);
                    break;
                case Request.Method.PATCH:
                    builder.patch(body);
                    break;
                default:
                    builder.post(body);
                    break;
            }
        }
        return builder.build();
    }

    private void postFinish(final Request<?> request) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.finish();
            }
        });
    }

    private <T> void postResponse(final Request<T> request, final Response<T> response) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled()) {
                    request.finish();
                    return;
                }
                if (response.isSuccess()) {
                    request.deliverResponse(response.result);
                } else {
                    request.deliverError(response.error);
                }
                request.finish();
            }
        });
    }
}
