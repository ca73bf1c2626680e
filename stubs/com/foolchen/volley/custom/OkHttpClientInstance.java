/*
 * Replacement for the maker's Volley fork (com.foolchen.volley), which no registry serves; written from its callers in
 * this app.
 */
package com.foolchen.volley.custom;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the app, shared by the request queue and by Retrofit (network/RetrofitManager.kt, which
 * derives its own with newBuilder()). It keeps OkHttp's default ProxySelector, so the JVM's proxy settings
 * (http.proxyHost/http.proxyPort) apply.
 */
public class OkHttpClientInstance {

    private static volatile OkHttpClient sClient;

    public static OkHttpClient getClient() {
        OkHttpClient client = sClient;
        if (client == null) {
            synchronized (OkHttpClientInstance.class) {
                client = sClient;
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .build();
                    sClient = client;
                }
            }
        }
        return client;
    }
}
