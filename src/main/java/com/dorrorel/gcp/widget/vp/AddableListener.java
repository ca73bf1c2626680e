package com.dorrorel.gcp.widget.vp;

/**
 * Told by an addable pager that the user got near its last page and more pages should be loaded.
 */
public interface AddableListener {
    /**
     * Load the next pages here; nothing is returned to the pager.
     */
    void onLoadMore();
}
