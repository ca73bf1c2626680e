package com.dorrorel.gcp.widget.cropimageview;

import android.graphics.Rect;

/**
 * Handle that drags a single vertical edge (left or right) while keeping the aspect ratio, by
 * resizing top and bottom around their midpoint.
 */
class VerticalHandleHelper extends HandleHelper {

    private Edge mEdge;

    VerticalHandleHelper(Edge edge) {
        super(null, edge);
        mEdge = edge;
    }

    // Implements HandleHelper.updateCropWindow()
    @Override
    void updateCropWindow(float x,
                          float y,
                          float targetAspectRatio,
                          Rect imageRect,
                          float snapRadius) {
        // The dragged edge moves first, so the width read below already reflects this drag.
        mEdge.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();

        // Height implied by the new width at the target ratio; it replaces the current height.
        float newHeight = AspectRatioUtil.calculateHeight(left,
                right,
                targetAspectRatio);
        float currHeight = bottom - top;

        // calculate how much the top and bottom should move by
        float adjustedDy = (newHeight - currHeight) / 2f;

        // split movement between top and bottom
        top -= adjustedDy;
        bottom += adjustedDy;

        // if top or bottom moves outside the image, snap it back and shift the opposite edge
        // so the aspect ratio stays constant

        // check top and bottom
        Edge.TOP.setCoordinate(top);
        Edge.BOTTOM.setCoordinate(bottom);

        // Only snap when the shifted rectangle would still fit; otherwise the edges are left
        // outside the margin.
        if (Edge.TOP.isOutsideMargin(imageRect, snapRadius)
                && !mEdge.isNewRectangleOutOfBounds(Edge.TOP,
                imageRect,
                targetAspectRatio)) {
            float offset = Edge.TOP.snapToRect(imageRect);
            // Shifting bottom by the same offset keeps the height, so the ratio survives the snap.
            Edge.BOTTOM.offset(-offset);
            // Re-derives the dragged edge from the corrected height.
            mEdge.adjustCoordinate(targetAspectRatio);
        }
        if (Edge.BOTTOM.isOutsideMargin(imageRect, snapRadius)
                && !mEdge.isNewRectangleOutOfBounds(Edge.BOTTOM,
                imageRect,
                targetAspectRatio)) {
            float offset = Edge.BOTTOM.snapToRect(imageRect);
            Edge.TOP.offset(-offset);
            mEdge.adjustCoordinate(targetAspectRatio);
        }
    }
}
