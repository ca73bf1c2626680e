/*
 * Shows a list of sub-brand names in a RecyclerView with one highlighted entry, and reports taps
 * on other entries to a BrandListener. Selection lives in each BrandItem's isSelect flag. Binding
 * reads that flag to choose the underline and text colour, and records the selected position in
 * isSelectindex. A tap clears every flag, sets the tapped one and rebinds the whole list, so the
 * next bind pass moves the highlight and updates isSelectindex.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity.BrandItem;
import com.dorrorel.gcp.utils.TextUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 品牌列表适配器
 */
public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.BrandHolder> {
    private List<BrandItem> datas;
    /**
     * Stays -1 until a bound item has isSelect set; after that, taps on the row at this position
     * are ignored.
     */
    private int isSelectindex = -1;
    private BrandListener mListener;

    public BrandAdapter(List<BrandItem> datas) {
        this.datas = datas;
    }

    public void setBrandListener(BrandListener listener) {
        mListener = listener;
    }

    @Override
    public BrandAdapter.BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandAdapter.BrandHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dealer_detail_brand, parent, false));
    }

    @Override
    public void onBindViewHolder(final BrandAdapter.BrandHolder holder, final int position) {
        // The name is set only when non-empty, and cleared otherwise.
        final BrandItem item = datas.get(position);
        if (!TextUtil.isEmpty(item.getSubBrandName())){
            holder.mTvName.setText(item.getSubBrandName());
        } else {
            holder.mTvName.setText("");
        }

        setSelectStyle(holder,item,position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap neither notifies anyone nor changes the selection.
                if (mListener != null) {
                    // Re-tapping the highlighted row, e.g. position 2 when isSelectindex is 2,
                    // returns before the listener runs.
                    if (isSelectindex == position){
                        return;
                    }
                    mListener.clickItemBrand(item);
                    // 改变点击状态
                    setChangedStatus(position);
                }
            }
        });

    }

    private void setItemLine(BrandHolder holder) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mViewLine.getLayoutParams();
        params.width =  holder.mTvName.getWidth();
        holder.mViewLine.setLayoutParams(params);
    }

    /**
     * 重新设置点击状态
     */
    private void setChangedStatus(int position) {
        // 先回复之前选中
        for (BrandItem item : datas){
            // Clearing every flag first keeps at most one item selected, even if the list arrived
            // with several flags set.
            item.isSelect = false;
        }
        datas.get(position).isSelect = true;
        notifyDataSetChanged();
    }

    private void setSelectStyle(BrandHolder holder,BrandItem item,int position) {
        // Both branches set both visibility and colour because holders are reused; a recycled
        // holder would otherwise keep the previous row's style.
        if (item.isSelect) {
            isSelectindex = position;
            holder.mViewLine.setVisibility(View.VISIBLE);
            holder.mTvName.setTextColor(holder.itemView.getResources().getColor(R.color.color_00bcd5));
        } else{
            holder.mViewLine.setVisibility(View.INVISIBLE);
            holder.mTvName.setTextColor(holder.itemView.getResources().getColor(R.color.color_40414e));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows rather than throwing.
        return datas != null ? datas.size() : 0;
    }


    public interface BrandListener{
        void clickItemBrand(BrandItem item);
    }


    public class BrandHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.view_line)
        View mViewLine;
        @BindView(R.id.layout)
        LinearLayout mLayout;

        public BrandHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
