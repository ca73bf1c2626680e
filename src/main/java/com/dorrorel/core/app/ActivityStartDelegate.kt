package com.dorrorel.core.app

import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportActivity
import me.yokeyword.fragmentation.SupportFragment

/**
 * Routes start calls to the start delegate of the activity's top fragment; start with a launch mode goes through the top fragment's own SupportFragmentDelegate, which supports it.
 */
class ActivityStartDelegate(
        private val supportActivity: SupportActivity
) : IStart {

    override fun start(to: ISupportFragment) {
        getTopStartDelegate().start(to)
    }

    override fun startForResult(from: ISupportFragment, to: ISupportFragment, requestCode: Int) {
        getTopStartDelegate().startForResult(from, to, requestCode)
    }

    override fun startWithPop(to: ISupportFragment) {
        getTopStartDelegate().startWithPop(to)
    }

    override fun start(to: ISupportFragment, launchMode: Int) {
        (supportActivity.topFragment as SupportFragment).supportDelegate.start(to, launchMode)
    }

    /**
     * 获取栈顶Fragment的StartDelegate
     */
    private fun getTopStartDelegate(): IStart = (supportActivity.topFragment as IStartHelper).getStartDelegate()
}
