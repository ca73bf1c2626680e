/*
 * Feeds a list of menu entries into a list-style widget as rows inflated from item_car_tool_menu,
 * each showing the entry's image resource and name. Inflated rows are reused: the holder with the
 * bound views rides along in the row's tag, so each call only resets the image and the text.
 */
package com.dorrorel.gcp.ui.tools.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.HomeMenuModel;
import com.dorrorel.gcp.ui.base.BaseViewHolder;

import java.util.List;

/**
 * 爱车工具
 */

public class CarToolAdapter extends BaseAdapter {

    List<HomeMenuModel> mListToolMenu;

    public CarToolAdapter(List<HomeMenuModel> mListToolMenu) {
        this.mListToolMenu = mListToolMenu;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return mListToolMenu == null ? 0 : mListToolMenu.size();
    }

    @Override
    public HomeMenuModel getItem(int position) {
        // Returns null for a null list or for any position outside 0..size-1 instead of throwing.
        if (mListToolMenu == null || position < 0 || position >= mListToolMenu.size()) {
            return null;
        }
        return mListToolMenu.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an entry's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_car_tool_menu, null);
            viewHolder = new ViewHolder(convertView);
            // The tag is what lets a recycled row skip inflation and view lookups on the next
            // call.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HomeMenuModel homeMenuModel = getItem(i);
        int imgRes = homeMenuModel.getImgId();
        viewHolder.mImageView.setImageResource(imgRes);
        viewHolder.mTvName.setText(homeMenuModel.getName());
        return convertView;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.layout_background)
        LinearLayout mLayoutBackground;
        @BindView(R.id.tool_menu_icon)
        ImageView mImageView;
        @BindView(R.id.tool_menu_name)
        TextView mTvName;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
