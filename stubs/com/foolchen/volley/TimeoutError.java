/*
 * Replacement for the maker's Volley fork (com.foolchen.volley), which no registry serves; written from its callers in
 * this app. HTTP runs over the served OkHttp 3 (see RequestQueue).
 */
package com.foolchen.volley;

/**
 * The request timed out (after the retries its RetryPolicy allows).
 */
public class TimeoutError extends VolleyError {
    public TimeoutError() {
    }

    public TimeoutError(NetworkResponse response) {
        super(response);
    }

    public TimeoutError(String message) {
        super(message);
    }

    public TimeoutError(Throwable cause) {
        super(cause);
    }
}
