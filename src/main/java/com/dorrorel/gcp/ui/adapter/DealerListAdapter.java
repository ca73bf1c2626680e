/*
 * A list adapter of dealers that shows at most three rows until addAll is called, after which it
 * shows the whole list. Each row shows the address, a dealer-type label and the name. Row taps go
 * to clickDealer, and taps on the map area go to clickDealerMap, both with the row's model.
 */
package com.dorrorel.gcp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarDiscountInfoModel;
import com.dorrorel.gcp.ui.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DealerListAdapter extends BaseAdapter {
    /**
     * The adapter owns this list. The constructor copies entries into it rather than keeping the
     * caller's list.
     */
    private List<CarDiscountInfoModel.DealerListModel> mAlModels = new ArrayList<>();

    private OnClickDealerList mOnClickDealerList;

    /**
     * Set by addAll and never reset, so once any full list arrives the three-row cap is gone for
     * good.
     */
    private boolean isAddAll;

    /**
     * A null or empty list leaves the adapter with an empty list of its own.
     */
    public DealerListAdapter(List<CarDiscountInfoModel.DealerListModel> alModels, OnClickDealerList onClickDealerList) {
        if (alModels != null && alModels.size() > 0) {
            mAlModels.addAll(alModels);
        }
        this.mOnClickDealerList = onClickDealerList;
    }

    /**
     * Replaces the content and lifts the cap. A null argument leaves the list empty but still sets
     * the flag.
     */
    public void addAll(ArrayList<CarDiscountInfoModel.DealerListModel> alModels) {
        if (mAlModels == null) {
            mAlModels = new ArrayList<>();
        } else {
            mAlModels.clear();
        }
        isAddAll = true;
        if (alModels != null) {
            mAlModels.addAll(alModels);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, 5 dealers from the constructor show 3 rows, the same 5 after addAll show 5,
        // and 2 dealers show 2 in either case.
        return isAddAll || mAlModels.size() < 3 ? mAlModels.size() : 3;
    }

    @Override
    public CarDiscountInfoModel.DealerListModel getItem(int position) {
        // Only positions below getCount are requested by the list, which stay in range even while
        // capped.
        return mAlModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, like the other list adapters here.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_dealer, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CarDiscountInfoModel.DealerListModel model = getItem(position);
        holder.mTvDealerAddress.setText(model.getDealerAddress());
        // Dealer type 1 shows the 4S label, and any other value shows the combined-dealer label.
        holder.mTvDealerType.setText(model.getDealerType() == 1 ? R.string.text_car_discount_4s :
                R.string.text_car_discount_complex);
        holder.mTvDealerName.setText(model.getDealerName());

        // Listeners are replaced on each bind, and the final model makes a recycled row report its
        // current dealer.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (mOnClickDealerList != null) {
                    mOnClickDealerList.clickDealer(model);
                }
            }
        });

        holder.mLayoutMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (mOnClickDealerList != null) {
                    mOnClickDealerList.clickDealerMap(model);
                }
            }
        });

        return convertView;
    }

    class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.text_dealer_type)
        TextView mTvDealerType;
        @InjectView(R.id.text_dealer_name)
        TextView mTvDealerName;
        @InjectView(R.id.layout_address_map)
        LinearLayout mLayoutMap;
        @InjectView(R.id.text_address)
        TextView mTvDealerAddress;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Implemented by the host screen to react to the two tap targets. A null implementation simply
     * disables the callbacks.
     */
    public interface OnClickDealerList {
        void clickDealerMap(CarDiscountInfoModel.DealerListModel dealerListModel);

        void clickDealer(CarDiscountInfoModel.DealerListModel dealerListModel);
    }

}
