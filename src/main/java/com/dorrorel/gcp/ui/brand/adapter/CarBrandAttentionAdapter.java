/*
 * Fills a ListView-style list with car series rows, each showing an icon, the series name and the
 * guide price. When ranking is on, the first three positions also get a badge. The adapter shares
 * its list with the caller instead of copying it: update, replace and add change that list in
 * place and then refresh the views. getView reuses rows through a ViewHolder stored in each row's
 * tag.
 */
package com.dorrorel.gcp.ui.brand.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesModel;

import java.util.ArrayList;

public class CarBrandAttentionAdapter extends BaseAdapter {

    private ArrayList<CarSeriesModel> mSeriesList;
    /**
     * When true, rows 0 to 2 show rank badges 1 to 3.
     */
    private boolean isNeedImageSort;

    public CarBrandAttentionAdapter(ArrayList<CarSeriesModel> seriesList) {
        this(seriesList, false);
    }

    /**
     * The list is stored by reference, so later update and replace calls also clear the caller's
     * list.
     */
    public CarBrandAttentionAdapter(ArrayList<CarSeriesModel> seriesList, boolean isNeedImageSort) {
        mSeriesList = seriesList;
        this.isNeedImageSort = isNeedImageSort;
    }

    public void update(ArrayList<CarSeriesModel> seriesList) {
        // The list is cleared before copying, so passing the list returned by getItems() leaves
        // the adapter empty. Null or empty input also empties it.
        mSeriesList.clear();
        if (seriesList != null && !seriesList.isEmpty()) {
            mSeriesList.addAll(seriesList);
        }
        notifyDataSetChanged();
    }

    public void replace(ArrayList<CarSeriesModel> seriesList) {
        // Unlike update, this handles the case where no list is held yet by adopting the argument
        // itself. If that argument is null, the count stays at 0.
        if (mSeriesList != null) {
            mSeriesList.clear();
            if (seriesList != null) {
                mSeriesList.addAll(seriesList);
            }
        } else {
            mSeriesList = seriesList;
        }
        notifyDataSetChanged();
    }

    public void add(ArrayList<CarSeriesModel> seriesList) {
        // With no list held, the argument is adopted by reference. Otherwise its items are
        // appended, and null input adds nothing.
        if (mSeriesList == null) {
            mSeriesList = seriesList;
        } else if (seriesList != null) {
            mSeriesList.addAll(seriesList);
        }
        notifyDataSetChanged();
    }

    public ArrayList<CarSeriesModel> getItems() {
        return mSeriesList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mSeriesList == null ? 0 : mSeriesList.size();
    }

    @Override
    public CarSeriesModel getItem(int position) {
        return mSeriesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        ViewHolder recyclerHolder;
        // A fresh row gets a new holder saved in its tag. A recycled row reuses the holder already
        // in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_brand_attention_hot, parent, false);
            recyclerHolder = new ViewHolder(convertView);
            convertView.setTag(recyclerHolder);
        } else {
            recyclerHolder = (ViewHolder) convertView.getTag();
        }

        final CarSeriesModel model = getItem(position);

        //图片
        String logo = model.getIconUrl();
        // Picasso loads the icon fitted and center-cropped, showing the default brand icon while
        // loading and on failure. The request is tagged with the context, so it can be paused or
        // cancelled by that tag.
        if (!TextUtils.isEmpty(logo)) {
            recyclerHolder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(context)
                    .load(logo)
                    .placeholder(R.drawable.ic_brand_default)
                    .error(R.drawable.ic_brand_default)
                    .fit()
                    .centerCrop()
                    .tag(context)
                    .into(recyclerHolder.mImage);
        } else {
            // Without a URL, the default icon is shown and the background is removed.
            recyclerHolder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            recyclerHolder.mImage.setImageResource(R.drawable.ic_brand_default);
            recyclerHolder.mImage.setBackgroundResource(0);
        }

        if (isNeedImageSort) {
            //设置图片排名
            switch (position) {
                case 0:
                    recyclerHolder.mImageHotNumber.setVisibility(View.VISIBLE);
                    recyclerHolder.mImageHotNumber.setImageResource(R.drawable.ic_brand_sub_hot_number1);
                    break;
                case 1:
                    recyclerHolder.mImageHotNumber.setVisibility(View.VISIBLE);
                    recyclerHolder.mImageHotNumber.setImageResource(R.drawable.ic_brand_sub_hot_number2);
                    break;
                case 2:
                    recyclerHolder.mImageHotNumber.setVisibility(View.VISIBLE);
                    recyclerHolder.mImageHotNumber.setImageResource(R.drawable.ic_brand_sub_hot_number3);
                    break;
                default:
                    recyclerHolder.mImageHotNumber.setVisibility(View.GONE);
                    break;
            }
        } else {
            recyclerHolder.mImageHotNumber.setVisibility(View.GONE);
        }

        //车系名
        recyclerHolder.mTextName.setText(model.getSeriesName());

        //指导价
        recyclerHolder.mTextPrice.setText(model.getGuidePrice());

        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.layout_item_car_sub_brand)
        RelativeLayout mLayoutItemCarSubBrand;
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.image_hot_number)
        ImageView mImageHotNumber;
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_price)
        TextView mTextPrice;

        /**
         * Fields are bound at construction, so the holder can be used as soon as it is created.
         */
        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
