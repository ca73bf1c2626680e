/*
 * Turns a new-car-market response into one flat list of rows and shows it in a RecyclerView as
 * three row kinds: month headers, sub-series car rows and a trailing prompt. The constructor and
 * update both run buildNewCarMarketData, which shapes the list by mHttpType (1 grouped by month, 2
 * and 3 flat), sets divider flags on the models and may append a prompt-only model.
 * getItemViewType classifies each position from the element's class, the mode and whether it is
 * the last position. onCreateViewHolder and onBindViewHolder both dispatch on that type. Clicks on
 * "see all" and on car rows are passed to NewCarMarketListener.
 */
package com.dorrorel.gcp.ui.brand.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.NewCarMarketCarSeriesListModel;
import com.dorrorel.gcp.model.NewCarMarketCarSubSeriesModel;
import com.dorrorel.gcp.model.NewCarMarketListDataModel;
import com.dorrorel.gcp.ui.adapter.BaseRecyclerAdapter;
import com.dorrorel.gcp.ui.base.adapter.SectionHeader;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.TimeUtil;
import com.dorrorel.gcp.utils.UiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RecyclerViewNewCarMarketListAdapter extends BaseRecyclerAdapter {
    /**
     * 头部标题和item view
     */
    private static final int VIEW_TYPE_PINNER_HEADER = 1;
    private static final int VIEW_TYPE_NORMAL = 2;
    /**
     * 接口1和3底部显示 无更多
     */
    public static final int VIEW_TYPE_BOTTOM_PROMPT = 3;

    /**
     * A header shows "see all" only when its month has at least this many sub-series: with 6 the
     * link shows, with 5 it is hidden.
     */
    private static final int mShowSeeAllMinCount            = 6;
    /**
     * In mode 3 the prompt row is appended, and typed as a prompt, only when at least this many
     * sub-series arrived.
     */
    private static final int mShowFooterMinCount            = 10;
    //http 类型
    private              int mHttpType;
    /**
     * Holds the rows in display order: SectionHeader entries and NewCarMarketCarSubSeriesModel
     * rows, the last of which may be a prompt-only model.
     */
    private List<Object>            mListNewCarModel  = new ArrayList<>();
    /**
     * May be null; every click handler checks it before calling.
     */
    private NewCarMarketListener mNewCarMarketListener;
    //接口3车型总个数
    private int mCarSubSeriesCount;

    /**
     * clickSeeAll receives the month model of the tapped header, and clickNewCarMarketItem
     * receives the model bound to the tapped row.
     */
    public interface NewCarMarketListener {

        void clickSeeAll(NewCarMarketCarSeriesListModel monthListModel);

        void clickNewCarMarketItem(NewCarMarketCarSubSeriesModel newCarMarketCarSubSeriesModel);
    }

    /**
     * The mode is stored before building because buildNewCarMarketData branches on mHttpType.
     */
    public RecyclerViewNewCarMarketListAdapter(int httpType, NewCarMarketListDataModel newCarMarketListDataModel, NewCarMarketListener newCarMarketListener) {
        mHttpType = httpType;
        buildNewCarMarketData(newCarMarketListDataModel);
        mNewCarMarketListener = newCarMarketListener;
    }

    /**
     * The whole data set is reported as changed because the rebuild can alter every position and
     * view type.
     */
    public void update(int httpType, NewCarMarketListDataModel newCarMarketListDataModel) {
        mHttpType = httpType;
        buildNewCarMarketData(newCarMarketListDataModel);
        notifyDataSetChanged();
    }

    /**
     * 组织数据
     *
     * @param newCarMarketListDataModel
     */
    private void buildNewCarMarketData(NewCarMarketListDataModel newCarMarketListDataModel) {
        // Mode 1 replaces the list with build's result, but modes 2 and 3 addAll into it, so
        // without this clear their old rows would remain.
        if (mListNewCarModel.size() > 0) {
            mListNewCarModel.clear();
        }
        switch (mHttpType) {
            case 1:
                // With a null response or an empty month list the list stays empty and no prompt
                // is added.
                if (newCarMarketListDataModel != null && newCarMarketListDataModel.getMonthList() != null && newCarMarketListDataModel.getMonthList().size() > 0) {
                    List<NewCarMarketCarSeriesListModel> monthList = newCarMarketListDataModel.getMonthList();
                    for (int i = 0; i < monthList.size(); i++) {
                        NewCarMarketCarSeriesListModel newCarMarketCarSeriesListModel = monthList.get(i);
                        if (newCarMarketCarSeriesListModel != null && newCarMarketCarSeriesListModel.getSubSeriesList() != null && newCarMarketCarSeriesListModel.getSubSeriesList().size() > 0) {
                            // The last sub-series of each month gets a full-width line, and every
                            // month except the final one also gets the segmentation block. With
                            // three months, months 0 and 1 get both, month 2 only the full line.
                            // The flags are written onto the response models themselves.
                            NewCarMarketCarSubSeriesModel newCarMarketCarSubSeriesModel = newCarMarketCarSeriesListModel.getSubSeriesList().get(newCarMarketCarSeriesListModel.getSubSeriesList().size() - 1);
                            if (i != monthList.size() - 1) {
                                newCarMarketCarSubSeriesModel.setisShowBottomSegmentation(true);
                            }
                            newCarMarketCarSubSeriesModel.setisFullBottomLine(true);
                        }
                    }
                    // build from the base class turns the month list into the flat row list that
                    // replaces the field.
                    mListNewCarModel = build(monthList);
                    // In mode 1 the prompt is appended after the last row, which matches
                    // getItemViewType treating the last position as the prompt in this mode.
                    addBottomPromptModel(newCarMarketListDataModel);
                }
                break;
            case 2:
                if (newCarMarketListDataModel != null && newCarMarketListDataModel.getSubSeriesList() != null && newCarMarketListDataModel.getSubSeriesList().size() > 0) {
                    // Mode 2 only marks the final row full-width and never adds a prompt, so no
                    // position in this mode is typed as a prompt.
                    newCarMarketListDataModel.getSubSeriesList().get(newCarMarketListDataModel.getSubSeriesList().size() - 1).setisFullBottomLine(true);
                    mListNewCarModel.addAll(newCarMarketListDataModel.getSubSeriesList());
                }
                break;
            case 3:
                if (newCarMarketListDataModel != null && newCarMarketListDataModel.getSubSeriesList() != null && newCarMarketListDataModel.getSubSeriesList().size() > 0) {
                    newCarMarketListDataModel.getSubSeriesList().get(newCarMarketListDataModel.getSubSeriesList().size() - 1).setisFullBottomLine(true);
                    // getItemViewType reads this stored count later to decide whether the last
                    // position is the prompt.
                    mCarSubSeriesCount = newCarMarketListDataModel.getSubSeriesList().size();
                    mListNewCarModel.addAll(newCarMarketListDataModel.getSubSeriesList());
                }
                // For example, 12 sub-series give 12 rows plus a prompt at position 12, while 9
                // sub-series give 9 rows and no prompt.
                if (mListNewCarModel.size() >= mShowFooterMinCount) {
                    addBottomPromptModel(newCarMarketListDataModel);
                }
                break;
        }
    }

    /**
     * 添加无更多车款提示
     *
     * @param newCarMarketListDataModel
     */
    private void addBottomPromptModel(NewCarMarketListDataModel newCarMarketListDataModel) {
        // The prompt is added only when the current last element is a sub-series row. It copies
        // that row's section position so it belongs to the same section. The list must be
        // non-empty when this runs.
        Object object = mListNewCarModel.get(mListNewCarModel.size() - 1);
        if (object instanceof NewCarMarketCarSubSeriesModel) {
            NewCarMarketCarSubSeriesModel model = (NewCarMarketCarSubSeriesModel) object;
            NewCarMarketCarSubSeriesModel newCarMarketCarSubSeriesModel = new NewCarMarketCarSubSeriesModel();
            newCarMarketCarSubSeriesModel.setSectionPosition(model.getSectionPosition());
            if (mHttpType == 1) {
                Calendar calendar = Calendar.getInstance();
                // The response time is formatted by CommonUtil and parsed back with a yyyy-MM-dd
                // pattern. Only the year is taken from the result, to fill the prompt text.
                calendar.setTimeInMillis(TimeUtil.parseString2Millis(new SimpleDateFormat("yyyy-MM-dd", Locale.US), CommonUtil.formatSecondTime(newCarMarketListDataModel.getTime())));
                newCarMarketCarSubSeriesModel.setBottomPrompt(AppUtils.getContext().getString(R.string.text_car_new_no_more_prompt, "" + calendar.get(Calendar.YEAR)));
            } else if (mHttpType == 3) {
                // Mode 3 uses a fixed "no more" text. Mode 2 never reaches this method.
                newCarMarketCarSubSeriesModel.setBottomPrompt(AppUtils.getContext().getString(R.string.text_srl_no_more));
            }
            mListNewCarModel.add(newCarMarketCarSubSeriesModel);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than header or normal gets a prompt holder, so this must stay in step
        // with getItemViewType.
        if (viewType == VIEW_TYPE_PINNER_HEADER) {
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_new_car_market_pinner, parent, false));
        } else if (viewType == VIEW_TYPE_NORMAL) {
            return new NormalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_new_car_market_normal, parent, false));
        } else {
            return new BottomPromptHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_new_car_market_bottom_prompt, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position so the fill method matches the holder that
        // onCreateViewHolder made for that type.
        int itemViewType = getItemViewType(position);
        if (itemViewType == VIEW_TYPE_PINNER_HEADER) {
            fillPinnerHeadView(holder, position);
        } else if (itemViewType == VIEW_TYPE_NORMAL) {
            fillNormalView(holder, position);
        } else {
            fillBottomPromptView(holder, position);
        }

    }

    private void fillPinnerHeadView(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        HeaderHolder headerHolder = (HeaderHolder) holder;
        final Object object = getItem(position);
        if (object instanceof NewCarMarketCarSeriesListModel) {
            final NewCarMarketCarSeriesListModel model = (NewCarMarketCarSeriesListModel) object;
            // The title and link are updated only when both month and count are positive.
            // Otherwise a recycled header keeps its earlier text and link state.
            if (model.getMonth() > 0 && model.getSubSeriesCount() > 0) {
                headerHolder.mTextName.setText(context.getString(R.string.text_car_new_prompt, "" + model.getMonth(), "" + model.getSubSeriesCount()));
                if (model.getSubSeriesCount() >= mShowSeeAllMinCount) {
                    headerHolder.mTextSeeAll.setVisibility(View.VISIBLE);
                    // The listener is replaced on each bind, so a recycled header reports the
                    // month it currently shows.
                    headerHolder.mTextSeeAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mNewCarMarketListener != null) {
                                mNewCarMarketListener.clickSeeAll(model);
                            }
                        }
                    });
                } else {
                    headerHolder.mTextSeeAll.setVisibility(View.GONE);
                }
            }
            setParams(holder.itemView, model, true);

        }
    }

    private void fillNormalView(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        NormalHolder normalHolder = (NormalHolder) holder;
        final Object object = getItem(position);
        if (object instanceof NewCarMarketCarSubSeriesModel) {
            final NewCarMarketCarSubSeriesModel model = (NewCarMarketCarSubSeriesModel) object;
            // An empty image URL loads the placeholder drawable directly. Otherwise the URL is
            // loaded with that same drawable as placeholder and error image.
            RequestCreator requestCreator = TextUtils.isEmpty(model.getSubSeriesImage()) ? Picasso.with(context).load(R.drawable.ic_place_holder_4_3_default) : Picasso.with(context).load(model.getSubSeriesImage())
                    .placeholder(R.drawable.ic_place_holder_4_3_default)
                    .error(R.drawable.ic_place_holder_4_3_default);

            // fit with centerCrop scales the image to the ImageView's measured size. Tagging by
            // context lets Picasso requests be paused or cancelled as a group.
            requestCreator.centerCrop().fit().tag(context).into(normalHolder.mImage);
            // Empty fields are cleared, so recycled rows never show text from an earlier item.
            if (!TextUtils.isEmpty(model.getSubSeriesName())) {
                normalHolder.mTextCarSeries.setText(model.getSubSeriesName());
            } else {
                normalHolder.mTextCarSeries.setText("");
            }
            if (model.getCarCount() > 0) {
                normalHolder.mTextCarNumber.setText(context.getString(R.string.text_car_new_car_number, "" + model.getCarCount()));
            } else {
                normalHolder.mTextCarNumber.setText("");
            }
            if (!TextUtils.isEmpty(model.getTimeToMarket())) {
                normalHolder.mTextTime.setText(context.getString(R.string.text_car_new_on_the_market_time, model.getTimeToMarket()));
            } else {
                normalHolder.mTextTime.setText("");
            }
            if (!TextUtils.isEmpty(model.getGuidePrice())) {
                normalHolder.mTextGuidePrice.setText(context.getString(R.string.text_car_new_on_the_guide_price, model.getGuidePrice()));
            } else {
                normalHolder.mTextGuidePrice.setText("");
            }
            // The cast requires the top line's parent to be a LinearLayout. When no params exist
            // yet, full width and the divider-height dimension are used.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) normalHolder.mViewTopLine.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.divider_height));
            }
            // The full-width flag, set on the last row of a month or list, removes the indent.
            // Other rows start 13.3dp from the left.
            if (model.isFullBottomLine()) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(UiUtils.dip2px(context, 13.3f), 0, 0, 0);
            }
            // Segmentation and the bottom line appear together, only on rows flagged in
            // buildNewCarMarketData, meaning the last row of each month except the final one.
            if (model.isShowBottomSegmentation()) {
                normalHolder.mViewSegmentation.setVisibility(View.VISIBLE);
                normalHolder.mViewBottomLine.setVisibility(View.VISIBLE);
            } else {
                normalHolder.mViewSegmentation.setVisibility(View.GONE);
                normalHolder.mViewBottomLine.setVisibility(View.GONE);
            }
            normalHolder.mViewTopLine.setLayoutParams(layoutParams);

            // The listener is set on every bind so clicks on a recycled row report the model now
            // bound to it.
            normalHolder.mLayoutBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNewCarMarketListener != null) {
                        mNewCarMarketListener.clickNewCarMarketItem(model);
                    }
                }
            });
            setParams(holder.itemView, model, false);
        }
    }

    private void fillBottomPromptView(RecyclerView.ViewHolder holder, int position) {
        BottomPromptHolder bottomPromptHolder = (BottomPromptHolder) holder;
        final Object object = getItem(position);
        if (object instanceof NewCarMarketCarSubSeriesModel) {
            final NewCarMarketCarSubSeriesModel model = (NewCarMarketCarSubSeriesModel) object;
            // An empty prompt leaves whatever text the recycled view already had.
            if (!TextUtils.isEmpty(model.getBottomPrompt())) {
                bottomPromptHolder.mTextPrompt.setText(model.getBottomPrompt());
            }
            setParams(holder.itemView, model, false);
        }
    }

    @Override
    public int getItemCount() {
        return mListNewCarModel == null ? 0 : mListNewCarModel.size();
    }

    /**
     * Returns null for out-of-range positions; the fill methods' instanceof checks then skip
     * binding.
     */
    private Object getItem(int position) {
        if (position < 0 || position >= mListNewCarModel.size()) {
            return null;
        }
        return mListNewCarModel.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // This indexes the list directly, so the position must be in range. The last position is
        // the prompt always in mode 1, and in mode 3 only when at least 10 sub-series arrived. For
        // example, mode 3 with 10 sub-series has 11 items, and position 10 is the prompt.
        if (mListNewCarModel.get(position) instanceof SectionHeader) {
            return VIEW_TYPE_PINNER_HEADER;
        } else if ((mHttpType == 1 && position == getItemCount() - 1) || (mHttpType == 3 && position == getItemCount() - 1 && mCarSubSeriesCount >= mShowFooterMinCount)) {
            return VIEW_TYPE_BOTTOM_PROMPT;
        }
        return VIEW_TYPE_NORMAL;
    }


    /**
     * The fields are package-visible so ButterKnife.bind can assign them through the matching
     * _ViewBinding class.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_see_all)
        TextView mTextSeeAll;


        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the car row views. fillNormalView rewrites every text field, the image and the divider
     * views on each bind.
     */
    public class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_background)
        LinearLayout mLayoutBackground;
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.text_car_number)
        TextView mTextCarNumber;
        @BindView(R.id.text_car_series)
        TextView mTextCarSeries;
        @BindView(R.id.text_time)
        TextView mTextTime;
        @BindView(R.id.text_guide_price)
        TextView mTextGuidePrice;
        @BindView(R.id.view_top_line)
        View     mViewTopLine;
        @BindView(R.id.view_segmentation)
        View     mViewSegmentation;
        @BindView(R.id.view_bottom_line)
        View     mViewBottomLine;

        public NormalHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds only the prompt text, which fillBottomPromptView sets from the prompt-only model.
     */
    public class BottomPromptHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_prompt)
        TextView mTextPrompt;

        public BottomPromptHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
