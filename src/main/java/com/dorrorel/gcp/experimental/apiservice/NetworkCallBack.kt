/*
 * Callback receiving the start, result, error and finish events of one asynchronous request.
 */
package com.dorrorel.gcp.experimental.apiservice

import io.reactivex.disposables.Disposable

interface NetworkCallBack<T> {
    fun onStart(s: Disposable)

    fun onFinish(s: Disposable)

    fun onSuccess(result: T)

    fun onFailure(failure: Throwable)
}
