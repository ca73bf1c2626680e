/*
 * Uses the same cell layout, reuse and styling as CarConditionGridAdapter, but each cell also
 * shows the model's icon above its value, and the inflater comes from the parent's context rather
 * than a stored one.
 */
package com.dorrorel.gcp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarConditionGridModel;

import java.util.List;

/**
 * The level grid of the condition page: like CarConditionGridAdapter, with each level's icon above
 * its name. The holder is the cell's tag.
 */
public class CarConditionGridLevelAdapter extends BaseAdapter {
    private final List<CarConditionGridModel> mList;

    public CarConditionGridLevelAdapter(List<CarConditionGridModel> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview_car_condition, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarConditionGridModel model = mList.get(position);
        holder.mTextView.setText(model.getValue());
        // Passing the icon as the top drawable, with 0 for the other sides, places it above the
        // text at its own size; it is set on every bind so a recycled cell shows the new level's
        // icon.
        holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(0, model.getImageRes(), 0, 0);
        holder.mTextView.setSelected(model.isSelected());
        return convertView;
    }

    public static class ViewHolder {
        public TextView mTextView;

        ViewHolder(View view) {
            mTextView = (TextView) view.findViewById(R.id.textview);
            // The cell is styled once here, when it is created; binds change only the text, the
            // icon and the selected state.
            CarConditionGridAdapter.styleOption(mTextView);
        }
    }
}
