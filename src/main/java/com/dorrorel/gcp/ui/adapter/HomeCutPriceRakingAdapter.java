/*
 * Feeds a ListView with price-reduction rows for a car, showing image, name, reduction text,
 * price, dealer and, when sorted by distance, the distance. Data enters through a constructor or
 * update. For TYPE_HOME rows are read from mListModel. For the two other types they are read from
 * mListModelSort, which update fills only for those types. getView binds a recycled or newly
 * inflated row and sends card, ask-price and call taps to the CutPriceItemListener.
 */
package com.dorrorel.gcp.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CutPriceRakingModel;
import com.dorrorel.gcp.ui.base.BaseViewHolder;
import com.dorrorel.gcp.ui.cutprice.Listener.CutPriceItemListener;
import com.dorrorel.gcp.ui.cutprice.adapter.CutPriceBaseAdapter;
import com.dorrorel.gcp.ui.util.CutPriceHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeCutPriceRakingAdapter extends CutPriceBaseAdapter {
    /**
     * The type picks which list getCount and getItem read, and which text and divider a row shows.
     */
    public static final int TYPE_HOME = 1;
    public static final int TYPE_CAR_SERIES = 2;
    public static final int TYPE_CAR_BRAND_SPECIAL_OFFER = 3;
    /**
     * mListModel keeps items in the order received; mListModelSort is the list shown for
     * TYPE_CAR_SERIES and TYPE_CAR_BRAND_SPECIAL_OFFER.
     */
    private List<CutPriceRakingModel> mListModel;
    private List<CutPriceRakingModel> mListModelSort;
    private CutPriceItemListener mCutPriceItemListener;
    /**
     * A value of 3 turns on distance sorting in update and the distance label in getView.
     */
    private int mSort;
    private int mType = TYPE_HOME;

    /**
     * Keeps the caller's list itself, not a copy, with mType TYPE_HOME, mSort 0 and mListModelSort
     * null; getCount still works since TYPE_HOME reads mListModel.
     */
    public HomeCutPriceRakingAdapter(List<CutPriceRakingModel> data, CutPriceItemListener cutPriceListener) {
        mListModel = data;
        mCutPriceItemListener = cutPriceListener;
    }

    /**
     * Copies data into a new list and always sorts it with sortType, whatever that value is; null
     * or empty data leaves both lists empty rather than null.
     */
    public HomeCutPriceRakingAdapter(List<CutPriceRakingModel> data, CutPriceItemListener cutPriceListener, int sortType, int type) {
        mType = type;
        mListModel = new ArrayList<>();
        mListModelSort = new ArrayList<>();
        if (data != null && data.size() > 0) {
            mListModel.addAll(data);
            // mListModelSort takes whatever list CutPriceHelper.sort returns.
            mListModelSort = CutPriceHelper.sort(mListModel, sortType);
        }
        mCutPriceItemListener = cutPriceListener;
        mSort = sortType;
    }

    @Override
    public void update(int sort, List<CutPriceRakingModel> alCutPriceRaking) {
        if (alCutPriceRaking != null) {
            // Copied first because the caller may pass the very list this adapter holds.
            alCutPriceRaking = new ArrayList<>(alCutPriceRaking);
        }
        // Both lists are reused when present and created when null, so after update neither is
        // null.
        if (mListModel == null) {
            mListModel = new ArrayList<>();
        } else {
            mListModel.clear();
        }
        if (mListModelSort == null) {
            mListModelSort = new ArrayList<>();
        } else {
            mListModelSort.clear();
        }
        // A null list leaves both lists empty and keeps the previous mSort, so the adapter shows
        // no rows.
        if (alCutPriceRaking != null) {
            mSort = sort;
            mListModel.addAll(alCutPriceRaking);
            // For TYPE_HOME mListModelSort stays empty, since only mListModel is read for that
            // type.
            if (mType == TYPE_CAR_SERIES || mType == TYPE_CAR_BRAND_SPECIAL_OFFER) {
                // For example, update(3, list) orders the rows through CutPriceHelper.sort, while
                // update(1, list) shows them in the order received.
                if (mSort == 3) {
                    mListModelSort = CutPriceHelper.sort(mListModel, mSort);
                } else {
                    mListModelSort.addAll(alCutPriceRaking);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mType == TYPE_CAR_SERIES || mType == TYPE_CAR_BRAND_SPECIAL_OFFER) ? (mListModelSort == null ? 0 : mListModelSort.size()) : (mListModel == null ? 0 : mListModel.size());
    }

    @Override
    public CutPriceRakingModel getItem(int position) {
        // Reads the same list getCount sizes, so position must be below getCount.
        return (mType == TYPE_CAR_SERIES || mType == TYPE_CAR_BRAND_SPECIAL_OFFER) ? mListModelSort.get(position) : mListModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row carries its holder in its tag, so views are inflated and looked up only
        // once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_home_cut_price, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CutPriceRakingModel item = getItem(position);

        String imgUrl = item.getCarImage();
        // A null or empty URL loads the placeholder drawable itself; otherwise the placeholder
        // shows while loading and again on error. Tagging requests with the context lets Picasso
        // pause or cancel them together by that tag.
        if (TextUtils.isEmpty(imgUrl)) {
            Picasso.with(parent.getContext())
                    .load(R.drawable.ic_place_holder_4_3_default)
                    .centerCrop()
                    .fit()
                    .tag(parent.getContext())
                    .into(holder.mImage);
        } else {
            Picasso.with(parent.getContext())
                    .load(imgUrl)
                    .placeholder(R.drawable.ic_place_holder_4_3_default)
                    .error(R.drawable.ic_place_holder_4_3_default)
                    .centerCrop()
                    .fit()
                    .tag(parent.getContext())
                    .into(holder.mImage);
        }

        holder.mTvCarName.setText(item.getCarName());
        // Both branches set both visibilities because a recycled row may keep the state of the
        // last item it showed.
        if (mType == TYPE_CAR_BRAND_SPECIAL_OFFER) {
            holder.mTvLowestPrice.setText(parent.getContext().getString(R.string.text_car_special_offer_price,
                    CutPriceHelper.getPriceReductionString(item.getCarPrice(), item.getGuidePrice())));
            holder.mIvLowestPrice.setVisibility(View.GONE);
            holder.mViewLine.setVisibility(View.VISIBLE);
        } else {
            holder.mTvLowestPrice.setText(parent.getContext().getString(R.string.text_home_price_reduction_lowest_price,
                    CutPriceHelper.getPriceReductionString(item.getCarPrice(), item.getGuidePrice())));
            holder.mIvLowestPrice.setVisibility(View.VISIBLE);
            holder.mViewLine.setVisibility(View.GONE);
        }
        holder.mTvPrice.setText(parent.getContext().getString(R.string.text_home_price_reduction_price, item.getCarPrice()));
        holder.mTvDealer.setText(item.getDealerName());
        // distance is only shown when sorted by distance
        if (mSort == 3 && !TextUtils.isEmpty(item.getDistanceStr())) {
            holder.mTvDistance.setText(item.getDistanceStr());
            holder.mTvDistance.setVisibility(View.VISIBLE);
        } else {
            holder.mTvDistance.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind so a recycled row reports the item it shows now,
        // captured in the final item. Each tap goes to NBSEventTrace first and then to the
        // listener, if one was given.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (mCutPriceItemListener != null) {
                    mCutPriceItemListener.clickCutPrice(item);
                }
            }
        });

        holder.mBtnAskPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (mCutPriceItemListener != null) {
                    mCutPriceItemListener.clickAskPrice(item);
                }
            }
        });

        holder.mBtnCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (mCutPriceItemListener != null) {
                    mCutPriceItemListener.clickCallPhone(item);
                }
            }
        });
        return convertView;
    }

    /**
     * HomeCutPriceRakingAdapter$ViewHolder$$ViewInjector fills these fields, looking each up by
     * the id in its annotation.
     */
    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.text_car_name)
        TextView mTvCarName;
        @InjectView(R.id.image)
        ImageView mImage;
        @InjectView(R.id.text_lowest_price)
        TextView mTvLowestPrice;
        @InjectView(R.id.image_lowest_price)
        ImageView mIvLowestPrice;
        @InjectView(R.id.text_price)
        TextView mTvPrice;
        @InjectView(R.id.text_dealer)
        TextView mTvDealer;
        @InjectView(R.id.text_distance)
        TextView mTvDistance;
        @InjectView(R.id.button_ask_price)
        Button mBtnAskPrice;
        @InjectView(R.id.button_call_phone)
        Button mBtnCallPhone;
        @InjectView(R.id.view_line)
        View mViewLine;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
