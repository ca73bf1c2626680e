/*
 * Shows car recognition results as a RecyclerView list with one row per ReadPictureItem, and
 * reports a tapped row to a listener. The adapter stores the list reference it was given, so the
 * row count and each bound row read that list as it is at bind time. onCreateViewHolder inflates a
 * row, and the holder fills its fields through ButterKnife. onBindViewHolder then fills those
 * views from the item at the position. Setting a listener is optional, because a click with no
 * listener does nothing.
 */
package com.dorrorel.gcp.ui.recognitioncar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.ReadPictureItem;
import com.dorrorel.gcp.utils.TextUtil;

import java.util.List;

public class ReadPictureResultAdatper extends RecyclerView.Adapter<ReadPictureResultAdatper.ReadPictureResultHodler> {

    private ItemClickListener mListener;
    private List<ReadPictureItem> mList;

    public ReadPictureResultAdatper(List<ReadPictureItem> mList) {
        this.mList = mList;
    }

    public void setClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public ReadPictureResultHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false, so the row comes back unattached and the RecyclerView adds it
        // itself.
        View contentView = layoutInflater.inflate(R.layout.read_picture_result_item, parent, false);
        return new ReadPictureResultHodler(contentView);
    }

    @Override
    public void onBindViewHolder(ReadPictureResultHodler holder, int position) {
        final Context context = holder.itemView.getContext();
        final ReadPictureItem itemModel = mList.get(position);
        // A null item leaves the recycled row's views and click listener exactly as the previous
        // item left them.
        if (itemModel != null) {
            // With no series image the default drawable is loaded and tagged with the context, so
            // requests for this screen can be paused or cancelled as a group.
            if (TextUtils.isEmpty(itemModel.getSeriesImage())) {
                Picasso.with(context).load(R.drawable.ic_brand_default).centerCrop().fit().tag(context).into(holder.ivImg);
            } else {
                // A remote image shows the default drawable while loading and again if the load
                // fails, and centerCrop with fit scales it to the ImageView's measured size.
                Picasso.with(context).load(itemModel.getSeriesImage()).placeholder(R.drawable.ic_brand_default).error(R.drawable.ic_brand_default).centerCrop().fit().into(holder.ivImg);
            }
            // Empty text fields are cleared, so a recycled row never keeps the previous item's
            // name, price or score.
            if (!TextUtil.isEmpty(itemModel.getSeriesName())) {
                holder.tvName.setText(itemModel.getSeriesName());
            } else {
                holder.tvName.setText("");
            }
            if (!TextUtil.isEmpty(itemModel.getGuidePrice())) {
                holder.tvPrice.setText(itemModel.getGuidePrice());
            } else {
                holder.tvPrice.setText("");
            }
            if (!TextUtil.isEmpty(itemModel.getScore())) {
                // The score is appended right after the text_matched string with no separator, so
                // a score of "95" shows as that label followed directly by 95.
                holder.tvMatchingRate.setText(context.getString(R.string.text_matched) + itemModel.getScore());
            } else {
                holder.tvMatchingRate.setText("");
            }
            // A fresh listener is set on each bind so a tap reports the item now shown in this
            // row. mListener is read at click time, so a listener set after binding still applies.
            holder.rlLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemClick(itemModel);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // size is called directly, so the list passed to the constructor must not be null.
        return mList.size();
    }

    /**
     * 条目选中
     */
    public interface ItemClickListener {
        void onItemClick(ReadPictureItem itemModel);
    }

    /**
     * 定义的ViewHolder
     */
    public class ReadPictureResultHodler extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_matching_rate)
        TextView tvMatchingRate;
        @BindView(R.id.rl_layout)
        RelativeLayout rlLayout;

        /**
         * ButterKnife.bind fills the five annotated fields from itemView here, so they are ready
         * before onBindViewHolder uses them.
         */
        public ReadPictureResultHodler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
