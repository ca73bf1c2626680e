package com.dorrorel.gcp.ui.util.anim.pathanimation;

/**
 * One step of a {@link BezierPath}: the point reached, how it is reached (jump, straight line or
 * cubic curve) and, for a curve, its two control points. {@link PathEvaluator} reads the fields.
 */
public class PathPoint {

    /**
     * Operations as PathEvaluator tells them apart: 0 jump, 1 straight line, 2 cubic curve.
     */
    public static final int MOVE = 0;
    public static final int LINE = 1;
    public static final int CURVE = 2;

    /**
     * Package-private so the evaluator reads them without getters.
     */
    float mX, mY;
    /**
     * The control points stay 0 for a jump.
     */
    float mControl0X, mControl0Y;
    float mControl1X, mControl1Y;
    int mOperation;

    private PathPoint(int operation, float x, float y) {
        mOperation = operation;
        mX = x;
        mY = y;
    }

    private PathPoint(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
        // A curve always carries CURVE and sets its end point the same way as any other point.
        this(CURVE, x, y);
        mControl0X = c0X;
        mControl0Y = c0Y;
        mControl1X = c1X;
        mControl1Y = c1Y;
    }

    public static PathPoint moveTo(float x, float y) {
        return new PathPoint(MOVE, x, y);
    }

    public static PathPoint curveTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
        return new PathPoint(c0X, c0Y, c1X, c1Y, x, y);
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
