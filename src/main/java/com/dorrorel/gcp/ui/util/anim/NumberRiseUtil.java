/*
 * Flies an image view along a Bezier curve from the last touch point in a container to a target,
 * then pulses the target view with a scale. Touches on the container only record startX and
 * startY. execute builds the path and runs an ObjectAnimator on the "bezier" property, which calls
 * setBezier for each frame. When the flight ends, the moving view is hidden, the listener is
 * notified and the scale animation starts.
 */
package com.dorrorel.gcp.ui.util.anim;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.animation.AnimatorProxy;
import com.dorrorel.gcp.ui.util.anim.pathanimation.BezierPath;
import com.dorrorel.gcp.ui.util.anim.pathanimation.DecelerateAccelerateInterpolator;
import com.dorrorel.gcp.ui.util.anim.pathanimation.PathEvaluator;
import com.dorrorel.gcp.ui.util.anim.pathanimation.PathPoint;
import com.dorrorel.gcp.utils.UiUtils;

public class NumberRiseUtil implements View.OnTouchListener {

    public interface Listener {

        void onBezierEnd();
    }

    private Context context;
    private View targetView;
    private ViewGroup container;
    private ImageView movingView;
    private View backgroundView;

    private Listener listener;

    /**
     * Updated on every touch in the container, in the container's coordinates. Both are 0 until
     * the first touch.
     */
    private float startX;
    private float startY;

    /**
     * A value of 0 means unset. execute then fills it from targetView.getLeft or
     * backgroundView.getTop, and the filled value is kept for later runs.
     */
    private int targetX;
    private int targetY;
    private AnimatorSet mScaleAnim;
    private ObjectAnimator mBezierAnim;
    /**
     * Created in execute. setBezier uses it, so the "bezier" property only works after execute has
     * wrapped movingView.
     */
    private AnimatorProxy animatorProxy;


    public NumberRiseUtil(Context context, ViewGroup container, ImageView movingView, View targetView, View backgroundView) {
        this.context = context;
        this.container = container;
        this.movingView = movingView;
        this.targetView = targetView;
        this.backgroundView = backgroundView;

        if (container != null)
            container.setOnTouchListener(this);
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
        if (container != null)
            container.setOnTouchListener(this);
    }

    public void setMovingView(ImageView movingView) {
        this.movingView = movingView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTargetX(int targetX) {
        this.targetX = targetX;
    }

    public void setTargetY(int targetY) {
        this.targetY = targetY;
    }

    public void execute() {
        // Stops any running flight or scale first, so calling execute again restarts the effect
        // instead of overlapping it.
        cancel();

        int width = UiUtils.getScreenWidth(context);

        if (targetX == 0)
            targetX = targetView.getLeft();
        if (targetY == 0)
            targetY = backgroundView.getTop();

        animatorProxy = AnimatorProxy.wrap(movingView);

        BezierPath bezierPath = new BezierPath();
        bezierPath.moveTo(startX, startY);
        // The first control point equals the start. The second lies a fifth of the width to the
        // right and a third of startY higher. For example, start (100, 900) with width 1080 gives
        // a second control point of (316, 600), and the curve ends at (targetX, targetY).
        bezierPath.curveTo(startX, startY, startX + width / 5f, startY - startY / 3f, targetX, targetY);

        // ObjectAnimator finds setBezier by reflection from the name "bezier". PathEvaluator
        // interpolates between the path's points.
        mBezierAnim = ObjectAnimator.ofObject(this, "bezier", new PathEvaluator(), bezierPath.getPoints().toArray());
        mBezierAnim.setDuration(context.getResources().getInteger(android.R.integer.config_longAnimTime));
        mBezierAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Alpha and visibility are reset here because the end callback leaves the view
                // transparent and GONE after each run.
                ViewHelper.setAlpha(movingView, 1);
                movingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ViewHelper.setAlpha(movingView, 0);
                movingView.setVisibility(View.GONE);
                if (listener != null)
                    listener.onBezierEnd();
                // The target pulse starts only after the flight has finished.
                scale();
            }
        });

        mBezierAnim.setInterpolator(new DecelerateAccelerateInterpolator(0.6f));

        mBezierAnim.start();
    }

    private void scale() {

        // Each axis goes 1 to 0.8 to 1 over 400 ms. The two animators are played together so the
        // view shrinks and grows evenly.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(targetView, "scaleX", 1f, .8f, 1f);
        scaleXAnimator.setInterpolator(new DecelerateAccelerateInterpolator(2));
        scaleXAnimator.setDuration(400);
        scaleXAnimator.setRepeatCount(0);


        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(targetView, "scaleY", 1f, .8f, 1f);
        scaleYAnimator.setInterpolator(new DecelerateAccelerateInterpolator(2));
        scaleYAnimator.setDuration(400);
        scaleYAnimator.setRepeatCount(0);

        mScaleAnim = new AnimatorSet();
        mScaleAnim.playTogether(scaleXAnimator, scaleYAnimator);
        mScaleAnim.start();
    }

    public void cancel() {
        // Each animator is cancelled only if it exists and is running, so calling this before
        // execute does nothing.
        if (mBezierAnim != null && mBezierAnim.isRunning()) {
            mBezierAnim.cancel();
        }
        if (mScaleAnim != null && mScaleAnim.isRunning()) {
            mScaleAnim.cancel();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        startX = event.getX();
        startY = event.getY();
        // Returning false leaves the touch to other handlers. The listener only records the
        // position.
        return false;
    }

    public void setBezier(PathPoint pathPoint) {
        // The point is applied as translation, which is an offset from the moving view's layout
        // position, not a position in the container.
        animatorProxy.setTranslationX(pathPoint.getX());
        animatorProxy.setTranslationY(pathPoint.getY());
    }
}
