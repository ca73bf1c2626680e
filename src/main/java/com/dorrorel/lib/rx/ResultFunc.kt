/*
 * Maps a parsed Result envelope to its payload and turns a failed status or missing data into
 * exceptions, so it can sit in an RxJava map step before subscribers.
 */
package com.dorrorel.lib.rx

import android.os.SystemClock
import android.util.Log
import com.dorrorel.lib.rx.data.Result
import com.dorrorel.lib.rx.exception.ResultNullException
import com.dorrorel.lib.rx.exception.ResultResponseException
import io.reactivex.functions.Function

open class ResultFunc<T : Any> : Function<Result<T>, T> {
    private val TAG = "ResultFunc"

    private var delay: Long = 0

    private var debug: Boolean = false

    constructor()

    constructor(delay: Long, debug: Boolean) {
        this.delay = delay
        this.debug = debug
    }

    override fun apply(result: Result<T>): T {
        // Blocks the calling thread for delay milliseconds when delay is positive.
        if (delay > 0) SystemClock.sleep(delay)

        if (debug) Log.d(TAG, "result = $result")

        // For example, status 0 or null throws ResultResponseException, and status 1 with null
        // data throws ResultNullException.
        if (!result.isSuccessful()) {
            throw ResultResponseException(result.getStatus(), result.getMessage())
        } else if (result.getResult() == null) {
            throw ResultNullException()
        }
        return process(result.getResult()!!)
    }

    /**
     * 如果有额外的处理，请覆盖这个方法
     *
     * @param t 请求结果
     * @return 处理后的结果
     */
    open fun process(t: T): T = t
}
