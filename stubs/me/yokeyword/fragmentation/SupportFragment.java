/*
 * Replacement for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves; written from its
 * callers in this app (com/dorrorel/core/app/*.kt and the fragments built on them).
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

/**
 * A support fragment that starts other fragments ({@link #start}, {@link #startForResult}, {@link #startWithPop},
 * and through {@link #getSupportDelegate()} in its child container), hears the result of those started for a result
 * ({@link #onFragmentResult}), and is told when it becomes visible to the user and stops being so
 * ({@link #onSupportVisible}/{@link #onSupportInvisible}: resumed, not hidden, visible hint set, parent visible).
 * As in the library, the fragment's first onSupportVisible is posted, so that it runs after the whole resume
 * (subclasses finish their onResume first).
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    private final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);
    private boolean mSupportVisible;
    private boolean mEverSupportVisible;

    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    public void start(ISupportFragment to) {
        mDelegate.start(to);
    }

    public void startForResult(ISupportFragment to, int requestCode) {
        mDelegate.startForResult(to, requestCode);
    }

    public void startWithPop(ISupportFragment to) {
        mDelegate.startWithPop(to);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Called when the fragment becomes visible to the user. */
    public void onSupportVisible() {
    }

    /** Called when the fragment stops being visible to the user. */
    public void onSupportInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mEverSupportVisible) {
            updateSupportVisible();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    updateSupportVisible();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSupportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fragment started for a result reports back when it is closed.
        Fragment target = getTargetFragment();
        // Here resultCode is always 0 and data null; the library lets the closing fragment set
        // both with setFragmentResult.
        if (isRemoving() && target instanceof ISupportFragment) {
            ((ISupportFragment) target).onFragmentResult(getTargetRequestCode(), 0, null);
        }
    }

    private boolean shouldBeSupportVisible() {
        if (!isResumed() || isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).mSupportVisible;
        }
        return parent == null || (!parent.isHidden() && parent.getUserVisibleHint());
    }

    private void updateSupportVisible() {
        boolean visible = shouldBeSupportVisible();
        if (visible != mSupportVisible) {
            dispatchSupportVisible(visible);
        }
    }

    private void dispatchSupportVisible(boolean visible) {
        mSupportVisible = visible;
        if (visible) {
            mEverSupportVisible = true;
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }
}
