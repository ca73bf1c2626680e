package com.dorrorel.gcp.widget.cropimageview;

/**
 * Sizes of a crop window that keeps a width/height ratio.
 */
final class AspectRatioUtil {

    private AspectRatioUtil() {
    }

    /** Height of a window from left to right at the ratio. */
    static float calculateHeight(float left, float right, float targetAspectRatio) {
        // The ratio is width over height, so a width of 300 at a ratio of 1.5 gives a height of
        // 200.
        return (right - left) / targetAspectRatio;
    }

    /** Width of a window from top to bottom at the ratio. */
    static float calculateWidth(float top, float bottom, float targetAspectRatio) {
        return (bottom - top) * targetAspectRatio;
    }
}
