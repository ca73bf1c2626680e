/*
 * Wraps Nucleus restartable registration, so a presenter can subscribe an Observable factory under
 * an id with success and failure callbacks that default to doing nothing.
 */
package com.dorrorel.lib.rx

import io.reactivex.Observable
import io.reactivex.functions.BiConsumer
import nucleus5.presenter.Factory
import nucleus5.presenter.RxPresenter

open class BasePresenter<View> : RxPresenter<View>(){
    fun <Data> produce(id: Int, factory: Factory<Observable<Data>>,
                                   success: BiConsumer<View, Data> = BiConsumer { _, _ -> },
                                   failure: BiConsumer<View, Throwable> = BiConsumer { _, _ -> }) {
        // Always uses DELIVER_ONLY_ONCE, the same default as the full overload.
        return this.produce(id, Strategy.DELIVER_ONLY_ONCE, factory, success, failure)
    }

    fun <Data> produce(id: Int,
                       strategy: Strategy = Strategy.DELIVER_ONLY_ONCE,
                       factory: Factory<Observable<Data>>,
                       success: BiConsumer<View, Data> = BiConsumer { _, _ -> },
                       failure: BiConsumer<View, Throwable> = BiConsumer { _, _ -> }) {
        // Each strategy picks the matching RxPresenter restartable: the first item delivered once,
        // the latest item cached and redelivered on each view attach, or all items replayed on
        // each attach.
        when (strategy) {
           Strategy.DELIVER_ONLY_ONCE -> restartableFirst(id, factory, success, failure)
            Strategy.DELIVER_LATEST_EACH_ATTACH -> restartableLatestCache(id, factory, success, failure)
            Strategy.DELIVER_ALL_EACH_ATTACH -> restartableReplay(id, factory, success, failure)
        }
    }

    open fun <T> processThrowable(throwable: Throwable): T? = null
}
