package com.dorrorel.gcp.ui.share.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.gcp.R;

import java.util.List;

/**
 * The share popup's grid: one cell per platform, its icon above its name. The items are handed
 * back by getItem, so a click is told apart by the item's name.
 */
public class ShareGridAdapter extends BaseAdapter {

    private final List<ShareGridItemModel> mItems;

    public ShareGridAdapter(List<ShareGridItemModel> items) {
        mItems = items;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of a crash.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public ShareGridItemModel getItem(int position) {
        // Returns the model itself, so a click handler can read the platform's name from it.
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index, so it identifies a cell only while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A cell is inflated only when no recycled one is given. A reused cell still shows its
            // old icon and name until the lines below overwrite them, so every field must be set
            // on each call.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_grid, parent, false);
        }
        ShareGridItemModel item = getItem(position);
        ImageView icon = (ImageView) view.findViewById(R.id.image_share_icon);
        TextView name = (TextView) view.findViewById(R.id.text_share_name);
        icon.setImageResource(item.getIconResId());
        name.setText(item.getName());
        return view;
    }

    /**
     * One platform of the grid: its icon, its name (which names the platform) and its place.
     */
    public static class ShareGridItemModel {
        private int mIconResId;
        private String mName;
        private int mPosition;

        public int getIconResId() {
            return mIconResId;
        }

        public void setIconResId(int iconResId) {
            mIconResId = iconResId;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public void setPosition(int position) {
            mPosition = position;
        }
    }
}
