package com.dorrorel.gcp.widget;

/**
 * The older screens' name for the sectioned adapter; it is the one in
 * {@link com.dorrorel.gcp.widget.amazinglistview}.
 */
public abstract class AmazingAdapter extends com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter {
    /**
     * The simple name, "AmazingAdapter". As a static field, it hides any TAG of the same name in
     * the parent.
     */
    public static final String TAG = AmazingAdapter.class.getSimpleName();
}
