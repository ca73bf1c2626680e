/*
 * Item decoration that splits a configured gap into half offsets on each side of an item, so
 * neighbouring items add up to the full gap while the outer edges of the list get none.
 * getItemOffsets picks the grid or the linear routine from the RecyclerView's layout manager; any
 * other manager leaves the rect untouched. Grids use both spacings, while linear lists use only
 * horizontalSpace, applied along the scroll direction.
 */
package com.dorrorel.gcp.widget.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private float horizontalSpace;
    private float verticalSpace;

    /**
     * horizontal 和 vertical 都是相同间隔，适用于 同方向上的GridLayoutManager和LinearLayoutManager列表，这两个方向
     * 需要一样的间隔值
     */
    public SpacesItemDecoration(float horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = horizontalSpace;
    }

    /**
     * horizontal 和 vertical 间隔可以不相同，适用于GridLayoutManager表格列表
     */
    public SpacesItemDecoration(float horizontalSpace, float verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first or
        // grids would take the list path.
        if (layoutManager instanceof GridLayoutManager) {
            ensureSpaceForGrid(outRect, view, parent, (GridLayoutManager) layoutManager);
        } else if (layoutManager instanceof LinearLayoutManager) {
            ensureSpaceForList(outRect, view, parent, (LinearLayoutManager) layoutManager);
        }
    }

    private void ensureSpaceForGrid(Rect outRect, View view, RecyclerView parent, GridLayoutManager gridLayoutManager) {
        int itemCount = gridLayoutManager.getItemCount();
        int spanCount = gridLayoutManager.getSpanCount();
        // The row count is itemCount divided by spanCount, rounded up: 7 items in 3 spans give 3
        // rows.
        int showRowCount = itemCount % spanCount == 0 ? itemCount / spanCount : itemCount / spanCount + 1;
        int position = parent.getChildAdapterPosition(view);
        // Each side gets half the gap, truncated: a space of 15 yields 7 per side and a 14 pixel
        // gap between neighbours.
        int horizontalOffset = (int) (horizontalSpace / 2f);
        int verticalOffset = (int) (verticalSpace / 2f);
        // The column comes straight from the adapter position, which assumes each item fills a
        // single span.
        int position_grid = position % spanCount;

        //判断当前项在Grid中所在的列
        if (position_grid == 0) {
            outRect.left = 0;
            outRect.right = horizontalOffset;
        } else if (position_grid == spanCount - 1) {
            outRect.left = horizontalOffset;
            outRect.right = 0;
        } else {
            outRect.left = horizontalOffset;
            outRect.right = horizontalOffset;
        }

        // With a single row there is no neighbour above or below, so no vertical offset is
        // applied.
        if (showRowCount == 1) {
            outRect.top = 0;
            outRect.bottom = 0;
        } else {
            // Position 4 with 3 spans and 7 items is row 1 of 3, a middle row, so it gets both top
            // and bottom offsets.
            if (position / spanCount == 0) { //第一行
                outRect.top = 0;
                outRect.bottom = verticalOffset;
            } else if (position / spanCount == showRowCount - 1) { //最后一行
                outRect.top = verticalOffset;
                outRect.bottom = 0;
            } else {
                outRect.top = verticalOffset;
                outRect.bottom = verticalOffset;
            }
        }
    }

    private void ensureSpaceForList(Rect outRect, View view, RecyclerView parent, LinearLayoutManager linearLayoutManager) {
        int itemCount = linearLayoutManager.getItemCount();
        int position = parent.getChildAdapterPosition(view);
        // Lists use horizontalSpace for both orientations; verticalSpace is ignored here.
        int offset = (int) (horizontalSpace / 2f);
        int orientation = linearLayoutManager.getOrientation();
        // A VERTICAL list offsets top and bottom, and a horizontal list offsets left and right,
        // i.e. the axis along the scroll direction.
        if (orientation == LinearLayoutManager.VERTICAL) {
            // A single-item list takes this first branch, so its one item still gets a trailing
            // offset.
            if (position == 0) {
                outRect.top = 0;
                outRect.bottom = offset;
            } else if (position == itemCount - 1) {
                outRect.top = offset;
                outRect.bottom = 0;
            } else {
                outRect.top = offset;
                outRect.bottom = offset;
            }
        } else {
            if (position == 0) {
                outRect.left = 0;
                outRect.right = offset;
            } else if (position == itemCount - 1) {
                outRect.left = offset;
                outRect.right = 0;
            } else {
                outRect.left = offset;
                outRect.right = offset;
            }
        }
    }


}
