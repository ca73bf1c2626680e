/*
 * Replacement for the maker's Volley fork (com.foolchen.volley), which no registry serves; written from its callers in
 * this app.
 */
package com.foolchen.volley.toolbox;

import android.content.Context;

import com.foolchen.volley.RequestQueue;
import com.foolchen.volley.custom.OkHttpClientInstance;

import java.io.File;

/**
 * Makes the app's request queue: the shared OkHttp client, answers cached under the app's cache folder.
 */
public class Volley {
    private static final String DEFAULT_CACHE_DIR = "volley";

    public static RequestQueue newRequestQueue(Context context) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), DEFAULT_CACHE_DIR);
        return new RequestQueue(new DiskBasedCache(cacheDir), OkHttpClientInstance.getClient());
    }
}
