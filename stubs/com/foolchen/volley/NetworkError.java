/*
 * Replacement for the maker's Volley fork (com.foolchen.volley), which no registry serves; written from its callers in
 * this app. HTTP runs over the served OkHttp 3 (see RequestQueue).
 */
package com.foolchen.volley;

/**
 * The request failed on the network (I/O).
 */
public class NetworkError extends VolleyError {
    public NetworkError() {
    }

    public NetworkError(NetworkResponse response) {
        super(response);
    }

    public NetworkError(String message) {
        super(message);
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
