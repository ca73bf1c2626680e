/*
 * Holds network settings in a process-wide singleton and lazily builds one shared Retrofit
 * instance from them. init must run before the first getRetrofit call, because getRetrofit reads
 * baseUrl, cache and interceptors once and caches the result. Later init calls do not change it.
 * The client comes from the shared OkHttp client, with Gson conversion and RxJava 2 call adapters.
 */
package com.dorrorel.gcp.network

import com.foolchen.volley.custom.OkHttpClientInstance
import com.google.gson.GsonBuilder

import java.lang.reflect.Modifier

import okhttp3.Cache
import okhttp3.Interceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitManager : BaseManager() {
    private var cache: Cache? = null
    private var baseUrl: String? = null
    private var tokenInterceptor: Interceptor? = null
    private var cacheInterceptor: Interceptor? = null
    private var loggingInterceptor: Interceptor? = null
    private var networkInterceptors = mutableListOf<Interceptor>()

    private var retrofit: Retrofit? = null

    /**
     * Extra network interceptors are appended, so calling init twice keeps the ones from both
     * calls.
     */
    fun init(baseUrl: String, cache: Cache, loggingInterceptor: Interceptor, cacheInterceptor: Interceptor, tokenInterceptor: Interceptor, vararg networkInterceptors: Interceptor) {
        this.baseUrl = baseUrl
        this.cache = cache
        this.loggingInterceptor = loggingInterceptor
        this.cacheInterceptor = cacheInterceptor
        this.tokenInterceptor = tokenInterceptor
        networkInterceptors.forEach {
            this.networkInterceptors.add(it)
        }
    }

    fun getRetrofit(): Retrofit {
        synchronized(this@RetrofitManager) {
            // Both checks hold the same monitor, which is reentrant, so the nested block only
            // repeats the test.
            if (null == retrofit) {
                synchronized(this@RetrofitManager) {
                    if (null == retrofit) {
                        // Without init, the first call throws and nothing is cached, so a later
                        // call made after init can still succeed.
                        if (baseUrl == null) {
                            throw RuntimeException("baseUrl未设置")
                        }
                        // Gson skips final, transient and static fields, so properties declared
                        // with val, whose fields are final, are neither filled from nor written to
                        // JSON.
                        retrofit = Retrofit.Builder()
                                .baseUrl(baseUrl!!)
                                .client(
                                        OkHttpClientInstance.getClient().newBuilder()
                                                .cache(cache)
                                                .run {
                                                    // Logging is added before the token interceptor, so
                                                    // it runs first and sees the request before the
                                                    // token header and _t parameter are added.
                                                    loggingInterceptor?.run {
                                                        addInterceptor(this)
                                                    }
                                                    tokenInterceptor?.run {
                                                        addInterceptor(this)
                                                    }
                                                    cacheInterceptor?.run {
                                                        addNetworkInterceptor(this)
                                                    }
                                                    // Extra network interceptors go to index 0, ahead of
                                                    // cacheInterceptor and any network interceptor the
                                                    // shared client already had.
                                                    if (networkInterceptors.isNotEmpty()) {
                                                        networkInterceptors().addAll(0, networkInterceptors)
                                                    }

                                                    build()
                                                }
                                )
                                .addConverterFactory(
                                        GsonConverterFactory.create(GsonBuilder()
                                                .excludeFieldsWithModifiers(
                                                        Modifier.FINAL
                                                        , Modifier.TRANSIENT
                                                        , Modifier.STATIC)
                                                .create())
                                )
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .build()
                    }
                }
            }
            return retrofit!!
        }
    }

}
