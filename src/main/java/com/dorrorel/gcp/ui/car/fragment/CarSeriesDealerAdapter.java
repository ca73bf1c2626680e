/*
 * The adapter holds two lists: the full set of dealers as received, and the shown list that rows
 * read from. Each sort replaces the shown list whole. Each holder gets one click listener when it
 * is created. That listener looks up its dealer from the holder's current adapter position at
 * click time, so clicks still hit the right dealer after a re-sort or recycling. Rows, buttons and
 * the distance label are rebound from the shown list on every bind.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.DealerModel;
import com.dorrorel.gcp.ui.util.DealerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The dealers that sell a series (or a car): name, 4S or comprehensive, price, address and, once
 * sorted by distance, how far away each is; a row opens the dealer, its buttons dial it or ask it
 * for the lowest price. sort() filters the list by dealer type and orders it (DealerHelper); the
 * dealers as received are kept, so another choice filters them again.
 */
public class CarSeriesDealerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only clear empties this, so each sort filters from the complete set rather than from the
     * previous result.
     */
    private final List<DealerModel> mDealers = new ArrayList<>();
    /**
     * Not final because sort swaps in the list DealerHelper returns instead of refilling this one.
     */
    private List<DealerModel> mShown = new ArrayList<>();
    private final Listener mListener;

    public CarSeriesDealerAdapter(List<DealerModel> dealers, Listener listener) {
        // A null list gives an empty adapter instead of failing.
        if (dealers != null) {
            mDealers.addAll(dealers);
        }
        // Until the first sort, every dealer is shown in received order.
        mShown.addAll(mDealers);
        mListener = listener;
    }

    /**
     * With no way to add dealers back, a later sort after clear yields an empty list.
     */
    public void clear() {
        mDealers.clear();
        mShown.clear();
        notifyDataSetChanged();
    }

    public void sort(int dealerType, int sort, double longitude, double latitude) {
        sort(dealerType, sort, longitude, latitude, true);
    }

    /**
     * @param notify whether the list is redrawn here; a subclass that has more to update passes
     *               false and redraws itself
     */
    public void sort(int dealerType, int sort, double longitude, double latitude, boolean notify) {
        // The returned list becomes the shown list directly, so getItem and getItemCount reflect
        // it at once.
        mShown = DealerHelper.sort(mDealers, dealerType, sort, longitude, latitude);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * The position must lie within getItemCount(), which counts the shown list, not the full set.
     */
    public DealerModel getItem(int position) {
        return mShown.get(position);
    }

    @Override
    public int getItemCount() {
        return mShown.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_series_dealer, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // One listener serves the row and both buttons. It tells them apart by comparing the
        // clicked view with the holder's buttons, so a click anywhere else on the row counts as an
        // item click.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the position at click time matters because the holder is reused for
                // other dealers. NO_POSITION means the row is being removed or the data has just
                // changed, so the click is dropped.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || mListener == null) {
                    return;
                }
                DealerModel dealer = getItem(position);
                if (dealer == null) {
                    return;
                }
                if (v == holder.mButtonDial) {
                    mListener.onDial(dealer);
                } else if (v == holder.mButtonAskPrice) {
                    mListener.onAskPrice(dealer);
                } else {
                    mListener.onItemClick(dealer);
                }
            }
        };
        view.setOnClickListener(listener);
        holder.mButtonDial.setOnClickListener(listener);
        holder.mButtonAskPrice.setOnClickListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        DealerModel dealer = getItem(position);
        holder.mTextName.setText(dealer.getShortName());
        // Any type other than DEALER_TYPE_4S is labelled comprehensive.
        holder.mTextType.setText(dealer.getDealerType() == DealerHelper.DEALER_TYPE_4S
                ? R.string.text_dealer_type_4s : R.string.text_dealer_type_comprehensive);
        holder.mTextPrice.setText(dealer.getPrice());
        holder.mTextAddress.setText(dealer.getAddress());
        // The locally computed distance wins over the server's string. For example, an empty local
        // value and a server value of "3.2" shows "3.2km". If both are empty, the label is hidden.
        String distance = !TextUtils.isEmpty(dealer.getDistanceStr())
                ? dealer.getDistanceStr() : dealer.getDistanceStrFromService();
        if (TextUtils.isEmpty(distance)) {
            holder.mTextDistance.setVisibility(View.GONE);
        } else {
            holder.mTextDistance.setVisibility(View.VISIBLE);
            holder.mTextDistance.setText(distance + "km");
        }
        // With no phone number the dial button is hidden, so onDial is only reached for dealers
        // that have one.
        holder.mButtonDial.setVisibility(TextUtils.isEmpty(dealer.getDealerTel()) ? View.GONE : View.VISIBLE);
    }

    public interface Listener {
        void onDial(DealerModel dealerModel);

        void onAskPrice(DealerModel dealerModel);

        void onItemClick(DealerModel dealerModel);
    }

    /**
     * The casts assume every id below is a TextView in item_car_series_dealer, the two buttons
     * included.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mTextName;
        public final TextView mTextType;
        public final TextView mTextPrice;
        public final TextView mTextAddress;
        public final TextView mTextDistance;
        public final TextView mButtonDial;
        public final TextView mButtonAskPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextName = (TextView) itemView.findViewById(R.id.text_dealer_name);
            mTextType = (TextView) itemView.findViewById(R.id.text_dealer_type);
            mTextPrice = (TextView) itemView.findViewById(R.id.text_dealer_price);
            mTextAddress = (TextView) itemView.findViewById(R.id.text_dealer_address);
            mTextDistance = (TextView) itemView.findViewById(R.id.text_dealer_distance);
            mButtonDial = (TextView) itemView.findViewById(R.id.button_dial);
            mButtonAskPrice = (TextView) itemView.findViewById(R.id.button_ask_price);
        }
    }
}
