/*
 * Feeds a list that mixes three kinds of rows from one SaleListModel: discount offers, one
 * placeholder when there are no offers, and cut-price ranking entries. The constructor and update
 * flatten the model into mData, with offers (or the placeholder) first and cut-price entries after
 * them. getView picks a layout by the item's class through getItemViewType. Row positions are
 * compared with the sizes of mModel's own lists to place dividers, the section title and the
 * "more" footer, so mData and mModel must describe the same model. Taps on cut-price rows go to
 * the CutPriceListener.
 */
package com.dorrorel.gcp.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.BaseModel;
import com.dorrorel.gcp.model.CarDiscountModel;
import com.dorrorel.gcp.model.CutPriceRakingModel;
import com.dorrorel.gcp.model.SaleListModel;
import com.dorrorel.gcp.ui.base.BaseViewHolder;
import com.dorrorel.gcp.ui.util.CutPriceHelper;
import com.dorrorel.gcp.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class CarDiscountAndCutAdapter extends BaseAdapter {

    /**
     * Type codes must stay within 0..VIEW_TYPE_COUNT-1, because the list keeps one recycling pool
     * per code.
     */
    private static final int VIEW_TYPE_DISCOUNT = 0;
    private static final int VIEW_TYPE_CUT = 1;
    private static final int VIEW_TYPE_EMPTY = 2;
    private static final int VIEW_TYPE_COUNT = 3;

    /**
     * Put in front of the cut-price section description on every cut row.
     */
    private String mCityName;

    /**
     * Kept next to mData because getView reads the original list sizes and the isCutPriceMore flag
     * from it.
     */
    private SaleListModel mModel;
    /**
     * The flattened rows. This stays null until a non-null model arrives, and getCount reports 0
     * until then.
     */
    private List<BaseModel> mData;
    /**
     * May be null. Every click handler checks it before calling.
     */
    private CutPriceListener mCutPriceListener;

    public CarDiscountAndCutAdapter(SaleListModel model,
                                    String city,
                                    CutPriceListener listener) {
        mCityName = city;
        mCutPriceListener = listener;
        // A null model leaves mData null and the list empty.
        if (model != null) {
            mModel = model;
            List<CarDiscountModel> discountList = model.getListSale();
            if (mData == null) {
                mData = new ArrayList<>();
            }
            // A missing or empty offer list becomes one EmptyModel row, so position 0 is always
            // filled whenever a model is present.
            if (discountList == null || discountList.size() == 0) {
                mData.add(new EmptyModel());
            } else {
                mData.addAll(discountList);
            }
            // Cut-price entries follow the offers. A null cut-price list adds nothing.
            if (model.getListCutPrice() != null) {
                mData.addAll(model.getListCutPrice());
            }
        }
    }

    /**
     * Rebuilds the rows in the same order as the constructor and refreshes the list. A null model
     * clears the rows but keeps the previous mModel.
     */
    public void update(SaleListModel model, String cityName) {
        mCityName = cityName;
        if (model != null) {
            mModel = model;
            List<CarDiscountModel> discountList = model.getListSale();
            if (mData == null) {
                mData = new ArrayList<>();
            } else {
                // Clearing before re-adding keeps an update from appending onto the old rows.
                mData.clear();
            }
            if (discountList == null || discountList.size() == 0) {
                mData.add(new EmptyModel());
            } else {
                mData.addAll(discountList);
            }
            if (model.getListCutPrice() != null) {
                mData.addAll(model.getListCutPrice());
            }
        } else if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        BaseModel data = getItem(position);
        // EmptyModel is checked first. Any other unrecognized BaseModel falls through to the
        // discount type.
        if (data instanceof EmptyModel) {
            return VIEW_TYPE_EMPTY;
        } else if (data instanceof CarDiscountModel) {
            return VIEW_TYPE_DISCOUNT;
        } else if (data instanceof CutPriceRakingModel) {
            return VIEW_TYPE_CUT;
        }
        return VIEW_TYPE_DISCOUNT;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public BaseModel getItem(int position) {
        // Expects mData to be non-null, which holds whenever getCount is above zero.
        return mData.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow items across an update.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Makes the list keep separate recycled views for discount, cut-price and empty rows, so
        // any convertView handed to getView came from a row of the same type.
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        Context ctx = viewGroup.getContext();
        if (type == VIEW_TYPE_DISCOUNT) {
            ViewHolder viewHolder;
            // A recycled view already carries its ViewHolder as its tag. Only a freshly inflated
            // row needs a new one.
            if (view == null) {
                view = LayoutInflater.from(ctx).inflate(R.layout.item_listview_car_discount,
                    viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            CarDiscountModel model = (CarDiscountModel) getItem(position);
            String url = model.getSalePic();
            // Without a picture URL, the placeholder itself is loaded. Tagging every request with
            // the Context lets Picasso pause or cancel them together.
            if (TextUtils.isEmpty(url)) {
                Picasso.with(ctx).load(R.drawable.ic_place_holder_29_18_default)
                    .centerCrop().fit().tag(ctx).into(viewHolder.mImage);
            } else {
                Picasso.with(ctx).load(url).placeholder(R.drawable.ic_place_holder_29_18_default)
                    .error(R.drawable.ic_place_holder_29_18_default).centerCrop().fit()
                    .tag(ctx).into(viewHolder.mImage);
            }
            viewHolder.mTvName.setText(model.getSaleTitle());
            int start = 0;
            if (model.getPsubSeries() != null && model.getPsubSeries().size() > 0) {
                // Each sub-series name gets its own gray background, separated by spaces
                SpannableStringBuilder style = new SpannableStringBuilder();
                for (int i = 0; i < model.getPsubSeries().size(); i++) {
                    style.append(" ").append(model.getPsubSeries().get(i).getSerName())
                            .append("   ");
                    // Worked example for the names "A" and "BC". The first pass gives " A   "
                    // (length 5) and shades 0..3, which is " A ". The second pass reaches length
                    // 11 and shades 5..9, which is " BC ". Ending each span two characters short
                    // leaves an unshaded two-space gap between names.
                    int end = style.length();
                    style.setSpan(new BackgroundColorSpan(
                            ctx.getResources().getColor(R.color.bg_color_gray_white)),
                            start, end - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = end;
                }
                if (style.length() > 0) {
                    // Drops the two unshaded trailing spaces after the last name. In the example
                    // this gives " A    BC " of length 9, which ends exactly where the last span
                    // ends.
                    style.delete(style.length() - 2, style.length());
                }
                viewHolder.mTvPrice.setText(style);
            } else {
                viewHolder.mTvPrice.setText("");
            }

            // Counts of 10000 or more are capped in the text: 12345 shows as "9999+", while 42
            // shows as "42".
            String count = model.getNumber() >= 10000 ? "9999+" : String.valueOf(model.getNumber());
            viewHolder.mTvApply.setText(
                    ctx.getString(R.string.text_home_car_discount_apply, count));
            // Offers start at position 0, so size - 1 is the last offer. This branch runs only
            // when the offer list is non-empty, since otherwise position 0 holds the EmptyModel.
            int size = mModel.getListSale().size();
            if (position == size - 1) {
                // The last offer gets a full-width divider and shows the separating block only
                // when cut-price rows follow it. Every other offer gets a divider inset 13dp on
                // both sides.
                setLineMarginLeft(viewHolder.mViewLine, 0);
                if (mModel.getListCutPrice() != null && mModel.getListCutPrice().size() > 0) {
                    viewHolder.mLayoutLine.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mLayoutLine.setVisibility(View.GONE);
                }
            } else {
                setLineMarginLeft(viewHolder.mViewLine,
                    UiUtils.dip2px(ctx, 13));
                viewHolder.mLayoutLine.setVisibility(View.GONE);
            }
        } else if (type == VIEW_TYPE_CUT) {
            CutViewHolder cutViewHolder;
            if (view == null) {
                view = LayoutInflater.from(ctx)
                        .inflate(R.layout.item_listview_discount_cut_price, viewGroup, false);
                cutViewHolder = new CutViewHolder(view);
                view.setTag(cutViewHolder);
            } else {
                cutViewHolder = (CutViewHolder) view.getTag();
            }
            final CutPriceRakingModel item = (CutPriceRakingModel) getItem(position);
            String url = item.getCarImage();
            if (TextUtils.isEmpty(url)) {
                Picasso.with(ctx).load(R.drawable.ic_place_holder_4_3_default).centerCrop().fit().tag(
                    ctx)
                        .into(cutViewHolder.mImage);
            } else {
                Picasso.with(ctx).load(url).placeholder(R.drawable.ic_place_holder_4_3_default)
                    .error(R.drawable.ic_place_holder_4_3_default).centerCrop().fit().tag(ctx)
                    .into(cutViewHolder.mImage);
            }
            cutViewHolder.mTvCarName.setText(item.getCarName());
            // Distance is never shown in this list.
            cutViewHolder.mTvDistance.setVisibility(View.GONE);
            // The reduction text comes from CutPriceHelper, using the car price and the guide
            // price.
            cutViewHolder.mTvDrop.setText(viewGroup.getContext()
                    .getString(R.string.text_cut_price_price_reduction,
                            CutPriceHelper
                                    .getPriceReductionString(item.getCarPrice(),
                                            item.getGuidePrice())));

            cutViewHolder.mTvPrice.setText(
                ctx.getString(R.string.text_home_price_reduction_price, item.getCarPrice()));
            cutViewHolder.mTvDealer.setText(item.getDealerName());
            // The city name is read when the row binds, so an update that changes the city changes
            // this text on the next refresh.
            cutViewHolder.mTextCutDesc.setText(mCityName + ctx.getString(R.string.text_car_cut_desc));
            if (!TextUtils.isEmpty(item.getResidualTime())) {
                cutViewHolder.mTvTime.setText(item.getResidualTime());
                cutViewHolder.mTvTime.setVisibility(View.VISIBLE);
            } else {
                cutViewHolder.mTvTime.setVisibility(View.GONE);
            }
            // The section title appears only on the first cut-price row. That row is position 1
            // when position 0 holds the EmptyModel; otherwise it is the position just after the
            // last offer. For example, with 3 offers at 0..2, the title shows at position 3.
            if (mModel.getListSale() == null || mModel.getListSale().size() == 0) {
                if (position == 1) {
                    cutViewHolder.mLayoutTitle.setVisibility(View.VISIBLE);
                } else {
                    cutViewHolder.mLayoutTitle.setVisibility(View.GONE);
                }
            } else {
                if (position == mModel.getListSale().size()) {
                    cutViewHolder.mLayoutTitle.setVisibility(View.VISIBLE);
                } else {
                    cutViewHolder.mLayoutTitle.setVisibility(View.GONE);
                }
            }
            // The "more" footer shows only on the very last row, and only when the model reports
            // that more cut-price entries exist.
            if (position == getCount() - 1 && mModel.isCutPriceMore()) {
                cutViewHolder.mLayoutBottom.setVisibility(View.VISIBLE);
            } else {
                cutViewHolder.mLayoutBottom.setVisibility(View.GONE);
            }
            // Listeners are set on every bind, not only on inflation, so a recycled row reports
            // the item it now shows and not the one it was created for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCutPriceListener != null) {
                        mCutPriceListener.clickCutPrice(item);
                    }
                }
            });
            cutViewHolder.mBtnAskPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCutPriceListener != null) {
                        mCutPriceListener.clickAskPrice(item);
                    }
                }
            });
            cutViewHolder.mBtnCallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCutPriceListener != null) {
                        mCutPriceListener.clickCallPhone(item);
                    }
                }
            });
            cutViewHolder.mLayoutBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCutPriceListener != null) {
                        mCutPriceListener.clickGetMore();
                    }
                }
            });
        } else if (type == VIEW_TYPE_EMPTY) {
            // Empty rows keep no holder, so their image and text are looked up again on every
            // bind.
            if (view == null) {
                view = LayoutInflater.from(ctx).inflate(R.layout.layout_empty, viewGroup, false);
            }
            view.findViewById(R.id.image_empty).setBackgroundResource(R.drawable.ic_empty_sale);
            ((TextView) view.findViewById(R.id.text_empty)).setText(
                    ctx.getString(R.string.text_car_discount_no_data));
        }
        return view;
    }

    /**
     * Makes the divider 1 px high and full width under layout_content, with i used as both the
     * left and the right margin. The divider's layout params must be RelativeLayout.LayoutParams,
     * or the cast fails.
     */
    private void setLineMarginLeft(View lineView, int i) {
        RelativeLayout.LayoutParams params =
            (RelativeLayout.LayoutParams) lineView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = 1;
        params.addRule(RelativeLayout.BELOW, R.id.layout_content);
        params.leftMargin = i;
        params.rightMargin = i;
        lineView.setLayoutParams(params);
    }

    /**
     * Callbacks for cut-price rows: a tap on the row, on either button, or on the "more" footer.
     * clickGetMore is the only one that receives no item.
     */
    public interface CutPriceListener {
        void clickCallPhone(CutPriceRakingModel model);

        void clickAskPrice(CutPriceRakingModel model);

        void clickCutPrice(CutPriceRakingModel model);

        void clickGetMore();
    }

    /**
     * The matching CarDiscountAndCutAdapter$CutViewHolder_ViewBinding fills these fields through
     * the ids below and nulls them on unbind.
     */
    static class CutViewHolder extends BaseViewHolder {
        @BindView(R.id.text_distance)
        TextView mTvDistance;
        @BindView(R.id.text_drop)
        AutofitTextView mTvDrop;
        @BindView(R.id.text_time)
        TextView mTvTime;
        @BindView(R.id.text_car_name)
        TextView mTvCarName;
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.text_price)
        TextView mTvPrice;
        @BindView(R.id.text_dealer)
        TextView mTvDealer;
        @BindView(R.id.button_ask_price)
        Button mBtnAskPrice;
        @BindView(R.id.button_call_phone)
        Button mBtnCallPhone;
        @BindView(R.id.layout_cut_title)
        View mLayoutTitle;
        @BindView(R.id.layout_price_top_more)
        View mLayoutBottom;
        @BindView(R.id.text_price_top_title)
        TextView mTextCutDesc;

        public CutViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The matching CarDiscountAndCutAdapter$ViewHolder_ViewBinding fills these fields by id and
     * clears them on unbind.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.text_name)
        TextView mTvName;
        @BindView(R.id.text_price)
        TextView mTvPrice;
        @BindView(R.id.text_apply)
        TextView mTvApply;
        @BindView(R.id.view_line)
        View mViewLine;
        @BindView(R.id.layout_line)
        View mLayoutLine;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Marker row meaning "no offers". getItemViewType recognizes it by its class, and it carries
     * no data.
     */
    class EmptyModel extends BaseModel {
    }
}
