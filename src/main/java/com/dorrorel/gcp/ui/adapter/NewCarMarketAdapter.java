/*
 * Shows a paged list of new-car entries in a RecyclerView by overriding the hooks of
 * LoadMoreAdapter, which also holds the list read here. Data rows are inflated from one layout and
 * filled from NewCarMarketItemModel with a Picasso image and four texts. They report taps on the
 * title area and on the body separately. The footer reflects the loading state it is given and, on
 * failure, becomes a retry button. One listener, set through setNewCarMarketClickListener,
 * receives both row taps and retry requests; until it is set, taps do nothing.
 */
package com.dorrorel.gcp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.NewCarMarketItemModel;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.widget.recyclerview.LoadMoreAdapter;
import com.dorrorel.gcp.widget.recyclerview.LoadMoreRecyclerView;

public class NewCarMarketAdapter extends LoadMoreAdapter<NewCarMarketAdapter.NewCarMarketViewHolder, NewCarMarketAdapter.LoadMoreViewHolder, NewCarMarketItemModel> {

    /**
     * Used only for Picasso calls, as both the context and the request tag, so all image loads
     * from this adapter share one tag.
     */
    private Context mContext;
    /**
     * Null until setNewCarMarketClickListener is called. Every click handler reads it at click
     * time, so a listener set after rows are bound still gets their taps.
     */
    private NewCarMarketItemClickListener mListener;

    public NewCarMarketAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Extends the load-more callback so one object can handle row taps as well as the retry tap on
     * the failed footer, which calls onLoadMore.
     */
    public interface NewCarMarketItemClickListener extends LoadMoreRecyclerView.OnLoadMoreListener {
        void onClickTitle(NewCarMarketItemModel itemModel);

        void onClickBody(NewCarMarketItemModel itemModel);
    }

    public void setNewCarMarketClickListener(NewCarMarketItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected NewCarMarketViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_new_car_market, parent, false);
        return new NewCarMarketViewHolder(view);
    }

    @Override
    protected LoadMoreViewHolder onCreateLoadMoreHolder(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_new_car_market_load_more, parent, false);
        return new LoadMoreViewHolder(view);
    }


    @Override
    protected void onBindMyViewHolder(NewCarMarketViewHolder holder, int position) {
        // If the entry is null, nothing is set, so a recycled holder keeps its previous content
        // and click listeners.
        final NewCarMarketItemModel itemModel = list.get(position);
        if (itemModel != null) {
            //图片
            if (TextUtils.isEmpty(itemModel.getImageColor())) {
                // With no image URL the bundled default drawable is loaded directly. The other
                // branch uses that drawable as placeholder and error image, and centerCrop with
                // fit scales to the ImageView's measured size.
                Picasso.with(mContext).load(R.drawable.ic_brand_default).centerCrop().fit().tag(mContext).into(holder.mImageView);
            } else {
                Picasso.with(mContext)
                        .load(itemModel.getImageColor())
                        .placeholder(R.drawable.ic_brand_default)
                        .error(R.drawable.ic_brand_default)
                        .centerCrop()
                        .fit()
                        .tag(mContext)
                        .into(holder.mImageView);
            }
            //车名字
            if (!TextUtil.isEmpty(itemModel.getSeriesName())) {
                holder.mTvName.setText(itemModel.getSeriesName());
            } else {
                // An empty value writes an empty string instead of skipping, so a recycled row
                // never shows the previous item's name. The price, time and title branches do the
                // same.
                holder.mTvName.setText("");
            }
            //价格
            if (!TextUtil.isEmpty(itemModel.getGuidePrice())) {
                holder.mTvPrice.setText(itemModel.getGuidePrice());
            } else {
                holder.mTvPrice.setText("");
            }
            //时间
            if (!TextUtil.isEmpty(itemModel.getOpentime())) {
                holder.mTvTime.setText(itemModel.getOpentime());
            } else {
                holder.mTvTime.setText("");
            }
            //标题
            if (!TextUtil.isEmpty(itemModel.getTitle())) {
                holder.mTvTitle.setText(itemModel.getTitle());
            } else {
                holder.mTvTitle.setText("");
            }
            //整条item
            holder.mLlBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickBody(itemModel);
                    }
                }
            });

            //点击标题
            holder.mRlTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickTitle(itemModel);
                    }
                }
            });


        }
    }

    @Override
    protected void onBindLoadMoreHolder(LoadMoreViewHolder holder, int loadingState) {
        // The footer state arrives as loadingState: 1 or 2 show loading, 3 shows no
        // more data, 4 shows a failure that can be tapped to retry. Any other value leaves the
        // footer as it was.
        switch (loadingState) {
            // IDLE and LOADING look the same: the normal footer text with the spinner shown.
            case IDLE:
            case LOADING:
                holder.mLoadMoreText.setText(R.string.text_srl_footer_normal);
                holder.mLoadMoreProgress.setVisibility(View.VISIBLE);
                break;
            case HAS_NO_MORE:
                holder.mLoadMoreText.setText(R.string.text_srl_no_more);
                holder.mLoadMoreProgress.setVisibility(View.GONE);
                break;
            case FAILED:
                holder.mLoadMoreText.setText(R.string.text_srl_footer_failed);
                holder.mLoadMoreProgress.setVisibility(View.GONE);
                // FAILED is the only state that sets a click listener on the footer container; a
                // tap forwards to onLoadMore of the shared listener.
                holder.mLoadMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onLoadMore();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Returns 0 for every position, so all data rows share one view type.
     */
    @Override
    protected int getMyItemType(int position) {
        return 0;
    }


    /**
     * ButterKnife.bind in the constructor fills these package-private fields through
     * NewCarMarketAdapter$NewCarMarketViewHolder_ViewBinding, so the views are ready before
     * onBindMyViewHolder runs.
     */
    public class NewCarMarketViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView mImageView;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.ll_body)
        LinearLayout mLlBody;
        @BindView(R.id.rl_title)
        RelativeLayout mRlTitle;

        public NewCarMarketViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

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
