/*
 * startRotate creates an endlessly repeating 0 to 360 degree rotation about the view's centre and
 * starts it; endRotate cancels it and drops it. A non-null mAnimation marks the view as spinning.
 */
package com.dorrorel.gcp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * ImageView that spins round its centre between {@link #startRotate} and {@link #endRotate}
 * (a refresh icon while loading).
 */
public class RotateImageView extends ImageView {

    /**
     * Duration of one full turn. The linear interpolator keeps the speed even, so each repeat
     * joins the next without slowing down.
     */
    private static final long TURN_MILLIS = 800L;

    private RotateAnimation mAnimation;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startRotate() {
        // Repeat calls while spinning are ignored, so the icon does not jump back to 0 degrees.
        if (mAnimation != null) {
            return;
        }
        mAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(TURN_MILLIS);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setInterpolator(new LinearInterpolator());
        startAnimation(mAnimation);
    }

    public void endRotate() {
        if (mAnimation != null) {
            mAnimation.cancel();
            mAnimation = null;
        }
        // Also detaches any animation still set on the view when mAnimation is already null.
        clearAnimation();
    }
}
