/*
 * Gson-mapped response envelope holding the message, data and status fields.
 */
package com.dorrorel.gcp.data

import com.google.gson.annotations.SerializedName

class Result<T> {
    @SerializedName("msg")
    var message: String? = null

    @SerializedName("data")
    var result: T? = null

    @SerializedName("status")
    var status: Int? = 0

    /**
     * Status 0, which is the default, means failure; null or any other value means success.
     */
    val isSuccessful: Boolean
        get() = status == null || status != 0

}
