/*
 * Shows a flat list that mixes three kinds of rows, told apart by the element itself: null, a
 * SubBrandItem, or anything else, which is taken as a CarSeriesItem. getItemViewType maps each
 * kind to a view type, onCreateViewHolder picks a layout for it, and onBindViewHolder fills the
 * holder. onBindViewHolder also passes each row's section position to AppUtil.setParams, with true
 * only for headers. Taps on the title or a series row go to the optional ItemClickListener;
 * headers take no taps.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditioncarseries;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.experimental.util.PicassoKt;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditioncarseries.entity.CarSeriesItem;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditioncarseries.entity.SubBrandItem;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;
import com.dorrorel.gcp.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The series drawer's rows as the presenter builds them (AppUtil.build): a null first row is the
 * "any series" row, each sub-brand a sticky header, each series a row under it.
 */
public class ConditionsCarSeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    /**
     * A copy of the caller's rows; update() replaces it.
     */
    private final List<SectionPosition> mItems = new ArrayList<>();
    /**
     * May stay null; taps are then ignored rather than failing.
     */
    private ItemClickListener mListener;

    /**
     * The rows are copied, so later changes to the caller's list do not reach the adapter until
     * update() is called.
     */
    public ConditionsCarSeriesAdapter(@NonNull List<SectionPosition> items) {
        mItems.addAll(items);
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    public void update(@NonNull List<SectionPosition> items) {
        mItems.clear();
        mItems.addAll(items);
        // The whole list is redrawn, since no per-row changes are computed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A null row is checked first, so a null never reaches the instanceof test or a cast.
        SectionPosition item = mItems.get(position);
        if (item == null) {
            return TYPE_TITLE;
        }
        // Every non-null row that is not a SubBrandItem becomes an item row and is later cast to
        // CarSeriesItem. The list may therefore hold only nulls, SubBrandItems and CarSeriesItems.
        return item instanceof SubBrandItem ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TITLE) {
            return new TitleHolder(inflater.inflate(R.layout.item_second_hand_car_conditions_brand_title, parent, false));
        } else if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.layout_pinner_gray_car_info, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.item_second_hand_car_conditions_brand, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionPosition item = mItems.get(position);
        // Branches on the holder's class, which follows from the view type chosen for this
        // position.
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).mText.setText("不限车系");
            // The title row has no section of its own, so it passes 0 and false, the flag that
            // only header rows set to true.
            AppUtil.setParams(holder.itemView, 0, false);
        } else if (holder instanceof HeaderHolder) {
            SubBrandItem subBrand = (SubBrandItem) item;
            ((HeaderHolder) holder).mText.setText(subBrand.getSubBrandName());
            // A header passes its own section position together with true.
            AppUtil.setParams(holder.itemView, subBrand.getSectionPosition(), true);
        } else {
            CarSeriesItem series = (CarSeriesItem) item;
            ItemHolder itemHolder = (ItemHolder) holder;
            PicassoKt.load(Picasso.with(holder.itemView.getContext()), series.getSeriesImage(), R.drawable.ic_brand_default)
                    .centerCrop()
                    .fit()
                    .into(itemHolder.mImage);
            itemHolder.mText.setText(series.getSeriesName());
            AppUtil.setParams(holder.itemView, series.getSectionPosition(), false);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * This holder is inner, not static, because its click reads the adapter's listener;
     * HeaderHolder has no click and is static.
     */
    private class TitleHolder extends RecyclerView.ViewHolder {
        final TextView mText;

        TitleHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onAllCarSeriesClick();
                }
            });
        }
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView mText;

        HeaderHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.pinner_grey_text);
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView mImage;
        final TextView mText;

        ItemHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.image);
            mText = (TextView) itemView.findViewById(R.id.text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not bind time, so it stays right after
                    // inserts or update(). NO_POSITION means the row is being removed, or the data
                    // just changed and is not yet laid out.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION || mListener == null) {
                        return;
                    }
                    // The cast holds because ItemHolders are only created for item rows.
                    mListener.onCarSeriesItemClick((CarSeriesItem) mItems.get(position));
                }
            });
        }
    }

    /**
     * onAllCarSeriesClick comes from the title row, and onCarSeriesItemClick from a series row
     * together with its item.
     */
    public interface ItemClickListener {
        void onCarSeriesItemClick(CarSeriesItem item);

        void onAllCarSeriesClick();
    }
}
