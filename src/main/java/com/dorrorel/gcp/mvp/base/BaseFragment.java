package com.dorrorel.gcp.mvp.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.request.volley.RequestManager;
import com.dorrorel.gcp.ui.ContextHelper;
import com.dorrorel.gcp.ui.util.SlidrHelper;
import com.dorrorel.gcp.ui.util.runnable.UIRunnable;
import com.dorrorel.gcp.utils.UiUtils;
import com.foolchen.volley.Request;
import com.foolchen.volley.TimeoutError;
import com.foolchen.volley.VolleyError;
import com.r0adkll.slidr.model.SlidrConfig;

import java.io.InterruptedIOException;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportFragment;
import nucleus5.factory.PresenterFactory;
import nucleus5.factory.ReflectionPresenterFactory;
import nucleus5.presenter.Presenter;
import nucleus5.view.PresenterLifecycleDelegate;
import nucleus5.view.ViewWithPresenter;

/**
 * Base of the app's support fragments. It drives the presenter named by @RequiresPresenter (the
 * presenter has this fragment as its view from onResume to onPause), binds the content view with
 * ButterKnife, starts screens with an animation type, and tags the fragment's requests with the
 * fragment so that they can be cancelled together.
 */
public class BaseFragment<P extends Presenter> extends SupportFragment implements ViewWithPresenter<P>, ContextHelper {

    /**
     * Animation types of startActivity(intent, animType) and startActivityForResult(intent, code,
     * animType); the started screen keeps the type under the "animType" extra and closes with it.
     */
    public static final int HORIZONTAL = 1;
    /**
     * The four values must stay distinct: they are switch cases in ActivityAnimations and go
     * through the intent extra as ints. Any other value leaves the system transition.
     */
    public static final int VERTICAL = 2;
    public static final int ALPHA = 3;
    public static final int NONE = 4;

    private static final String PRESENTER_STATE_KEY = "presenter_state";

    @SuppressWarnings("unchecked")
    private final PresenterLifecycleDelegate<P> mPresenterDelegate =
            new PresenterLifecycleDelegate<>((PresenterFactory<P>) ReflectionPresenterFactory.fromViewClass(getClass()));

    /**
     * The view set through setContentView; null before that and after onDestroyView.
     */
    private View mContentView;
    private Unbinder mUnbinder;
    /**
     * Runs what post() queues on the main thread; emptied with the view.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());

    @Override
    public PresenterFactory<P> getPresenterFactory() {
        return mPresenterDelegate.getPresenterFactory();
    }

    @Override
    public void setPresenterFactory(PresenterFactory<P> presenterFactory) {
        mPresenterDelegate.setPresenterFactory(presenterFactory);
    }

    /**
     * The presenter, created on first use; null when the fragment names none.
     */
    @Override
    public P getPresenter() {
        return mPresenterDelegate.getPresenter();
    }

