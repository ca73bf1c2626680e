/*
 * Shows a fixed vertical list of sort choices and highlights the chosen one. The chosen row shows
 * its line view and blue text, and every other row hides the line and uses normal black text. A
 * tap on a row makes that row the chosen one, redraws the list and reports a one-based sort type
 * to the listener.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionsort;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class ConditionSortAdapter extends RecyclerView.Adapter<ConditionSortAdapter.Holder> {
    private ItemClickListener mListener;
    /**
     * The six labels fill the whole list, and each label's position gives its sort type as
     * position plus one.
     */
    private String[] mSortData = {"推荐排序", "价格最低", "价格最高","车龄最短", "里程最少", "最新发布"};
    private int mSortIndex;

    public interface ItemClickListener {
        void onItemClick(int sortType);
    }

    public ConditionSortAdapter(int sortIndex) {
        // A negative index is clamped to 0, so the first row is highlighted. An index of 6 or more
        // matches no row, so nothing is highlighted.
        mSortIndex = sortIndex < 0 ? 0 : sortIndex;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_condition_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.mTvName.setText(mSortData[position]);
        if (position == mSortIndex) {
            holder.mLine.setVisibility(View.VISIBLE);
            holder.mTvName.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.bg_color_title_blue));
        } else {
            holder.mLine.setVisibility(View.GONE);
            holder.mTvName.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.text_color_normal_black));
        }
        holder.mLayoutSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the row is bound, which is safe here because the list
                // never changes. notifyDataSetChanged rebinds every row, so only the new choice
                // keeps the highlight. A tap on the third row (position 2) reports sort type 3.
                mSortIndex = position;
                notifyDataSetChanged();
                if (null != mListener) {
                    mListener.onItemClick(mSortIndex+1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSortData.length;
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.line)
        View mLine;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.layout_sort)
        RelativeLayout mLayoutSort;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }
}
