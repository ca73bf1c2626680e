/*
 * Feeds a mixed list of year headers and month cells to a RecyclerView laid out in grid sections
 * four columns wide. Each item's class picks its view type, and binding fills the matching holder,
 * then sets section layout params from the item's section position. The current year and month
 * codes must be set before binding; they disable months after the current month in the current
 * year. The selected year and month codes change on click and mark one month button as selected.
 * Clicks are forwarded to the listener.
 */
package com.dorrorel.gcp.ui.brand.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tonicartos.superslim.GridSLM;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.base.adapter.SectionHeader;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;
import com.dorrorel.gcp.ui.brand.model.SelectMonthHeaderModel;
import com.dorrorel.gcp.ui.brand.model.SelectMonthNormalModel;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewSelectMonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = 0x01;
    private static final int VIEW_TYPE_NORMAL = 0x02;
    /**
     * The adapter keeps its own list, so later adds or removals on the caller's list do not reach
     * it.
     */
    private List<Object> mListData = new ArrayList<>();

    private int mCurrentYearCode;
    private int mCurrentMonthCode;
    private int mSelectYearCode;
    private int mSelectMonthCode;

    private SelectMonthOnItemListener mSelectMonthOnItemListener;

    /**
     * A null or empty list leaves the adapter empty.
     */
    public RecyclerViewSelectMonthAdapter(List<Object> datas, SelectMonthOnItemListener selectMonthOnItemListener) {
        if (datas != null && datas.size() > 0) {
            mListData.addAll(datas);
        }
        mSelectMonthOnItemListener = selectMonthOnItemListener;
    }

    public void setCurrentYearCode(int currentYearCode) {
        mCurrentYearCode = currentYearCode;
        // A selected year of zero counts as no selection yet, so the current year becomes the
        // initial selection; once it is non-zero, later calls leave it alone.
        if (mSelectYearCode == 0) mSelectYearCode = mCurrentYearCode;
    }

    public void setCurrentMonthCode(int currentMonthCode) {
        mCurrentMonthCode = currentMonthCode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview_pinner, parent, false));
        } else {
            return new NormalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview_normal, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any item that is not a SectionHeader is bound as a normal cell, including the null
        // returned for an out-of-range position.
        final int viewType = getItemViewType(position);
        final Object obj = getItem(position);

        if (viewType == VIEW_TYPE_HEADER) {
            fillHeaderView(holder, position, obj);
        } else {
            fillNormalView(holder, obj);
        }
    }

    private void fillHeaderView(RecyclerView.ViewHolder holder, int position, Object object) {
        // Other SectionHeader types leave the recycled holder as it was.
        if (object instanceof SelectMonthHeaderModel) {
            SelectMonthHeaderModel model = (SelectMonthHeaderModel) object;
            HeaderHolder headerHolder = (HeaderHolder) holder;
            
            // An empty year value keeps whatever text the recycled holder showed before.
            if (!TextUtils.isEmpty(model.getYearValue())) {
                headerHolder.mTextTitle.setText(model.getYearValue());
            }

            // The top divider is hidden only on the first row of the list.
            if (position == 0) {
                headerHolder.mViewLineTop.setVisibility(View.GONE);
            } else {
                headerHolder.mViewLineTop.setVisibility(View.VISIBLE);
            }

            setParams(holder.itemView, model, true);
        }
    }

    private void fillNormalView(RecyclerView.ViewHolder holder, Object object) {
        if (object instanceof SelectMonthNormalModel) {
            SelectMonthNormalModel model = (SelectMonthNormalModel) object;
            NormalHolder normalHolder = (NormalHolder) holder;

            if (!TextUtils.isEmpty(model.getMontValue())) {
                normalHolder.mBtnMonth.setText(model.getMontValue());
                // The listener uses the model captured at this bind, so a recycled button reports
                // the item it was last bound to.
                normalHolder.mBtnMonth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection codes change only when a listener exists, and buttons show the
                        // new selection only when they are bound again.
                        if (mSelectMonthOnItemListener != null) {
                            mSelectYearCode = model.getYearCode();
                            mSelectMonthCode = model.getMonthCode();
                            mSelectMonthOnItemListener.onItemClickView(model);
                        }
                    }
                });

                // Only months of the current year are checked: with a current month code of 5, a
                // cell with month code 6 is disabled and 5 or lower is enabled; cells of other
                // years stay enabled.
                if (mCurrentYearCode == model.getYearCode()) {
                    if (mCurrentMonthCode < model.getMonthCode()) {
                        normalHolder.mBtnMonth.setEnabled(false);
                    } else {
                        normalHolder.mBtnMonth.setEnabled(true);
                    }
                } else {
                    normalHolder.mBtnMonth.setEnabled(true);
                }

                // Both codes must match, so the same month in another year is not marked.
                if (mSelectYearCode == model.getYearCode() && mSelectMonthCode == model.getMonthCode()) {
                    normalHolder.mBtnMonth.setSelected(true);
                } else {
                    normalHolder.mBtnMonth.setSelected(false);
                }
            } else {
                // Cells without month text are cleared and disabled so a recycled holder keeps no
                // old label, click handler or selected state.
                normalHolder.mBtnMonth.setText("");
                normalHolder.mBtnMonth.setOnClickListener(null);
                normalHolder.mBtnMonth.setEnabled(false);
                normalHolder.mBtnMonth.setSelected(false);
            }

            setParams(holder.itemView, model, false);
        }
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    /**
     * Returns null instead of throwing for a position outside the list.
     */
    public Object getItem(int position) {
        if (position < 0 || position >= mListData.size()) {
            return null;
        }
        return mListData.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        final Object obj = getItem(position);
        if (obj instanceof SectionHeader) {
            return VIEW_TYPE_HEADER;
        } else if (obj instanceof SectionPosition) {
            return VIEW_TYPE_NORMAL;
        }
        return VIEW_TYPE_NORMAL;
    }

    /**
     * Places the item in a grid section of four columns that starts at the model's section
     * position; only headers also get a header display setting.
     */
    protected void setParams(View itemView, SectionPosition model, boolean isHeader) {
        final GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(itemView.getLayoutParams());
        if (isHeader)
            lp.headerDisplay = 17;
        lp.setSlm(GridSLM.ID);
        lp.setNumColumns(4);
        lp.setFirstPosition(model.getSectionPosition());
        itemView.setLayoutParams(lp);
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_line_top)
        View mViewLineTop;
        @BindView(R.id.text_title)
        TextView mTextTitle;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.button_month)
        Button mBtnMonth;

        public NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the clicked month cell after the adapter has stored its codes as the selection.
     */
    public interface SelectMonthOnItemListener {
        void onItemClickView(SelectMonthNormalModel item);
    }
}
