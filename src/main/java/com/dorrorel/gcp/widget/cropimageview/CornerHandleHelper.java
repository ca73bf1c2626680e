package com.dorrorel.gcp.widget.cropimageview;

import android.graphics.Rect;

/**
 * Handle at a corner: with a fixed ratio the corner's side edge follows the touch and its top or
 * bottom edge is derived from the new width.
 */
class CornerHandleHelper extends HandleHelper {

    private final Edge mHorizontalEdge;
    private final Edge mVerticalEdge;

    CornerHandleHelper(Edge horizontalEdge, Edge verticalEdge) {
        super(horizontalEdge, verticalEdge);
        mHorizontalEdge = horizontalEdge;
        mVerticalEdge = verticalEdge;
    }

    @Override
    void updateCropWindow(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        // The side edge goes first, because the edge set next reads the side edge's new
        // coordinate.
        mVerticalEdge.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);
        // The top or bottom edge is placed from the new width and the ratio.
        mHorizontalEdge.adjustCoordinate(targetAspectRatio);
        // Past the image's top or bottom, that edge stops there and the side edge follows it.
        if (mHorizontalEdge.isOutsideMargin(imageRect, 0)) {
            mHorizontalEdge.snapToRect(imageRect);
            // The width is recomputed from the clamped height, so the ratio still holds.
            mVerticalEdge.adjustCoordinate(targetAspectRatio);
        }
    }
}
