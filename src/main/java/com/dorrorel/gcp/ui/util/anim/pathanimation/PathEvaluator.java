/*
 * Computes the animated position between two PathPoint values. The end point's mOperation picks
 * the segment shape: 2 means a cubic Bezier through the end point's two control points, 1 means a
 * straight line, and any other value jumps to the end point. Only x and y are computed, so the
 * start point's control fields are never read.
 */
package com.dorrorel.gcp.ui.util.anim.pathanimation;

import com.nineoldandroids.animation.TypeEvaluator;

public class PathEvaluator implements TypeEvaluator<PathPoint> {

    @Override
    public PathPoint evaluate(float t, PathPoint startValue, PathPoint endValue) {
        float x;
        float y;
        // Control points come from endValue, so a curve segment stores its controls on the point
        // it ends at.
        if (endValue.mOperation == 2) {  // 三次贝塞尔曲线
            float oneMinusT = 1 - t;
            // At t = 0 this reduces to startValue.mX, and at t = 1 it reduces to endValue.mX. The
            // weights (1-t)^3, 3(1-t)^2 t, 3(1-t)t^2 and t^3 always sum to 1.
            x = oneMinusT * oneMinusT * oneMinusT * startValue.mX +
                    3 * oneMinusT * oneMinusT * t * endValue.mControl0X +
                    3 * oneMinusT * t * t * endValue.mControl1X +
                    t * t * t * endValue.mX;

            y = oneMinusT * oneMinusT * oneMinusT * startValue.mY +
                    3 * oneMinusT * oneMinusT * t * endValue.mControl0Y +
                    3 * oneMinusT * t * t * endValue.mControl1Y +
                    t * t * t * endValue.mY;
        } else if (endValue.mOperation == 1) {  // 直线
            // Example: start x 0, end x 100 and t 0.25 give 25.
            x = startValue.mX + t * (endValue.mX - startValue.mX);
            y = startValue.mY + t * (endValue.mY - startValue.mY);
        } else {    // 直接移动到目标点
            // This ignores t, so the value jumps to the target for the whole animation.
            x = endValue.mX;
            y = endValue.mY;
        }

        return PathPoint.moveTo(x, y);
    }
}
