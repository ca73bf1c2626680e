/*
 * Feeds a GridView from a list of HomeMenuModel entries, showing each entry's drawable and name.
 * Each cell view is inflated once, and a ViewHolder stored in its tag keeps the looked-up icon and
 * label for later binds. A null list counts as empty: getCount returns 0, so getView is never
 * asked for a row.
 */
package com.dorrorel.gcp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.HomeMenuModel;

import java.util.List;

/**
 * Grid of the old home menu (MainAdapter's menu row): one icon and name per HomeMenuModel. The
 * grid position is the menu index MainFragment.clickGridView switches on.
 */
public class HomeMenuAdapter extends BaseAdapter {

    /**
     * Used only to get the LayoutInflater for new cells.
     */
    private Context mContext;
    /**
     * The caller's list is kept by reference, so later changes to it show once the host calls
     * notifyDataSetChanged.
     */
    private List<HomeMenuModel> mListMenu;

    public HomeMenuAdapter(Context context, List<HomeMenuModel> list) {
        mContext = context;
        mListMenu = list;
    }

    @Override
    public int getCount() {
        return mListMenu == null ? 0 : mListMenu.size();
    }

    @Override
    public HomeMenuModel getItem(int position) {
        return mListMenu == null ? null : mListMenu.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows its slot, not its menu entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new cell is inflated and given a holder. A recycled convertView already carries
        // its holder in the tag, so findViewById runs once per cell rather than once per bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_menu, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeMenuModel model = getItem(position);
        // getImgId is used as a drawable resource id, so it must name a resource in the app.
        holder.mImageIcon.setImageResource(model.getImgId());
        holder.mTextName.setText(model.getName());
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
