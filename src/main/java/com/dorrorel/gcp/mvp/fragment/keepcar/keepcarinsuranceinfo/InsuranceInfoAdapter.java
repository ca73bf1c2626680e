/*
 * Shows an insurance breakdown as a RecyclerView list of section headers and items.
 * getItemViewType treats each SectionHeader row as a header and every other row as an item, and
 * onCreateViewHolder inflates the matching layout. Binding is delegated to the holders through
 * RecyclerHolderBinder. Both holders format their price text through getShowPrice.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarinsuranceinfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.CommercialItem;
import com.dorrorel.gcp.mvp.fragment.keepcar.keepcarinsuranceinfo.entity.InsuranceItem;
import com.dorrorel.gcp.ui.base.adapter.RecyclerHolderBinder;
import com.dorrorel.gcp.ui.base.adapter.SectionHeader;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;
import com.dorrorel.gcp.utils.AppUtil;
import com.dorrorel.gcp.utils.NumberUtils;
import com.dorrorel.gcp.utils.TextUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InsuranceInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    private List<SectionPosition> mData = new ArrayList<>();

    /**
     * The adapter keeps a reference to the caller's list, not a copy. items may be null, which
     * getItemCount reports as zero rows.
     */
    public void replaceAll(List<SectionPosition> items) {
        if (mData != null)
            mData.clear();
        mData = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.get(position) instanceof SectionHeader)
            return TYPE_HEADER;
        else
            return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_insurance_info_header, parent, false));
        } else
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_insurance_info_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each row is handed to the holder's declared data type without a check. A header row must
        // be an InsuranceItem and any other row a CommercialItem, or binding throws
        // ClassCastException.
        if (holder instanceof RecyclerHolderBinder)
            ((RecyclerHolderBinder) holder).onBindView(holder.itemView.getContext(), mData.get(position), holder);
    }

    /**
     * Example: for "1234.6x" the last character is dropped, "1234.6" is parsed and rounded to zero
     * decimal places. The result goes through NumberUtils.formatPrice and is inserted into the
     * text_up_keep_price string.
     */
    private String getShowPrice(String text, Context context) {
        double price = getRoundDouble(parseId(text.substring(0, text.length() - 1)));
        return context.getResources().getString(R.string.text_up_keep_price, NumberUtils.formatPrice(new BigDecimal(price)));
    }

    private Double getRoundDouble(double value) {
        return NumberUtils.getRoundDouble(value, 0);
    }

    /**
     * Returns -1 for an empty string, or for a string Double.parseDouble rejects; in that second
     * case it prints the stack trace instead of throwing.
     */
    private double parseId(String id) {
        if (TextUtil.isEmpty(id))
            return -1;
        double d = -1;
        try {
            d = Double.parseDouble(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    public class HeaderHolder extends RecyclerView.ViewHolder implements RecyclerHolderBinder<InsuranceItem> {

        @BindView(butterknife.R.id.title)
        TextView mTitle;
        @BindView(R.id.name)
        TextView mName;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindView(Context context, InsuranceItem data, RecyclerView.ViewHolder holder) {
            mTitle.setText(data.name);
            // When price is empty, the text from the last bind is cleared on a recycled holder.
            if (!TextUtil.isEmpty(data.price))
                mName.setText(getShowPrice(data.price, context));
            else
                mName.setText("");
            // Headers pass true to AppUtil.setParams, where ItemHolder passes false.
            AppUtil.setParams(itemView, data.getSectionPosition(), true);
        }
    }


    public class ItemHolder extends RecyclerView.ViewHolder implements RecyclerHolderBinder<CommercialItem> {

        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.price)
        TextView mPrice;
        @BindView(R.id.content)
                TextView mContent;


        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindView(Context context, CommercialItem data, RecyclerView.ViewHolder holder) {
            // The note, not the price, is formatted into mPrice. A non-empty getPrice value is
            // shown as plain text in mContent. When that value is empty, mContent is hidden with
            // GONE and keeps its old text, out of sight.
            mName.setText(data.getName());
            // As with the header, an empty note clears the old price text on a recycled row.
            if (!TextUtil.isEmpty(data.getNote()))
                mPrice.setText(getShowPrice(data.getNote(), context));
            else
                mPrice.setText("");
            if (!TextUtil.isEmpty(data.getPrice())){
                mContent.setText(data.getPrice());
                mContent.setVisibility(View.VISIBLE);
            }else {
                mContent.setVisibility(View.GONE);
            }
            AppUtil.setParams(itemView, data.getSectionPosition(), false);
        }
    }

}
