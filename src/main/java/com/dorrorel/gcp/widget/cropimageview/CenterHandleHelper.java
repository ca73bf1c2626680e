package com.dorrorel.gcp.widget.cropimageview;

import android.graphics.Rect;

/**
 * Handle in the middle of the window: moves the whole window with the touch, inside the image.
 */
class CenterHandleHelper extends HandleHelper {

    CenterHandleHelper() {
        // There are no edges to pass, so the inherited free resize is replaced below by a move of
        // all four edges.
        super(null, null);
    }

    @Override
    void updateCropWindow(float x, float y, Rect imageRect, float snapRadius) {
        // x and y already carry the offset set when the middle was picked, so they are the new
        // centre and dx, dy are its move.
        float dx = x - (Edge.LEFT.getCoordinate() + Edge.RIGHT.getCoordinate()) / 2f;
        float dy = y - (Edge.TOP.getCoordinate() + Edge.BOTTOM.getCoordinate()) / 2f;
        // The window may not leave the image: the move is cut short at its sides.
        dx = Math.max(imageRect.left - Edge.LEFT.getCoordinate(), Math.min(dx, imageRect.right - Edge.RIGHT.getCoordinate()));
        dy = Math.max(imageRect.top - Edge.TOP.getCoordinate(), Math.min(dy, imageRect.bottom - Edge.BOTTOM.getCoordinate()));
        Edge.LEFT.offset(dx);
        Edge.RIGHT.offset(dx);
        Edge.TOP.offset(dy);
        Edge.BOTTOM.offset(dy);
    }

    @Override
    void updateCropWindow(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        // A move keeps the window's size, so its ratio holds without extra work.
        updateCropWindow(x, y, imageRect, snapRadius);
    }
}
