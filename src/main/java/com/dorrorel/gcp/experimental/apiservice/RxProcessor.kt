/*
 * Subscribes an Observable on the io scheduler, delivers its events on the Android main thread and
 * routes them to a NetworkCallBack.
 */
package com.dorrorel.gcp.experimental.apiservice

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

fun <T> process(observable: Observable<T>, callback: NetworkCallBack<in T>) {
    // 1. subscribeOn 指定上游发送事件线程
    // 2. observeOn 指定下游接收事件线程, 重复调用, 可以不断切换线程
    var s: Disposable? = null
    s = observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback.onSuccess(it)
            }, {
                callback.onFailure(it)
            }, {
                // s is set by the subscribe callback before any other event, so it is non-null
                // here; errors get no onFinish.
                callback.onFinish(s!!)
            },{
                s = it
                callback.onStart(it)
            })
}
