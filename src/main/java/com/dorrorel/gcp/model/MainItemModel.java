package com.dorrorel.gcp.model;

/**
 * One row of the old home list (MainAdapter): its type (MainAdapter.TYPE_MENU ... TYPE_CUT_PRICE)
 * and the data the row shows (the menu list, the hot brands, the guessed series, or the whole
 * HomeApiModel for the discount and cut-price rows).
 */
public class MainItemModel {

    private int type;
    /**
     * What this holds depends on type; readers must cast to match it, or a ClassCastException
     * follows.
     */
    private Object object;

    public MainItemModel(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
