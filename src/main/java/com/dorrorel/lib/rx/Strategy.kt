/*
 * Selects how BasePresenter.produce delivers results to the view.
 */
package com.dorrorel.lib.rx

enum class Strategy {
    DELIVER_ONLY_ONCE,

    DELIVER_LATEST_EACH_ATTACH,

    DELIVER_ALL_EACH_ATTACH
}
