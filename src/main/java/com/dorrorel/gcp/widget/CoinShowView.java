package com.dorrorel.gcp.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a coin count: the user's balance, or on the sign-in badge the coins still to collect. A
 * count can run up or down to its new value. The badge also keeps whether the user has signed in
 * today; it is shown as the view's selected state.
 */
public class CoinShowView extends TextView {

    private int mCount;
    private boolean mSign;
    private ValueAnimator mAnimator;

    public CoinShowView(Context context) {
        super(context);
    }

    public CoinShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoinShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Selected state follows the sign state, so drawables or colours keyed on selection show the
     * signed-in look.
     */
    public void setSignState(boolean sign) {
        mSign = sign;
        setSelected(sign);
    }

    public boolean isSign() {
        return mSign;
    }

    /**
     * Shows the count at once, stopping a count still running.
     */
    public void setCurrentCoinCount(int count) {
        cancelCountAnim();
        showCount(count);
    }


    /**
     * Runs the count up by the given number over the duration.
     */
    public void addCount(int add, long duration) {
        // Counts from the value shown now, not from the target of a run still in progress.
        // Example: a run from 0 to 100 showing 40 when addCount(10) is called runs on from 40 to
        // 50.
        animateTo(mCount + add, duration);
    }

    /**
     * Runs the count down by the given number over the duration, not below 0.
     */
    public void subCount(int sub, long duration) {
        // Example: showing 3, subCount(5) runs down to 0.
        animateTo(Math.max(0, mCount - sub), duration);
    }

    /**
     * Stops a running count where it is.
     */
    public void cancelCountAnim() {
        if (mAnimator != null) {
            // mAnimator is cleared before cancel, so an update fired while cancelling fails the
            // listener check and is dropped.
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.cancel();
        }
    }

    /**
     * Any running count is stopped first, so only one animator ever writes mCount.
     */
    private void animateTo(final int target, long duration) {
        cancelCountAnim();
        final ValueAnimator animator = ValueAnimator.ofInt(mCount, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Updates from an animator that was replaced or cancelled are ignored.
                if (mAnimator == animator) {
                    showCount((Integer) animation.getAnimatedValue());
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void showCount(int count) {
        mCount = count;
        setText(String.valueOf(count));
    }
}
