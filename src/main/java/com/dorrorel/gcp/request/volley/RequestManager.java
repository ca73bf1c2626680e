package com.dorrorel.gcp.request.volley;

import com.dorrorel.gcp.AppUtils;
import com.foolchen.volley.Request;
import com.foolchen.volley.RequestQueue;
import com.foolchen.volley.toolbox.Volley;

/**
 * The app's one request queue. Requests are tagged with their owner (a screen, an action), so that
 * the owner can cancel all of its requests when it goes away.
 */
public class RequestManager {

    private static RequestQueue sRequestQueue;

    private RequestManager() {
    }

    /**
     * The queue is created on first use. The method is synchronized so that concurrent first calls
     * share one queue.
     */
    private static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(AppUtils.getContext());
        }
        return sRequestQueue;
    }

    /**
     * Queues the request under the given tag (a null tag leaves the request's own tag).
     */
    public static void addRequest(Request<?> request, Object tag) {
        // With a null tag, the request keeps whatever tag it already had.
        if (tag != null) {
            request.setTag(tag);
        }
        getRequestQueue().add(request);
    }

    /**
     * This is the same as addRequest.
     */
    public static void executeRequest(Request<?> request, Object tag) {
        addRequest(request, tag);
    }

    /**
     * Cancels every queued or running request that carries the tag; their callbacks are not called.
     */
    public static void cancelAll(Object tag) {
        // A null tag cancels nothing.
        if (tag == null) {
            return;
        }
        getRequestQueue().cancelAll(tag);
    }
}
