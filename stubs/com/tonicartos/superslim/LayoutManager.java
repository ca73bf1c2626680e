/*
 * Replacement for SuperSLiM (com.tonicartos.superslim), which no registry serves; written from its callers in this app
 * (the adapters that set GridSLM.LayoutParams and the screens that use LayoutManager).
 */
package com.tonicartos.superslim;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical RecyclerView layout of sections. Each item's {@link LayoutParams} names the first position of its
 * section and the section's layout ({@link LinearSLM}: one item a row; {@link GridSLM}: rows of numColumns equal
 * columns). An item with a headerDisplay is its section's header and takes a full row; a sticky header
 * (headerDisplay with the 0x10 bit, e.g. 17 = inline and sticky) stays at the top while its section scrolls under
 * it, until the next section pushes it up.
 */
public class LayoutManager extends RecyclerView.LayoutManager {
    static final int SECTION_MANAGER_LINEAR = 1;
    static final int SECTION_MANAGER_GRID = 2;
    private static final int HEADER_STICKY = 0x10;

    /**
     * Section parameters of an item.
     */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        /** 0 for a section item; the header's display flags (0x01 inline, 0x10 sticky) for the section header. */
        public int headerDisplay;
        private int mSlm = SECTION_MANAGER_LINEAR;
        private int mFirstPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) source;
                leftMargin = margins.leftMargin;
                topMargin = margins.topMargin;
                rightMargin = margins.rightMargin;
                bottomMargin = margins.bottomMargin;
            }
            if (source instanceof LayoutParams) {
                LayoutParams other = (LayoutParams) source;
                headerDisplay = other.headerDisplay;
                mSlm = other.mSlm;
                mFirstPosition = other.mFirstPosition;
            }
        }

        /** The section layout: {@link LinearSLM#ID} or {@link GridSLM#ID}. */
        public void setSlm(int id) {
            mSlm = id;
        }

        /** The adapter position of the first item (the header, if any) of this item's section. */
        public void setFirstPosition(int firstPosition) {
            mFirstPosition = firstPosition;
        }

        public int getFirstPosition() {
            return mFirstPosition;
        }

        boolean isHeaderItem() {
            // Any nonzero headerDisplay makes a full-width header row. SuperSLiM's margin and
            // overlay flags (0x02, 0x04, 0x08), which place the header beside or over its section,
            // have no effect here.
            return headerDisplay != 0;
        }

        int columns() {
            if (isHeaderItem() || mSlm != SECTION_MANAGER_GRID || !(this instanceof GridSLM.LayoutParams)) {
                return 1;
            }
            return Math.max(1, ((GridSLM.LayoutParams) this).getNumColumns());
        }
    }

    /** One laid-out row: the views of consecutive positions. */
    private static final class Row {
        final List<View> views = new ArrayList<>();
        int firstPosition;
        int section;
        boolean header;
        int column;
        int columns;
        int height;
        int top;
    }

    private int mAnchorPosition;
    /** Top of the anchor row relative to the top padding (0 or less). */
    private int mAnchorOffset;
    private int mPendingScrollPosition = RecyclerView.NO_POSITION;
    private int mLastLaidOutPosition = -1;
    private int mLastLaidOutBottom;

    public LayoutManager(Context context) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * Measured from its content, as RecyclerView's own layout managers are: a list given an open width (in a
     * HorizontalScrollView) or wrap_content takes the size its items need.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /**
     * The position of the first item on screen (the top row's first item), or NO_POSITION when nothing is shown.
     */
    public int findFirstVisibleItemPosition() {
        return getChildCount() == 0 ? RecyclerView.NO_POSITION : mAnchorPosition;
    }

    /**
     * The position of the last item on screen (the bottom row's last item), or NO_POSITION when nothing is shown.
     */
    public int findLastVisibleItemPosition() {
        return getChildCount() == 0 ? RecyclerView.NO_POSITION : mLastLaidOutPosition;
    }

    @Override
    public void scrollToPosition(int position) {
        mPendingScrollPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // No animation here: the list jumps straight to the position, whereas SuperSLiM scrolls
        // there smoothly.
        scrollToPosition(position);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemCount = getItemCount();
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler);
            mAnchorPosition = 0;
            mAnchorOffset = 0;
            return;
        }
        if (mPendingScrollPosition != RecyclerView.NO_POSITION) {
            mAnchorPosition = Math.max(0, Math.min(mPendingScrollPosition, itemCount - 1));
            mAnchorOffset = 0;
            mPendingScrollPosition = RecyclerView.NO_POSITION;
        }
        if (mAnchorPosition >= itemCount) {
            mAnchorPosition = itemCount - 1;
            mAnchorOffset = 0;
        }
        detachAndScrapAttachedViews(recycler);
        mAnchorPosition = rowStart(recycler, mAnchorPosition);
        fill(recycler);
        int gap = getHeight() - getPaddingBottom() - mLastLaidOutBottom;
        if (gap > 0 && mLastLaidOutPosition >= itemCount - 1 && (mAnchorPosition > 0 || mAnchorOffset < 0)) {
            detachAndScrapAttachedViews(recycler);
            mAnchorOffset += gap;
            normalizeBackward(recycler);
            if (mAnchorPosition == 0 && mAnchorOffset > 0) {
                mAnchorOffset = 0;
            }
            fill(recycler);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        detachAndScrapAttachedViews(recycler);
        int consumed = dy;
        mAnchorOffset -= dy;
        if (dy > 0) {
            normalizeForward(recycler);
            fill(recycler);
            int gap = getHeight() - getPaddingBottom() - mLastLaidOutBottom;
            if (gap > 0 && mLastLaidOutPosition >= getItemCount() - 1) {
                int back = Math.min(gap, dy);
                detachAndScrapAttachedViews(recycler);
                mAnchorOffset += back;
                normalizeBackward(recycler);
                if (mAnchorPosition == 0 && mAnchorOffset > 0) {
                    back -= mAnchorOffset;
                    mAnchorOffset = 0;
                }
                consumed = dy - back;
                fill(recycler);
            }
        } else {
            normalizeBackward(recycler);
            if (mAnchorPosition == 0 && mAnchorOffset > 0) {
                consumed = dy + mAnchorOffset;
                mAnchorOffset = 0;
            }
            fill(recycler);
        }
        return consumed;
    }

    private static LayoutParams params(View view) {
        return (LayoutParams) view.getLayoutParams();
    }

    /** Whether the item at the position is a section header (the view is bound to find out, then recycled). */
    private boolean isHeaderAt(RecyclerView.Recycler recycler, int position) {
        View view = recycler.getViewForPosition(position);
        boolean header = params(view).isHeaderItem();
        recycler.recycleView(view);
        return header;
    }

    /** The grid column of an item of a grid section. */
    private int columnOf(RecyclerView.Recycler recycler, int position, LayoutParams lp, int columns) {
        int contentStart = lp.getFirstPosition();
        if (contentStart < position && isHeaderAt(recycler, contentStart)) {
            contentStart++;
        }
        return contentStart <= position ? (position - contentStart) % columns : 0;
    }

    /** The first position of the row that holds the given position. */
    private int rowStart(RecyclerView.Recycler recycler, int position) {
        View view = recycler.getViewForPosition(position);
        LayoutParams lp = params(view);
        int columns = lp.columns();
        int column = columns > 1 ? columnOf(recycler, position, lp, columns) : 0;
        recycler.recycleView(view);
        return position - column;
    }

    /** Adds and measures the views of the row starting at the position. */
    private Row buildRow(RecyclerView.Recycler recycler, int position) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        Row row = new Row();
        View first = recycler.getViewForPosition(position);
        LayoutParams lp = params(first);
        row.firstPosition = position;
        row.section = lp.getFirstPosition();
        row.header = lp.isHeaderItem();
        row.columns = lp.columns();
        row.column = row.columns > 1 ? columnOf(recycler, position, lp, row.columns) : 0;
        row.views.add(first);
        if (row.columns > 1) {
            int next = position + 1;
            while (row.views.size() < row.columns - row.column && next < getItemCount()) {
                View view = recycler.getViewForPosition(next);
                LayoutParams other = params(view);
                if (other.isHeaderItem() || other.getFirstPosition() != row.section
                        || other.columns() != row.columns) {
                    recycler.recycleView(view);
                    break;
                }
                row.views.add(view);
                next++;
            }
        }
        int columnWidth = width / row.columns;
        for (View view : row.views) {
            addView(view);
            measureChildWithMargins(view, width - columnWidth, 0);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            row.height = Math.max(row.height, getDecoratedMeasuredHeight(view) + p.topMargin + p.bottomMargin);
        }
        return row;
    }

    /** The height of the row starting at the position, and its item count (views are recycled again). */
    private int[] probeRow(RecyclerView.Recycler recycler, int position) {
        Row row = buildRow(recycler, position);
        for (View view : row.views) {
            removeAndRecycleView(view, recycler);
        }
        return new int[]{row.height, row.views.size()};
    }

    private void normalizeForward(RecyclerView.Recycler recycler) {
        while (true) {
            int[] row = probeRow(recycler, mAnchorPosition);
            if (mAnchorOffset + row[0] <= 0 && mAnchorPosition + row[1] < getItemCount()) {
                mAnchorOffset += row[0];
                mAnchorPosition += row[1];
            } else {
                return;
            }
        }
    }

    private void normalizeBackward(RecyclerView.Recycler recycler) {
        while (mAnchorOffset > 0 && mAnchorPosition > 0) {
            int previous = rowStart(recycler, mAnchorPosition - 1);
            int[] row = probeRow(recycler, previous);
            mAnchorPosition = previous;
            mAnchorOffset -= row[0];
        }
    }

    private void layoutRow(Row row) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int columnWidth = width / row.columns;
        int left = getPaddingLeft() + row.column * columnWidth;
        for (View view : row.views) {
            layoutAt(view, left, row.top);
            left += columnWidth;
        }
    }

    private void layoutAt(View view, int left, int top) {
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        int l = left + p.leftMargin;
        int t = top + p.topMargin;
        layoutDecorated(view, l, t, l + getDecoratedMeasuredWidth(view), t + getDecoratedMeasuredHeight(view));
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int top = getPaddingTop() + mAnchorOffset;
        int bottomLimit = getHeight() - getPaddingBottom();
        int position = mAnchorPosition;
        List<Row> rows = new ArrayList<>();
        while (position < getItemCount() && top < bottomLimit) {
            Row row = buildRow(recycler, position);
            row.top = top;
            layoutRow(row);
            rows.add(row);
            top += row.height;
            position += row.views.size();
        }
        mLastLaidOutPosition = position - 1;
        mLastLaidOutBottom = top;
        if (!rows.isEmpty()) {
            pinStickyHeader(recycler, rows);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    /** Keeps the sticky header of the top row's section at the top, above the rows. */
    private void pinStickyHeader(RecyclerView.Recycler recycler, List<Row> rows) {
        Row first = rows.get(0);
        int section = first.section;
        if (first.firstPosition == section && first.top >= getPaddingTop()) {
            return;
        }
        int nextSectionTop = Integer.MAX_VALUE;
        for (Row row : rows) {
            if (row.section != section) {
                nextSectionTop = row.top;
                break;
            }
        }
        View header;
        int height;
        if (first.firstPosition == section) {
            if (!first.header) {
                return;
            }
            header = first.views.get(0);
            if ((params(header).headerDisplay & HEADER_STICKY) == 0) {
                return;
            }
            detachView(header);
            attachView(header);
            height = first.height;
        } else {
            if (section < 0 || section > first.firstPosition) {
                return;
            }
            header = recycler.getViewForPosition(section);
            LayoutParams lp = params(header);
            if (!lp.isHeaderItem() || (lp.headerDisplay & HEADER_STICKY) == 0) {
                recycler.recycleView(header);
                return;
            }
            addView(header);
            measureChildWithMargins(header, 0, 0);
            height = getDecoratedMeasuredHeight(header) + lp.topMargin + lp.bottomMargin;
        }
        layoutAt(header, getPaddingLeft(), Math.min(getPaddingTop(), nextSectionTop - height));
    }
}
