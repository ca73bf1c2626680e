/*
 * Binds view fields with ButterKnife: activities bind to their own window, fragments must pass
 * their content view and keep the Unbinder so unbind can release it later; any other target is
 * ignored.
 */
package com.dorrorel.core.app

import android.app.Activity
import android.support.v4.app.Fragment
import android.view.View

import butterknife.ButterKnife
import butterknife.Unbinder

class ButterKnifeDelegate {

    private var mUnBinder: Unbinder? = null

    fun bind(target: Any, view: View? = null) {

        when (target) {
            is Activity -> ButterKnife.bind(target)
            is Fragment -> {
                if (view == null) {
                    throw RuntimeException("在绑定Fragment时应传入需要绑定的View！")
                }
                mUnBinder = ButterKnife.bind(target, view)
            }
            else -> {
            }
        }
    }

    fun unbind() {
        mUnBinder?.unbind()
    }
}
