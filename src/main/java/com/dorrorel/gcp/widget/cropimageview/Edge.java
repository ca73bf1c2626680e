package com.dorrorel.gcp.widget.cropimageview;

import android.graphics.Rect;

/**
 * The four edges of the crop window, each holding its coordinate in view pixels (x for left and
 * right, y for top and bottom). There is one crop window at a time.
 */
enum Edge {
    /**
     * Each constant is a single instance, so every CropImageView shares these coordinates.
     */
    LEFT, TOP, RIGHT, BOTTOM;

    /** The crop window is never narrower or lower than this. */
    static final int MIN_CROP_LENGTH_PX = 40;

    private float mCoordinate;

    float getCoordinate() {
        return mCoordinate;
    }

    void setCoordinate(float coordinate) {
        mCoordinate = coordinate;
    }

    void offset(float distance) {
        mCoordinate += distance;
    }

    static float getWidth() {
        return RIGHT.mCoordinate - LEFT.mCoordinate;
    }

    static float getHeight() {
        return BOTTOM.mCoordinate - TOP.mCoordinate;
    }

    /**
     * Moves this edge toward the touch point: within the image, snapped to the image's side when
     * within snapRadius of it, and keeping the window at least the minimum size (at the ratio, so
     * that the other side can be derived from it).
     */
    void adjustCoordinate(float x, float y, Rect imageRect, float snapRadius, float aspectRatio) {
        // The minimum keeps the ratio: a ratio of 2 gives 80 by 40, a ratio of 0.5 gives 40 by 80,
        // and 1 gives 40 by 40.
        float minWidth = Math.max(MIN_CROP_LENGTH_PX, MIN_CROP_LENGTH_PX * aspectRatio);
        float minHeight = Math.max(MIN_CROP_LENGTH_PX, MIN_CROP_LENGTH_PX / aspectRatio);
        switch (this) {
            case LEFT:
                // A touch within snapRadius of the image side, or past it, puts the edge on that
                // side, ahead of the minimum-size limit.
                mCoordinate = x - imageRect.left < snapRadius ? imageRect.left
                        : Math.min(x, RIGHT.mCoordinate - minWidth);
                break;
            case TOP:
                mCoordinate = y - imageRect.top < snapRadius ? imageRect.top
                        : Math.min(y, BOTTOM.mCoordinate - minHeight);
                break;
            case RIGHT:
                mCoordinate = imageRect.right - x < snapRadius ? imageRect.right
                        : Math.max(x, LEFT.mCoordinate + minWidth);
                break;
            case BOTTOM:
            default:
                mCoordinate = imageRect.bottom - y < snapRadius ? imageRect.bottom
                        : Math.max(y, TOP.mCoordinate + minHeight);
                break;
        }
    }

    /**
     * Puts this edge where the other three edges and the ratio say it must be.
     */
    void adjustCoordinate(float aspectRatio) {
        switch (this) {
            case LEFT:
                // For example, top 100, bottom 300 and a ratio of 1.5 give a width of 300.
                mCoordinate = RIGHT.mCoordinate - AspectRatioUtil.calculateWidth(TOP.mCoordinate,
                        BOTTOM.mCoordinate, aspectRatio);
                break;
            case TOP:
                mCoordinate = BOTTOM.mCoordinate - AspectRatioUtil.calculateHeight(LEFT.mCoordinate,
                        RIGHT.mCoordinate, aspectRatio);
                break;
            case RIGHT:
                mCoordinate = LEFT.mCoordinate + AspectRatioUtil.calculateWidth(TOP.mCoordinate,
                        BOTTOM.mCoordinate, aspectRatio);
                break;
            case BOTTOM:
            default:
                mCoordinate = TOP.mCoordinate + AspectRatioUtil.calculateHeight(LEFT.mCoordinate,
                        RIGHT.mCoordinate, aspectRatio);
                break;
        }
    }

    /**
     * Whether this edge is past the image's side or closer to it than the margin.
     */
    boolean isOutsideMargin(Rect rect, float margin) {
        switch (this) {
            case LEFT:
                // A margin of 0 counts only an edge past the side; an edge exactly on the side is
                // not outside.
                return mCoordinate - rect.left < margin;
            case TOP:
                return mCoordinate - rect.top < margin;
            case RIGHT:
                return rect.right - mCoordinate < margin;
            case BOTTOM:
            default:
                return rect.bottom - mCoordinate < margin;
        }
    }

    /**
     * Puts this edge on the image's side.
     *
     * @return how far the edge was moved, negated (old coordinate minus new one), so that the
     * opposite edge offset by it keeps the window's size
     */
    float snapToRect(Rect imageRect) {
        float old = mCoordinate;
        mCoordinate = side(imageRect);
        return old - mCoordinate;
    }

    /**
     * Whether snapping the given edge to the image (its opposite edge following, so the size
     * stays) and then putting this edge where the ratio says would take the window out of the
     * image.
     */
    boolean isNewRectangleOutOfBounds(Edge edge, Rect imageRect, float aspectRatio) {
        // The work is done on a copy; no edge is moved.
        float[] coordinates = {LEFT.mCoordinate, TOP.mCoordinate, RIGHT.mCoordinate, BOTTOM.mCoordinate};
        float offset = edge.mCoordinate - edge.side(imageRect);
        coordinates[edge.ordinal()] = edge.side(imageRect);
        // The opposite edge moves by the same distance. For example, LEFT at -10 with an image
        // left of 0 moves to 0, and RIGHT moves 10 to the right.
        coordinates[edge.opposite().ordinal()] -= offset;
        float width = coordinates[RIGHT.ordinal()] - coordinates[LEFT.ordinal()];
        float height = coordinates[BOTTOM.ordinal()] - coordinates[TOP.ordinal()];
        switch (this) {
            case LEFT:
                // This edge is then placed from the shifted window by the ratio, as
                // adjustCoordinate(float) would do.
                coordinates[LEFT.ordinal()] = coordinates[RIGHT.ordinal()] - height * aspectRatio;
                break;
            case TOP:
                coordinates[TOP.ordinal()] = coordinates[BOTTOM.ordinal()] - width / aspectRatio;
                break;
            case RIGHT:
                coordinates[RIGHT.ordinal()] = coordinates[LEFT.ordinal()] + height * aspectRatio;
                break;
            case BOTTOM:
            default:
                coordinates[BOTTOM.ordinal()] = coordinates[TOP.ordinal()] + width / aspectRatio;
                break;
        }
        return coordinates[LEFT.ordinal()] < imageRect.left || coordinates[TOP.ordinal()] < imageRect.top
                || coordinates[RIGHT.ordinal()] > imageRect.right || coordinates[BOTTOM.ordinal()] > imageRect.bottom;
    }

    private float side(Rect rect) {
        switch (this) {
            case LEFT:
                return rect.left;
            case TOP:
                return rect.top;
            case RIGHT:
                return rect.right;
            case BOTTOM:
            default:
                return rect.bottom;
        }
    }

    private Edge opposite() {
        switch (this) {
            case LEFT:
                return RIGHT;
            case TOP:
                return BOTTOM;
            case RIGHT:
                return LEFT;
            case BOTTOM:
            default:
                return TOP;
        }
    }
}
