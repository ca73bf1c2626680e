/*
 * Feeds a paged used-car list to a RecyclerView by filling in the hooks of LoadMoreAdapter: one
 * kind of car row plus a footer whose look follows the loading state. Car rows show a photo,
 * series name, year, mileage, city, price and a badge for new listings, and a tap passes the
 * item's xid and city id to the registered listener. The footer shows a spinner while idle or
 * loading and an end message once nothing is left. In the failed state it becomes a retry button
 * that restarts loading through the same listener.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.experimental.util.PicassoKt;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.SecondHandCarItem;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.widget.recyclerview.LoadMoreAdapter;
import com.dorrorel.gcp.widget.recyclerview.LoadMoreRecyclerView;

public class SecondHandCarListAdapter extends LoadMoreAdapter<SecondHandCarListAdapter.ListViewHolder, SecondHandCarListAdapter.LoadMoreViewHolder, SecondHandCarItem>
{

    /**
     * Taken from the parent in onCreateMyViewHolder and used when the year text is bound. A row
     * holder is always created before it is bound, so this is set before first use.
     */
    private Context mContext;
    /**
     * May stay null, and then item taps and retry taps do nothing.
     */
    private ListAdapterClickListener mListener;

    public void setListAdapterClickListener(ListAdapterClickListener listener)
    {
        mListener = listener;
    }

    @Override
    protected ListViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType)
    {
        mContext = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_second_hand_car_list, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    protected LoadMoreViewHolder onCreateLoadMoreHolder(ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_new_car_market_load_more, parent, false);
        return new LoadMoreViewHolder(view);
    }

    @Override
    protected int getMyItemType(int position)
    {
        // Every car row reports type 0, so all car rows share one layout and holder type.
        return 0;
    }


    @Override
    protected void onBindMyViewHolder(ListViewHolder holder, int position)
    {
        // A null entry leaves the row showing whatever it was bound to before, because nothing is
        // reset on this path.
        SecondHandCarItem item = list.get(position);
        if (item == null)
        {
            return;
        }

        // Picasso scales the photo to the image view's measured size and crops it to the centre.
        // ic_brand_default is passed to the helper as its default drawable.
        PicassoKt.load(Picasso.with(holder.itemView.getContext()), item.getImage(), R.drawable.ic_brand_default)
                .centerCrop().fit()
                .into(holder.mIvImage);
        // Only an isNew value of exactly 1 shows the badge. Any other value hides it, which also
        // resets a recycled row.
        holder.mTvNew.setVisibility(item.getIsNew() == 1 ? View.VISIBLE : View.GONE);

        holder.mTvYear.setText(mContext.getString(R.string.text_car_new_select_year_value, String.valueOf(item.getYear())));

        // Empty text fields are cleared, so a recycled row does not keep text from an
        // earlier item.
        if (!TextUtil.isEmpty(item.getSeriesName()))
        {
            holder.mTvName.setText(item.getSeriesName());
        }
        else
        {
            holder.mTvName.setText("");
        }
        if (!TextUtil.isEmpty(item.getMileage()))
        {
            holder.mTvMileage.setText(item.getMileage());
        }
        else
        {
            holder.mTvMileage.setText("");
        }

        if (!TextUtil.isEmpty(item.getCityName()))
        {
            holder.mTvCity.setText(item.getCityName());
        }
        else
        {
            holder.mTvCity.setText("");
        }
        if (!TextUtil.isEmpty(item.getPrice()))
        {
            holder.mTvPrice.setText(item.getPrice());
        }
        else
        {
            holder.mTvPrice.setText("");
        }

    }

    @Override
    protected void onBindLoadMoreHolder(LoadMoreViewHolder holder, int loadingState)
    {
        // IDLE and LOADING look the same: the normal footer text with the spinner shown.
        switch (loadingState)
        {
            case IDLE:
            case LOADING:
                holder.mLoadMoreText.setText(R.string.text_srl_footer_normal);
                holder.mLoadMoreProgress.setVisibility(View.VISIBLE);
                break;
            case HAS_NO_MORE:
                // The end message appears only when more than 10 cars are loaded. With 8 cars the
                // footer text is hidden, and with 11 it shows the no-more text. The spinner is
                // hidden in both cases.
                if (list.size() > 10)
                {
                    holder.mLoadMoreText.setVisibility(View.VISIBLE);
                    holder.mLoadMoreText.setText(R.string.text_srl_no_more);
                }
                else
                {
                    holder.mLoadMoreText.setVisibility(View.GONE);
                }

                holder.mLoadMoreProgress.setVisibility(View.GONE);
                break;
            case FAILED:
                holder.mLoadMoreText.setVisibility(View.VISIBLE);
                holder.mLoadMoreText.setText(R.string.text_srl_new_footer_failed);
                holder.mLoadMoreProgress.setVisibility(View.GONE);
                // Each bind in this state sets the retry listener on the whole footer layout,
                // replacing any listener set there before.
                holder.mLoadMoreLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (mListener != null)
                        {
                            // Both inherited state calls run before onLoadMore, so the adapter's
                            // state has already changed when the listener starts the next request.
                            stopLoadMore();
                            startLoadMore();
                            mListener.onLoadMore();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Adds item taps to the load-more callback, so one listener serves both row taps and the
     * footer retry.
     */
    public interface ListAdapterClickListener extends LoadMoreRecyclerView.OnLoadMoreListener
    {
        /**
         * Receives the tapped item's xid and city id, not its position.
         */
        void OnListItemClick(int xid, int cityId);
    }

    public class ListViewHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.iv_image)
        ImageView mIvImage;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_year)
        TextView mTvYear;
        @BindView(R.id.tv_mileage)
        TextView mTvMileage;
        @BindView(R.id.tv_city)
        TextView mTvCity;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_new)
        TextView mTvNew;


        public ListViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The listener is set once per holder and reads the current position on each tap, so
            // it stays correct after the holder is rebound to another item.
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    {
                        // The position is checked against NO_POSITION before the list is read.
                        SecondHandCarItem item = list.get(getAdapterPosition());
                        mListener.OnListItemClick(item.getXid(), item.getCityId());
                    }
                }
            });
        }
    }


    public class LoadMoreViewHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.load_more_text)
        TextView mLoadMoreText;
        @BindView(R.id.load_more_progress)
        ProgressBar mLoadMoreProgress;
        @BindView(R.id.load_more_layout)
        LinearLayout mLoadMoreLayout;

        public LoadMoreViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
