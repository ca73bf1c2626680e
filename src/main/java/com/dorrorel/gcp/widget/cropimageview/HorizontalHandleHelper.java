/*
 * Drags the top or bottom crop edge at a fixed width/height ratio: the edge follows the touch, the
 * new width is spread equally around the window's middle, and a side past or near the image border
 * is snapped onto it, with the opposite side shifted along and the dragged edge recomputed.
 */
package com.dorrorel.gcp.widget.cropimageview;

import android.graphics.Rect;

/**
 * Handle that drags a single horizontal edge (top or bottom) while keeping the aspect ratio, by
 * resizing left and right around their midpoint.
 */
class HorizontalHandleHelper extends HandleHelper {

    private final Edge mEdge;

    HorizontalHandleHelper(Edge edge) {
        super(edge, null);
        mEdge = edge;
    }

    @Override
    void updateCropWindow(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        mEdge.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);
        float left = Edge.LEFT.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float newWidth = AspectRatioUtil.calculateWidth(Edge.TOP.getCoordinate(), Edge.BOTTOM.getCoordinate(),
                targetAspectRatio);
        // Half the width change goes to each side: a width of 100 that must become 140 gives 20,
        // so left moves 20 out and right moves 20 out.
        float adjustedDx = (newWidth - (right - left)) / 2f;
        Edge.LEFT.setCoordinate(left - adjustedDx);
        Edge.RIGHT.setCoordinate(right + adjustedDx);

        // Snapped only if the shifted window, with the dragged edge recomputed from the ratio,
        // would still lie within the image.
        if (Edge.LEFT.isOutsideMargin(imageRect, snapRadius)
                && !mEdge.isNewRectangleOutOfBounds(Edge.LEFT, imageRect, targetAspectRatio)) {
            float offset = Edge.LEFT.snapToRect(imageRect);
            Edge.RIGHT.offset(-offset);
            mEdge.adjustCoordinate(targetAspectRatio);
        }
        if (Edge.RIGHT.isOutsideMargin(imageRect, snapRadius)
                && !mEdge.isNewRectangleOutOfBounds(Edge.RIGHT, imageRect, targetAspectRatio)) {
            float offset = Edge.RIGHT.snapToRect(imageRect);
            Edge.LEFT.offset(-offset);
            mEdge.adjustCoordinate(targetAspectRatio);
        }
    }
}
