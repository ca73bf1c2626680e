package com.dorrorel.gcp.bean;

import java.io.Serializable;

/**
 * A body colour of a series: its RGB swatch and the picture of the car in it.
 */
public class ImgColor implements Serializable {
    /**
     * Fixed version id: serialized colours stay readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Channels of the swatch, stored as given with no range check.
     */
    private int red;
    private int green;
    private int blue;
    private String imgUrl;

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
