package com.dorrorel.gcp.game.bean;

import java.io.Serializable;

/**
 * An answer region of a picture, {x, y, width, height} in the picture's pixels until fixed to the size shown, and
 * whether the player has found it.
 */
public class DiffPoint implements Serializable {
    private static final long serialVersionUID = 1L;

    private int x;
    private int y;
    private int width;
    private int height;
    private boolean found;

    /**
     * @param points x, y, width, height
     */
    public DiffPoint(int[] points) {
        // points needs at least four entries, or this throws ArrayIndexOutOfBoundsException.
        // Entries after the fourth are ignored.
        this.x = points[0];
        this.y = points[1];
        this.width = points[2];
        this.height = points[3];
    }

    /**
     * Scales x and the width by the ratio of the shown width to the picture's.
     */
    public void fixX(float rate) {
        // The cast truncates: x 101 at rate 0.5f becomes 50. Each call scales the stored values
        // again, so call it once per point.
        x = (int) (x * rate);
        width = (int) (width * rate);
    }

    /**
     * Scales y and the height by the ratio of the shown height to the picture's.
     */
    public void fixY(float rate) {
        y = (int) (y * rate);
        height = (int) (height * rate);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isFound() {
        return found;
    }

    public void setFound(boolean found) {
        this.found = found;
    }
}
