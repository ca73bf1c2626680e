/*
 * Feeds a ListView with cut-price car rows, each showing image, name, dealer, price drop, deal
 * price and struck-through guide price, and sends row clicks, call and ask-price actions to a
 * CutPriceItemListener. The type chosen at construction decides which of two lists backs the rows:
 * TYPE_HOME reads the unsorted copy, and every other type reads the sorted copy. update refills
 * the lists and calls notifyDataSetChanged, after which the ListView calls getCount, getItem and
 * getView.
 */
package com.dorrorel.gcp.ui.cutprice.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.Config;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CutPriceRakingModel;
import com.dorrorel.gcp.ui.base.BaseViewHolder;
import com.dorrorel.gcp.ui.cutprice.Listener.CutPriceItemListener;
import com.dorrorel.gcp.ui.util.CutPriceHelper;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class CutPriceRakingAdapter extends CutPriceBaseAdapter {

    /**
     * 首页(排序规则特殊).
     */
    public static final int TYPE_HOME = 1;
    /**
     * 其它.
     */
    public static final int TYPE_NORMAL = 2;
    /**
     * 车系.
     */
    public static final int TYPE_CAR_SERIES = 3;
    /**
     * 品牌优惠车系.
     */
    public static final int TYPE_CAR_BRAND_SPECIAL_OFFER = 4;

    //点击回调
    private CutPriceItemListener mCutPriceItemListener;

    //类型
    private int mType = TYPE_HOME;

    //显示集合数量(<=集合数量)
    private int mShowMinCount;

    //排序规则
    private int mSort;

    /**
     * Copy of the caller's list in its given order. It is never null after either constructor, and
     * it is the only list read when mType is TYPE_HOME.
     */
    private List<CutPriceRakingModel> mListModel;
    /**
     * Rows in display order for types other than TYPE_HOME. It stays null after the two-argument
     * constructor, which works only because that constructor keeps the TYPE_HOME default.
     */
    private List<CutPriceRakingModel> mListModelSort;


    public CutPriceRakingAdapter(List<CutPriceRakingModel> list,
                                 int type, int sort, int showMinCount,
                                 CutPriceItemListener cutPriceItemListener) {
        mListModel = new ArrayList<>();
        mListModelSort = new ArrayList<>();
        if (list != null && list.size() > 0) {
            mListModel.addAll(list);
            // The copy is sorted by CutPriceHelper with whatever sort value was passed, unlike
            // update, which sorts only for order 3.
            mListModelSort = CutPriceHelper.sort(mListModel,sort);
        }

        mType = type;
        mSort = sort;
        mShowMinCount = showMinCount;

        mCutPriceItemListener = cutPriceItemListener;
    }

    /**
     * Leaves mType at TYPE_HOME and mSort and mShowMinCount at zero, so rows come straight from
     * mListModel.
     */
    public CutPriceRakingAdapter(List<CutPriceRakingModel> list,
                                 CutPriceItemListener cutPriceItemListener) {
        mListModel = new ArrayList<>();
        if (list != null && list.size() > 0) {
            mListModel.addAll(list);
        }

        mCutPriceItemListener = cutPriceItemListener;
    }

    @Override
    public void update(int order, List<CutPriceRakingModel> modelLists) {
        // Old rows are always dropped, so a null modelLists leaves the adapter empty; for types
        // other than TYPE_HOME it also leaves mSort unchanged.
        if (mListModel == null) {
            mListModel = new ArrayList<>();
        } else {
            mListModel.clear();
        }

        if (mType == TYPE_HOME) {
            if (modelLists != null) {
                mListModel.addAll(modelLists);
            }
        } else {
            if (mListModelSort == null) {
                mListModelSort = new ArrayList<>();
            } else {
                mListModelSort.clear();
            }

            //排序
            if (modelLists != null) {
                mSort = order;
                mListModel.addAll(modelLists);
                // Only order 3 goes through CutPriceHelper.sort; any other order keeps the
                // sequence of modelLists, so order 1 with [A, B] shows A then B.
                if (mSort == 3) {
                    mListModelSort = CutPriceHelper.sort(mListModel, mSort);
                } else {
                    mListModelSort.addAll(modelLists);
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Count and items come from the same list that getView reads, so both must keep being
        // chosen by the same mType test.
        if (mType == TYPE_HOME) {
            return mListModel == null ? 0 : mListModel.size();
        }
        return mListModelSort == null ? 0 : mListModelSort.size();
    }

    @Override
    public CutPriceRakingModel getItem(int position) {
        if (mType == TYPE_HOME) {
            return mListModel.get(position);
        }
        return mListModelSort.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a fresh row stores its holder as the view tag, and a recycled row
        // reuses that holder, so every field below must be set on each call to clear data left
        // from the row's previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_series_cut_price, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CutPriceRakingModel item = getItem(position);
        //图片
        String imgUrl = item.getCarImage();
        // An empty or null URL loads the placeholder drawable directly; tagging with the context
        // lets Picasso requests for this screen be paused or cancelled together.
        if (TextUtils.isEmpty(imgUrl)) {
            Picasso.with(parent.getContext()).load(R.drawable.ic_place_holder_4_3_default)
                    .centerCrop()
                    .fit()
                    .tag(parent.getContext())
                    .into(holder.mImage);
        } else {
            Picasso.with(parent.getContext()).load(imgUrl)
                    .placeholder(R.drawable.ic_place_holder_4_3_default)
                    .error(R.drawable.ic_place_holder_4_3_default)
                    .centerCrop()
                    .fit()
                    .tag(parent.getContext())
                    .into(holder.mImage);
        }
        //车辆名称
        holder.mTvCarName.setText(item.getCarName());
        //经销商
        holder.mTvDealer.setText(item.getDealerName());
        //降低
        holder.mTvDrop.setText(parent.getContext().getString(
                R.string.text_cut_price_price_reduction,
                CutPriceHelper.getPriceReductionString(item.getCarPrice(), item.getGuidePrice())));
        //成交价
        holder.mTvPrice.setText(parent.getContext().getString(R.string.text_cut_price_price, item.getCarPrice()));
        //厂商指导价
        holder.mGuidePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.mGuidePrice.setText(parent.getContext().getString(R.string.text_cut_price_price, item.getGuidePrice()));
        holder.mGuidePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.mGuidePrice.setText(parent.getContext().getString(R.string.text_cut_price_price, item.getGuidePrice()));

        //显示隐藏底部分割线
        if (mType == TYPE_HOME || mType == TYPE_CAR_SERIES || mType == TYPE_CAR_BRAND_SPECIAL_OFFER) {
            // Home, series and brand-offer lists never show the row's divider lines.
            holder.mViewBody.setVisibility(View.GONE);
            holder.mViewBottom.setVisibility(View.GONE);
        } else {
            // For other types the dividers disappear only under the last row of a short list: with
            // mShowMinCount 5 and 3 rows, position 2 hides them, while with 5 or more rows every
            // row shows them.
            if (position == (mListModelSort.size() - 1) && mListModelSort.size() < mShowMinCount) {
                holder.mViewBody.setVisibility(View.GONE);
                holder.mViewBottom.setVisibility(View.GONE);
            } else {
                holder.mViewBody.setVisibility(View.VISIBLE);
                holder.mViewBottom.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are set again on each bind so that a recycled row's callbacks carry the
        // current item, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCutPriceItemListener != null) {
                    mCutPriceItemListener.clickCutPrice(item);
                }
            }
        });

        //问底价按钮设置
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mBtnAskPrice.getLayoutParams();
        // The cast assumes the button sits in a LinearLayout; when no params exist yet, the width
        // wraps content and the height comes from cut_price_layout_btn_height.
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    parent.getContext().getResources().getDimensionPixelOffset(R.dimen.cut_price_layout_btn_height));
        }
        holder.mBtnAskPrice.setLayoutParams(params);
        //电话
        Config.configDealerTelButton(item.getDealerTel(), holder.mVCallPhone);
        // The call button is looked up inside the telephone area, which must contain
        // button_call_phone.
        holder.mVCallPhone.findViewById(R.id.button_call_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCutPriceItemListener != null) {
                    mCutPriceItemListener.clickCallPhone(item);
                }
            }
        });
        holder.mBtnAskPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCutPriceItemListener != null) {
                    mCutPriceItemListener.clickAskPrice(item);
                }
            }
        });
        return convertView;
    }

    /**
     * ViewHolder.
     */
    static class ViewHolder extends BaseViewHolder {
        /**
         * Fields stay package-visible so that CutPriceRakingAdapter$ViewHolder_ViewBinding, which
         * assigns each one from the id in its annotation, can write them.
         */
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.text_car_name)
        TextView mTvCarName;
        @BindView(R.id.text_dealer)
        TextView mTvDealer;
        @BindView(R.id.text_drop)
        TextView mTvDrop;
        @BindView(R.id.text_price)
        AutofitTextView mTvPrice;
        @BindView(R.id.rl_tel)
        View mVCallPhone;
        @BindView(R.id.button_ask_price)
        Button mBtnAskPrice;
        @BindView(R.id.view_line_body)
        View mViewBody;
        @BindView(R.id.view_line_bottom)
        View mViewBottom;
        @BindView(R.id.text_guide_price)
        TextView mGuidePrice;
        @BindView(R.id.text_dicount)
        TextView mTextDiscount;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
