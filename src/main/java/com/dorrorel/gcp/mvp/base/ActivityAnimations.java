package com.dorrorel.gcp.mvp.base;

import android.app.Activity;

import com.dorrorel.gcp.R;

/**
 * The window transitions of the animation types that screens are started with (BaseFragment
 * HORIZONTAL, VERTICAL, ALPHA, NONE): one set when a screen opens, the matching one when it closes.
 */
final class ActivityAnimations {

    /**
     * Intent extra under which a screen remembers the type it was opened with.
     */
    static final String EXTRA_ANIM_TYPE = "animType";

    private ActivityAnimations() {
    }

    /**
     * Must run right after startActivity so that it applies to that start; 0 means no animation
     * for that side.
     */
    static void in(Activity activity, int animType) {
        switch (animType) {
            case BaseFragment.HORIZONTAL:
                activity.overridePendingTransition(R.anim.translation_carcalcuator_in, R.anim.translation_carcalcuator_out);
                break;
            case BaseFragment.VERTICAL:
                // The old screen has no exit animation, so it stays still under the new one.
                activity.overridePendingTransition(R.anim.activity_in_translate_vertical_anim, 0);
                break;
            case BaseFragment.ALPHA:
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case BaseFragment.NONE:
                // Turns the transition off altogether, unlike the default case.
                activity.overridePendingTransition(0, 0);
                break;
            default:
                // Unknown types keep the system transition.
                break;
        }
    }

    /**
     * Must run right after finish; only the closing screen animates, except ALPHA and NONE.
     */
    static void out(Activity activity, int animType) {
        switch (animType) {
            case BaseFragment.HORIZONTAL:
                activity.overridePendingTransition(0, R.anim.translation_carcalcuator_out);
                break;
            case BaseFragment.VERTICAL:
                activity.overridePendingTransition(0, R.anim.activity_exit_translate_vertical_anim);
                break;
            case BaseFragment.ALPHA:
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case BaseFragment.NONE:
                activity.overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }
}
