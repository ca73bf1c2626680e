/*
 * RecyclerView adapter that shows BasicInfoItem entries as name/value rows, one
 * item_second_hand_car_base_info layout per row. InfoHodler binds its two TextViews through
 * ButterKnife when it is created. onBindViewHolder copies the item at each position into them.
 * replaceAll swaps in a whole new list and redraws every row.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.SecondHandCarParameter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.BasicInfoItem;

import java.util.ArrayList;
import java.util.List;

public class SecondHandCarBaseInfoAdapter extends RecyclerView.Adapter<SecondHandCarBaseInfoAdapter.InfoHodler> {

    /**
     * Starts as an empty list, so getItemCount returns 0 until replaceAll is called.
     */
    private List<BasicInfoItem> mData = new ArrayList<>();

    @NonNull
    @Override
    public InfoHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return new InfoHodler(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_second_hand_car_base_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull InfoHodler holder, int position) {
        BasicInfoItem basicInfoItem = mData.get(position);
        holder.name.setText(basicInfoItem.getName());
        holder.value.setText(basicInfoItem.getValue());
    }

    @Override
    public int getItemCount() {
        // replaceAll may store a null list, and this check keeps the count at 0 in that case.
        return mData != null ? mData.size() : 0;
    }


    public class InfoHodler extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.value)
        TextView value;

        public InfoHodler(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void replaceAll(List<BasicInfoItem> entities) {
        if (mData != null) {
            mData.clear();
        }
        // The adapter keeps the caller's list object itself, so rows come straight from that list
        // on every later bind.
        this.mData = entities;
        // No finer change is reported, so every visible row is rebound.
        notifyDataSetChanged();
    }
}
