/*
 * Renders one car model per row: year and name, a styled dealer price, a guide price and a
 * discount line. Taps are forwarded to a CarListener. onBindViewHolder fills each view, hands the
 * discount text to showDiscountsDesc and the price styling to getShowCarPrice, and attaches two
 * click handlers per row, one on the ask-price button and one on the whole row. The listener is
 * read at click time, so it can be set or replaced after binding.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity.CarItem;
import com.dorrorel.gcp.utils.TextUtil;

import java.util.List;

/**
 * 车型 adapter
 */
public class CarAdapter extends RecyclerView.Adapter<CarAdapter.CarHolder> {
    /**
     * Holds the caller's list as given; getItemCount calls size() on it directly, so it must not
     * be null.
     */
    private List<CarItem> mDatas;
    private CarListener mListener;

    public void setCarListener(CarListener listener) {
        mListener = listener;
    }

    public CarAdapter(List<CarItem> datas) {
        mDatas = datas;
    }

    @Override
    public CarAdapter.CarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarAdapter.CarHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dealer_detail_car_list, parent, false));
    }

    @Override
    public void onBindViewHolder(CarAdapter.CarHolder holder, int position) {
        final CarItem item = mDatas.get(position);
        Context context = holder.itemView.getContext();

        // 显示内容
        holder.mTvCarName.setText(item.getCarYear() + " " + item.getCarName());
        // Dealer price, guide price and discount are set only when present, and cleared
        // otherwise.
        if (!TextUtil.isEmpty(item.getCarPrice())){
            // getShowCarPrice wraps the price in a formatted string and enlarges and colours its
            // tail.
            holder.mTvDealerPrice.setText(getShowCarPrice(item.getCarPrice(),context));
        } else {
            holder.mTvDealerPrice.setText("");
        }

        if (!TextUtil.isEmpty(item.getGuidePrice())){
            holder.mTvGuidePrice.setText(context.getString(R.string.text_car_new_on_the_guide_price,
                    item.getGuidePrice()));
        } else {
            holder.mTvGuidePrice.setText("");
        }

        // 显示折扣内容
        if (!TextUtil.isEmpty(item.getPercentage())){
            // Every branch here and in showDiscountsDesc sets the promotion view's visibility,
            // since a reused holder would otherwise keep the last row's state.
            showDiscountsDesc(holder,item,context);
        } else {
            holder.mTvDiscountsDesc.setText("");
            holder.mTvPromotion.setVisibility(View.GONE);
        }

        // 点击车型询价
        holder.mButtonAskPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.clickCarAskPrice(item);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    // Only the car id is passed for discount details, unlike the ask-price
                    // callback, which gets the whole item.
                    mListener.clickDiscountsDetails(item.getCarId());
                }
            }
        });
    }

    private void showDiscountsDesc(CarHolder holder, CarItem item, Context context) {
        // Percentage is compared as a string: exactly "0" shows the no-discount text and hides the
        // promotion view. Any other value containing a minus, e.g. "-5", loses its first minus,
        // and "5" fills text_raise_price_discounts_desc. Everything else, e.g. "8" or "0.0", fills
        // text_discounts_desc in color_0cce90. Both non-zero branches show the promotion view.
        if ("0".equals(item.getPercentage())){ // 无优惠
            holder.mTvDiscountsDesc.setText(context.getString(R.string.text_no_discounts));
            holder.mTvDiscountsDesc.setTextColor(context.getResources().getColor(R.color.color_898989));
            holder.mTvPromotion.setVisibility(View.GONE);
        } else if (item.getPercentage().contains("-")){ // 加价
            String desc = item.getPercentage().replaceFirst("-","");
            holder.mTvDiscountsDesc.setText(context.getString(R.string.text_raise_price_discounts_desc,
                    desc));
            holder.mTvDiscountsDesc.setTextColor(context.getResources().getColor(R.color.color_898989));
            holder.mTvPromotion.setVisibility(View.VISIBLE);
        } else {
            holder.mTvDiscountsDesc.setText(context.getString(R.string.text_discounts_desc,
                    item.getPercentage()));
            holder.mTvDiscountsDesc.setTextColor(context.getResources().getColor(R.color.color_0cce90));
            holder.mTvPromotion.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 美化车型经销商价格
     * @param carPrice 价格，从第4个字符起设为18sp并着色
     */
    private SpannableString getShowCarPrice(String carPrice,Context context) {
        // The span offsets refer to this formatted string, not to carPrice: with content
        // "ABCD1234" (length 8), offsets 4 to 8 cover "1234". The formatted text must be at least
        // 4 characters long for the offsets to be valid.
        String content = context.getString(R.string.text_dealer_car_price,carPrice);
        SpannableString spannableString = new SpannableString(content);
        // 18sp is converted to pixels with the device's display metrics, so AbsoluteSizeSpan is
        // given dip=false.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                18,context.getResources().getDisplayMetrics());
        spannableString.setSpan(new AbsoluteSizeSpan(textSize,false),4,content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // INCLUSIVE_EXCLUSIVE on both spans styles text later inserted at the start of the range
        // but not at its end.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff5d44)),
                4,content.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public interface CarListener{
        void clickCarAskPrice(CarItem item);
        void clickDiscountsDetails(int carId);
    }

    public class CarHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_car_name)
        TextView mTvCarName;
        @BindView(R.id.tv_dealer_price)
        TextView mTvDealerPrice;
        @BindView(R.id.tv_guide_price)
        TextView mTvGuidePrice;
        @BindView(R.id.tv_discounts_desc)
        TextView mTvDiscountsDesc;
        @BindView(R.id.button_ask_price)
        TextView mButtonAskPrice;
        @BindView(R.id.tv_promotion)
        TextView mTvPromotion;

        public CarHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
