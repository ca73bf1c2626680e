package com.dorrorel.gcp.model;

/**
 * One entry of a menu grid (home menu, car tools): its icon resource and its name.
 */
public class HomeMenuModel {

    /**
     * A drawable resource id, not a URL; it is 0 until set.
     */
    private int imgId;
    private String name;

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
