/*
 * Shows competitor car-series items in a RecyclerView, one row per element of a list the adapter
 * owns. The constructor and upDate copy the caller's list into that list, and upDate then asks the
 * RecyclerView to rebind every row. onBindViewHolder reads the item at the row's position and
 * fills the image, type badge, name, price and divider inset. It also attaches a click handler
 * that hands the item to the listener. ViewHolder binds its views through ButterKnife when it is
 * created.
 */
package com.dorrorel.gcp.ui.car.adapter;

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
import com.dorrorel.gcp.model.CarSeriesCompetitorModel.CarSeriesCompetitorListItemModel;
import com.dorrorel.gcp.ui.base.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

public class CarSeriesRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Own copy of the data and never null, so getItemCount and the last-row check can call size()
     * directly.
     */
    private List<CarSeriesCompetitorListItemModel> mListRecommend;

    private CarSeriesRecommendListener mListener;

    /**
     * A null or empty listData leaves the adapter empty; the caller's list is copied, not kept.
     */
    public CarSeriesRecommendAdapter(List<CarSeriesCompetitorListItemModel> listData, CarSeriesRecommendListener listener) {
        mListRecommend = new ArrayList<>();
        if (listData != null && listData.size() > 0) {
            mListRecommend.addAll(listData);
        }
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_brand_attention_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final CarSeriesCompetitorListItemModel item = getItem(position);
        final Context context = viewHolder.getContext();
        // 车系图标
        if (!TextUtils.isEmpty(item.getSeriesImage())) {
            viewHolder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(context).load(item.getSeriesImage())
                    .placeholder(R.drawable.ic_brand_default)
                    .error(R.drawable.ic_brand_default)
                    .fit()
                    .centerCrop()
                    .tag(context)
                    .into(viewHolder.mImage);
        } else {
            // Without a URL the default icon is set directly and the background is cleared.
            viewHolder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.mImage.setImageResource(R.drawable.ic_brand_default);
            viewHolder.mImage.setBackgroundResource(0);
        }

        // Type 1 shows the brand badge and 2 the style badge, each with its own color; 3 and any
        // other value hide the badge. Every branch sets visibility because a reused row view may
        // still carry the previous state.
        switch (item.getType()) {
            case 1:
                viewHolder.mTextType.setText(R.string.text_recommend_brand);
                viewHolder.mTextType.setBackgroundResource(R.color.color_00bcd5);
                viewHolder.mTextType.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewHolder.mTextType.setText(R.string.text_recommend_style);
                viewHolder.mTextType.setBackgroundResource(R.color.color_f45656);
                viewHolder.mTextType.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewHolder.mTextType.setVisibility(View.GONE);
                break;
            default:
                viewHolder.mTextType.setVisibility(View.GONE);
                break;
        }

        // 车系name
        viewHolder.mTextName.setText(item.getSeriesName());

        // The price caption is hidden on every bind.
        viewHolder.mTextPriceName.setVisibility(View.GONE);
        // 车系价格
        viewHolder.mTextPrice.setText(item.getSeriesPrice());

        // Every row but the last indents its divider by the left margin; with five items, position
        // 4 gets zero margins. Missing params are replaced by full-width ones of divider_height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.mViewDivider.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, viewHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.divider_height));
        }
        if (position == mListRecommend.size() - 1) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMargins(viewHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.car_brand_sub_item_margin_left), 0, 0, 0);
        }

        // A new listener is set on each bind so it captures this row's item; mListener is checked
        // at click time.
        viewHolder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListRecommend.size();
    }

    /**
     * Returns null for a position outside 0..size-1, such as -1 or size.
     */
    public CarSeriesCompetitorListItemModel getItem(int position) {
        if (position >= 0 && position < mListRecommend.size()) {
            return mListRecommend.get(position);
        }
        return null;
    }

    /**
     * Clears the current rows first, so null or empty input leaves the list empty, then rebinds
     * all rows.
     */
    public void upDate(List<CarSeriesCompetitorListItemModel> listData) {
        if (mListRecommend != null) {
            mListRecommend.clear();
        }
        if (listData != null && listData.size() > 0) {
            mListRecommend.addAll(listData);
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements ViewHolderHelper {

        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.text_type)
        TextView mTextType;
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_price_name)
        TextView mTextPriceName;
        @BindView(R.id.text_price)
        TextView mTextPrice;
        @BindView(R.id.divider)
        View mViewDivider;

        private Context mContext;
        private View mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; every listed id must exist in the inflated
            // layout.
            ButterKnife.bind(this, itemView);
            this.mItemView = itemView;
            this.mContext = itemView.getContext();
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

    /**
     * Receives the model of the tapped row.
     */
    public interface CarSeriesRecommendListener {
        void onItemClick(CarSeriesCompetitorListItemModel item);

    }
}
