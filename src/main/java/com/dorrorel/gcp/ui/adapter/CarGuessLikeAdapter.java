/*
 * Shows a list of car series models as list rows, each with an image, a name, two price lines, a
 * divider and an ask-price button. Each row is inflated once and then recycled through a
 * ViewHolder stored as the view's tag, so getView must rewrite every widget state for each
 * position. replace and add change the held list and then tell the list to redraw. A click on a
 * row's ask-price button passes that row's model to the Listener given at construction.
 */
package com.dorrorel.gcp.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesModel;

import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * 猜你喜欢页面的adapter。
 */
public class CarGuessLikeAdapter extends BaseAdapter {
    /**
     * The list is kept by reference, not copied, so replace and add change the caller's list. It
     * may be null, and getCount treats null as empty.
     */
    private List<CarSeriesModel> mData;

    /**
     * May be null; the click handler checks for null before calling it.
     */
    private Listener mListener;

    public CarGuessLikeAdapter(List<CarSeriesModel> data, Listener listener) {
        this.mData = data;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public CarSeriesModel getItem(int position) {
        // Has no null or range check, so it relies on the list asking only for positions below
        // getCount.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when rows are replaced or added.
        return position;
    }

    /**
     * When a list is already held, its contents are swapped in place, and null data leaves it
     * empty. When none is held, the given list itself becomes the backing list.
     */
    public void replace(List<CarSeriesModel> data) {
        if (mData != null) {
            mData.clear();
            if (data != null) mData.addAll(data);
        } else {
            mData = data;
        }

        notifyDataSetChanged();
    }


    /**
     * Appends to the held list and ignores null data. When no list is held, the given list is
     * adopted as the backing list.
     */
    public void add(List<CarSeriesModel> data) {
        if (mData == null) {
            mData = data;
        } else {
            if (data != null) mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        ViewHolder holder;

        if (convertView == null) {
            // attachToRoot is false because the list view adds the returned row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_guess_like, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every branch below resets what it touches on a recycled row, including the price switch
        // and the guide-price branch, which clear earlier text when the type matches no case.
        final CarSeriesModel item = getItem(position);
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            holder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The request is tagged with the context, so Picasso can pause or cancel all loads for
            // this screen by that tag. The default brand image shows while loading and on error.
            Picasso.with(context).load(item.getIconUrl()).
                    placeholder(R.drawable.ic_brand_default)
                    .error(R.drawable.ic_brand_default)
                    .fit()
                    .centerCrop()
                    .tag(context)
                    .into(holder.mImage);
        } else {
            holder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.mImage.setImageResource(R.drawable.ic_brand_default);
            // Clears any background that the previous use of a recycled row may have left.
            holder.mImage.setBackgroundResource(0);
        }

        holder.mTextName.setText(item.getSeriesName());

        //判断是否为最后一项
        if (position == getCount() - 1) {
            // With five rows, only position 4 hides the divider, and rows 0 to 3 show it.
            holder.mViewDivider.setVisibility(View.GONE);
        } else {
            holder.mViewDivider.setVisibility(View.VISIBLE);
        }

        //地区最低价格 0无报价 1地区最低 2全部城市最低 3预售价
        switch (item.getPriceType()) {
            // Types 1 and 2 share the local-lowest label; type 0 clears the text and hides the view.
            case 1:
            case 2:
                // The label is followed by one space and the lowest price exactly as the model
                // returns it.
                holder.mTextPrice.setText(context.getString(R.string.text_label_local_lowest_price) + " " + item.getLowestPrice());
                holder.mTextPrice.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.mTextPrice.setText(context.getString(R.string.text_label_pre_sale_price_guess) + " " + item.getLowestPrice());
                holder.mTextPrice.setVisibility(View.INVISIBLE);
                break;
            // Covers type 0 and any value outside 1 to 3.
            default:
                holder.mTextPrice.setText("");
                holder.mTextPrice.setVisibility(View.INVISIBLE);
                break;
        }

        //0无报价 1厂商指导价 2预售价
        if (item.getGuidePriceType() == 1) {
            holder.mTextGuidePrice.setText(context.getString(R.string.text_label_guide_price) + " " + item.getGuidePrice());
            // Strike-through marks the manufacturer guide price for type 1 only.
            holder.mTextGuidePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (item.getGuidePriceType() == 2) {
            holder.mTextGuidePrice.setText(context.getString(R.string.text_label_pre_sale_price) + " " + item.getGuidePrice());
            // Resetting the flags removes the strike-through that a recycled type 1 row would
            // otherwise keep.
            holder.mTextGuidePrice.getPaint().setFlags(0);
        } else {
            holder.mTextGuidePrice.setText("");
            holder.mTextGuidePrice.getPaint().setFlags(0);
        }
        // A new listener is set on every bind. It captures this row's model, so a click reports
        // the model shown at bind time, not the one from an earlier use of the row.
        holder.mButtonAskPrice.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClickAskPrice(item);
                        }
                    }
                });

        return convertView;
    }

    /**
     * Holds the row's widgets, bound by ButterKnife in the constructor, so a recycled row can skip
     * repeated view lookups.
     */
    static class ViewHolder {
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.text_name)
        AutofitTextView mTextName;
        @BindView(R.id.text_price)
        AutofitTextView mTextPrice;
        @BindView(R.id.text_guide_price)
        AutofitTextView mTextGuidePrice;
        @BindView(R.id.divider)
        View mViewDivider;
        @BindView(R.id.button_ask_price)
        Button mButtonAskPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives ask-price clicks with the model of the row that was clicked.
     */
    public interface Listener {
        void onClickAskPrice(CarSeriesModel item);
    }
}
