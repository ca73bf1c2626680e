/*
 * Holds an int action code that is set at construction and read through getAction; nothing
 * restricts it to the three constants.
 */
package com.dorrorel.gcp.mvp.fragment.imagebrowse;

public class ImageBrowseEvent {
    public static final int ACTION_LOADING = 1;
    public static final int ACTION_SUCCESS = 2;
    public static final int ACTION_FAILURE = 3;

    public ImageBrowseEvent(int action) {
        this.action = action;
    }

    int action;

    public int getAction() {
        return action;
    }
}
