package com.dorrorel.gcp.widget.cropimageview;

import android.graphics.Rect;

/**
 * Moves the crop window for one handle being dragged: a corner (two edges), one edge, or the
 * middle (the whole window).
 */
abstract class HandleHelper {

    /** The ratio passed when the window is resized freely: it only sets the minimum size. */
    private static final float UNFIXED_ASPECT_RATIO_CONSTANT = 1f;

    /**
     * Null when the handle does not move an edge on that axis.
     */
    private final Edge mHorizontalEdge;
    private final Edge mVerticalEdge;

    /**
     * @param horizontalEdge TOP or BOTTOM, or null
     * @param verticalEdge   LEFT or RIGHT, or null
     */
    HandleHelper(Edge horizontalEdge, Edge verticalEdge) {
        mHorizontalEdge = horizontalEdge;
        mVerticalEdge = verticalEdge;
    }

    /**
     * Resizes freely: the handle's edges follow the touch point.
     */
    void updateCropWindow(float x, float y, Rect imageRect, float snapRadius) {
        if (mHorizontalEdge != null) {
            // A ratio of 1 gives a 40 by 40 minimum, and each edge reads only its own coordinate,
            // x or y.
            mHorizontalEdge.adjustCoordinate(x, y, imageRect, snapRadius, UNFIXED_ASPECT_RATIO_CONSTANT);
        }
        if (mVerticalEdge != null) {
            mVerticalEdge.adjustCoordinate(x, y, imageRect, snapRadius, UNFIXED_ASPECT_RATIO_CONSTANT);
        }
    }

    /**
     * Resizes keeping the window's width/height at the target ratio.
     */
    abstract void updateCropWindow(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius);
}
