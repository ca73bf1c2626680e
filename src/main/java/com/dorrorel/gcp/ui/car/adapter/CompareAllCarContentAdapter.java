/*
 * Renders the value cells of each comparison row in an all-cars layout, with exactly one cell per
 * column and no blank trailing cell. The cell text takes the highlight color when the row's values
 * differ. It uses the same row layout and holder as its parent and overrides only how cells are
 * created and resized. A row built in the holder constructor therefore goes through buildView
 * here, and every later bind goes through removeOrAddViewToContainer here.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.gcp.R;

public class CompareAllCarContentAdapter extends CompareContentAdapter {
    public CompareAllCarContentAdapter(ComparePairsModel configModel, int itemWidth) {
        super(configModel, itemWidth);
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final Context context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.compare_result_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String title = getItem(position).getName();
        holder.mTextTitle.setText(title);
        holder.mTextTitle.setHint(null);
        configHintForCarName(position, holder, title);

        int color = context.getResources().getColor(R.color.text_color_primary);
        int ffColor = context.getResources().getColor(R.color.color_ff5d44);

        removeOrAddViewToContainer(holder.mContainer);

        int childCount = holder.mContainer.getChildCount();

        String lastValue = null;
        // Stays true only while each value matches the one before it, ignoring case; once one
        // differs it stays false and the check stops. For "2.0", "2.0", "1.5" it ends false, so
        // every cell gets the highlight color.
        boolean allEquals = true;
        for (int i = 0; i < childCount; i++) {
            View view = holder.mContainer.getChildAt(i);
            String value = getItemForIndex(position, i, showDifferent()).getValue();
            if (view != null) {
                TextView textView = ((TextView) view.findViewById(R.id.text));
                textView.setText(value);
                if (allEquals) {
                    if (lastValue != null && !lastValue.equalsIgnoreCase(value)) allEquals = false;
                    lastValue = value;
                }
            }
        }


        for (int i = 0; i < childCount; i++) {
            View view = holder.mContainer.getChildAt(i);
            if (view != null) {
                TextView textView = ((TextView) view.findViewById(R.id.text));
                textView.setTextColor(allEquals ? color : ffColor);
            }
        }

        holder.mViewTitle.setVisibility(View.INVISIBLE);
        return convertView;
    }

    /**
     * Rebuilds the cells from scratch only when their number differs from the column count. For
     * example, a recycled row with 4 cells and 3 columns loses all 4 and gains 3 new ones, while a
     * matching count keeps the existing cells.
     */
    @Override
    protected void removeOrAddViewToContainer(LinearLayout container) {
        int count = getColumnCount();
        if (container.getChildCount() != count) {
            container.removeAllViews();
            for (int i = 0; i < count; i++) {
                addViewToContainer(container);
            }
        }
    }

    /**
     * Called from the parent holder's constructor, so a new row starts with one cell per column
     * and no spare cell.
     */
    @Override
    protected void buildView(LinearLayout container) {
        int count = getColumnCount();
        for (int i = 0; i < count; i++) {
            addViewToContainer(container);
        }
    }
}
