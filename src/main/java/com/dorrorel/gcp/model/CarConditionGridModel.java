package com.dorrorel.gcp.model;

/**
 * One option of a condition grid (a level, a country, a gearbox...): the code sent to the server,
 * the text shown, an optional icon, its place in the grid and whether it is chosen.
 */
public class CarConditionGridModel {
    private String code;
    private String value;
    /**
     * Left 0 for no icon; 0 is never a valid resource id.
     */
    private int imageRes;
    /**
     * Nothing here comes from JSON: the code that builds the grid sets every field.
     */
    private int index;
    private boolean selected;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
