/*
 * Shows car series rows, each with an image loaded by Picasso, a name and a price whose wording
 * depends on the price type. The adapter holds its own list, which update replaces and addData
 * extends before calling notifyDataSetChanged. getView recycles rows through a ViewHolder kept in
 * the row's tag.
 */
package com.dorrorel.gcp.ui.newenergy.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.NewEnergyCarListModel.NewEnergyCarSeries;
import com.dorrorel.gcp.ui.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewEnergyCarAdapter extends BaseAdapter {
    /**
     * Adapter-owned list; the constructor copies non-empty input into it rather than keeping the
     * caller's list.
     */
    private List<NewEnergyCarSeries> mListModel = new ArrayList<>();

    public NewEnergyCarAdapter(List<NewEnergyCarSeries> data) {
        if (data != null && data.size() > 0) {
            mListModel.addAll(data);
        }
    }

    /**
     * Null data just clears the list; either way the view is refreshed.
     */
    public void update(List<NewEnergyCarSeries> data) {
        if (mListModel == null) {
            mListModel = new ArrayList<>();
        } else {
            mListModel.clear();
        }
        if (data != null) {
            mListModel.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<NewEnergyCarSeries> data) {
        if (mListModel == null) {
            mListModel = new ArrayList<>();
        }
        if (data != null) {
            mListModel.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListModel == null ? 0 : mListModel.size();
    }

    @Override
    public NewEnergyCarSeries getItem(int position) {
        // Positions at or past the size return null; callers are expected to pass positions below
        // getCount().
        if (mListModel != null && position < mListModel.size()) {
            return mListModel.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_car_sub_brand, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // series is used without a null check, so position must be below getCount(), as the
        // ListView supplies.
        NewEnergyCarSeries series = getItem(position);
        String url = series.getSeriesImage();
        int placeResId = R.drawable.ic_place_holder_4_3_default;
        // With no image URL, the placeholder drawable is loaded directly; otherwise it shows while
        // loading and replaces a failed load. Both requests are tagged with the context so they
        // can be paused or cancelled together, and fit with centerCrop scales the image to the
        // ImageView.
        if (TextUtils.isEmpty(url)) {
            Picasso.with(parent.getContext()).load(placeResId).centerCrop().fit().tag(parent.getContext()).into(viewHolder.mImage);
        } else {
            Picasso.with(parent.getContext()).load(url).placeholder(placeResId).error(placeResId).centerCrop().fit().tag(parent.getContext()).into(viewHolder.mImage);
        }
        viewHolder.mTextName.setText(series.getSeriesName());

        // Price type 2 uses the sale-price text. Any other value, e.g. 1, uses the guide-price
        // text with its first three characters, indexes 0 to 2, colored text_color_gray_black.
        if (series.getPriceType() == 2) {
            viewHolder.mTextPrice.setText(parent.getContext().getString(R.string.text_new_energy_car_sale_price, series.getSeriesPrice()));

        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(parent.getContext().getString(R.string.text_new_energy_car_guide_price, series.getSeriesPrice()));
            builder.setSpan(new ForegroundColorSpan(parent.getContext().getResources().getColor(R.color.text_color_gray_black)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.mTextPrice.setText(builder);
        }
        return convertView;
    }

    /**
     * Its ids match the bindings in NewEnergyCarAdapter$ViewHolder$$ViewInjector.
     */
    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.image)
        ImageView mImage;
        @InjectView(R.id.text_name)
        TextView mTextName;
        @InjectView(R.id.text_price)
        TextView mTextPrice;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
