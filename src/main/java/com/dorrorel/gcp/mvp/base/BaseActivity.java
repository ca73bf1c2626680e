package com.dorrorel.gcp.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dorrorel.gcp.request.volley.RequestManager;
import com.dorrorel.gcp.ui.ContextHelper;
import com.dorrorel.gcp.ui.util.SlidrHelper;
import com.dorrorel.gcp.ui.util.StatusBarHelper;
import com.dorrorel.gcp.utils.UiUtils;
import com.foolchen.volley.Request;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.model.SlidrPosition;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportActivity;
import nucleus5.factory.PresenterFactory;
import nucleus5.factory.ReflectionPresenterFactory;
import nucleus5.presenter.Presenter;
import nucleus5.view.PresenterLifecycleDelegate;
import nucleus5.view.ViewWithPresenter;

/**
 * Base of the app's activities. It drives the presenter named by @RequiresPresenter (the presenter
 * has this activity as its view from onResume to onPause), binds the content view with ButterKnife,
 * lets the user close the screen by swiping it to the right (Slidr) unless it is locked, starts and
 * closes screens with the animation types of BaseFragment, and tags its requests so that they can be
 * cancelled together.
 */
public class BaseActivity<P extends Presenter> extends SupportActivity
        implements ViewWithPresenter<P>, SlidrHelper, StatusBarHelper, ContextHelper {

    private static final String PRESENTER_STATE_KEY = "presenter_state";

    @SuppressWarnings("unchecked")
    private final PresenterLifecycleDelegate<P> mPresenterDelegate =
            new PresenterLifecycleDelegate<>((PresenterFactory<P>) ReflectionPresenterFactory.fromViewClass(getClass()));

    private Unbinder mUnbinder;

    /**
     * On by default; a subclass turns it off before onPostCreate.
     */
    private boolean mSwipeBackEnable = true;
    /**
     * Kept so a lock set before the panel exists is applied when slidr attaches it.
     */
    private boolean mLocked;
    private SlidrConfig mSlidrConfig;
    private SlidrInterface mSlidrInterface;

    @Override
    public PresenterFactory<P> getPresenterFactory() {
        return mPresenterDelegate.getPresenterFactory();
    }

    @Override
    public void setPresenterFactory(PresenterFactory<P> presenterFactory) {
        mPresenterDelegate.setPresenterFactory(presenterFactory);
    }

    @Override
    public P getPresenter() {
        return mPresenterDelegate.getPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Must come before the first getPresenter so that the presenter is created from the
            // saved state.
            mPresenterDelegate.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_STATE_KEY));
        }
    }

    /**
     * The swipe-to-close panel is put around the content once the subclass has set it up.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A subclass that already called slidr with its own settings is not wrapped twice.
        if (mSwipeBackEnable && mSlidrInterface == null) {
            slidr(getSlidrConfig());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(PRESENTER_STATE_KEY, mPresenterDelegate.onSaveInstanceState());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter gets this activity as its view only while resumed; onPause takes it away.
        mPresenterDelegate.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenterDelegate.onDropView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // The presenter is destroyed unless the activity is only re-created for a configuration
        // change; then it passes to the new instance.
        mPresenterDelegate.onDestroy(!isChangingConfigurations());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bindViews();
    }

    /**
     * Every setContentView rebinds; unbinding first clears the bindings to the old views.
     */
    private void bindViews() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Back goes through onBackPressedSupport, which subclasses override to keep the screen open.
     */
    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Pops the top fragment of the back stack, or closes the screen when there is none.
     */
    public void onBackPressedSupport() {
        // Fragments on the support back stack are popped one by one before the screen itself
        // closes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Turns the swipe-to-close gesture on or off for this screen; takes effect when called before
     * super.onCreate.
     */
    public void setSwipeBackEnableSupport(boolean enable) {
        mSwipeBackEnable = enable;
    }

    @Override
    public void lock() {
        mLocked = true;
        // Before slidr has run only the flag is set; slidr applies it.
        if (mSlidrInterface != null) {
            mSlidrInterface.lock();
        }
    }

    @Override
    public void unlock() {
        mLocked = false;
        if (mSlidrInterface != null) {
            mSlidrInterface.unlock();
        }
    }

    /**
     * Puts the swipe-to-close panel around this screen with the given settings; a lock set before
     * stays in force.
     */
    @Override
    public void slidr(SlidrConfig slidrConfig) {
        mSlidrConfig = slidrConfig;
        mSlidrInterface = Slidr.attach(this, slidrConfig);
        if (mLocked) {
            mSlidrInterface.lock();
        }
    }

    /**
     * The swipe-to-close settings: a swipe to the right closes the screen; screens whose content
     * scrolls sideways make it start at the left edge (setLeftEdge).
     */
    @Override
    public SlidrConfig getSlidrConfig() {
        if (mSlidrConfig == null) {
            mSlidrConfig = new SlidrConfig.Builder()
                    .position(SlidrPosition.LEFT)
                    .build();
        }
        return mSlidrConfig;
    }

    @Override
    public void setStatusBarColor(int statusBarColor) {
        // Status bar colouring needs API 21; below that the call does nothing. The flag is needed
        // for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(statusBarColor);
        }
    }

    @Override
    public void startActivity(Intent intent, int animType) {
        // The extra goes in before the start so that the new screen's finish can read it; the
        // transition is set after the start, which it applies to.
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

    /**
     * The opening transition of the animation type, for a screen just started from this one.
     */
    public void attachTranslateInAnimation(int animType) {
        ActivityAnimations.in(this, animType);
    }

    /**
     * The closing transition of the animation type, for this screen just finished.
     */
    protected void attachTranslateOutAnimation(int animType) {
        ActivityAnimations.out(this, animType);
    }

    /**
     * Starts the screen with a cross-fade.
     */
    public void startAlphaActivity(Intent intent) {
        startActivity(intent, BaseFragment.ALPHA);
    }

    /**
     * Closes the screen with the transition matching the animation type it was opened with.
     */
    @Override
    public void finish() {
        // overridePendingTransition must follow super.finish; without the extra the system
        // transition stays.
        super.finish();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(ActivityAnimations.EXTRA_ANIM_TYPE)) {
            attachTranslateOutAnimation(intent.getIntExtra(ActivityAnimations.EXTRA_ANIM_TYPE, BaseFragment.NONE));
        }
    }

    /**
     * finish(false) closes without a transition of its own, so a screen started just before keeps
     * its opening transition.
     */
    public void finish(boolean anim) {
        if (anim) {
            finish();
        } else {
            super.finish();
        }
    }

    public void executeRequest(Request<?> request, Object tag) {
        // A null tag falls back to this activity, so cancelAllRequests(this) cancels those
        // requests.
        RequestManager.executeRequest(request, tag == null ? this : tag);
    }

    public void cancelAllRequests(Object tag) {
        RequestManager.cancelAll(tag);
    }

    public void show(String text) {
        UiUtils.toast(this, text);
    }

    /**
     * Shows (true) or removes from the layout (false) each of the views.
     */
    protected void fadeGone(boolean isIn, View... views) {
        // Null views are skipped and a view already in the wanted state is left untouched.
        if (views == null) {
            return;
        }
        int visibility = isIn ? View.VISIBLE : View.GONE;
        for (View view : views) {
            if (view != null && view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }
}
