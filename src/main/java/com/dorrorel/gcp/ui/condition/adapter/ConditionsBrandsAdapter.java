/*
 * Shows car brands grouped under letter headers and lets the user tick brands on and off.
 * mConditions holds the flat row list: header entries get the header layout, and every other entry
 * is shown as a brand row. mHeaders caches the header entries in list order, so getSections and
 * getSectionPosition can map an index letter to a row. Ticked brands live in mCheckedConditions as
 * type-1 conditions. Tapping a row adds or removes its condition and redraws that row.
 */
package com.dorrorel.gcp.ui.condition.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.experimental.util.PicassoKt;
import com.dorrorel.gcp.ui.adapter.base.BaseViewHolder;
import com.dorrorel.gcp.ui.base.adapter.RecyclerHolderBinder;
import com.dorrorel.gcp.ui.base.adapter.SectionHeader;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;
import com.dorrorel.gcp.ui.condition.data.CarBrand;
import com.dorrorel.gcp.ui.condition.data.CarBrandLetter;
import com.dorrorel.gcp.ui.condition.data.Condition;
import com.dorrorel.gcp.utils.AppUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConditionsBrandsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;

    private static final int TYPE_ITEM = 1;


    private final List<SectionPosition> mConditions = new ArrayList<>();

    /**
     * Brand conditions are matched to rows by their data, not by name. reset keeps entries of any
     * type other than 1.
     */
    private final List<Condition> mCheckedConditions = new ArrayList<>();

    /**
     * Must keep the order in which headers appear in mConditions, since a section index is an
     * index into this list.
     */
    private final List<SectionHeader> mHeaders = new ArrayList<>();

    public ConditionsBrandsAdapter(List<SectionPosition> conditions) {
        mConditions.addAll(conditions);
        for (SectionPosition item : mConditions) {
            if (item instanceof SectionHeader) {
                mHeaders.add((SectionHeader) item);
            }
        }
    }

    /**
     * Only the row list changes here. mHeaders keeps the headers from the constructor or the last
     * updateConditions call until updateConditions runs again.
     */
    public void update(List<SectionPosition> conditions) {
        mConditions.clear();

        mConditions.addAll(conditions);

        notifyDataSetChanged();
    }

    /**
     * Replaces the ticked set and rebuilds mHeaders from the current rows, so the checkboxes and
     * the section index both match the data before redrawing.
     */
    public void updateConditions(List<Condition> conditions) {
        mCheckedConditions.clear();

        mCheckedConditions.addAll(conditions);

        mHeaders.clear();

        for (SectionPosition item : mConditions) {
            if (item instanceof SectionHeader) {
                mHeaders.add((SectionHeader) item);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. The most recently ticked brand is at index 0.
     */
    public List<Condition> getCheckedConditions() {
        return mCheckedConditions;
    }

    public List<String> getSections() {
        List<String> sections = new ArrayList<>();
        for (SectionHeader header : mHeaders) {
            sections.add(header.text());
        }

        return sections;
    }

    /**
     * Any index outside the header list, such as 5 with three headers or -1, falls back to row 0.
     */
    public int getSectionPosition(int section) {
        return (section >= 0 && section < mHeaders.size()) ? mHeaders.get(section).getSectionPosition() : 0;
    }

    public void reset() {
        // Drop only the brand conditions (type 1)
        for (Iterator<Condition> iterator = mCheckedConditions.iterator(); iterator.hasNext(); ) {
            Condition condition = iterator.next();
            if (condition.getType() == 1) {
                iterator.remove();
            }
        }

        // Redraws every row so the dropped brands show unticked.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pinner_gray_car_info, parent, false));
        }

        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conditions_brand, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The raw cast means a header entry that is not a CarBrandLetter, or a non-header entry
        // that is not a CarBrand, fails with a ClassCastException when bound.
        if (holder instanceof RecyclerHolderBinder) {
            RecyclerHolderBinder<SectionPosition> binder = ((RecyclerHolderBinder) holder);
            binder.onBindView(holder.itemView.getContext(), mConditions.get(position), holder);
        }
    }

    @Override
    public int getItemCount() {
        return mConditions.size();
    }

    @Override
    public int getItemViewType(int position) {
        SectionPosition item = mConditions.get(position);

        if (item instanceof SectionHeader) {
            return TYPE_HEADER;
        }

        return TYPE_ITEM;
    }

    private Condition createCondition(CarBrand data) {
        Condition condition = new Condition();
        // Type 1 marks the condition as a brand, which reset relies on. The brand id becomes the
        // value string, and the brand itself is kept as data for later matching.
        condition.setType(1);
        condition.setName(data.getName());
        condition.setValue(String.valueOf(data.getId()));
        condition.setData(data);

        return condition;
    }

    private boolean contains(CarBrand data) {
        for (Condition condition : mCheckedConditions) {
            Parcelable compat = condition.getData();
            // A condition without data cannot match a brand, so it is skipped.
            if (compat == null) continue;

            if (compat.equals(data)) {
                return true;
            }
        }

        return false;
    }

    private void removeCondition(CarBrand data) {
        for (int i = 0; i < mCheckedConditions.size(); i++) {
            Condition condition = mCheckedConditions.get(i);
            Parcelable compat = condition.getData();
            if (compat == null) continue;

            if (compat.equals(data)) {
                // Only the first matching condition is removed, and the loop stops at once so it
                // never walks the shifted indexes.
                mCheckedConditions.remove(condition);
                break;
            }
        }
    }

    private void addCondition(CarBrand data) {
        // New picks go to the front, so ticking A and then B leaves the list as B, A.
        mCheckedConditions.add(0, createCondition(data));
    }

    class ItemHolder extends BaseViewHolder implements RecyclerHolderBinder<CarBrand> {

        @BindView(R.id.checkbox)
        CheckBox mCheckbox;

        @BindView(R.id.image)
        ImageView mImage;

        @BindView(R.id.text)
        TextView mText;

        @BindView(R.id.divider)
        View mDivider;


        ItemHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Only brand rows use this holder, so the entry at this position is taken to
                    // be a CarBrand.
                    CarBrand data = (CarBrand) mConditions.get(position);
                    if (contains(data)) {
                        removeCondition(data);
                    } else {
                        addCondition(data);
                    }

                    // Redrawing the row reruns onBindView, which recomputes the checkbox through
                    // contains.
                    notifyItemChanged(getAdapterPosition());
                }
            });
        }

        @Override
        public void onBindView(Context context, CarBrand data, RecyclerView.ViewHolder holder) {
            // The tick is derived from mCheckedConditions on every bind rather than stored on the
            // view, so recycled rows show the right state.
            mCheckbox.setChecked(contains(data));

            Picasso picasso = Picasso.with(context);
            PicassoKt.load(picasso, data.getIcon(), R.drawable.ic_brand_default)
                    .centerCrop()
                    .fit()
                    .into(mImage);

            mText.setText(data.getName());

            AppUtil.setParams(itemView, data.getSectionPosition(), false);
        }
    }

    protected class HeaderHolder extends BaseViewHolder implements RecyclerHolderBinder<CarBrandLetter> {

        @BindView(R.id.pinner_grey_text)
        TextView mPinnerGreyText;

        @BindView(R.id.pinner_grey_layout)
        LinearLayout mPinnerGreyLayout;

        public HeaderHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindView(Context context, CarBrandLetter data, RecyclerView.ViewHolder holder) {
            mPinnerGreyText.setText(data.getName());

            AppUtil.setParams(itemView, data.getSectionPosition(), true);
        }
    }
}
