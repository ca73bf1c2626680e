/*
 * Delays a fragment's data load until the fragment is both resumed and marked visible to the user.
 * setUserVisibleHint and onResume each check the other condition, so onVisible fires in whichever
 * call completes the pair. lazyLoad runs there only until a subclass calls setInitialized.
 */
package com.dorrorel.gcp.ui.base;

import com.dorrorel.gcp.mvp.base.BaseFragment;

import nucleus5.presenter.Presenter;

/**
 * 惰性加载数据,供外部调用
 */
public abstract class LazyFragment<PresenterType extends Presenter<?>> extends BaseFragment<PresenterType> {

    private boolean mResumed;//Fragment 是否已经 resume

    private boolean mVisible; //当前可见
    private boolean mInitialized; //刷新数据
    private boolean mUserVisibleHint;//可见状态
    private boolean mShouldCallOnVisible;//是否可见回调

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        // A visible hint that arrived while paused is delivered here; for example, a hint of true
        // set before the first resume leads to onVisible and then lazyLoad.
        if (mShouldCallOnVisible) {
            onVisible();
            mShouldCallOnVisible = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mResumed) {
            if (isVisibleToUser) {
                onVisible();
            } else {
                onInvisible();
            }
        } else if (isVisibleToUser) {
            mShouldCallOnVisible = true;
        }
        mUserVisibleHint = isVisibleToUser;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    protected boolean isIVisible() {
        return mVisible;
    }

    protected void onVisible() {
        if (!mInitialized) {   //第一次可见刷新数据
            lazyLoad();
        }

        mVisible = true;
    }

    protected void onInvisible() {
        mVisible = false;
    }

    protected abstract void lazyLoad(); //懒加载方法

    /**
     * Subclasses call this after loading; until they do, every onVisible call runs lazyLoad again.
     */
    protected void setInitialized() {
        mInitialized = true;
    }

    protected void reset() {
        mInitialized = false;
    }

    /**
     * 刷新数据的时候调用
     */
    public void refreshList() {
        // Skips the initialized check, so it always loads.
        lazyLoad();
    }
}
