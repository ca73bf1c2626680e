/*
 * Fills the rows of a price-cut car list from SeriesCutPriceRakingModel items and passes row,
 * phone and ask-price taps to a SeriesCutPriceItemListener. mListModel holds the data. For every
 * type except the home page, rows are read from mListModelSort, which points to the very same list
 * object once a non-empty list arrives. getCount, getItem and getView choose the list from mType.
 * mSort chooses between showing the drop amount and the percentage. update replaces the rows, and
 * addData appends to mListModelSort.
 */
package com.dorrorel.gcp.ui.cutprice.adapter;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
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
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.SeriesCutPriceRakingModel;
import com.dorrorel.gcp.ui.base.BaseViewHolder;
import com.dorrorel.gcp.ui.cutprice.Listener.SeriesCutPriceItemListener;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SeriesCutPriceRakingAdapter extends SeriesCutPriceBaseAdapter {

    public static final int TYPE_HOME = 1;// 首页
    public static final int TYPE_NORMAL = 2;// 综合
    public static final int TYPE_CAR_SERIES = 3;// 车系
    public static final int TYPE_CAR_BRAND_SPECIAL_OFFER = 4;// 品牌广场的特价车区域
    /**
     * Read directly only on the home page, but the other types reach it through mListModelSort,
     * which aliases it.
     */
    private List<SeriesCutPriceRakingModel> mListModel;// 实际数据源，内容和mListModelSort中的可能不同
    /**
     * For the non-home types this is usually the same object as mListModel, so a change through
     * either name shows in both.
     */
    private List<SeriesCutPriceRakingModel> mListModelSort;// 经排序后的数据源（用来刷新界面）
    /**
     * A list shorter than this hides the separator lines under its last row. The home constructor
     * leaves it at 0.
     */
    private int mShowMinCount;// 至少显示行数

    /**
     * Any value other than 3 shows the drop amount. A value of 3 shows the percentage instead.
     */
    private int mSort = 1;// 当前排序字段，3=降价幅度
    private int mType;// 1首页，2综合，3车系，4品牌广场的特价车区域

    private SeriesCutPriceItemListener mCutPriceItemListener;

    /**
     * If the list is null or empty, mListModelSort stays a separate empty list until update or
     * addData fills it.
     */
    public SeriesCutPriceRakingAdapter(List<SeriesCutPriceRakingModel> list, int type, int sort, int showMinCount, SeriesCutPriceItemListener listener) {
        mListModel = new ArrayList<>();
        mListModelSort = new ArrayList<>();

        // 此参数只需记录真实数据就可以了，mListModelSort的引用和排序有关，不可随便修改
        if (null != list && list.size() > 0) {
            mListModel.addAll(list);
            mListModelSort = mListModel;// 综合默认是真实数据
        }

        mType = type;
        mSort = sort;
        mShowMinCount = showMinCount;

        mCutPriceItemListener = listener;
    }

    /**
     * mListModelSort is left null and mSort stays 1, so only the home paths that read mListModel
     * can be used.
     */
    public SeriesCutPriceRakingAdapter(List<SeriesCutPriceRakingModel> list, SeriesCutPriceItemListener listener) {
        // 首页
        mType = TYPE_HOME;
        mListModel = new ArrayList<>();
        // 此参数只需记录真实数据就可以了，mListModelSort的引用和排序有关，不可随便修改
        if (null != list && list.size() > 0) {
            mListModel.addAll(list);
        }

        mCutPriceItemListener = listener;
    }

    /**
     * 更新排序和数据
     */
    public void update(int sort, List<SeriesCutPriceRakingModel> list) {
        // The new sort only changes how rows are drawn. The items are taken in the order given and
        // are never reordered here.
        mSort = sort;

        if (null == mListModel) {
            mListModel = new ArrayList<>();
        } else {
            mListModel.clear();
        }

        // The home page keeps only mListModel, which has just been cleared and is now refilled.
        if (mType == TYPE_HOME) {// 主页综合
            if (null != list) {
                mListModel.addAll(list);
            }
        } else {// 列表综合/车系/品牌广场
            if (null == mListModelSort) {
                mListModelSort = new ArrayList<>();
            } else {
                // When this is the aliased mListModel, it is already empty. With a null list it
                // stays empty, so getCount returns 0.
                mListModelSort.clear();
            }

            // 此参数只需记录真实数据就可以了，因为mListModelSort的引用和排序有关，所以也只存在引用传递而没有数据传递
            if (null != list) {
                mListModel.addAll(list);
                // The alias is set up again so that later addData calls append to the same list
                // that getItem reads.
                mListModelSort = mListModel;// 综合默认是真实数据
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;

        if (mType == TYPE_HOME) {
            if (null != mListModel) {
                count = mListModel.size();
            }
        } else {
            if (null != mListModelSort) {
                count = mListModelSort.size();
            }
        }

        // A list that was never created counts as 0 rows, so an adapter with no data shows nothing
        // rather than failing.
        return count;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across update or addData.
        return position;
    }

    @Override
    public SeriesCutPriceRakingModel getItem(int position) {
        return mType == TYPE_HOME ?
               mListModel.get(position) :
               mListModelSort.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_series_cut_price, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder stored in its tag. Every later step therefore sets
            // each view state again, so nothing is left over from the item that row showed before.
            holder = (ViewHolder) convertView.getTag();
        }

        final SeriesCutPriceRakingModel item = getItem(position);
        final String colorImageUrl = item.getColorImage();
        // With no image URL, the placeholder drawable itself is loaded, so a recycled row never
        // keeps the previous car's picture.
        if (TextUtils.isEmpty(colorImageUrl)) {
            Picasso.with(parent.getContext())
                    .load(R.drawable.ic_place_holder_4_3_default)
                    .centerCrop()
                    .fit()
                    .tag(parent.getContext())
                    .into(holder.mImage);
        } else {
            // Both requests are tagged with the context, so Picasso can pause or cancel them by
            // that tag. The placeholder also covers a failed download.
            Picasso.with(parent.getContext())
                    .load(colorImageUrl)
                    .placeholder(R.drawable.ic_place_holder_4_3_default)
                    .error(R.drawable.ic_place_holder_4_3_default)
                    .centerCrop()
                    .fit()
                    .tag(parent.getContext())
                    .into(holder.mImage);
        }

        // 车系名 + 年款 + 车款名
        final String carName = item.getSeriesName() + " " + item.getCarYear() + " " + item.getCarName();
        // Parts are joined with single spaces. A null part would show as the text null.
        holder.mTvCarName.setText(carName);
        holder.mTvDealer.setText(item.getShortName());

        /** 当前价格和降价幅度 */
        holder.mTvDrop.setText(item.getCutPrice());
        holder.mTvPrice.setText(item.getCurrentPrice());

        // 非降价幅度排序时不显示降价折扣
        if (mSort != 3) {
            holder.mTvDrop.setVisibility(View.VISIBLE);
            holder.mTextDiscount.setVisibility(View.GONE);
        } else {
            holder.mTvDrop.setVisibility(View.GONE);
            holder.mTextDiscount.setVisibility(View.VISIBLE);
            holder.mTextDiscount.setText(item.getPercentage());
        }

        // 指导价加中划线
        holder.mGuidePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.mGuidePrice.setText(item.getGuidePrice());

        /** 列表中最后一行列表不显示下划线线。 */
        if (mType == TYPE_HOME || mType == TYPE_CAR_BRAND_SPECIAL_OFFER) {
            holder.mViewBody.setVisibility(View.GONE);
            holder.mViewBottom.setVisibility(View.GONE);

        } else {
            // For example, with mShowMinCount 5 and three rows, row 2 hides both lines. With five
            // or more rows, every row keeps its lines.
            if (position == mListModelSort.size() - 1
                    && mListModelSort.size() < mShowMinCount) {
                holder.mViewBody.setVisibility(View.GONE);
                holder.mViewBottom.setVisibility(View.GONE);
            } else {
                holder.mViewBody.setVisibility(View.VISIBLE);
                holder.mViewBottom.setVisibility(View.VISIBLE);
            }
        }

        // 点击listView的item
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mCutPriceItemListener) {
                    mCutPriceItemListener.clickCutPrice(item);
                }
            }
        });

        // The params are cast to LinearLayout's type because the button sits in a LinearLayout.
        // Missing params get a wrap-content width and the dimension-resource height.
        LinearLayout.LayoutParams bntLayoutParams = (LinearLayout.LayoutParams) holder.mBtnAskPrice.getLayoutParams();
        if (null == bntLayoutParams) {
            Resources resources = parent.getContext().getResources();
            bntLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, resources.getDimensionPixelOffset(R.dimen.cut_price_layout_btn_height));
        }
        holder.mBtnAskPrice.setLayoutParams(bntLayoutParams);

        /** 拨打电话和询底价 */
        final int hiddenOrNot = item.getHidden();
        final String telephone = item.getTelephone();

        // hiddenOrNot = 1，mTextDialFree显示，mTextDial隐藏
        if (hiddenOrNot == 1) {
            holder.mTextDial.setVisibility(View.GONE);
            holder.mTextDialFree.setVisibility(View.VISIBLE);

            // 电话号码不为空且已认证时，显示电话图标并可点击拨打
            if (!TextUtil.isEmpty(telephone) && !telephone.equals("未认证")) {
                holder.mViewTopHours.setVisibility(View.VISIBLE);
                holder.mTextDialFree.setEnabled(true);
                holder.mTextDialFree.setText(parent.getContext().getString(R.string.text_telephone_consulting));
                Drawable callPhone = ContextCompat.getDrawable(parent.getContext(), R.drawable.ic_dealer_tel);
                if (null != callPhone) {
                    // setCompoundDrawables uses the drawable's own bounds, so they must be set
                    // first, or the icon would have no size.
                    callPhone.setBounds(0, 0, callPhone.getMinimumWidth(), callPhone.getMinimumHeight());
                    holder.mTextDialFree.setCompoundDrawablePadding(UiUtils.dip2px(parent.getContext(), 6));
                    holder.mTextDialFree.setCompoundDrawables(callPhone, null, null, null);
                }
                holder.mVCallPhone.setEnabled(true);
            } else {
                holder.mViewTopHours.setVisibility(View.GONE);
                holder.mTextDialFree.setEnabled(false);
                holder.mTextDialFree.setText("未认证");
                // The icon is cleared because a recycled row may still carry it from an item that
                // had a number.
                holder.mTextDialFree.setCompoundDrawables(null, null, null, null);
                holder.mVCallPhone.setEnabled(false);
            }
        } else {
            holder.mTextDial.setVisibility(View.VISIBLE);
            holder.mTextDialFree.setVisibility(View.GONE);

            if (!TextUtil.isEmpty(telephone) && !telephone.equals("未认证")) {
                holder.mViewTopHours.setVisibility(View.VISIBLE);
                holder.mTextDial.setEnabled(true);
                holder.mTextDial.setText(telephone);
                holder.mVCallPhone.setEnabled(true);
            } else {
                holder.mViewTopHours.setVisibility(View.GONE);
                holder.mTextDial.setEnabled(false);
                holder.mTextDial.setText("未认证");
                holder.mVCallPhone.setEnabled(false);
            }
        }

        // 电话
        holder.mVCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mCutPriceItemListener) {
                    mCutPriceItemListener.clickCallPhone(item);
                }
            }
        });

        // 询底价
        holder.mBtnAskPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mCutPriceItemListener) {
                    mCutPriceItemListener.clickAskPrice(item);
                }
            }
        });

        return convertView;
    }

    /**
     * 追加数据
     *
     * @param models 要添加的数据
     */
    public void addData(List<SeriesCutPriceRakingModel> models) {
        // A null argument replaces the displayed list with a new empty one, while mListModel keeps
        // its old entries.
        if (null == models) {
            mListModelSort = new ArrayList<>();
        }

        if (null != models && models.size() > 0) {
            // For the non-home types, mListModelSort is normally the aliased mListModel, so the
            // new items land in both.
            mListModelSort.addAll(models);
        }

        notifyDataSetChanged();
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.text_car_name)
        TextView mTvCarName;// 车系名 + 年款 + 车款名
        @BindView(R.id.text_dealer)
        TextView mTvDealer;// 经销商简称
        @BindView(R.id.text_drop)
        TextView mTvDrop;// 降价幅度
        @BindView(R.id.text_price)
        TextView mTvPrice;// 当前价格
        @BindView(R.id.rl_tel)
        View mVCallPhone;// 电话
        @BindView(R.id.button_ask_price)
        Button mBtnAskPrice;// 询底价
        @BindView(R.id.view_line_body)
        View mViewBody;
        @BindView(R.id.view_line_bottom)
        View mViewBottom;
        @BindView(R.id.text_guide_price)
        TextView mGuidePrice;// 指导价
        @BindView(R.id.text_dicount)
        TextView mTextDiscount;// 降价折扣，按降价幅度排序时可见
        @BindView(R.id.view_top_hours)
        View mViewTopHours;// 有可拨打的电话时显示
        @BindView(R.id.button_dial)
        TextView mTextDial;// 显示电话
        @BindView(R.id.button_dial_free)
        TextView mTextDialFree;// 电话咨询

        public ViewHolder(View view) {
            super(view);
        }
    }
}