    /**
     * Creates the presenter now (with the state restored in onCreate), so that it can be set up
     * before the fragment is shown.
     */
    protected void injectorPresenter() {
        // The result is dropped; the call is only made for its side effect of creating the
        // presenter.
        mPresenterDelegate.getPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before the presenter is first asked for, so it is created from this state.
            mPresenterDelegate.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_STATE_KEY));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(PRESENTER_STATE_KEY, mPresenterDelegate.onSaveInstanceState());
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenterDelegate.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenterDelegate.onDropView();
    }

    @Override
    public void onDestroyView() {
        // Queued runnables are dropped before the view goes, so none of them runs against unbound
        // views.
        mUIHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // From here findViewById and getContentView return null.
        mContentView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter survives a re-creation of the screen; otherwise it goes with the fragment.
        Activity activity = getActivity();
        mPresenterDelegate.onDestroy(activity == null || !activity.isChangingConfigurations());
    }

    /**
     * Keeps the view as this fragment's content and binds its annotated fields and listeners.
     */
    public View setContentView(View view) {
        // A second setContentView unbinds the old view before binding the new one.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        mContentView = view;
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Inflates the layout for the container (without attaching it) and sets it as content.
     */
    public View setContentView(int layoutId, LayoutInflater inflater, ViewGroup container) {
        // Not attached to the container: the container only lends layout params, and the
        // fragment's view is attached by the fragment manager.
        return setContentView(inflater.inflate(layoutId, container, false));
    }

    /**
     * Runs each runnable on the main thread once the current work is done (after the pending
     * layout, say), after its delay if it has one; those still waiting when the view is destroyed
     * never run.
     */
    public void post(UIRunnable... runnables) {
        if (runnables == null) {
            return;
        }
        for (UIRunnable runnable : runnables) {
            if (runnable == null) {
                continue;
            }
            // A delayed runnable waits getDelayMillis from now; the others run at the next turn of
            // the main loop.
            if (runnable.isDelay()) {
                mUIHandler.postDelayed(runnable, runnable.getDelayMillis());
            } else {
                mUIHandler.post(runnable);
            }
        }
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * Looks only inside the content view; null before setContentView and after onDestroyView.
     */
    public View findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    @Override
    public void startActivity(Intent intent, int animType) {
        // Extra before the start, transition after, as in BaseActivity.
        intent.putExtra(ActivityAnimations.EXTRA_ANIM_TYPE, animType);
        super.startActivity(intent);
        attachTranslateInAnimation(animType);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, int animType) {
        intent.putExtra(ActivityAnimations.EXTRA_ANIM_TYPE, animType);
        super.startActivityForResult(intent, requestCode);
        attachTranslateInAnimation(animType);
    }

    private void attachTranslateInAnimation(int animType) {
        Activity activity = getActivity();
        // A BaseActivity host goes through its own method, so an override there applies; a
        // detached fragment sets no transition.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).attachTranslateInAnimation(animType);
        } else if (activity != null) {
            ActivityAnimations.in(activity, animType);
        }
    }

    /**
     * Closes the screen holding this fragment.
     */
    public void finish() {
        // Does nothing while the fragment is detached.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Stops the host's swipe-to-close gesture (while a drawer or pager needs the swipe).
     */
    public void lock() {
        Activity activity = getActivity();
        // A host that is not a SlidrHelper has no gesture to stop; the call does nothing then.
        if (activity instanceof SlidrHelper) {
            ((SlidrHelper) activity).lock();
        }
    }

    public void unlock() {
        Activity activity = getActivity();
        if (activity instanceof SlidrHelper) {
            ((SlidrHelper) activity).unlock();
        }
    }

    /**
     * The host's swipe-to-close settings; null when the host has none.
     */
    public SlidrConfig getSlidrConfig() {
        Activity activity = getActivity();
        if (activity instanceof SlidrHelper) {
            return ((SlidrHelper) activity).getSlidrConfig();
        }
        return null;
    }

    /**
     * Queues the request tagged with the given tag, or with this fragment when the tag is null.
     */
    public void executeRequest(Request<?> request, Object tag) {
        // The fallback tag makes cancelAllRequests(this) cancel every untagged request of this
        // fragment.
        RequestManager.executeRequest(request, tag == null ? this : tag);
    }

    public void cancelAllRequests(Object tag) {
        RequestManager.cancelAll(tag);
    }

    /**
     * A timeout (or an interrupted read) gets the timeout message, any other failure the network
     * message.
     */
    public void show(VolleyError error) {
        // getString needs an attached fragment, so a failure arriving after detach shows nothing.
        if (!isAdded()) {
            return;
        }
        // A null error gets the network message.
        Throwable cause = error == null ? null : error.getCause();
        if (error instanceof TimeoutError || cause instanceof TimeoutError || cause instanceof InterruptedIOException) {
            show(getString(R.string.text_net_connect_time_out));
        } else {
            show(getString(R.string.text_net_connect_error));
        }
    }

    public void show(String text) {
        // No toast while detached.
        Activity activity = getActivity();
        if (activity != null) {
            UiUtils.toast(activity, text);
        }
    }

    /**
     * Shows (true) or removes from the layout (false) each of the views.
     */
    protected void fadeGone(boolean isIn, View... views) {
        setVisibility(isIn ? View.VISIBLE : View.GONE, views);
    }

    /**
     * Shows (true) or hides keeping its place (false) each of the views.
     */
    protected void fadeInvisible(boolean isIn, View... views) {
        setVisibility(isIn ? View.VISIBLE : View.INVISIBLE, views);
    }

    /**
     * Sets the visibility only when it changes; a null view is skipped.
     */
    protected void setViewVisible(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * A null array is ignored; null entries are skipped by setViewVisible.
     */
    private void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            setViewVisible(view, visibility);
        }
    }
}
