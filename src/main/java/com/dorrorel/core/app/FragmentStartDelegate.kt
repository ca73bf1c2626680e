/*
 * Routes page navigation for one host SupportFragment by forwarding start, pop and child-start
 * calls to the Fragmentation library, on the fragment itself or on its supportDelegate for child
 * stacks. startForResult remembers the requesting fragment softly, and a later onFragmentResult
 * call forwards the result to that fragment once and then clears the reference.
 */
package com.dorrorel.core.app

import android.os.Bundle
import com.dorrorel.core.exception.UnsupportMethodException
import java.lang.ref.SoftReference
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragment

class FragmentStartDelegate(private val supportFragment: SupportFragment) : IStart {
    /**
     * Set only by startForResult and held softly, so the requester may be collected before the
     * result arrives.
     */
    private var ref: SoftReference<ISupportFragment>? = null;

    override fun start(to: ISupportFragment) {
        supportFragment.start(to)
    }

    override fun start(to: ISupportFragment, launchMode: Int) {
        throw UnsupportMethodException("FragmentStartDelegate不支持使用launchMode\n如果确定要使用该操作，请使用ActivityStartDelegate。")
    }

    override fun startWithPop(to: ISupportFragment) {
        supportFragment.startWithPop(to)
    }

    override fun startForResult(from: ISupportFragment, to: ISupportFragment, requestCode: Int) {
        ref = SoftReference<ISupportFragment>(from)
        supportFragment.startForResult(to, requestCode)
    }

    override fun startChild(to: ISupportFragment) {
        supportFragment.supportDelegate.startChild(to)
    }

    override fun startChildWithPop(to: ISupportFragment) {
        supportFragment.supportDelegate.startChildWithPop(to)
    }

    override fun startChild(to: ISupportFragment, launchMode: Int) {
        supportFragment.supportDelegate.startChild(to, launchMode)
    }

    override fun startChildForResult(from: ISupportFragment, to: ISupportFragment, requestCode: Int) {
        supportFragment.supportDelegate.startChildForResult(to, requestCode)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        if (null != ref) {
            val from: ISupportFragment? = ref!!.get()
            // The result is skipped when the requester is gone or is the host fragment itself.
            if (null != from && from != supportFragment) {
                from.onFragmentResult(requestCode, resultCode, data)
            }
        }
        // Clearing makes get() return null, so one request forwards at most one result.
        if (null != ref) {
            ref!!.clear()
        }
    }
}
