/*
 * Displays one of two prepared lists of section rows, a main list and an odd-items list, and
 * switches between them with setShowOddItems without changing either list. Each list ends with its
 * own footer object, which takes the section position of the last real row and is recognised by
 * identity so it gets an invisible footer holder. Section headers and normal rows are told apart
 * by whether the item implements SectionHeader, and binding goes through RecyclerHolderBinder.
 */
package com.dorrorel.gcp.ui.car.adapter.comparision;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorrorel.gcp.ui.base.adapter.RecyclerHolderBinder;
import com.dorrorel.gcp.ui.base.adapter.SectionHeader;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;
import com.dorrorel.gcp.ui.car.data.comparision.ComparisionConfig;

import java.util.ArrayList;
import java.util.List;

public class ComparisionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ComparisionOddItemsHelper {

    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_NORMAL = 2;
    private static final int VIEW_TYPE_FOOTER = 3;

    /**
     * After addFooters, each list ends with its own footer object.
     */
    private List<SectionPosition> mItems = new ArrayList<>();
    private List<SectionPosition> mOddItems = new ArrayList<>();

    /**
     * Selects which list getItems returns, and therefore what count, type and item lookups see.
     */
    private boolean isShowOddItems = false;

    /**
     * These footer objects are reused across updates, so identity checks keep working after
     * update.
     */
    private SectionPosition mFooterItem = new ComparisionConfig();
    private SectionPosition mOddFooterItem = new ComparisionConfig();

    public ComparisionDetailAdapter(final List<SectionPosition> items, final List<SectionPosition> oddItems, boolean showOdd) {
        mItems.addAll(items);
        mOddItems.addAll(oddItems);
        addFooters();
        isShowOddItems = showOdd;
    }

    @Override
    public void setShowOddItems(boolean isShowOddItems) {
        // A full refresh runs only when the flag actually changes.
        if (this.isShowOddItems != isShowOddItems) {
            this.isShowOddItems = isShowOddItems;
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SECTION) {
            return new ComparisionDetailSectionHolder(parent.getContext(), parent);
        } else if (viewType == VIEW_TYPE_NORMAL) {
            return new ComparisionDetailHolder(parent.getContext());
        }

        final ComparisionFooterHolder holder = new ComparisionFooterHolder(parent);
        // The footer row takes up space but shows nothing.
        holder.itemView.setVisibility(View.INVISIBLE);
        return holder;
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
        final SectionPosition item = getItem(position);
        // Checked before the SectionHeader test so the footers always get the footer type,
        // whatever their class implements.
        if (item == mFooterItem || item == mOddFooterItem) {
            return VIEW_TYPE_FOOTER;
        }

        if (item instanceof SectionHeader) {
            return VIEW_TYPE_SECTION;
        }

        return VIEW_TYPE_NORMAL;
    }

    public SectionPosition getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public List<SectionPosition> getItems() {
        // Item count, view type and item lookup all go through here, so flipping the flag switches
        // all three together.
        return isShowOddItems
                ? mOddItems
                : mItems;
    }

    private void addFooters() {
        // Removes a footer already present, for example when a list from getItems is passed back
        // in, so the last-item lookup below sees a real row.
        mItems.remove(mFooterItem);
        mOddItems.remove(mOddFooterItem);

        // The footer joins the section of the last row: if that row is in section 3, the footer
        // gets 3. An empty list gives 0.
        final SectionPosition item = getLastItem(mItems);
        if (item != null) {
            mFooterItem.setSectionPosition(item.getSectionPosition());
        } else {
            mFooterItem.setSectionPosition(0);
        }
        mItems.add(mFooterItem);

        final SectionPosition oddItem = getLastItem(mOddItems);
        if (oddItem != null) {
            mOddFooterItem.setSectionPosition(oddItem.getSectionPosition());
        } else {
            mOddFooterItem.setSectionPosition(0);
        }
        mOddItems.add(mOddFooterItem);
    }

    @Nullable
    private SectionPosition getLastItem(List<SectionPosition> items) {
        if (items != null && !items.isEmpty()) {
            final int index = items.size() - 1;
            return items.get(index);
        }
        return null;
    }
}
