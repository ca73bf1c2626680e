/*
 * Shows price-request dealers in a ListView and keeps the rows as plain Objects, so one adapter
 * serves two model classes. getView tells the two apart with instanceof and sends both through the
 * shared bind helper for name, address, price and check state. Only DealerModel rows can show the
 * phone button, and only when the adapter is TYPE_WISHING, has a listener and the dealer has a
 * telephone. Both constructors fill the list through update, which replaces all rows at once.
 */
package com.dorrorel.gcp.ui.askprice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.AskBottonPriceDealerListModel;
import com.dorrorel.gcp.model.DealerListModel;
import com.dorrorel.gcp.model.DealerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Dealers to tick for a price request, in a ListView. Type 1 (the ask-price form) lists
 * AskBottonPriceDealerListModel.Dealer rows; type 2 (the wishing-car form) lists DealerModel rows,
 * each with a call button. The host toggles a row's check itself and updates the holder's box.
 */
public class AskPriceDealerListAdapter extends BaseAdapter {
    /**
     * The type only decides whether a DealerModel row may show its phone button.
     */
    public static final int TYPE_ASK_PRICE = 1;
    public static final int TYPE_WISHING = 2;

    private final int mType;
    /**
     * The adapter owns this list: update copies the elements in, so later adds or removes on the
     * caller's list do not change the rows.
     */
    private final List<Object> mDealers = new ArrayList<>();
    /**
     * Stays null with the first constructor, so no phone button appears there.
     */
    private Listener mListener;

    public AskPriceDealerListAdapter(int type, AskBottonPriceDealerListModel model) {
        mType = type;
        // A null model reaches update as null and leaves the list empty.
        update(model == null ? null : model.getDealerModels());
    }

    public AskPriceDealerListAdapter(int type, DealerListModel model, Listener listener) {
        mType = type;
        mListener = listener;
        update(model == null ? null : model.getDealerModels());
    }

    /**
     * Replaces the rows; null empties the list.
     */
    public void update(List<?> dealers) {
        // Clearing first makes each call a replacement, not an append.
        mDealers.clear();
        if (dealers != null) {
            mDealers.addAll(dealers);
        }
        notifyDataSetChanged();
    }

    /**
     * True when there are no rows, which includes a null model or a null dealer list.
     */
    public boolean isNull() {
        return mDealers.isEmpty();
    }

    @Override
    public int getCount() {
        return mDealers.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no bounds check: a position outside 0..getCount()-1 throws
        // IndexOutOfBoundsException.
        return mDealers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ask_price_dealer, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both the layout and the name strings come from the parent's Context, so the adapter
        // keeps no Context of its own.
        Context context = parent.getContext();
        Object item = mDealers.get(position);
        if (item instanceof AskBottonPriceDealerListModel.Dealer) {
            AskBottonPriceDealerListModel.Dealer dealer = (AskBottonPriceDealerListModel.Dealer) item;
            bind(context, holder, dealer.getShortName(), dealer.getDealerType(), dealer.getAddress(), dealer.getPrice(), dealer.isCheck());
            // The phone view is hidden explicitly because a recycled view may come from a
            // DealerModel row where it was visible.
            holder.mTextDealerPhone.setVisibility(View.GONE);
        } else if (item instanceof DealerModel) {
            final DealerModel dealer = (DealerModel) item;
            bind(context, holder, dealer.getShortName(), dealer.getDealerType(), dealer.getAddress(), dealer.getPrice(), dealer.isCheck());
            // Example: TYPE_WISHING with a listener but an empty telephone gives false, so the
            // button stays gone.
            boolean dial = mType == TYPE_WISHING && mListener != null && !TextUtils.isEmpty(dealer.getTelephone());
            holder.mTextDealerPhone.setVisibility(dial ? View.VISIBLE : View.GONE);
            // A new listener is set on each bind and captures this row's dealer, so a recycled
            // view reports the dealer it shows now. The listener is set even while the button is
            // gone, but a gone view receives no taps.
            holder.mTextDealerPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDialClick(dealer);
                    }
                }
            });
        }
        return convertView;
    }

    private static void bind(Context context, ViewHolder holder, String name, int dealerType, String address,
                             String price, boolean checked) {
        // A null name becomes "", so the formatted name never shows the text "null".
        String shortName = name == null ? "" : name;
        // Any dealer type other than TYPE_4S gets the complex-dealer mark; DealerModel's type is
        // tested against the same constant.
        holder.mTextDealerName.setText(dealerType == AskBottonPriceDealerListModel.Dealer.TYPE_4S
                ? context.getString(R.string.text_dealer_list_mark_4s, shortName)
                : context.getString(R.string.text_dealer_list_mark_complex, shortName));
        holder.mTextDealerAddress.setText(address);
        holder.mTextDealerPrice.setText(price);
        // A null or empty price hides the view, so no blank line is left in the row.
        holder.mTextDealerPrice.setVisibility(TextUtils.isEmpty(price) ? View.GONE : View.VISIBLE);
        // The box is set on every bind, so it follows the model's flag rather than the recycled
        // view's last state.
        holder.mCheckboxPrompt.setChecked(checked);
    }

    public interface Listener {
        void onDialClick(DealerModel model);
    }

    /**
     * Kept as the row view's tag; the check box field is public so the host can reach it through
     * getTag.
     */
    public static class ViewHolder {
        @BindView(R.id.checkbox_prompt)
        public CheckBox mCheckboxPrompt;
        @BindView(R.id.text_dealer_name)
        TextView mTextDealerName;
        @BindView(R.id.text_dealer_address)
        TextView mTextDealerAddress;
        @BindView(R.id.text_dealer_price)
        TextView mTextDealerPrice;
        @BindView(R.id.text_dealer_phone)
        TextView mTextDealerPhone;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
