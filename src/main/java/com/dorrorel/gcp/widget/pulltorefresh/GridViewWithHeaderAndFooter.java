/*
 * Shows an adapter's items in a grid with header rows above and footer rows below by wrapping the
 * adapter set on the grid in an inner adapter. The wrapper maps each grid position to a header
 * row, an item, a padding cell or a footer row. It reads the header and footer lists and the
 * column count on every call, so any change to them notifies it to recount. Each header or footer
 * sits in the first cell of its row at the grid's width, and invisible placeholders of the same
 * height fill the rest of the row.
 */
package com.dorrorel.gcp.widget.pulltorefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with header views before its items and footer views after them, each a whole row wide.
 * Positions (clicks, {@link #getItemAtPosition}) count the header rows' cells; the cells after a
 * header and the empty cells closing the last item row hold nothing.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private ListAdapter mOriginalAdapter;
    private HeaderFooterAdapter mWrapper;
    /**
     * The column count in use: AUTO_FIT until it is set or until a measure yields a positive
     * count.
     */
    private int mNumColumns = AUTO_FIT;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // The wrapper reads this list on each call, so a view added before setAdapter is picked up
        // too; notifying only makes an existing wrapper recount.
        notifyWrapper();
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyWrapper();
    }

    public boolean removeFooterView(View view) {
        boolean removed = mFooterViews.remove(view);
        if (removed) {
            notifyWrapper();
        }
        return removed;
    }

    public int getHeaderViewCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewCount() {
        return mFooterViews.size();
    }

    /**
     * The number of items of the adapter that was set, without headers and footers.
     */
    public int getItemCount() {
        return mOriginalAdapter == null ? 0 : mOriginalAdapter.getCount();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mOriginalAdapter = adapter;
        mWrapper = adapter == null ? null : new HeaderFooterAdapter(adapter);
        // The grid holds only the wrapper, so the positions it reports include header cells; a
        // null adapter clears the grid.
        super.setAdapter(mWrapper);
    }

    @Override
    public ListAdapter getAdapter() {
        // Returns the wrapper, matching the positions the grid uses.
        return mWrapper;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        mNumColumns = numColumns;
        notifyWrapper();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With auto_fit the column count is known only after measuring.
        int columns = getNumColumns();
        // A changed count alters the header, padding and footer cell counts, so the wrapper
        // recounts and the grid is measured again with them.
        if (columns > 0 && columns != mNumColumns) {
            mNumColumns = columns;
            if (mWrapper != null) {
                mWrapper.notifyDataSetChanged();
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    private int columns() {
        int columns = mNumColumns > 0 ? mNumColumns : getNumColumns();
        // Falls back to 1 while no positive count is known, so the divisions and remainders in the
        // wrapper never see zero.
        return columns > 0 ? columns : 1;
    }

    private void notifyWrapper() {
        if (mWrapper != null) {
            mWrapper.notifyDataSetChanged();
        }
    }

    /** Holds a header or footer at the grid's full width in its first cell. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Forces the grid's inner width so the view spans the whole row instead of one column;
            // before the grid has a measured width, the given spec is kept.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** An empty cell as tall as the header or footer on its row. */
    private static class PlaceholderView extends View {
        private final View mRowView;

        PlaceholderView(Context context, View rowView) {
            super(context);
            mRowView = rowView;
            // Invisible, so it keeps its space but draws nothing.
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The height follows the row's header, footer or last item so the row's cells line up;
            // with no such view the cell is 0 tall.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    mRowView == null ? 0 : mRowView.getMeasuredHeight());
        }
    }

    private class HeaderFooterAdapter extends BaseAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;
        private View mLastItemView;

        HeaderFooterAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // Forwards the wrapped adapter's changes and invalidations so the grid recounts and
            // redraws.
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        private int headerCells() {
            // Each header takes a whole row: 2 headers over 3 columns are 6 cells.
            return mHeaderViews.size() * columns();
        }

        /** Item cells, the last item row filled up with empty cells. */
        private int itemCells() {
            int count = mAdapter.getCount();
            int columns = columns();
            int rest = count % columns;
            // Pads to a full row only when footers follow, so that they start on a new row: 7
            // items in 3 columns give 9 cells with footers and 7 without.
            return rest == 0 || mFooterViews.isEmpty() ? count : count + columns - rest;
        }

        @Override
        public int getCount() {
            // For example, 1 header, 7 items, 1 footer and 3 columns give 3 + 9 + 3 = 15
            // positions.
            return headerCells() + itemCells() + mFooterViews.size() * columns();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header, footer and placeholder cells are disabled, so not every position is enabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Positions are shifted by the header cells; padding and footer cells fall outside the
            // wrapped range and are disabled.
            int itemPosition = position - headerCells();
            return itemPosition >= 0 && itemPosition < mAdapter.getCount() && mAdapter.isEnabled(itemPosition);
        }

        @Override
        public Object getItem(int position) {
            int itemPosition = position - headerCells();
            if (itemPosition >= 0 && itemPosition < mAdapter.getCount()) {
                return mAdapter.getItem(itemPosition);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            int itemPosition = position - headerCells();
            if (itemPosition >= 0 && itemPosition < mAdapter.getCount()) {
                return mAdapter.getItemId(itemPosition);
            }
            return -1;
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int itemPosition = position - headerCells();
            if (itemPosition >= 0 && itemPosition < mAdapter.getCount()) {
                return mAdapter.getItemViewType(itemPosition);
            }
            // Headers, footers and their cells are not recycled: each holds its own view.
            return IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int columns = columns();
            int headerCells = headerCells();
            if (position < headerCells) {
                // The header row is position / columns and its cell is position % columns: with 3
                // columns, position 4 is the second header's second cell, which is a placeholder.
                return fixedCell(mHeaderViews.get(position / columns), position % columns, parent);
            }
            int itemPosition = position - headerCells;
            int count = mAdapter.getCount();
            if (itemPosition < count) {
                // Only item cells pass convertView on, since every other cell reports the ignored
                // view type.
                View itemView = mAdapter.getView(itemPosition, convertView, parent);
                if (itemPosition == count - 1) {
                    // Remembered for the padding cells that follow it; until it is set, they
                    // measure 0 tall.
                    mLastItemView = itemView;
                }
                return itemView;
            }
            int itemCells = itemCells();
            if (itemPosition < itemCells) {
                // an empty cell closing the last item row, as tall as the last item
                return new PlaceholderView(parent.getContext(), mLastItemView);
            }
            // Footer cells count from the end of the padded item cells.
            int footerCell = itemPosition - itemCells;
            return fixedCell(mFooterViews.get(footerCell / columns), footerCell % columns, parent);
        }

        private View fixedCell(View view, int column, ViewGroup parent) {
            if (column > 0) {
                // Cells after the first in a header or footer row are placeholders as tall as that
                // view.
                return new PlaceholderView(parent.getContext(), view);
            }
            if (view.getParent() instanceof FullWidthLayout) {
                // A view that is already wrapped is handed back in its wrapper rather than wrapped
                // again.
                return (View) view.getParent();
            }
            // A view under another parent is detached first, since a view can have only one
            // parent.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FullWidthLayout layout = new FullWidthLayout(parent.getContext());
            layout.addView(view);
            return layout;
        }
    }
}
