package com.dorrorel.gcp.widget.amazinglistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * Adapter for {@link AmazingListView}: rows are grouped in sections, the first row of each section
 * shows the section header ({@link #bindSectionHeader}), and the list keeps the header of the
 * section at the top pinned ({@link #configurePinnedHeader}), pushed up by the next section's
 * header as it arrives.
 */
public abstract class AmazingAdapter extends BaseAdapter implements SectionIndexer, OnScrollListener {

    /** No pinned header (empty list or before the first row). */
    public static final int PINNED_HEADER_GONE = 0;
    /** The pinned header sits at the top of the list. */
    public static final int PINNED_HEADER_VISIBLE = 1;
    /** The top row is the last of its section: the next header pushes the pinned one up. */
    public static final int PINNED_HEADER_PUSHED_UP = 2;

    /**
     * Page 1 counts as loaded already, so the first request asks for page 2.
     */
    private int mPage = 1;
    /** Row count when the next page was last asked for, so one count asks only once. */
    private int mRequestedAtCount = -1;

    /**
     * Asked once the last row is shown, with the number of the page after the one loaded so far.
     */
    protected abstract void onNextPageRequested(int page);

    /**
     * Shows or hides the section header inside a row view.
     *
     * @param displaySectionHeader true when the row is the first of its section
     */
    protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

    /**
     * The row view, as {@link #getView} would give it; the section header is bound afterwards.
     */
    public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

    /**
     * Fills the pinned header with the section of the given row.
     *
     * @param alpha 255 when fully shown, less while it is being pushed up
     */
    public abstract void configurePinnedHeader(View header, int position, int alpha);

    /**
     * How the pinned header is shown while the row at position is the first visible one.
     */
    public int getPinnedHeaderState(int position) {
        // A negative position, such as a list header row above the adapter's rows, shows no pinned
        // header.
        if (position < 0 || getCount() == 0) {
            return PINNED_HEADER_GONE;
        }
        // The last row of a section lets the next section's header push the pinned one away.
        int section = getSectionForPosition(position);
        int nextSectionPosition = getPositionForSection(section + 1);
        // The code reads -1 as no next section. Example: section 0 is rows 0 to 4 and section 1
        // starts at 5, so row 4 is PUSHED_UP and rows 0 to 3 are VISIBLE.
        if (nextSectionPosition != -1 && nextSectionPosition > position
                && position == nextSectionPosition - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getAmazingView(position, convertView, parent);
        int section = getSectionForPosition(position);
        // A row shows its section header only when it is the section's first position.
        boolean displaySectionHeader = getPositionForSection(section) == position;
        bindSectionHeader(view, position, displaySectionHeader);
        int count = getCount();
        // The request fires at most once per row count. With 20 rows, showing row 19 asks for page
        // 2. Showing it again at 20 rows asks nothing, and at 40 rows row 39 asks for page 3.
        if (position == count - 1 && count != mRequestedAtCount) {
            mRequestedAtCount = count;
            // The page number grows before the call, whether or not the page ever arrives.
            onNextPageRequested(++mPage);
        }
        return view;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only an AmazingListView gets a pinned header placed; other lists just scroll.
        if (view instanceof AmazingListView) {
            ((AmazingListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
