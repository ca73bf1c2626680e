/*
 * Base activity that ties a presenter to the activity lifecycle and builds its content view from a
 * hook. onCreate restores presenter state, then sets the view returned by onContentViewBind,
 * either a View or a layout id, and binds ButterKnife to it. The presenter gets the view in
 * onResume, loses it in onPause, and is destroyed in onDestroy unless the activity is being
 * recreated for a configuration change.
 */
package com.dorrorel.core.app

import android.os.Bundle
import android.view.View

import me.yokeyword.fragmentation.SupportActivity
import me.yokeyword.fragmentation_swipeback.SwipeBackActivity

import nucleus5.factory.PresenterFactory
import nucleus5.factory.ReflectionPresenterFactory
import nucleus5.presenter.Presenter
import nucleus5.view.PresenterLifecycleDelegate
import nucleus5.view.ViewWithPresenter

abstract class AbsSupportActivity<P : Presenter<*>> : SwipeBackActivity(), ViewWithPresenter<P>, IButterKnife,
                                                      IUIBinder, IStartHelper {

    private var butterKnifeDelegate: ButterKnifeDelegate? = null
    private lateinit var startDelegate: ActivityStartDelegate

    private val PRESENTER_STATE_KEY = "presenter_state"

    /**
     * Built from the runtime subclass through javaClass, so the factory reflects the concrete
     * activity rather than this base class.
     */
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
        startDelegate = ActivityStartDelegate(this)

        if (!isOnContentViewBindIgnored()) {
            // Any other return type, including null, ends in a RuntimeException; ButterKnife binds
            // only after the view is set, since the views it looks up must already exist.
            val resource = onContentViewBind(null, savedInstanceState)
            when (resource) {
                is View -> setContentView(resource)
                is Int -> setContentView(resource)
                else -> throw RuntimeException("onContentView()方法应返回View或者布局ID")
            }
            if (isButterKnifeEnable()) {
                if (butterKnifeDelegate == null) {
                    butterKnifeDelegate = ButterKnifeDelegate()
                }
                butterKnifeDelegate!!.bind(this)
            }
        }

        setEdgeLevel(getEdgeLevel(this, 0.33f))
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Presenter state is nested under its own key so onCreate can find it again on restore.
        outState?.putBundle(PRESENTER_STATE_KEY, presenterDelegate.onSaveInstanceState())
    }

    override fun onResume() {
        super.onResume()
        presenterDelegate.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        presenterDelegate.onDropView()
    }

    override fun onDestroy() {
        super.onDestroy()
        butterKnifeDelegate?.unbind()
        // Passes false during a configuration change, so the presenter is not treated as finally
        // destroyed.
        presenterDelegate.onDestroy(!isChangingConfigurations)
    }

    override fun getStartDelegate(): IStart = startDelegate
}
