package com.dorrorel.gcp.ui.browsehistory.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesModel;

import java.util.List;

/**
 * The browsed series, newest first as the history table gives them: picture, name and the price
 * kept when the series was opened. getItem gives the CarSeriesModel of the row.
 */
public class BrowseSeriesAdapter extends BrowseHistoryAdapter<CarSeriesModel> {

    public BrowseSeriesAdapter(List<CarSeriesModel> models) {
        super(models);
    }

    @Override
    public long getItemId(int position) {
        // The series id is the row id.
        return mModels.get(position).getSeriesId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browse_history, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarSeriesModel model = mModels.get(position);
        holder.bindImage(model.getIconUrl());
        holder.mTextName.setText(model.getSeriesName());
        // A missing price clears the text, so a reused row never keeps another series' price.
        holder.mTextPrice.setText(TextUtils.isEmpty(model.getSeriesPrice()) ? "" : model.getSeriesPrice());
        return convertView;
    }

    /**
     * The row of item_browse_history, shared by the series and the car lists.
     */
    static class ViewHolder {
        final ImageView mImage;
        final TextView mTextName;
        final TextView mTextPrice;

        /**
         * BrowseCarAdapter uses this holder too, so item_browse_history must keep these three ids.
         */
        ViewHolder(View view) {
            mImage = (ImageView) view.findViewById(R.id.image_browse);
            mTextName = (TextView) view.findViewById(R.id.text_browse_name);
            mTextPrice = (TextView) view.findViewById(R.id.text_browse_price);
        }

        /**
         * Loads the picture, or shows the default one at once so that a reused row never keeps the
         * picture of another.
         */
        void bindImage(String url) {
            if (TextUtils.isEmpty(url)) {
                // Cancelling first stops an earlier load for this reused view from replacing the
                // default picture later.
                Picasso.with(mImage.getContext()).cancelRequest(mImage);
                mImage.setImageResource(R.drawable.ic_brand_default);
            } else {
                // Tagged with the context, so the loads of one screen can be paused or cancelled
                // together.
                Picasso.with(mImage.getContext())
                        .load(url)
                        .placeholder(R.drawable.ic_brand_default)
                        .error(R.drawable.ic_brand_default)
                        .fit()
                        .centerCrop()
                        .tag(mImage.getContext())
                        .into(mImage);
            }
        }
    }
}
