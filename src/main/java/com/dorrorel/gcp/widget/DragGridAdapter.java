/*
 * Supplies grid cells for a fixed array of strings, some of whose positions can be marked hidden.
 * Hidden positions and empty strings are drawn as blank cells with a plain background; every other
 * cell shows its text on a selector background. Positions are tracked as their decimal strings, so
 * callers pass String.valueOf(index) to hide, show and test an item. Each hide or show call
 * triggers notifyDataSetChanged so the grid redraws.
 */
package com.dorrorel.gcp.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.gcp.R;

import java.util.ArrayList;
import java.util.List;

public class DragGridAdapter extends BaseAdapter {
    Context context;

    String[] str_data;

    /**
     * Positions currently hidden, stored as strings such as "3"; hideDragItemView keeps entries
     * unique.
     */
    List<String> list_hide_position;


    String group_flag;

    /**
     * Overwritten on every getView call, so it refers to the text view of the cell bound last.
     */
    TextView textView;

    public DragGridAdapter(Context context, String[] str_data,
                           String group_flag) {
        super();
        this.context = context;
        this.str_data = str_data;
        this.group_flag = group_flag;
        this.list_hide_position = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return str_data.length;
    }

    @Override
    public Object getItem(int position) {
        // For entry "X" and group flag "2", this returns "X_2".
        return str_data[position] + "_" + group_flag;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is rebound as is; only a missing one is inflated, with no parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.selectcar_conditionitem, null);
        }
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.condition_item_rootlayout);
        textView = (TextView) convertView.findViewById(R.id.condition_text);
        // A hidden position and an empty entry look the same: blank text on the plain background.
        if (list_hide_position.contains(String.valueOf(position)) || "".equals(str_data[position])){
            textView.setBackgroundResource(R.drawable.car_select_condition_item_bg);
            textView.setText("");
        } else {
            textView.setBackgroundResource(R.drawable.selectcar_condition_text_bg_selector);
            textView.setText(str_data[position]);
        }
        return convertView;
    }

    /**
     * The position is added only if it is absent, so hiding twice still needs just one show to
     * restore it.
     */
    public void hideDragItemView(String position) {
        if (!list_hide_position.contains(position))
            list_hide_position.add(position);
        notifyDataSetChanged();
    }

    public void showDragItemView(String position) {
        // Because the argument is a String, List.remove(Object) runs here and removes the matching
        // entry, not the element at an index.
        if (list_hide_position.contains(position))
            list_hide_position.remove(position);
        notifyDataSetChanged();

    }

    public boolean isShowItem(String position) {
        // Returns true only when the entry is non-empty and not hidden. The string must parse as
        // an int within the array's bounds, or parseInt or the array access throws.
        if (!"".equals(str_data[Integer.parseInt(position)]) &&
                !list_hide_position.contains(position))
            return true;
        else {
            return false;
        }
    }
}
