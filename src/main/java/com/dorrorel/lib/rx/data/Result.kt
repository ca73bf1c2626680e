/*
 * Gson-mapped response envelope that holds a status code, a message and a payload under the keys
 * status, msg and data.
 */
package com.dorrorel.lib.rx.data

import com.google.gson.annotations.SerializedName

class Result<T> {

    @SerializedName("status")
    private var status: Int? = 0

    @SerializedName("msg")
    private var message: String? = null

    @SerializedName("data")
    private var result: T? = null

    fun isSuccessful(): Boolean {
        // Only a status of exactly 1 succeeds; null or any other code, including the default 0,
        // fails.
        val status = status
        return status != null && status == 1
    }

    fun getStatus(): Int? {
        return status
    }

    fun setStatus(status: Int?) {
        this.status = status
    }

    fun getMessage(): String? {
        return message
    }

    fun setMessage(message: String?) {
        this.message = message
    }

    fun getResult(): T? {
        return result
    }

    fun setResult(result: T?) {
        this.result = result
    }
}
