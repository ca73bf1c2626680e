package com.dorrorel.gcp.widget.sildingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Two panels from the layout: the first child is the one behind, the second the one above. The
 * above panel slides in from the right and covers the behind one but for a strip of the above
 * offset on the left ({@link #showAbove}); {@link #showBehind} slides it out to the right again.
 * At first the behind panel shows. "Open" means the behind panel shows.
 */
public class SlidingMenu extends FrameLayout {

    /** The behind panel starts to show. */
    public interface OnOpenListener {
        void onOpen();
    }

    /** The behind panel has finished sliding into view. */
    public interface OnOpenedListener {
        void onOpened();
    }

    /** The above panel starts to cover the behind one. */
    public interface OnCloseListener {
        void onClose();
    }

    private static final long SLIDE_MILLIS = 250L;
    private static final float FADE_DEGREE = 0.5f;

    private View mBehindView;
    private View mAboveView;
    private int mAboveOffset;
    private boolean mFadeEnabled = true;
    private boolean mBehindShowing = true;
    private ValueAnimator mAnimator;

    private OnOpenListener mOpenListener;
    private OnOpenedListener mOpenedListener;
    private OnCloseListener mCloseListener;

    public SlidingMenu(Context context) {
        super(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are picked once, after inflation: the first is the behind panel, the second the
        // above one. Views added later are not seen, and a missing child stays null, which every
        // method checks.
        mBehindView = getChildCount() > 0 ? getChildAt(0) : null;
        mAboveView = getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * The width of the strip of the behind panel left uncovered while the above one shows.
     */
    public void setAboveOffset(int offset) {
        mAboveOffset = offset;
        if (mAboveView != null) {
            LayoutParams params = (LayoutParams) mAboveView.getLayoutParams();
            params.leftMargin = offset;
            mAboveView.setLayoutParams(params);
        }
    }

    /** Dims the behind panel while the above one covers it. */
    public void setFadeEnabled(boolean enabled) {
        mFadeEnabled = enabled;
        // Redraws the resting position of the current state so the new fade setting shows at once.
        applyPosition(mBehindShowing ? 1f : 0f);
    }

    public void setOnOpenListener(OnOpenListener listener) {
        mOpenListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        mOpenedListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mCloseListener = listener;
    }

    public boolean isBehindShowing() {
        return mBehindShowing;
    }

    public void showAbove() {
        showAbove(true);
    }

    /**
     * Slides the above panel in over the behind one.
     */
    public void showAbove(boolean animate) {
        if (!mBehindShowing) {
            return;
        }
        // The state flips before the listener and the slide, so isBehindShowing already gives the
        // new state inside onClose, and a second call during the slide returns early.
        mBehindShowing = false;
        if (mCloseListener != null) {
            mCloseListener.onClose();
        }
        slideTo(0f, animate);
    }

    public void showBehind() {
        showBehind(true);
    }

    /**
     * Slides the above panel out to the right, showing the behind one.
     */
    public void showBehind(boolean animate) {
        if (mBehindShowing) {
            return;
        }
        mBehindShowing = true;
        if (mOpenListener != null) {
            mOpenListener.onOpen();
        }
        slideTo(1f, animate);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // While a slide runs, the animator owns the translation. Otherwise a new width puts the
        // above panel at its resting place for the new slide distance.
        if (mAnimator == null) {
            applyPosition(mBehindShowing ? 1f : 0f);
        }
    }

    /**
     * @param target 0 with the above panel in place, 1 with it out of view on the right
     */
    private void slideTo(final float target, boolean animate) {
        if (mAnimator != null) {
            // Cancelling also runs the old animator's end listener; its cancelled flag keeps it
            // from reporting its old target.
            mAnimator.cancel();
            mAnimator = null;
        }
        float from = currentPosition();
        // With no width yet the slide distance is unknown, so it jumps. onSlideEnd still runs so
        // the visibility and onOpened stay in step.
        if (!animate || mAboveView == null || getWidth() == 0 || from == target) {
            applyPosition(target);
            onSlideEnd(target);
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(from, target);
        animator.setDuration(SLIDE_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyPosition((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clear only when this is still the current animator; a newer slide started since
                // must keep its own.
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                // A cancelled slide was replaced by another one, which reports its own end.
                if (!mCancelled) {
                    onSlideEnd(target);
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void onSlideEnd(float target) {
        if (mAboveView != null) {
            // Out of view, the above panel takes no touches.
            mAboveView.setVisibility(target >= 1f ? INVISIBLE : VISIBLE);
        }
        // Only settling at 1 (behind panel showing) is reported; covering has no finished
        // callback.
        if (target >= 1f && mOpenedListener != null) {
            mOpenedListener.onOpened();
        }
    }

    private float currentPosition() {
        if (mAboveView == null) {
            return mBehindShowing ? 1f : 0f;
        }
        float distance = slideDistance();
        // An invisible above panel was left out of view by onSlideEnd, so it counts as 1. A
        // distance of 0 or less would divide by zero.
        if (mAboveView.getVisibility() != VISIBLE || distance <= 0) {
            return 1f;
        }
        // E.g. width 1080, offset 120: distance 960, so a translation of 480 gives 0.5.
        return mAboveView.getTranslationX() / distance;
    }

    private float slideDistance() {
        // Clamped so an offset wider than the view gives 0 rather than a negative distance.
        return Math.max(getWidth() - mAboveOffset, 0);
    }

    private void applyPosition(float position) {
        if (mAboveView != null) {
            // Shown as soon as it leaves 1 so it is seen while sliding in; only onSlideEnd hides
            // it.
            if (position < 1f) {
                mAboveView.setVisibility(VISIBLE);
            }
            mAboveView.setTranslationX(position * slideDistance());
        }
        if (mBehindView != null) {
            // With FADE_DEGREE 0.5, alpha runs from 0.5 at position 0 (covered) to 1 at position
            // 1.
            mBehindView.setAlpha(mFadeEnabled ? 1f - FADE_DEGREE * (1f - position) : 1f);
        }
    }
}
