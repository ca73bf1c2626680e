package com.dorrorel.gcp.ui.browsehistory.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The browsed car models, newest first: picture, name and the guide price kept when the car was
 * opened. getItem gives the CarModel of the row.
 */
public class BrowseCarAdapter extends BaseAdapter {

    private final List<CarModel> mModels = new ArrayList<>();

    public BrowseCarAdapter(List<CarModel> models) {
        if (models != null) {
            mModels.addAll(models);
        }
    }

    public void update(List<CarModel> models) {
        mModels.clear();
        if (models != null) {
            mModels.addAll(models);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mModels.size();
    }

    @Override
    public CarModel getItem(int position) {
        return mModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mModels.get(position).getCarId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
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
        holder.mTextPrice.setText(TextUtils.isEmpty(model.getGuidePrice()) ? "" : model.getGuidePrice());
        return convertView;
    }
}
