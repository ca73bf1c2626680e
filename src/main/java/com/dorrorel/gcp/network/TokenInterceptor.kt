/*
 * Signs each GET and POST request by adding a timestamp parameter _t, computing a token from the
 * URL and parameters, and putting it in a header. Any extra headers are then added. token, headers
 * and keyForToken are hooks for subclasses; other methods throw.
 */
package com.dorrorel.gcp.network

import java.io.IOException

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response

import okio.Buffer

open class TokenInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        val method = request.method()
        val url = request.url()
        when (method) {
            "POST" -> {
                val timestamp = System.currentTimeMillis()
                val body = request.body()
                if (body is FormBody) {
                    // For a form POST, the encoded body gains _t, so a=1 at time 1000 becomes
                    // a=1&_t=1000. The token covers url?a=1&_t=1000, and the rewritten body
                    // replaces the original.
                    val param = bodyToString(body) + "&_t=$timestamp"
                    val token = token(url.toString() + "?" + param)
                    requestBuilder.addHeader(keyForToken(), token)
                    val responseBody = FormBody.create(body.contentType(), param)
                    requestBuilder.post(responseBody)
                } else {
                    // Other POST bodies get no timestamp and are signed by URL alone.
                    val token = token(url.toString())
                    requestBuilder.addHeader(keyForToken(), token)
                }
            }
            "GET" -> {
                val newUrl = url
                        .newBuilder()
                        .addQueryParameter("_t", System.currentTimeMillis().toString())
                        .build()
                // The string is signed after removeCacheQuery, while the request still goes out
                // with newUrl as built.
                val tmp = newUrl.toString().removeCacheQuery()
                val token = token(tmp)
                requestBuilder.addHeader(keyForToken(), token)
                requestBuilder.url(newUrl)
            }
            else -> throw RuntimeException("暂未定义的请求方式：$method")
        }

        val headers = headers()
        if (!headers.isNullOrEmpty()) {
            // Header values are sent as their toString text; a null or empty map adds nothing.
            headers.forEach { entry ->
                requestBuilder.addHeader(entry.key, entry.value.toString())
            }
        }
        return chain.proceed(requestBuilder.build())
    }

    /**
     * On IOException, the error text itself becomes the form parameters.
     */
    private fun bodyToString(request: RequestBody?): String =
            try {
                val buffer = Buffer()
                request?.writeTo(buffer)
                buffer.readUtf8()
            } catch (e: IOException) {
                "body to string error:$e"
            }

    open fun token(source: String): String = ""

    open fun headers(): Map<String, Any>? = null

    open fun keyForToken(): String = "token"
}
