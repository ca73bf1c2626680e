package com.dorrorel.gcp.ui.util.anim.pathanimation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A path as the list of its points, for an ObjectAnimator with {@link PathEvaluator}.
 */
public class BezierPath {

    /**
     * Points in the order added; each curve starts from the point before it.
     */
    private final List<PathPoint> mPoints = new ArrayList<>();

    public void moveTo(float x, float y) {
        mPoints.add(PathPoint.moveTo(x, y));
    }

    /**
     * A cubic curve from the previous point to (x, y) with control points (c0X, c0Y) and
     * (c1X, c1Y).
     */
    public void curveTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
        mPoints.add(PathPoint.curveTo(c0X, c0Y, c1X, c1Y, x, y));
    }

    public Collection<PathPoint> getPoints() {
        // The live list rather than a copy: points added later show up in it.
        return mPoints;
    }
}
