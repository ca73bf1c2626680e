/*
 * Shows a user's number records grouped by city, followed by an optional section of recommended
 * car series, in a sectioned list with pinned headers. Sections are title and row pairs kept in
 * mCustomPairs. getCount, getItem, getSectionForPosition and getPositionForSection all walk that
 * list, adding up section sizes to turn a flat row position into a section and an offset.
 * getItemViewType picks one of two row layouts by the item's class, and getAmazingView inflates or
 * reuses a matching holder. Taps on the ask-price button and on the change area go to a listener
 * supplied by the caller.
 */
package com.dorrorel.gcp.ui.personcenter.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.CustomPair;
import com.dorrorel.gcp.model.MyLottoryModel;
import com.dorrorel.gcp.widget.RotateImageView;
import com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class MyLotNumberAdapter extends AmazingAdapter {
    private static final int TYPE_GUESS_LIKE = 0;
    private static final int TYPE_LOT = 1;
    /**
     * Each pair is a section title and its rows; rows are roll records or car series objects, and
     * a section may be empty.
     */
    private ArrayList<CustomPair<String, ArrayList<Object>>> mCustomPairs;
    /**
     * Kept so getCityPosition can compare a section index with the size of the model's result
     * list.
     */
    private MyLottoryModel mLotModel;
    private MyLotNumberListener mListener;

    /**
     * lotModel must be non-null because buildCustomPairs reads its lists immediately; a null
     * listener only makes the taps do nothing.
     */
    public MyLotNumberAdapter(MyLottoryModel lotModel, MyLotNumberListener listener) {
        this.mLotModel = lotModel;
        mCustomPairs = buildCustomPairs(lotModel);
        mListener = listener;
    }

    /**
     * Rebuilds sections from a new model. If no city has any roll record, the list is left empty,
     * and the recommendation list is dropped too. A non-null model replaces mLotModel, so
     * getCityPosition reads the cities that the sections are built from.
     */
    public void update(MyLottoryModel model) {
        if (mCustomPairs != null) {
            mCustomPairs.clear();
        }
        // A null model leaves the list empty and keeps the previous mLotModel.
        if (model != null) {
            mLotModel = model;
            List<MyLottoryModel.LottoryResultModel> resultModel = model.getResultModel();
            //判断最新的摇号列表数据中是否有摇号记录
            if (resultModel != null && resultModel.size() > 0) {
                // One city with a non-empty roll list is enough to show every section, empty
                // cities included.
                boolean isHaveRollNumber = false;
                for (MyLottoryModel.LottoryResultModel lottoryResultModel : resultModel) {
                    if (lottoryResultModel.getRollList() != null && lottoryResultModel.getRollList().size() > 0) {
                        isHaveRollNumber = true;
                        break;
                    }
                }
                if (isHaveRollNumber) {
                    // buildCustomPairs itself points mCustomPairs at a fresh list, so after this
                    // line the field holds the newly built sections.
                    mCustomPairs.addAll(this.buildCustomPairs(model));
                }
            }
        }
        // Runs on every path so the list redraws even when it was only cleared.
        notifyDataSetChanged();
    }

    /**
     * Replaces mCustomPairs as a side effect as well as returning it. City sections come first and
     * the recommendation section last, and getCityPosition relies on that order.
     */
    private ArrayList<CustomPair<String, ArrayList<Object>>> buildCustomPairs(MyLottoryModel lotModel) {
        List<MyLottoryModel.LottoryResultModel> resultModel = lotModel.getResultModel();
        mCustomPairs = new ArrayList<>();
        buildLotResultModel(mCustomPairs, resultModel);
        buildTodayModel(mCustomPairs, lotModel);
        return mCustomPairs;
    }

    private void buildLotResultModel(@NonNull ArrayList<CustomPair<String, ArrayList<Object>>> models, @Nullable List<MyLottoryModel.LottoryResultModel> resultModels) {
        if (resultModels != null && resultModels.size() > 0) {
            for (MyLottoryModel.LottoryResultModel resultModel : resultModels) {
                ArrayList<Object> objects = new ArrayList<>();
                // A city without a roll list keeps an empty section, so section indexes stay those
                // of the result list.
                if (resultModel.getRollList() != null) {
                    objects.addAll(resultModel.getRollList());
                }
                CustomPair<String, ArrayList<Object>> pair = new CustomPair<String, ArrayList<Object>>(resultModel.getCityName(), objects);
                models.add(pair);
            }
        }
    }

    /**
     * Adds a section titled with an empty string only when the like list has entries;
     * bindSectionHeader recognises this section by the class of its items, not by the title.
     */
    private void buildTodayModel(@NonNull ArrayList<CustomPair<String, ArrayList<Object>>> models, MyLottoryModel lotModel) {
        if (lotModel.getLikeList() != null && lotModel.getLikeList().size() > 0) {
            ArrayList<Object> objects = new ArrayList<>();
            objects.addAll(lotModel.getLikeList());
            CustomPair<String, ArrayList<Object>> pair = new CustomPair<String, ArrayList<Object>>("", objects);
            models.add(pair);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Rows outside every section give null here and fall through to TYPE_LOT, as do items of
        // any other class; the values 0 and 1 must stay below getViewTypeCount.
        Object item = getItem(position);
        if (item instanceof MyLottoryModel.LottoryRollModel) {
            return TYPE_LOT;
        }
        if (item instanceof CarSeriesModel) {
            return TYPE_GUESS_LIKE;
        }
        return TYPE_LOT;
    }

    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
        // Rows whose layout has no section area are left untouched.
        View layout = view.findViewById(R.id.layout_section);
        if (layout == null) {
            return;
        }
        if (displaySectionHeader) {
            layout.setVisibility(View.VISIBLE);
            TextView state = (TextView) layout.findViewById(R.id.text_car_name);
            View divider = layout.findViewById(R.id.view_line);
            View guessLike = layout.findViewById(R.id.layout_section_guess);
            TextView textRecommend = (TextView) layout.findViewById(R.id.text_recommend);
            // The header follows the class of the row's item: car series rows show the
            // recommendation header and roll rows show the city name. Any other item leaves the
            // child views as they were.
            Object item = getItem(position);
            if (item instanceof CarSeriesModel) {
                textRecommend.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
                state.setVisibility(View.GONE);
                guessLike.setVisibility(View.VISIBLE);
            } else if (item instanceof MyLottoryModel.LottoryRollModel) {
                textRecommend.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
                state.setVisibility(View.VISIBLE);
                // For section sizes 2, 0 and 3, position 3 maps to section 2, so the third title
                // is shown.
                state.setText(getSections()[getSectionForPosition(position)]);
                guessLike.setVisibility(View.GONE);
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getAmazingView(final int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        // A recycled convertView comes from a row of the same view type, so its tag holds the
        // holder class that is cast below.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_LOT) {
            LotViewHolder holder;
            if (null == convertView) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_my_lottory_number, parent, false);
                holder = new LotViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (LotViewHolder) convertView.getTag();
            }
            Object item = getItem(position);
            if (item instanceof MyLottoryModel.LottoryRollModel) {
                holder.mTextLotNumber.setText(((MyLottoryModel.LottoryRollModel) item).getLotteryNumber());
                Date date = new Date();
                // getObtainDate is in seconds and is scaled to milliseconds for Date, so 1,500
                // seconds becomes 1,500,000 ms. The pattern is formatted in the device's default
                // time zone.
                date.setTime((long) (((MyLottoryModel.LottoryRollModel) item).getObtainDate() * 1000L));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                String time = sdf.format(date);
                holder.mTextLotTime.setText(time);
                // Both branches set background, colour and text, so a recycled row never keeps the
                // previous row's state.
                if (((MyLottoryModel.LottoryRollModel) item).isResult()) {
                    holder.mTextLotState.setBackgroundResource(R.drawable.shape_rect_line_orange);
                    holder.mTextLotState.setTextColor(context.getResources().getColor(R.color.text_color_normal_orange));
                    holder.mTextLotState.setText(R.string.text_lot_success);
                } else {
                    holder.mTextLotState.setBackgroundResource(R.drawable.shape_rect_line_blue);
                    holder.mTextLotState.setTextColor(context.getResources().getColor(R.color.text_color_normal_blue));
                    holder.mTextLotState.setText(R.string.text_lot_failed);
                }
            }

        } else if (viewType == TYPE_GUESS_LIKE) {
            RecommendViewHolder holder;
            if (null == convertView) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_my_lottory_recommend_car, parent, false);
                holder = new RecommendViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RecommendViewHolder) convertView.getTag();
            }
            Object item = getItem(position);
            if (item instanceof CarSeriesModel) {
                final CarSeriesModel model = (CarSeriesModel) item;
                // A null or empty icon URL shows the default brand image directly and clears the
                // background instead of starting a load.
                if (!TextUtils.isEmpty(model.getIconUrl())) {
                    holder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Picasso.with(context)
                            .load(model.getIconUrl())
                            .placeholder(R.drawable.ic_brand_default).error(R.drawable.ic_brand_default)
                            .fit()
                            .centerCrop()
                            .tag(context)
                            .into(holder.mImage);
                } else {
                    holder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.mImage.setImageResource(R.drawable.ic_brand_default);
                    holder.mImage.setBackgroundResource(0);
                }
                holder.mTextName.setText(model.getSeriesName());
                //根据价格类型，设置显示相应的价格
                switch (model.getPriceType()) {
                    case 1:
                    case 2:
                        holder.mTextPrice.setText(context.getString(R.string.text_label_local_lowest_price) + " " + model.getLowestPrice());
                        holder.mTextPrice.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        holder.mTextPrice.setText(context.getString(R.string.text_label_pre_sale_price_guess) + " " + model.getLowestPrice());
                        holder.mTextPrice.setVisibility(View.INVISIBLE);
                        break;
                }
                //根据指导价类型，设置显示预售价或者指导价
                if(model.getGuidePriceType()==1) {
                    holder.mTextGuidePrice.setText(context.getString(R.string.text_label_guide_price) + " " + model.getGuidePrice());
                    holder.mTextGuidePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }else if(model.getGuidePriceType()==2){
                    holder.mTextGuidePrice.setText(context.getString(R.string.text_label_pre_sale_price) + " " + model.getGuidePrice());
                    holder.mTextGuidePrice.getPaint().setFlags(0);
                }
                // A new listener is set on every bind so it captures this row's model, not one
                // left over from a recycled view.
                holder.mButtonAskPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onClickAskPrice(model);
                        }
                    }
                });
            }
            // The change listener is set even when the item is not a car series, and it reports
            // the row view and its flat position, not an offset within a section.
            final View finalConvertView = convertView;
            holder.mLayoutChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.clickChangeGuessLike(finalConvertView, position);
                    }
                }
            });
            // Only the last row of the whole list hides its divider.
            if (position == getCount() - 1) {
                holder.mViewDivider.setVisibility(View.GONE);
            } else {
                holder.mViewDivider.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView lSectionTitle = (TextView) header.findViewById(R.id.text_car_name);
        lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped to the first or last one. With no sections the bound
        // becomes -1, the loop does not run, and 0 is returned.
        if (section < 0) {
            section = 0;
        }
        if (section >= mCustomPairs.size() - 1) {
            section = mCustomPairs.size() - 1;
        }
        // c counts the rows before section i. For section sizes 2, 0 and 3, section 2 starts at 2,
        // and the empty section 1 also returns 2.
        int c = 0;
        for (int i = 0; i < mCustomPairs.size(); i++) {
            if (section == i) {
                return c;
            }
            c += mCustomPairs.get(i).second.size();
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        int c = 0;
        for (int i = 0; i < mCustomPairs.size(); i++) {
            // Empty sections have an empty range and never match; a position past the end falls
            // through to section 0.
            if (position >= c && position < c + mCustomPairs.get(i).second.size()) {
                return i;
            }
            c += mCustomPairs.get(i).second.size();
        }
        return 0;
    }

    @Override
    public String[] getSections() {
        // Titles are city names, plus an empty string for the recommendation section, in section
        // order.
        String[] sections = new String[mCustomPairs.size()];
        for (int i = 0; i < mCustomPairs.size(); i++) {
            sections[i] = mCustomPairs.get(i).first;
        }
        return sections;
    }

    @Override
    protected void onNextPageRequested(int page) {
    }

    @Override
    public int getCount() {
        // Sums every section's size, so empty city sections add no rows.
        int count = 0;
        for (CustomPair<String, ArrayList<Object>> pair : mCustomPairs) {
            count += pair.second.size();
        }
        return count;
    }

    /**
     * Maps a row to an index in the model's result list, or -1 when it is outside that list. City
     * sections come first, one per result in its order, so a city's section index is its index in
     * the result list, with or without a lot success or a recommendation section.
     */
    public int getCityPosition(int position) {
        // Assumes the model's result list is non-null. Rows of the recommendation section get a
        // section index equal to the result count, so they land outside the list.
        int index = getSectionForPosition(position);
        if (mLotModel.getResultModel().size() > index) {
            return index;
        }
        return -1;
    }

    @Override
    public Object getItem(int position) {
        int lastIndex = 0;
        for (CustomPair<String, ArrayList<Object>> pair : mCustomPairs) {
            if (position >= lastIndex && position < lastIndex + pair.second.size()) {
                return pair.second.get(position - lastIndex);
            }
            lastIndex += pair.second.size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever update rebuilds the sections.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the two values getItemViewType returns, so the list recycles each layout only
        // into rows of its own type.
        return 2;
    }

    /**
     * clickChangeGuessLike receives the recommendation row view and its flat position;
     * onClickAskPrice receives that row's car series.
     */
    public interface MyLotNumberListener {
        void clickChangeGuessLike(View view, int position);

        void onClickAskPrice(CarSeriesModel model);
    }

    /**
     * ButterKnife.bind fills these fields through the generated binding class in the same package,
     * which assigns them directly, so they cannot be private; mImageChange alone is public.
     */
    public static class RecommendViewHolder {
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.text_name)
        AutofitTextView mTextName;
        @BindView(R.id.text_price)
        AutofitTextView mTextPrice;
        @BindView(R.id.layout_change)
        View mLayoutChange;
        @BindView(R.id.iv_change_progress)
        public RotateImageView mImageChange;
        @BindView(R.id.divider)
        View mViewDivider;
        @BindView(R.id.text_guide_price)
        AutofitTextView mTextGuidePrice;
        @BindView(R.id.button_ask_price)
        Button mButtonAskPrice;

        RecommendViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the three text views of a roll-record row and is bound the same way as
     * RecommendViewHolder.
     */
    static class LotViewHolder {
        @BindView(R.id.text_lot_state)
        TextView mTextLotState;
        @BindView(R.id.text_lot_time)
        TextView mTextLotTime;
        @BindView(R.id.text_lot_number)
        TextView mTextLotNumber;

        LotViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
