/*
 * Backs a RecyclerView with one of two lists of section items, a normal list and an odd-items
 * list. A flag picks which list getItems returns, and item count, lookup, view type and
 * getCategories all read through getItems. Each list ends with its own footer object. addFooters
 * puts those footers back at the end after the lists are built or replaced. View types map to
 * section, header-cell and footer holders, and each holder binds through RecyclerHolderBinder.
 */
package com.dorrorel.gcp.ui.car.adapter.comparision;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorrorel.gcp.ui.base.adapter.RecyclerHolderBinder;
import com.dorrorel.gcp.ui.base.adapter.SectionHeader;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;
import com.dorrorel.gcp.ui.car.data.comparision.ComparisionConfig;
import com.dorrorel.gcp.ui.car.data.comparision.ComparisionGroup;

import java.util.ArrayList;
import java.util.List;

public class ComparisionTabHeadersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ComparisionOddItemsHelper {
    private List<SectionPosition> mItems = new ArrayList<>();
    private List<SectionPosition> mOddItems = new ArrayList<>();
    private boolean isShowOddItems = false;

    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_NORMAL = 2;
    private static final int VIEW_TYPE_FOOTER = 3;

    /**
     * Each footer is a ComparisionConfig that is only ever told apart by identity, so each list
     * always holds this same footer object.
     */
    private SectionPosition mFooterItem = new ComparisionConfig();
    private SectionPosition mOddFooterItem = new ComparisionConfig();

    public ComparisionTabHeadersAdapter(List<SectionPosition> items, List<SectionPosition> oddItems, boolean isShowOddItems) {
        mItems.addAll(items);
        mOddItems.addAll(oddItems);
        addFooters();
        // addFooters writes to both lists directly, so it does not matter that this flag is set
        // after it runs.
        this.isShowOddItems = isShowOddItems;
    }

    @Override
    public void setShowOddItems(boolean isOdd) {
        // A call with the current value is ignored, so nothing is redrawn.
        if (isShowOddItems != isOdd) {
            isShowOddItems = isOdd;
            notifyDataSetChanged();
        }
    }

    @Override
    public void update(List<SectionPosition> items, List<SectionPosition> oddItems) {
        mItems.clear();
        mItems.addAll(items);

        mOddItems.clear();
        mOddItems.addAll(oddItems);

        addFooters();
        notifyDataSetChanged();
    }

    public List<ComparisionGroup> getCategories() {
        List<ComparisionGroup> result = new ArrayList<>();
        // Only groups from the list currently shown are collected, so the result changes with the
        // odd-items flag.
        for (SectionPosition item : getItems()) {
            if (item instanceof ComparisionGroup) {
                result.add((ComparisionGroup) item);
            }
        }

        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SECTION) {
            return new ComparisionDetailSectionHolder(parent.getContext(), parent);
        } else if (viewType == VIEW_TYPE_NORMAL) {
            return new ComparisionTabHeaderHolder(parent.getContext(), parent);
        } else {
            return new ComparisionFooterHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerHolderBinder) {
            ((RecyclerHolderBinder) holder).onBindView(holder.itemView.getContext(), getItem(position), holder);
        }
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        SectionPosition item = getItem(position);
        // The identity check must come first: the footers are ComparisionConfig instances, so they
        // would otherwise be given the normal header-cell type.
        if (item == mFooterItem || item == mOddFooterItem) {
            return VIEW_TYPE_FOOTER;
        } else {
            return item instanceof SectionHeader ? VIEW_TYPE_SECTION : VIEW_TYPE_NORMAL;
        }
    }

    public SectionPosition getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public List<SectionPosition> getItems() {
        return isShowOddItems ? mOddItems : mItems;
    }

    private void addFooters() {
        // The old footer is removed first, so repeated calls still leave a single footer, placed
        // last.
        mItems.remove(mFooterItem);
        mOddItems.remove(mOddFooterItem);

        SectionPosition lastItem = getLastItem(mItems);
        if (lastItem != null) {
            // The footer takes the section position of the item before it, or 0 when the list is
            // empty.
            mFooterItem.setSectionPosition(lastItem.getSectionPosition());
        } else {
            mFooterItem.setSectionPosition(0);
        }

        mItems.add(mFooterItem);

        SectionPosition lastOddItem = getLastItem(mOddItems);
        if (lastOddItem != null) {
            mOddFooterItem.setSectionPosition(lastOddItem.getSectionPosition());
        } else {
            mOddFooterItem.setSectionPosition(0);
        }

        mOddItems.add(mOddFooterItem);
    }

    @Nullable
    private SectionPosition getLastItem(List<SectionPosition> items) {
        // Returns null for a null or empty list, and the callers then fall back to section
        // position 0.
        return items == null || items.isEmpty() ? null : items.get(items.size() - 1);
    }
}
