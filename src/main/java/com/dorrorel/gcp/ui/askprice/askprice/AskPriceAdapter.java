/*
 * Backs the ask-price RecyclerView with Dealer objects whose isCheck flag is the only record of
 * which dealers are selected. replaceAll loads a list and presets the flags, onBindViewHolder
 * copies each flag onto its row's box, a tap on a row flips the flag, and getDealerIds reads the
 * flags back for the request. The ItemClickListener hears every toggle, together with whether any
 * dealer is still checked, and every phone tap.
 */
package com.dorrorel.gcp.ui.askprice.askprice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.AskBottonPriceDealerListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The dealers an inquiry can go to, each with a check box. A new list starts with its first three
 * dealers checked, as the older form does; tapping a row checks or unchecks it.
 */
public class AskPriceAdapter extends RecyclerView.Adapter<AskPriceAdapter.DealerHolder> {
    /**
     * Example: five dealers leave indices 0, 1 and 2 checked and 3 and 4 unchecked; two dealers
     * are both checked.
     */
    private static final int DEFAULT_CHECKED = 3;

    /**
     * Holds the same Dealer objects the model returned, so checking a row also changes the
     * caller's model.
     */
    private final List<AskBottonPriceDealerListModel.Dealer> mDealers = new ArrayList<>();
    private ItemClickListener mListener;

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    public void replaceAll(AskBottonPriceDealerListModel model) {
        mDealers.clear();
        // A null model or a null dealer list leaves the adapter empty.
        if (model != null && model.getDealerModels() != null) {
            mDealers.addAll(model.getDealerModels());
        }
        // Runs after the copy, so every flag is overwritten, including ones the model already had
        // set.
        for (int i = 0; i < mDealers.size(); i++) {
            mDealers.get(i).setIsCheck(i < DEFAULT_CHECKED);
        }
        notifyDataSetChanged();
    }

    /**
     * After clear, getDealerIds returns "" and getItemCount returns 0.
     */
    public void clear() {
        mDealers.clear();
        notifyDataSetChanged();
    }

    /**
     * The ids of the checked dealers joined by commas, for example "9001,9003"; empty when none is
     * checked.
     */
    public String getDealerIds() {
        // The comma is only written before an id when one is already there, so the result never
        // starts or ends with a comma.
        StringBuilder ids = new StringBuilder();
        for (AskBottonPriceDealerListModel.Dealer dealer : mDealers) {
            if (dealer.isCheck()) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(dealer.getDealerId());
            }
        }
        return ids.toString();
    }

    /**
     * Stops at the first checked dealer; an empty list gives false.
     */
    private boolean isAnyChecked() {
        for (AskBottonPriceDealerListModel.Dealer dealer : mDealers) {
            if (dealer.isCheck()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public DealerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DealerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ask_price_dealer, parent, false));
    }

    @Override
    public void onBindViewHolder(final DealerHolder holder, int position) {
        final AskBottonPriceDealerListModel.Dealer dealer = mDealers.get(position);
        Context context = holder.itemView.getContext();
        // A null short name becomes "", so the formatted title never reads "null".
        String name = dealer.getShortName() == null ? "" : dealer.getShortName();
        holder.mTextDealerName.setText(dealer.getDealerType() == AskBottonPriceDealerListModel.Dealer.TYPE_4S
                ? context.getString(R.string.text_dealer_list_mark_4s, name)
                : context.getString(R.string.text_dealer_list_mark_complex, name));
        holder.mTextDealerAddress.setText(dealer.getAddress());
        holder.mTextDealerPrice.setText(dealer.getPrice());
        holder.mTextDealerPrice.setVisibility(TextUtils.isEmpty(dealer.getPrice()) ? View.GONE : View.VISIBLE);
        // Unlike the ListView adapter, the phone view shows whenever a telephone exists, whether
        // or not a listener is set.
        holder.mTextDealerPhone.setVisibility(TextUtils.isEmpty(dealer.getTelephone()) ? View.GONE : View.VISIBLE);
        holder.mCheckbox.setChecked(dealer.isCheck());
        // Both listeners are set again on each bind and capture this position's dealer, so a
        // recycled holder always acts on the dealer it shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag changes first and the box is then set from it, so the view and the
                // model cannot disagree. The box is updated in place, so no notifyItemChanged is
                // needed.
                dealer.setIsCheck(!dealer.isCheck());
                holder.mCheckbox.setChecked(dealer.isCheck());
                if (mListener != null) {
                    // isAnyChecked scans the whole list after the flip. Example: unchecking the
                    // only checked dealer passes false.
                    mListener.itemClickListener(isAnyChecked());
                }
            }
        });
        holder.mTextDealerPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPhoneClick(dealer);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDealers.size();
    }

    public interface ItemClickListener {
        /**
         * A row was checked or unchecked; checked tells whether any dealer is checked now.
         */
        void itemClickListener(boolean checked);

        void onPhoneClick(AskBottonPriceDealerListModel.Dealer dealer);
    }

    /**
     * Its five fields are filled by ButterKnife.bind in the constructor and read on every bind.
     */
    static class DealerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checkbox_prompt)
        CheckBox mCheckbox;
        @BindView(R.id.text_dealer_name)
        TextView mTextDealerName;
        @BindView(R.id.text_dealer_address)
        TextView mTextDealerAddress;
        @BindView(R.id.text_dealer_price)
        TextView mTextDealerPrice;
        @BindView(R.id.text_dealer_phone)
        TextView mTextDealerPhone;

        DealerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
