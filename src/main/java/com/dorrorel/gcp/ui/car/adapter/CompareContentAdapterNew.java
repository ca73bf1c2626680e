/*
 * Renders the value side of a comparison row in which each car cell also carries an ask-price
 * button, and a footer row for view type 1. The column count is capped by an optional maximum and
 * padded by one, and removeOrAddViewToContainer adds a further spare cell under ten. Each bind
 * first sizes the row's cells, then fills one cell per value, hides cells with no value and blanks
 * the last. Tapping a cell's button hands the car of that column to the OnAskPriceListener.
 * Differing values tint the cell backgrounds rather than the text, and headers are kept
 * transparent as in CompareContentAdapter.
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
import com.dorrorel.gcp.model.CompareItemCarModel;
import com.dorrorel.gcp.model.CompareResultModel;

import java.util.List;

public class CompareContentAdapterNew extends CompareLeftAdapterNew {
    private int mItemWidth;
    private OnAskPriceListener mListener;
    /**
     * -1 means no cap on the number of car columns.
     */
    private int mMaxColumn = -1;

    public interface OnAskPriceListener {
        void onAskPrice(CompareItemCarModel model);
    }

    public CompareContentAdapterNew(ComparePairsModel configModel, int itemWidth, int maxColumn) {
        super(configModel);
        mItemWidth = itemWidth;
        mMaxColumn = maxColumn;
    }

    public void setOnAskPriceListener(OnAskPriceListener listener) {
        mListener = listener;
    }

    /**
     * Caps the parent's count at mMaxColumn unless it is -1, then adds one. With 5 cars, a cap of
     * 4 gives 5, and no cap gives 6.
     */
    @Override
    public int getColumnCount() {
        int count = super.getColumnCount();
        if (-1 != mMaxColumn && count > mMaxColumn) {
            count = mMaxColumn;
        }
        return count + 1;
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // view type 1 is the footer row
        if (type == 1) {
            FooterHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.compare_result_footer, parent, false);
                holder = new FooterHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (FooterHolder) convertView.getTag();
            }

            // The footer carries no text, and clearing it also wipes whatever a recycled footer
            // showed.
            holder.mTextView.setText(null);

            return convertView;
        }

        ViewHolder holder;
        final Context context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.compare_result_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CompareResultModel.Config.Value value = getItem(position);
        String title = value.getName();
        // The title height is reset to wrap content on every bind, whatever height the recycled
        // view carried.
        ViewGroup.LayoutParams layoutParams = holder.mTextTitle.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.mTextTitle.setLayoutParams(layoutParams);
        holder.mTextTitle.setText(title);
        holder.mTextTitle.setHint(null);
        configHintForCarName(position, holder, title);

        int color = context.getResources().getColor(R.color.text_color_primary);
        context.getResources().getColor(R.color.color_ff5d44);

        removeOrAddViewToContainer(holder.mContainer);

        int childCount = holder.mContainer.getChildCount();
        String lastValue = null;
        boolean allEquals = true;
        for (int i = 0; i < childCount; i++) {
            View view = holder.mContainer.getChildAt(i);
            // The last cell always serves as the blank spare: its text is cleared and its
            // ask-price button is hidden.
            if (i == childCount - 1) {
                TextView textView = ((TextView) view.findViewById(R.id.text));
                textView.setText(null);
                view.findViewById(R.id.button_ask_price).setVisibility(View.GONE);
            } else {
                List<String> values = value.getValues();
                // Cells past the last value stay in place but turn invisible, so the row keeps its
                // width. With 3 values and 5 cells, cell 3 is hidden and cell 4 is the spare.
                if (values.isEmpty() || i >= values.size()) {
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }
                } else {
                    String v = values.get(i);
                    if (view != null) {
                        // Visibility is restored because a recycled cell may have been hidden for
                        // a row with fewer values.
                        view.setVisibility(View.VISIBLE);
                        TextView textView = ((TextView) view.findViewById(R.id.text));
                        textView.setTextColor(color);
                        textView.setText(v);
                        // The cell's ask-price button asks for the car of its column.
                        final int column = i;
                        view.findViewById(R.id.button_ask_price).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View button) {
                                if (mListener != null) {
                                    mListener.onAskPrice(mCarList.get(column));
                                }
                            }
                        });
                        // Only shown values take part in the equality check; hidden and spare
                        // cells never affect it.
                        if (allEquals) {
                            if (lastValue != null && !lastValue.equalsIgnoreCase(v)) allEquals = false;
                            lastValue = v;
                        }
                    }
                }
            }
        }

        // When values differ, every cell gets the tinted background, and matching rows are reset
        // to transparent. The last cell is skipped only while getColumnCount is under ten.
        for (int i = 0; i < childCount; i++) {
            View view = holder.mContainer.getChildAt(i);
            if (i == childCount - 1 && getColumnCount() < 10) {
            } else {
                if (view != null) {
                    view.findViewById(R.id.root_layout).setBackgroundResource(
                            !allEquals ? R.color.color_ecfcff : R.color.transparent);
                }
            }
        }

        holder.mViewTitle.setVisibility(View.INVISIBLE);
        return convertView;
    }

    /**
     * With the padded column count, 3 cars and no cap give getColumnCount 4 and a target of 5
     * cells, while 9 or more cars give 10. Extra cells are removed from the end and missing ones
     * are appended.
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

    public class ViewHolder extends CompareLeftAdapterNew.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            // Cells are built as soon as the holder exists, so the first bind only has to adjust
            // their number.
            buildView(mContainer);
        }
    }

    @Override
    protected void bindSectionHeader(View itemView, int position, boolean displaySectionHeader) {
        super.bindSectionHeader(itemView, position, displaySectionHeader);
        View pinner = itemView.findViewById(R.id.layout_pinner);
        if (pinner != null && ViewHelper.getAlpha(pinner) != 0f) {
            ViewHelper.setAlpha(pinner, 0f);
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        if (header != null && ViewHelper.getAlpha(header) != 0f) {
            ViewHelper.setAlpha(header, 0f);
        }
    }

    protected void addViewToContainer(LinearLayout linearLayout) {
        linearLayout.addView(LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.compare_result_item_with_ask_price,
                linearLayout,
                false), new LinearLayout.LayoutParams(mItemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Starts with getColumnCount plus one cells; removeOrAddViewToContainer trims these to ten
     * when there are more.
     */
    public void buildView(LinearLayout linearLayout) {
        int columnCount = getColumnCount();
        for (int j = 0; j < columnCount + 1; j++) {
            addViewToContainer(linearLayout);
        }
    }
}
