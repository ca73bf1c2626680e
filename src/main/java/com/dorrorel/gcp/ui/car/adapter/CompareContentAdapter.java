/*
 * Renders the value side of a comparison row with one fixed-width cell per car column. While there
 * are fewer than ten columns a blank spare cell follows, and a row never has more than ten cells.
 * All value text takes a highlight color when the row's values differ. Cells are created in the
 * holder constructor through buildView and resized on each bind through
 * removeOrAddViewToContainer; subclasses may override both. Section headers and the pinned header
 * are kept fully transparent.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.dorrorel.gcp.R;

public class CompareContentAdapter extends CompareLeftAdapter {

    private int mItemWidth;

    public CompareContentAdapter(ComparePairsModel configModel, int itemWidth) {
        super(configModel);
        mItemWidth = itemWidth;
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
        boolean allEquals = true;
        for (int i = 0; i < childCount; i++) {
            View view = holder.mContainer.getChildAt(i);
            // With fewer than ten columns the last cell is the spare one. Its text is cleared, and
            // it is left out of the equality check and, in the next loop, out of coloring.
            if (i == childCount - 1 && getColumnCount() < 10) {
                TextView textView = ((TextView) view.findViewById(R.id.text));
                textView.setText(null);
            } else {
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
        }

        for (int i = 0; i < childCount; i++) {
            View view = holder.mContainer.getChildAt(i);
            if (i == childCount - 1 && getColumnCount() < 10) {
            } else {
                if (view != null) {
                    TextView textView = ((TextView) view.findViewById(R.id.text));
                    textView.setTextColor(allEquals ? color : ffColor);
                }
            }
        }

        holder.mViewTitle.setVisibility(View.INVISIBLE);
        return convertView;
    }

    /**
     * The target cell count is columns plus the spare, at most ten: 3 columns give 4 cells, and 9
     * or 12 columns give 10. A container with 6 cells and a target of 4 loses its last two; one
     * with 2 cells gains two.
     */
    protected void removeOrAddViewToContainer(LinearLayout container) {
        int count = getColumnCount();
        count = count < 10 ? count + 1 : 10;
        int offset = container.getChildCount() - count;
        if (offset > 0) {
            for (int i = 0; i < offset; i++) {
                container.removeViewAt(container.getChildCount() - 1);
            }
        } else if (offset < 0) {
            for (int i = offset; i < 0; i++) {
                addViewToContainer(container);
            }
        }
    }

    class ViewHolder extends CompareLeftAdapter.ViewHolder {

        ViewHolder(View view) {
            super(view);
            // Building the cells here means a newly inflated row already has its columns before
            // the first bind adjusts them.
            buildView(mContainer);
        }
    }

    /**
     * Forcing the pin area fully transparent after the parent binds the header hides it in every
     * row. The alpha check skips the call when it is already zero.
     */
    @Override
    protected void bindSectionHeader(View itemView, int position, boolean displaySectionHeader) {
        super.bindSectionHeader(itemView, position, displaySectionHeader);
        View pinner = itemView.findViewById(R.id.layout_pinner);
        if (pinner != null && ViewHelper.getAlpha(pinner) != 0f) {
            ViewHelper.setAlpha(pinner, 0f);
        }
    }

    /**
     * The pinned header stays transparent whatever alpha the caller passes.
     */
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        if (header != null && ViewHelper.getAlpha(header) != 0f) {
            ViewHelper.setAlpha(header, 0f);
        }
    }

    /**
     * Inflating with the container as parent but not attaching lets the cell be added with its own
     * params: width mItemWidth and full row height.
     */
    protected void addViewToContainer(LinearLayout linearLayout) {
        linearLayout.addView(LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.compare_result_item_layout,
                linearLayout,
                false), new LinearLayout.LayoutParams(mItemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void buildView(LinearLayout linearLayout) {
        int columnCount = getColumnCount();
        for (int j = 0; j < columnCount + 1; j++) {
            addViewToContainer(linearLayout);
        }
    }
}
