/*
 * Feeds the hot-brand GridView from a list of CarBrandModel, reusing cells through a ViewHolder
 * kept in each view's tag. Each bind loads the brand icon with Picasso and falls back to
 * ic_brand_default. Every Picasso request is tagged with the adapter's Context, so the requests of
 * one screen can be paused or cancelled together by that tag. A null list counts as empty.
 */
package com.dorrorel.gcp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarBrandModel;

import java.util.List;

/**
 * Grid of hot brands on the old home list (MainAdapter's hot-brand row): brand icon and name.
 * getItem gives the CarBrandModel, which MainAdapter reads back through getItemAtPosition.
 */
public class HotCarBrandAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference and never copied, so the grid shows the caller's current list after a
     * notifyDataSetChanged.
     */
    private List<CarBrandModel> mListData;

    public HotCarBrandAdapter(Context context, List<CarBrandModel> list) {
        mContext = context;
        mListData = list;
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public CarBrandModel getItem(int position) {
        return mListData == null ? null : mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and its holder made once; a recycled view gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_hot_car_brand, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarBrandModel brandModel = getItem(position);
        String brandIcon = brandModel.getBrandIcon();
        // A null or empty icon string loads the default drawable directly, so Picasso is never
        // handed an empty path. Otherwise the same drawable is shown as the placeholder while the
        // URL loads and as the error image if it fails.
        if (TextUtils.isEmpty(brandIcon)) {
            // fit() waits until the ImageView is laid out and scales to its size, and centerInside
            // keeps the whole icon visible. A new into() on a recycled ImageView cancels the
            // request it had before, so a cell never ends up with the previous brand's icon.
            Picasso.with(mContext).load(R.drawable.ic_brand_default).centerInside().fit()
                    .tag(mContext).into(holder.mImageIcon);
        } else {
            Picasso.with(mContext).load(brandIcon).placeholder(R.drawable.ic_brand_default)
                    .error(R.drawable.ic_brand_default).centerInside().fit()
                    .tag(mContext).into(holder.mImageIcon);
        }
        // The name is set on every bind, because a recycled cell still shows the text of its last
        // brand.
        holder.mTextName.setText(brandModel.getBrandName());
        return convertView;
    }

    static class ViewHolder {
        ImageView mImageIcon;
        TextView mTextName;

        ViewHolder(View view) {
            mImageIcon = (ImageView) view.findViewById(R.id.image_icon);
            mTextName = (TextView) view.findViewById(R.id.text_name);
        }
    }
}
