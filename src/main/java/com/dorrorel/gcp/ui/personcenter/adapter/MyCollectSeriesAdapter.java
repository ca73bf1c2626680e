/*
 * Feeds a list of collected car series to a ListView, one row per series showing an icon, the
 * series name and a price. The list taken in the constructor is the backing store: update()
 * refills it and delItem() removes one entry, each followed by notifyDataSetChanged() so the
 * ListView re-reads getCount() and getView(). getView() reuses row views via a ViewHolder stored
 * in the view's tag, and it hides the new-message marker and the guide price on every bind.
 */
package com.dorrorel.gcp.ui.personcenter.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.CollectSeriesListModel;

import java.util.ArrayList;
import java.util.List;

public class MyCollectSeriesAdapter extends BaseAdapter {

    /**
     * Null when the model had none; getCount() then returns zero until update() creates a list.
     */
    private List<CarSeriesModel> carSeriesModels;

    public MyCollectSeriesAdapter(CollectSeriesListModel collectSeriesListModel) {
        this.carSeriesModels = collectSeriesListModel.getCarSeriesModels();
    }

    public void update(CollectSeriesListModel collectSeriesListModel) {
        // A null initial list is replaced by a new list here, so update() can fill it.
        if(carSeriesModels == null) {
            carSeriesModels = new ArrayList<CarSeriesModel>();
        }
        carSeriesModels.clear();
        if(collectSeriesListModel.getCarSeriesModels() != null) {
            carSeriesModels.addAll(collectSeriesListModel.getCarSeriesModels());
        }
        notifyDataSetChanged();
    }

    public void delItem(final int pos) {
        // Only 0..size-1 removes anything; with two items, pos 2 is a no-op and sends no
        // notification.
        if(carSeriesModels != null && pos > -1 && pos < carSeriesModels.size()){
            carSeriesModels.remove(pos);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return carSeriesModels == null ? 0 : carSeriesModels.size();
    }

    @Override
    public Object getItem(final int position) {
        // Valid only for positions below getCount().
        return carSeriesModels.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids follow position, so they shift when delItem() removes an earlier entry.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        View view = convertView;
        // Without a row to reuse, one is inflated and its holder is stored in the tag; a reused
        // row hands back its holder from the tag.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_collect_series, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CarSeriesModel carSeriesModel = carSeriesModels.get(position);
        if (!TextUtils.isEmpty(carSeriesModel.getIconUrl())) {
            holder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The request is tagged with the context so requests can be paused or cancelled per
            // context; the default icon covers loading and failure.
            Picasso.with(parent.getContext())
                    .load(carSeriesModel.getIconUrl())
                    .placeholder(R.drawable.ic_brand_default)
                    .error(R.drawable.ic_brand_default)
                    .fit()
                    .centerCrop()
                    .tag(parent.getContext())
                    .into(holder.mImage);
        } else {
            holder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A recycled row may still have a load pending for its former series; cancelling it
            // keeps that image from replacing the default icon.
            Picasso.with(parent.getContext()).cancelRequest(holder.mImage);
            holder.mImage.setImageResource(R.drawable.ic_brand_default);
            holder.mImage.setBackgroundResource(0);
        }
        holder.mTextCarName.setText(carSeriesModel.getSeriesName());
        holder.mTextPrice.setText(carSeriesModel.getPrice());

        // Set to GONE on each bind, not only at inflation, so no row shows these views whether it
        // is new or reused.
        holder.mImageNewMessage.setVisibility(View.GONE);
        holder.mTextGuidePrice.setVisibility(View.GONE);
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.image_new_message)
        ImageView mImageNewMessage;
        @BindView(R.id.text_car_name)
        TextView mTextCarName;
        @BindView(R.id.text_price)
        TextView mTextPrice;
        @BindView(R.id.text_guide_price)
        TextView mTextGuidePrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
