package com.dorrorel.gcp.widget.vp;

/**
 * The pager an addable adapter belongs to: told when the adapter's pages change, and asked
 * whether the adapter should end with a placeholder page for the pages still to load.
 */
public interface DataSetChangeListener {

    /**
     * Called after the adapter's pages change, so the pager can refresh.
     */
    void onDataSetChanged();

    /** Loading more pages is on. */
    boolean isAddable();

    /** The last page has been loaded. */
    boolean isFinal();
}
