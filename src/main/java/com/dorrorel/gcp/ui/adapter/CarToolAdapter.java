/*
 * A list adapter showing a menu of HomeMenuModel entries as icon and name rows. getView reuses
 * recycled rows by keeping one ViewHolder in each row's tag. It gives the last row a different
 * background drawable from the others.
 */
package com.dorrorel.gcp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.HomeMenuModel;
import com.dorrorel.gcp.ui.base.BaseViewHolder;

import java.util.List;

public class CarToolAdapter extends BaseAdapter {
    /**
     * The list is held by reference, so outside changes show up after notifyDataSetChanged.
     */
    List<HomeMenuModel> mListToolMenu;

    public CarToolAdapter(List<HomeMenuModel> list) {
        this.mListToolMenu = list;
    }

    @Override
    public int getCount() {
        return mListToolMenu == null ? 0 : mListToolMenu.size();
    }

    @Override
    public HomeMenuModel getItem(int position) {
        // Returns null for a null list or an out-of-range position instead of throwing.
        return mListToolMenu != null && position >= 0 && position < mListToolMenu.size() ? mListToolMenu.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The view is inflated without a parent, so the row's root layout parameters from the
            // XML are not applied.
            convertView = View.inflate(parent.getContext(), R.layout.item_car_tool_menu, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view always carries the holder set when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomeMenuModel homeMenuModel = getItem(position);
        int imageId = homeMenuModel.getImgId();
        // Only the final row gets the plain line-bordered shape. For example, with 5 entries
        // position 4 gets it and positions 0 to 3 get the selector. Recycled views are reset each
        // time because both branches set a background.
        if (mListToolMenu != null && position == mListToolMenu.size() - 1) {
            viewHolder.mLayoutBackground.setBackgroundResource(R.drawable.shape_rect_white_line_gray);
        } else {
            viewHolder.mLayoutBackground.setBackgroundResource(R.drawable.selector_car_tool_menu);
        }
        viewHolder.mImageView.setImageResource(imageId);
        viewHolder.mTvName.setText(homeMenuModel.getName());
        return convertView;
    }

    class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.tool_menu_icon)
        ImageView mImageView;

        @InjectView(R.id.tool_menu_name)
        TextView mTvName;

        @InjectView(R.id.layout_background)
        LinearLayout mLayoutBackground;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
