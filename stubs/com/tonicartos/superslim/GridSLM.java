/*
 * Replacement for SuperSLiM (com.tonicartos.superslim), which no registry serves; written from its callers in this app
 * (the adapters that set GridSLM.LayoutParams and the screens that use LayoutManager).
 */
package com.tonicartos.superslim;

import android.view.ViewGroup;

/**
 * The grid section layout: the items of the section (after its header) in rows of numColumns equal columns.
 */
public class GridSLM {
    public static final int ID = LayoutManager.SECTION_MANAGER_GRID;

    /**
     * Section parameters of an item, with the number of grid columns.
     */
    public static class LayoutParams extends LayoutManager.LayoutParams {
        private int mNumColumns = 1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                mNumColumns = ((LayoutParams) source).mNumColumns;
            }
        }

        /**
         * The given params as GridSLM params (the same object when they already are).
         */
        public static LayoutParams from(ViewGroup.LayoutParams params) {
            if (params == null) {
                return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (params instanceof LayoutParams) {
                return (LayoutParams) params;
            }
            return new LayoutParams(params);
        }

        public void setNumColumns(int numColumns) {
            mNumColumns = numColumns;
        }

        public int getNumColumns() {
            return mNumColumns;
        }
    }
}
