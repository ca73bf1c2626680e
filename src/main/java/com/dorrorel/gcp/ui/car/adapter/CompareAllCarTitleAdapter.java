/*
 * Supplies the horizontal row of car title cells above a comparison, one fixed-width cell per
 * CarParameterModel. Each cell shows the car name, a delete control, a collect toggle and an
 * ask-price button. Clicks on these controls are forwarded by list position to an optional
 * CompareTitleAdapter.ItemListener. update swaps in a new list and width and redraws everything.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarParameterModel;
import com.dorrorel.gcp.ui.base.ViewHolderHelper;

import java.util.List;

public class CompareAllCarTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CarParameterModel> mData;
    /**
     * Width in pixels given to each cell. It is applied when a holder is created, so a width
     * passed to update reaches only holders created after that call.
     */
    private int mItemWidth;
    private CompareTitleAdapter.ItemListener mListener;

    public CompareAllCarTitleAdapter(List<CarParameterModel> data, int itemWidth) {
        mData = data;
        mItemWidth = itemWidth;
    }

    public void update(List<CarParameterModel> data, int itemWidth) {
        mData = data;
        mItemWidth = itemWidth;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.compare_top_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // If inflation left no layout params, match-parent ones are created so the fixed width can
        // still be applied.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = mItemWidth;
        view.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = ((ViewHolder) viewHolder);
        final Context context = holder.getContext();
        CarParameterModel model = mData.get(position);

        holder.mTextView.setText(model.getCarName());
        holder.mTextView.setGravity(Gravity.CENTER);
        holder.mTextView.setTextColor(context.getResources().getColor(R.color.text_color_primary));
        holder.mFrameDelete.setVisibility(View.VISIBLE);

        // The label and the selected state both follow isCollected, so the collect text's wording
        // and look stay in step.
        if (model.isCollected()) {
            holder.mTextCollect.setText(context.getString(R.string.text_collect_already));
        } else {
            holder.mTextCollect.setText(context.getString(R.string.text_collect));
        }

        holder.mTextCollect.setSelected(model.isCollected());

        // Each click listener captures the position it was bound at and reads mListener only when
        // clicked. A listener set after binding still gets events, and clicks are dropped while
        // none is set.
        holder.mFrameDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onItemDeleted(position);
            }
        });

        holder.mLayoutCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onItemCollect(position);

            }
        });

        holder.mTextAskPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onItemAskPrice(position);
            }
        });
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setItemListener(CompareTitleAdapter.ItemListener listener) {
        mListener = listener;
    }

    /**
     * ButterKnife.bind fills the annotated fields from the item view. The holder also keeps the
     * view and its context for ViewHolderHelper callers.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements ViewHolderHelper {
        @BindView(R.id.text)
        TextView mTextView;
        @BindView(R.id.frame_delete)
        FrameLayout mFrameDelete;
        @BindView(R.id.text_collect)
        public TextView mTextCollect;
        @BindView(R.id.text_ask_price)
        TextView mTextAskPrice;
        @BindView(R.id.layout_collect)
        View mLayoutCollect;

        Context mContext;
        View mItemView;

        public ViewHolder(View view) {
            super(view);
            mItemView = view;
            mContext = view.getContext();
            ButterKnife.bind(this, view);
        }

        @Override
        public View getView() {
            return mItemView;
        }

        @Override
        public Context getContext() {
            return mContext;
        }
    }
}
