/*
 * Fills a paged RecyclerView of violation rows, with a footer that shows load-more progress.
 * LoadMoreAdapter supplies the item list and the load states, and calls the create and bind hooks
 * overridden here. Each row shows time, place, cause, points and fine, plus a pay button that only
 * type 1 items enable. Button clicks and footer retries both go to one ListAdapterClickListener,
 * which is set through setListAdapterClickListener. When a load fails, a footer tap resets the
 * load state before that listener is asked for more data.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails.entity.BreakRulesItem;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.recyclerview.LoadMoreAdapter;
import com.dorrorel.gcp.widget.recyclerview.LoadMoreRecyclerView;
import com.dorrorel.gcp.widget.superview.SuperButton;

/**
 * Type arguments: the data row holder, the footer holder, and the item class held in the inherited
 * list.
 */
public class BreakRulesDetailsAdapter extends LoadMoreAdapter<BreakRulesDetailsAdapter.ListViewHolder, BreakRulesDetailsAdapter.LoadMoreViewHolder, BreakRulesItem> {

    /**
     * Set when a row holder is created and read by every row bind for strings and colors.
     */
    private Context                mContext;
    /**
     * May stay null; payment taps and footer retries are then ignored.
     */
    private ListAdapterClickListener mListener;


    public void setListAdapterClickListener(ListAdapterClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int getMyItemType(int position) {
        // Every data row uses this one view type, so a single row layout serves the whole list.
        return 0;
    }

    @Override
    protected ListViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        // onBindMyViewHolder reads resources through this field, so it relies on at least one
        // holder having been created first.
        mContext = parent.getContext();
        LayoutInflater inflate = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(R.layout.item_break_rules_details, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    protected LoadMoreViewHolder onCreateLoadMoreHolder(ViewGroup parent) {
        LayoutInflater inflate = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer inflates this shared layout; its ids must match the LoadMoreViewHolder
        // bindings.
        View view = inflate.inflate(R.layout.item_new_car_market_load_more, parent, false);
        return new LoadMoreViewHolder(view);
    }

    @Override
    protected void onBindMyViewHolder(ListViewHolder holder, final int position) {
        // position indexes the inherited list of data items.
        final BreakRulesItem item = list.get(position);
        holder.mTvTime.setText(item.time);
        holder.mTvAddress.setText(item.address);
        holder.mTvBreakRulesCause.setText(item.violation);
        // A penalty string such as "3" fills the points template and gets the first background.
        // Null handling goes through TextUtil.isEmpty; an empty value or "0" shows the no-points
        // text instead. "00" still counts as points.
        if (!TextUtil.isEmpty(item.penaltyPoints) && !item.penaltyPoints.equals("0")) {
            holder.mTvDeductMarks.setText(String.format(mContext.getResources().getString(R.string.text_break_rules_penalty_point), item.penaltyPoints));
            holder.mTvDeductMarks.setBackgroundColor(mContext.getResources().getColor(R.color.color_bcc3e6));
        } else {
            holder.mTvDeductMarks.setText(mContext.getResources().getString(R.string.text_break_rules_no_penalty_point));
            holder.mTvDeductMarks.setBackgroundColor(mContext.getResources().getColor(R.color.color_bee5bc));
        }
        // The fine text is whatever UiUtils.setMoney returns for the amerce string.
        holder.mTvFines.setText(UiUtils.setMoney(item.amerce));
        // A new listener replaces the old one on each bind. It captures this bind's position and
        // item, so a row that moves without a rebind reports the old position.
        holder.mSbtnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.OnPaymentClick(position, item, view);
                }
            }
        });
        // Only type 1 violations can be paid online
        if (item.type == 1) {
            // Both branches set the same five properties because holders are recycled. Skipping
            // one in either branch would leave the previous row's look on this button.
            holder.mSbtnPayment.setEnabled(true);
            holder.mSbtnPayment.setTextColor(mContext.getResources().getColorStateList(R.drawable.text_blue_click_selector));
            holder.mSbtnPayment.setText(mContext.getResources().getString(R.string.text_break_rules_go_to_payment));
            holder.mSbtnPayment.setShapeStrokeColor(mContext.getResources().getColor(R.color.color_00bcd5));
            holder.mSbtnPayment.setUseShape();
        } else {
            holder.mSbtnPayment.setEnabled(false);
            holder.mSbtnPayment.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
            holder.mSbtnPayment.setText(mContext.getResources().getString(R.string.text_break_rules_not_support_payment));
            holder.mSbtnPayment.setShapeStrokeColor(mContext.getResources().getColor(R.color.color_cccccc));
            holder.mSbtnPayment.setUseShape();
        }

    }

    @Override
    protected void onBindLoadMoreHolder(LoadMoreViewHolder holder, int loadState) {
        // Load states: 1 and 2 loading, 3 complete, 4 failed
        switch (loadState) {
            case IDLE:
            case LOADING:
                // IDLE and LOADING look the same: the normal footer text with the spinner running.
                holder.mLoadMoreText.setText(R.string.text_srl_footer_normal);
                holder.mLoadMoreProgress.setVisibility(View.VISIBLE);
                break;

            case HAS_NO_MORE:
                // The end-of-list text appears only when more than 10 items are loaded: 11 items
                // show it, 10 hide it.
                if (list.size() > 10) {
                    holder.mLoadMoreText.setVisibility(View.VISIBLE);
                    holder.mLoadMoreText.setText(R.string.text_srl_no_more);
                } else {
                    holder.mLoadMoreText.setVisibility(View.GONE);
                }
                holder.mLoadMoreProgress.setVisibility(View.GONE);
                break;

            case FAILED:
                holder.mLoadMoreText.setVisibility(View.VISIBLE);
                holder.mLoadMoreText.setText(R.string.text_srl_new_footer_failed);
                holder.mLoadMoreProgress.setVisibility(View.GONE);
                // The tap target is the whole footer layout, and the listener is set again each
                // time the failed state is bound.
                holder.mLoadMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != mListener) {
                            // The failed state is cleared and the list marked loading before
                            // onLoadMore, so no second load starts while this one runs.
                            stopLoadMore();
                            startLoadMore();
                            mListener.onLoadMore();
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sbtn_payment)
        SuperButton mSbtnPayment;

        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_address)
        TextView mTvAddress;
        @BindView(R.id.tv_break_rules_cause)
        TextView mTvBreakRulesCause;
        @BindView(R.id.tv_deduct_marks)
        TextView mTvDeductMarks;
        @BindView(R.id.tv_fines)
        TextView mTvFines;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The footer holder. ButterKnife fills its text, spinner and layout fields from the load-more
     * layout.
     */
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.load_more_text)
        TextView    mLoadMoreText;

        @BindView(R.id.load_more_progress)
        ProgressBar mLoadMoreProgress;

        @BindView(R.id.load_more_layout)
        LinearLayout mLoadMoreLayout;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



    /**
     * Extends the load-more listener so one object receives both payment taps and footer retry
     * requests.
     */
    public interface ListAdapterClickListener extends LoadMoreRecyclerView.OnLoadMoreListener {
        /**
         * position is the adapter position captured when the row was last bound, and view is the
         * tapped button.
         */
        void OnPaymentClick(int position,BreakRulesItem item,View view);
    }
}
