/*
 * Replacement for the maker's Volley fork (com.foolchen.volley), which no registry serves; written from its callers in
 * this app. HTTP runs over the served OkHttp 3 (see RequestQueue).
 */
package com.foolchen.volley;

/**
 * Base of every error a request can deliver. {@link #networkResponse} is set when the server answered.
 */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
    }

    public VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
