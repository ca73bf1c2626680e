/*
 * Adapts an RxJava Observer to NetworkCallBack by keeping the Disposable from subscription. Each
 * later event is forwarded only while that Disposable exists and is not disposed.
 */
package com.dorrorel.gcp.experimental.apiservice

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.internal.util.EndConsumerHelper

abstract class ObservableListener<T : Any> : Observer<T>, NetworkCallBack<T> {
    private var s: Disposable? = null

    final override fun onSubscribe(s: Disposable) {
        // validate rejects a second subscription, so onStart fires once per listener.
        if (EndConsumerHelper.validate(this.s, s, this@ObservableListener.javaClass)) {
            this.s = s
            onStart(this.s as Disposable)
        }
    }

    final override fun onComplete() {
        val s = this.s
        if (s != null && !s.isDisposed) {
            onFinish(this.s as Disposable)
        }
    }

    final override fun onNext(t: T) {
        val s = this.s
        if (s != null && !s.isDisposed) {
            onSuccess(t)
        }
    }

    final override fun onError(error: Throwable) {
        val s = this.s
        if (s != null && !s.isDisposed) {
            // An error also reports finish, so onFinish ends both outcomes.
            this.onFailure(error)
            this.onComplete()
        }
    }
}
