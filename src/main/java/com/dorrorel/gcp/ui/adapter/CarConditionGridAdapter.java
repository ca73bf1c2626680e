/*
 * Feeds a grid of text options from a list of CarConditionGridModel: one cell per model, showing
 * its value, and drawn selected when the model is selected. Cells are reused through a holder kept
 * as the view's tag. styleOption, shared with the level grid, gives every option the same
 * background and colour states.
 */
package com.dorrorel.gcp.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarConditionGridModel;

import java.util.List;

/**
 * A grid of condition options shown as text; a chosen option is drawn selected. The holder is the
 * cell's tag, so a click handler can flip one cell's state without redrawing the grid.
 */
public class CarConditionGridAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<CarConditionGridModel> mList;

    public CarConditionGridAdapter(Context context, List<CarConditionGridModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so getView is never asked for a position.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_car_condition, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled cell already carries its holder as its tag and was styled when it was
            // first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        CarConditionGridModel model = mList.get(position);
        holder.mTextView.setText(model.getValue());
        // The selected state is set on every bind, so a recycled cell does not keep the state of
        // the option it showed before.
        holder.mTextView.setSelected(model.isSelected());
        return convertView;
    }

    /**
     * Blue on a blue chip when selected, primary text on grey otherwise.
     */
    static void styleOption(TextView textView) {
        Context context = textView.getContext();
        textView.setBackgroundResource(R.drawable.selectcar_condition_text_bg_selector);
        // White is used for state_selected, and primary text colour otherwise, because the empty
        // state set matches any state; the order matters, since the first matching entry wins.
        textView.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{ContextCompat.getColor(context, R.color.color_ffffff),
                        ContextCompat.getColor(context, R.color.text_color_primary)}));
    }

    public static class ViewHolder {
        public TextView mTextView;

        ViewHolder(View view) {
            mTextView = (TextView) view.findViewById(R.id.textview);
            styleOption(mTextView);
        }
    }
}
