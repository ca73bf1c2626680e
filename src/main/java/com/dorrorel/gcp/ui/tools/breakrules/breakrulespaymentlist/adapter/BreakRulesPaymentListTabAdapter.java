/*
 * Adapter for the payment order list: data rows plus a load-more footer. LoadMoreAdapter supplies
 * the item list and footer state. A data row shows one OrderItem, including fine plus service
 * charge as a total, and shows cancel and pay buttons only for status 0. Row and button taps, and
 * retry taps on a failed footer, go to the registered AdapterClickListener. Row binding uses
 * mContext, which is captured when a row holder is created, so it depends on onCreateMyViewHolder
 * having run first.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.entity.OrderItem;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.widget.recyclerview.LoadMoreAdapter;
import com.dorrorel.gcp.widget.recyclerview.LoadMoreRecyclerView;
import com.dorrorel.gcp.widget.superview.SuperButton;

public class BreakRulesPaymentListTabAdapter extends LoadMoreAdapter<BreakRulesPaymentListTabAdapter.ListViewHolder
        , BreakRulesPaymentListTabAdapter.LoadMoreViewHolder
        , OrderItem> {
    /**
     * Taken from the parent in onCreateMyViewHolder and used to look up strings and colors while
     * binding rows.
     */
    private Context mContext;

    private AdapterClickListener mListener;

    /**
     * Extends the load-more listener, so one object handles both row actions and the footer's
     * retry.
     */
    public static interface AdapterClickListener extends LoadMoreRecyclerView.OnLoadMoreListener {
        void onPayOrder(OrderItem item);

        void onCancelOrder(OrderItem item);

        void onItemClick(OrderItem item);
    }

    public void setAdapterClickListener(AdapterClickListener listener) {
        mListener = listener;
    }

    @Override
    protected int getMyItemType(int data) {
        return 0;
    }

    @Override
    protected ListViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_break_rules_payment_list_tab, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    protected LoadMoreViewHolder onCreateLoadMoreHolder(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_new_car_market_load_more, parent, false);
        return new LoadMoreViewHolder(view);
    }

    @Override
    protected void onBindMyViewHolder(ListViewHolder holder, int position) {
        final OrderItem item = list.get(position);

        // Listeners are set again on every bind because holders are recycled, and each one
        // captures the item at the current position.
        holder.mRlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(item);
                }
            }
        });
        holder.mTvBreakRulesCause.setText(item.violation);
        // Blank amounts are written back as "0" on the item itself, so the sum further down can
        // parse them.
        if (TextUtil.isEmpty(item.amerce)) {
            item.amerce = "0";
        }
        holder.mTvFines.setText(String.format(String.format(mContext.getResources().getString(R.string.text_break_rules_confirm_pay_amerce), item.amerce)));
        holder.mTvAddress.setText(item.address);
//        被扣分，0不需要显示具体数字
        if (TextUtil.isEmpty(item.penaltyPoints) || item.penaltyPoints.equals("0")) {
            // For example, penaltyPoints "3" fills the penalty string with 3 on one background
            // color, while blank or "0" shows the no-penalty text on the other color.
            holder.mTvDeductMarks.setText(
                    mContext.getResources().getString(R.string.text_break_rules_no_penalty_point));
            holder.mTvDeductMarks.setBackgroundColor(mContext.getResources().getColor(R.color.color_bee5bc));
        } else {
            holder.mTvDeductMarks.setText(String.format(
                    mContext.getResources().getString(R.string.text_break_rules_penalty_point), item.penaltyPoints));
            holder.mTvDeductMarks.setBackgroundColor(mContext.getResources().getColor(R.color.color_bcc3e6));
        }
        holder.mTvTime.setText(item.addTime);
        // Written back like the fine, so the BigDecimal sum below never parses a blank string.
        if (TextUtil.isEmpty(item.serviceCharge)) {
            item.serviceCharge = "0";
        }
        holder.mTvIncludeServiceCharge.setText(String.format(String.format(mContext.getResources().getString(R.string.text_break_rules_confirm_pay_include_service_charge), item.serviceCharge)));

        // amerce and serviceCharge may be decimal strings; "50" plus "5" gives 55, and "50.5" plus
        // "5" gives 55.5.
        BigDecimal total = new BigDecimal(item.amerce).add(new BigDecimal(item.serviceCharge));
        // Reuses the fine's format string. toPlainString keeps the total in plain digits, so 100
        // is never shown as 1E+2.
        holder.mTvTotal.setText(String.format(mContext.getResources().getString(R.string.text_break_rules_confirm_pay_amerce), total.toPlainString()));

//        0待支付
        if (item.status != 0) {
            // Rows with any other status hide the whole button bar, so neither cancel nor pay can
            // be tapped.
            holder.mLlSbtn.setVisibility(View.GONE);
        } else {
            holder.mLlSbtn.setVisibility(View.VISIBLE);
            // Both handlers pass the bound item, so the listener gets the order of this row even
            // after the holder is reused.
            holder.mSbtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCancelOrder(item);
                    }
                }
            });
            holder.mSbtnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onPayOrder(item);
                    }
                }
            });
        }
    }

    @Override
    protected void onBindLoadMoreHolder(LoadMoreViewHolder holder, int state) {
        switch (state) {
            // Idle and loading look the same: the normal footer text with a spinning progress bar.
            case IDLE:
            case LOADING:
                holder.mLoadMoreText.setText(R.string.text_srl_footer_normal);
                holder.mLoadMoreProgress.setVisibility(View.VISIBLE);
                break;
            case HAS_NO_MORE:
                // The "no more" text appears only when more than 10 orders are listed; with 8
                // rows, for example, the footer shows nothing.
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
                // Tapping a failed footer resets the base adapter's load-more state, then asks the
                // listener for the next page; without a listener the tap does nothing.
                holder.mLoadMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mListener) {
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

    /**
     * Fields are package-visible because Butter Knife assigns them from its binding class; the
     * constructor fills them through ButterKnife.bind.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.tv_total)
        TextView mTvTotal;
        @BindView(R.id.tv_include_service_charge)
        TextView mTvIncludeServiceCharge;
        @BindView(R.id.ll_sbtn)
        LinearLayout mLlSbtn;
        @BindView(R.id.sbtn_cancel)
        SuperButton mSbtnCancel;
        @BindView(R.id.sbtn_pay)
        SuperButton mSbtnPay;
        @BindView(R.id.rl_layout)
        RelativeLayout mRlLayout;

        public ListViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Footer holder; onBindLoadMoreHolder switches its text, spinner and click handling by footer
     * state.
     */
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.load_more_text)
        TextView mLoadMoreText;
        @BindView(R.id.load_more_progress)
        ProgressBar mLoadMoreProgress;
        @BindView(R.id.load_more_layout)
        LinearLayout mLoadMoreLayout;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
