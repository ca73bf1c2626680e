/*
 * Maps animation progress so motion slows to a stop at the midpoint and then speeds up again, with
 * mFactor setting how sharp both halves are.
 */
package com.dorrorel.gcp.ui.util.anim.pathanimation;

import android.view.animation.Interpolator;

public class DecelerateAccelerateInterpolator implements Interpolator {
    public static final String TAG = "DecelerateAccelerateInterpolator";

    /**
     * The exponent is 2 * mFactor, so the default 1.0 gives quadratic halves.
     */
    private float mFactor = 1.0f;

    public DecelerateAccelerateInterpolator() {
    }

    public DecelerateAccelerateInterpolator(float factor) {
        mFactor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        float result;
        // 前半段减速，后半段加速
        if ((double) input < 0.5) {
            // For input 0.25 and factor 1: 1 - 0.5^2 = 0.75, halved gives 0.375. At 0.5, both
            // branches meet at 0.5.
            result = (float) (1.0 - Math.pow((1.0f - 2.0f * input), 2.0f * mFactor)) / 2.0f;
        } else {
            // For input 0.75 and factor 1: 0.5^2 / 2 + 0.5 = 0.625.
            result = (float) Math.pow((input - 0.5) * 2, 2.0f * mFactor) / 2.0f + 0.5f;
        }
        return result;
    }
}
