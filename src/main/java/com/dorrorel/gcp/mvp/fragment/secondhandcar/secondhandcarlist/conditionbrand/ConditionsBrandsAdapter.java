/*
 * Supplies a RecyclerView with a flat list of SectionPosition entries for choosing car brands. The
 * runtime class of each entry picks one of five row kinds: a title row, a hot-brands heading, a
 * grid of hot brands, section headings, and plain brand rows. getItemViewType maps each entry to a
 * type, onCreateViewHolder inflates the matching holder, and onBindViewHolder passes the entry to
 * that holder through RecyclerHolderBinder. The SectionHeader entries are also collected into
 * mHeaders, which serves section lookups through getSections and getSectionPosition. The inner
 * holders read the shared mConditions and mListener, so clicks act on the current list and
 * listener.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.experimental.util.PicassoKt;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand.entity.CarBrandItem;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand.entity.CarBrandLetterItem;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand.entity.HotHeader;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.Condition;
import com.dorrorel.gcp.ui.adapter.base.BaseViewHolder;
import com.dorrorel.gcp.ui.base.adapter.RecyclerHolderBinder;
import com.dorrorel.gcp.ui.base.adapter.SectionHeader;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;
import com.dorrorel.gcp.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class ConditionsBrandsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType and onCreateViewHolder must agree on these type ids.
     */
    private static final int TYPE_HOT_HEADER = 0;
    private static final int TYPE_HOT = 1;
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_ITEM = 3;
    private static final int TYPE_TITLE = 4;

    /**
     * This holds the rows in display order, so adapter position n shows mConditions.get(n). A null
     * element is allowed and becomes the title row.
     */
    private final List<SectionPosition> mConditions = new ArrayList<>();
    /**
     * This holds the SectionHeader entries of mConditions in list order. Index i here is section i
     * for both getSections and getSectionPosition.
     */
    private final List<SectionHeader> mHeaders = new ArrayList<>();

    /**
     * This may stay null, and then every click handler does nothing.
     */
    private ItemClickListener mListener;

    /**
     * addAll copies the caller's elements into this adapter's own list, so later additions or
     * removals in the caller's list do not reach it. Headers are then collected in row order.
     */
    public ConditionsBrandsAdapter(@NonNull List<SectionPosition> conditions) {
        mConditions.addAll(conditions);
        for (SectionPosition condition : mConditions) {
            if (condition instanceof SectionHeader)
                mHeaders.add((SectionHeader) condition);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    /**
     * This replaces every row and redraws, but it leaves mHeaders untouched. Section lookups keep
     * the earlier headers until updateConditions rebuilds them from the new rows, so call it after
     * update when the sections change.
     */
    public void update(@NonNull List<SectionPosition> conditions) {
        mConditions.clear();
        mConditions.addAll(conditions);
        notifyDataSetChanged();
    }

    /**
     * This rebuilds mHeaders from the current mConditions, using the same scan as the constructor,
     * then redraws.
     */
    public void updateConditions(@NonNull List<Condition> conditions) {
        mHeaders.clear();
        for (SectionPosition condition : mConditions) {
            if (condition instanceof SectionHeader)
                mHeaders.add((SectionHeader) condition);
        }
        notifyDataSetChanged();
    }

    /**
     * Builds the labels for a section index. The label at index i belongs to the section that
     * getSectionPosition(i) resolves.
     */
    public List<String> getSections() {
        List<String> sections = new ArrayList<>();
        for (SectionHeader header : mHeaders) {
            sections.add(header.text());
        }
        return sections;
    }

    /**
     * Returns the value that section's header reports from getSectionPosition, or 0 for any index
     * outside 0 to size - 1. Example: with three headers, section 2 gives the third header's
     * value, while section 3 or -1 gives 0.
     */
    public int getSectionPosition(int section) {
        if (section >= 0 && section < mHeaders.size()) {
            return mHeaders.get(section).getSectionPosition();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The title type is tested first. The final else handles TYPE_ITEM and also any id that is
        // not listed.
        if (viewType == TYPE_TITLE) {
            holder = new TitleHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_second_hand_car_conditions_brand_title, parent, false));
        } else if (viewType == TYPE_HOT_HEADER) {
            // Hot headings and section headings inflate the same pinned grey layout, but their
            // holders bind different text.
            holder = new HotHeaderHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_pinner_gray_car_info, parent, false));
        } else if (viewType == TYPE_HOT) {
            holder = new HotHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_second_hand_car_conditions_hot_brand, parent, false));
        } else if (viewType == TYPE_HEADER) {
            holder = new HeaderHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_pinner_gray_car_info, parent, false));
        } else {
            holder = new ItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_second_hand_car_conditions_brand, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A single raw RecyclerHolderBinder call binds every kind of row. Each holder's onBindView
        // then treats data as its own element type, which works only because getItemViewType chose
        // that holder from the entry's class.
        if (holder instanceof RecyclerHolderBinder) {
            ((RecyclerHolderBinder) holder).onBindView(holder.itemView.getContext(), mConditions.get(position), holder);
        }
    }

    @Override
    public int getItemCount() {
        return mConditions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks go from special cases to the general one. An entry that is not null, not a
        // HotHeader, not a HotHeader.HotPosition and not a SectionHeader becomes a plain brand
        // row.
        SectionPosition bean = mConditions.get(position);
        // A null entry is the marker for the title row.
        if (bean == null) {
            return TYPE_TITLE;
        } else if (bean instanceof HotHeader) {
            return TYPE_HOT_HEADER;
        } else if (bean instanceof HotHeader.HotPosition) {
            return TYPE_HOT;
        } else if (bean instanceof SectionHeader) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * This row is created for null entries. A tap anywhere on it reports onAllBrandsClick.
     */
    public class TitleHolder extends RecyclerView.ViewHolder implements RecyclerHolderBinder {
        public TitleHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onAllBrandsClick();
                }
            });
        }

        @Override
        public void onBindView(Context context, Object data, RecyclerView.ViewHolder holder) {
            // Fixed arguments are used here because the bound entry for a title row is always
            // null.
            AppUtil.setParams(itemView, 0, false);
        }
    }

    /**
     * This heading sits above the hot-brand grid. It always shows the same string resource,
     * whatever entry is bound.
     */
    public class HotHeaderHolder extends RecyclerView.ViewHolder implements RecyclerHolderBinder {
        @BindView(R.id.pinner_grey_text) TextView mPinnerGreyText;
        @BindView(R.id.pinner_grey_layout) LinearLayout mPinnerGreyLayout;

        public HotHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindView(Context context, Object data, RecyclerView.ViewHolder holder) {
            mPinnerGreyText.setText(R.string.text_home_hot_car_brand_title);
            AppUtil.setParams(itemView, 1, false);
        }
    }


    /**
     * This is the section heading row, and it shows the bound header's name.
     */
    public class HeaderHolder extends BaseViewHolder implements RecyclerHolderBinder<CarBrandLetterItem> {
        @BindView(R.id.pinner_grey_text) TextView mPinnerGreyText;
        @BindView(R.id.pinner_grey_layout) LinearLayout mPinnerGreyLayout;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindView(Context context, CarBrandLetterItem data, RecyclerView.ViewHolder holder) {
            if (data == null) {
                mPinnerGreyText.setText(R.string.text_home_hot_car_brand_title);
            } else {
                mPinnerGreyText.setText(data.getName());
            }
            // This is the only row kind that passes true to setParams. The title, hot heading, hot
            // grid and brand rows all pass false.
            AppUtil.setParams(itemView, data.getSectionPosition(), true);
        }
    }

    /**
     * This row hosts its own RecyclerView, which shows the hot brands in a five-column grid.
     */
    public class HotHolder extends BaseViewHolder implements RecyclerHolderBinder<HotHeader.HotPosition> {

        @BindView(R.id.rv_hot_brand) RecyclerView mRvHotBrand;

        public HotHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindView(Context context, HotHeader.HotPosition data, RecyclerView.ViewHolder holder) {
            // A null or empty item list returns early. setParams is then skipped for this row, and
            // the nested RecyclerView keeps whatever adapter it already had.
            if (data.getItems() == null || data.getItems().size() == 0) {
                return;
            }

            // A new HotBrandAdapter and GridLayoutManager are built on every bind. With 5 columns,
            // 12 brands fill three rows of 5, 5 and 2.
            HotBrandAdapter hotBrandAdapter = new HotBrandAdapter(data.getItems());
            mRvHotBrand.setLayoutManager(new GridLayoutManager(context, 5));
            mRvHotBrand.setAdapter(hotBrandAdapter);
            // A tap in the grid is forwarded as onBrandsItemClick, the same callback a plain brand
            // row uses. mListener is read at click time.
            hotBrandAdapter.setOnItemClickListener(new HotBrandAdapter.OnItemClickListener() {
                @Override
                public void onHotBrandClick(CarBrandItem brandItem) {
                    if (mListener != null) {
                        mListener.onBrandsItemClick(brandItem);
                    }
                }
            });
            AppUtil.setParams(itemView, data.getSectionPosition(), false);
        }
    }

    /**
     * This is a plain brand row with the brand's icon and name.
     */
    public class ItemHolder extends BaseViewHolder implements RecyclerHolderBinder<CarBrandItem> {
        @BindView(R.id.image) ImageView mImage;
        @BindView(R.id.text) TextView mText;
        @BindView(R.id.divider) View mDivider;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than saved at bind time,
                    // so the handler looks up the entry shown now. NO_POSITION means the holder
                    // cannot be matched to a current entry, and the click is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    CarBrandItem brandItem = (CarBrandItem) mConditions.get(position);
                    if (mListener != null) mListener.onBrandsItemClick(brandItem);
                }
            });
        }

        @Override
        public void onBindView(Context context, CarBrandItem data, RecyclerView.ViewHolder holder) {
            // The icon is loaded through PicassoKt with ic_brand_default as the default drawable.
            // fit() waits until mImage is measured, then centerCrop scales the image to fill those
            // bounds.
            PicassoKt.load(Picasso.with(context), data.getBrandIcon(), R.drawable.ic_brand_default)
                    .centerCrop()
                    .fit()
                    .into(mImage);
            mText.setText(data.getBrandName());
            AppUtil.setParams(itemView, data.getSectionPosition(), false);
        }
    }

    /**
     * Receives row taps. The title row reports onAllBrandsClick, and both brand rows and hot-grid
     * cells report onBrandsItemClick with the tapped CarBrandItem.
     */
    public interface ItemClickListener {
        void onAllBrandsClick();

        void onBrandsItemClick(CarBrandItem item);
    }
}
