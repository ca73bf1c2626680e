/*
 * Lists browsed car models by inflating item_browse_history rows and filling them through
 * BrowseSeriesAdapter's holder type. Storing the rows and updating them are left to
 * BrowseHistoryAdapter.
 */
package com.dorrorel.gcp.ui.browsehistory.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarModel;

import java.util.List;

/**
 * The browsed car models, newest first: picture, name and the guide price kept when the car was
 * opened. getItem gives the CarModel of the row.
 */
public class BrowseCarAdapter extends BrowseHistoryAdapter<CarModel> {

    public BrowseCarAdapter(List<CarModel> models) {
        super(models);
    }

    @Override
    public long getItemId(int position) {
        // The car id serves as the row id.
        return mModels.get(position).getCarId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is made once per inflated row and stored in the row's tag, so recycled rows
        // skip the view lookups.
        BrowseSeriesAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browse_history, parent, false);
            holder = new BrowseSeriesAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BrowseSeriesAdapter.ViewHolder) convertView.getTag();
        }
        CarModel model = mModels.get(position);
        holder.bindImage(model.getImageUrl());
        holder.mTextName.setText(model.getName());
        // A null or empty guide price sets empty text, so a recycled row never keeps the previous
        // car's price.
        holder.mTextPrice.setText(TextUtils.isEmpty(model.getGuidePrice()) ? "" : model.getGuidePrice());
        return convertView;
    }
}
