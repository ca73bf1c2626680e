/*
 * Base fragment matching the base activity: a presenter driven through PresenterLifecycleDelegate,
 * a content view from onContentViewBind, optional ButterKnife binding and an IStart delegate. The
 * view is built in onCreateView and wrapped for swipe-back, while the presenter follows
 * fragmentation visibility, taking the view in onSupportVisible and dropping it in
 * onSupportInvisible. ButterKnife is unbound with the view in onDestroyView, but the presenter
 * lives until onDestroy. Helpers reach the start delegate of the outermost parent fragment or of
 * the host activity.
 */
package com.dorrorel.core.app

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dorrorel.core.exception.UnsupportClassException

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment

import nucleus5.factory.PresenterFactory
import nucleus5.factory.ReflectionPresenterFactory
import nucleus5.presenter.Presenter
import nucleus5.view.PresenterLifecycleDelegate
import nucleus5.view.ViewWithPresenter

abstract class AbsSupportFragment<P : Presenter<*>> : SwipeBackFragment(), ViewWithPresenter<P>, IButterKnife,
                                                      IUIBinder, IStartHelper {

    private var butterKnifeDelegate: ButterKnifeDelegate? = null
    private lateinit var startDelegate: FragmentStartDelegate

    private val PRESENTER_STATE_KEY = "presenter_state"

    private val presenterDelegate =
        PresenterLifecycleDelegate<P>(ReflectionPresenterFactory.fromViewClass(javaClass) as PresenterFactory<P>?)

    override fun getPresenterFactory(): PresenterFactory<P>? {
        return presenterDelegate.presenterFactory
    }

    override fun setPresenterFactory(presenterFactory: PresenterFactory<P>?) {
        presenterDelegate.setPresenterFactory(presenterFactory)
    }

    override fun getPresenter(): P {
        return presenterDelegate.presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            presenterDelegate.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_STATE_KEY))
        }
        startDelegate = FragmentStartDelegate(this)

        // The edge level needs a Context, so it is skipped while the fragment is not attached.
        if (context != null) {
            setEdgeLevel(getEdgeLevel(context!!, 0.33f))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return if (!isOnContentViewBindIgnored()) {
            val resource = onContentViewBind(container, savedInstanceState)
            val contentView = when (resource) {
                is View -> resource
                is Int -> inflater.inflate(resource, container, false)
                else -> {
                    throw RuntimeException("onContentView()方法应返回View或者布局ID")
                }
            }

            if (isButterKnifeEnable()) {
                if (butterKnifeDelegate == null) {
                    butterKnifeDelegate = ButterKnifeDelegate()
                }
                butterKnifeDelegate!!.bind(this, contentView)
            }

            // The swipe-back wrapper, not contentView itself, is what this method returns.
            attachToSwipeBack(contentView)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle(PRESENTER_STATE_KEY, presenterDelegate.onSaveInstanceState())
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Forwarded after the superclass so the start delegate also receives each result.
        startDelegate.onFragmentResult(requestCode, resultCode, data)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        presenterDelegate.onResume(this)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        presenterDelegate.onDropView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        butterKnifeDelegate?.unbind()
    }

    override fun onDestroy() {
        super.onDestroy()
        // With no host activity this passes false, so the presenter is treated as final only when
        // the activity exists and is not changing configuration.
        presenterDelegate.onDestroy(activity != null && !activity!!.isChangingConfigurations)
    }

    override fun getStartDelegate(): IStart = startDelegate

    fun getRootStartDelegate(): IStart {
        val rootFragment = findRootFragment(this)
        // Throws UnsupportClassException when the outermost fragment does not implement
        // IStartHelper.
        if (rootFragment !is IStartHelper) throw UnsupportClassException("${rootFragment.javaClass}未实现IStartHelper接口！")
        else return rootFragment.getStartDelegate()
    }

    fun getActivityStartDelegate(): IStart {
        val activity = activity
        // A null activity also fails this check, so the exception message then names null.
        if (activity !is IStartHelper) throw UnsupportClassException("${activity?.javaClass}未实现IStartHelper接口！")
        else return activity.getStartDelegate()
    }

    /**
     * Follows parentFragment recursively: C nested in B nested in A gives A, and a top-level
     * fragment returns itself.
     */
    private fun findRootFragment(f: Fragment): Fragment {
        var result = f
        val parentFragment = f.parentFragment
        if (parentFragment !== null) {
            result = findRootFragment(parentFragment)
        }
        return result
    }
}
