/*
 * Feeds a list of collected cars to a ListView, one row per entry showing an image, a name and a
 * price. The list taken in the constructor is the backing store: update() refills it and delItem()
 * removes one entry. Each change calls notifyDataSetChanged(), so the ListView asks getCount() and
 * getView() again. getView() recycles row views through a ViewHolder kept in the view's tag, so
 * every bind must reset all three views.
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
import com.dorrorel.gcp.model.CarCollectModel;
import com.dorrorel.gcp.model.CollectCarListModel;

import java.util.ArrayList;
import java.util.List;

public class MyCollectCarAdapter extends BaseAdapter{

    /**
     * May be null when the model had no list; getCount() then reports zero until update() creates
     * one.
     */
    private List<CarCollectModel> carCollectModels;

    public MyCollectCarAdapter(CollectCarListModel collectCarListModel) {
        this.carCollectModels = collectCarListModel.getCarCollectModels();
    }

    public void update(CollectCarListModel collectCarListModel) {
        // A null initial list is replaced by a new list here, so update() can fill it.
        if(carCollectModels == null) {
            carCollectModels = new ArrayList<CarCollectModel>();
        }
        carCollectModels.clear();
        if(collectCarListModel.getCarCollectModels() != null) {
            carCollectModels.addAll(collectCarListModel.getCarCollectModels());
        }
        notifyDataSetChanged();
    }

    public void delItem(final int pos) {
        // Indices outside 0..size-1 are ignored; with three items, pos 3 or -1 changes nothing and
        // fires no notification.
        if(carCollectModels != null && pos > -1 && pos < carCollectModels.size()){
            carCollectModels.remove(pos);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return carCollectModels == null ? 0 : carCollectModels.size();
    }

    @Override
    public Object getItem(final int position) {
        // Valid only for positions below getCount().
        return carCollectModels.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The id is the position, so after delItem(1) the item formerly at 2 reports id 1.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        View view = convertView;
        // A null convertView means there is no row to reuse, so one is inflated and its holder is
        // attached via the tag; a reused row already carries its holder.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_collect_series, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CarCollectModel carCollectModel = carCollectModels.get(position);
        if (!TextUtils.isEmpty(carCollectModel.getCarImage())) {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The request is tagged with the context so requests can be paused or cancelled per
            // context; the default icon shows while loading and on failure.
            Picasso.with(parent.getContext())
                    .load(carCollectModel.getCarImage())
                    .placeholder(R.drawable.ic_brand_default)
                    .error(R.drawable.ic_brand_default)
                    .fit()
                    .centerCrop()
                    .tag(parent.getContext())
                    .into(holder.image);
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A recycled row may still have a load pending for its former item; cancelling it
            // keeps that image from replacing the default icon.
            Picasso.with(parent.getContext()).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.ic_brand_default);
            holder.image.setBackgroundResource(0);
        }
        holder.mTextCarName.setText(carCollectModel.getCarName());

        if (!TextUtils.isEmpty(carCollectModel.getCarPrice())) {
            holder.mTextPrice.setText(carCollectModel.getCarPrice());
        } else {
            // Cleared explicitly so a recycled row does not keep the previous item's price.
            holder.mTextPrice.setText("");
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.text_car_name)
        TextView mTextCarName;
        @BindView(R.id.text_price)
        TextView mTextPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
