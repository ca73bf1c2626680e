/*
 * Shows a list of recommended car series in a RecyclerView. Each row gets a Picasso-loaded icon,
 * the series name and the guide price. A tap on the row container goes through OnItemClickListener
 * with the row position and model. The list comes in through the constructor and is read directly;
 * nothing here replaces it or notifies the adapter.
 */
package com.dorrorel.gcp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.RecommendCarSeriesModel;
import com.dorrorel.gcp.utils.TextUtil;

import java.util.ArrayList;

public class RecommendCarSeriesAdapter extends RecyclerView.Adapter<RecommendCarSeriesAdapter.ViewHodler> {
    private Context context;
    /**
     * Stored as given. getItemCount and onBindViewHolder read it directly, so it must not be null,
     * and any changes the caller makes need the usual RecyclerView notify calls to show.
     */
    private ArrayList<RecommendCarSeriesModel> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RecommendCarSeriesAdapter(Context context, ArrayList<RecommendCarSeriesModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(parent.getContext(), R.layout.item_recommend_car_series, null);
        return new ViewHodler(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHodler holder, final int position) {
        // If the entry is null, nothing is set, and the holder keeps its previous texts, image and
        // click listener.
        final RecommendCarSeriesModel item = list.get(position);
        if (item != null) {
            if (TextUtils.isEmpty(item.getSeriesIcon())) {
                // With no icon URL the default drawable is loaded. Otherwise that drawable is the
                // placeholder while loading and the image if the load fails. Every request is
                // tagged with the context.
                Picasso.with(context).load(R.drawable.ic_brand_default).centerCrop().fit().tag(context).into(holder.mImage);
            } else {
                Picasso.with(context)
                        .load(item.getSeriesIcon())
                        .placeholder(R.drawable.ic_brand_default)
                        .error(R.drawable.ic_brand_default)
                        .centerCrop()
                        .fit()
                        .tag(context)
                        .into(holder.mImage);
            }
            // Empty name or price clears the text.
            if (!TextUtil.isEmpty(item.getSeriesName())) {
                holder.mTvName.setText(item.getSeriesName());
            } else {
                holder.mTvName.setText("");
            }
            if (!TextUtil.isEmpty(item.getGuidePrice())) {
                holder.mTvPrive.setText(item.getGuidePrice());
            } else {
                holder.mTvPrive.setText("");
            }
            // The listener captures position at bind time, so the index it reports is the one from
            // the last bind of this holder.
            holder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onRecommendCarSeriesClick(position, item);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ButterKnife.bind in the constructor fills these package-private fields through
     * RecommendCarSeriesAdapter$ViewHodler_ViewBinding.
     */
    public class ViewHodler extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_price)
        TextView mTvPrive;
        @BindView(R.id.layout)
        LinearLayout mLayout;

        public ViewHodler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onRecommendCarSeriesClick(int position, RecommendCarSeriesModel item);
    }
}
