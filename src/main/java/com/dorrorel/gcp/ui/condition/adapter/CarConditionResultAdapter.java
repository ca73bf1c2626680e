/*
 * Feeds a list of car-series results in which each row shows an image, a name, a price range and a
 * car count. Taps on the row, the choose area, the ask-price button and the loan button are
 * forwarded to a caller-supplied CarConditionResultListener. addData appends to the held list,
 * update replaces its contents and clear empties it, and each then refreshes the list. Row views
 * are reused through a ViewHolder kept in the view's tag.
 */
package com.dorrorel.gcp.ui.condition.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.GetCarConditionModel;
import com.dorrorel.gcp.utils.preferences.SPManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型结果页面适配器
 */

public class CarConditionResultAdapter extends BaseAdapter {
    /**
     * The caller's list is used as given, and it may be null until addData or update creates one.
     */
    private List<GetCarConditionModel.CarSeriesModel> mListCarSeries;
    private CarConditionResultListener mCarConditionResultListener;

    public CarConditionResultAdapter(List<GetCarConditionModel.CarSeriesModel> listCarSeries,
                                     CarConditionResultListener carConditionResultListener) {
        mListCarSeries = listCarSeries;
        this.mCarConditionResultListener = carConditionResultListener;
    }

    /**
     * Null or empty input still triggers a refresh without adding anything.
     */
    public void addData(List<GetCarConditionModel.CarSeriesModel> list) {
        if (mListCarSeries == null)
            mListCarSeries = new ArrayList<>();

        if (list != null && list.size() > 0) {
            mListCarSeries.addAll(list);
        }

        notifyDataSetChanged();
    }

    public void update(List<GetCarConditionModel.CarSeriesModel> list) {
        if (mListCarSeries == null) {
            mListCarSeries = new ArrayList<>();
        } else {
            mListCarSeries.clear();
        }

        if (list != null && list.size() > 0) {
            mListCarSeries.addAll(list);
        }

        notifyDataSetChanged();
    }

    /**
     * Does nothing when no list has been set.
     */
    public void clear() {
        if (mListCarSeries != null) {
            mListCarSeries.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mListCarSeries == null ? 0 : mListCarSeries.size();
    }

    @Override
    public GetCarConditionModel.CarSeriesModel getItem(int position) {
        return mListCarSeries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item across update.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder mViewHolder;
        // New row views get a ViewHolder stored in their tag, and recycled ones reuse it, so the
        // view lookups run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_car_condition_result, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        final GetCarConditionModel.CarSeriesModel carSeriesModel = getItem(position);

        // Without an image URL the placeholder is loaded instead, so a recycled row does not keep
        // the previous series' picture.
        if (!TextUtils.isEmpty(carSeriesModel.getSeriesImg())) {
            Picasso.with(context)
                    .load(carSeriesModel.getSeriesImg())
                    .placeholder(R.drawable.ic_place_holder_29_18_default)
                    .error(R.drawable.ic_place_holder_29_18_default)
                    .centerCrop()
                    .fit()
                    .tag(context)
                    .into(mViewHolder.mImage);
        } else {
            Picasso.with(context)
                    .load(R.drawable.ic_place_holder_29_18_default)
                    .centerCrop()
                    .fit()
                    .tag(context)
                    .into(mViewHolder.mImage);
        }

        if (!TextUtils.isEmpty(carSeriesModel.getSeriesName())) {
            mViewHolder.mSeries.setText(carSeriesModel.getSeriesName());
        } else {
            // Empty text is set explicitly so that a recycled row does not show an old name.
            mViewHolder.mSeries.setText("");
        }

        //贷款计算器
        if (getBooleanFromSP(context, "loanOpen")) {
            // The loan button is shown only when the stored 'loanOpen' flag is true.
            mViewHolder.mButtonLoans.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mButtonLoans.setVisibility(View.GONE);
        }

        // Equal low and high prices use the single-price string, and different ones fill the
        // two-price string with both.
        if (carSeriesModel.getSeriesPriceLow().equals(carSeriesModel.getSeriesPriceHigh())) {
            mViewHolder.mPrice.setText(context.getString(R.string.text_condition_result_list_item_price_one, carSeriesModel.getSeriesPriceLow()));
        } else {
            mViewHolder.mPrice.setText(context.getString(R.string.text_condition_result_list_item_price_two, carSeriesModel.getSeriesPriceLow(), carSeriesModel.getSeriesPriceHigh()));
        }

        mViewHolder.mButtonChoose.setText(context.getString(R.string.text_condition_result_list_item_number, carSeriesModel.getCarNum() + ""));

        // Listeners are set again on each bind so that a recycled row reports the series captured
        // for its current position.
        mViewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCarConditionResultListener.clickSeries(carSeriesModel);
            }
        });

        mViewHolder.mRlChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCarConditionResultListener.clickCar(carSeriesModel);
            }
        });

        mViewHolder.mButtonAskPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These two buttons skip the call when no listener was supplied.
                if (null != mCarConditionResultListener) {
                    mCarConditionResultListener.askPrice(carSeriesModel);
                }
            }
        });


        mViewHolder.mButtonLoans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mCarConditionResultListener)
                    mCarConditionResultListener.clickLoans(carSeriesModel);
            }
        });

        // The cast needs mViewLine's parent to be a LinearLayout; new parameters are built only
        // when the view has none.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewHolder.mViewLine.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // The last row's divider spans the full width, and the others are indented by
        // search_car_result_margin_left.
        if (position == getCount() - 1) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.search_car_result_margin_left), 0, 0, 0);
        }

        mViewHolder.mViewLine.setLayoutParams(layoutParams);

        return convertView;
    }

    /**
     * Reads a flag through SPManager from the preferences file 'gcp_sp_data'.
     */
    private boolean getBooleanFromSP(Context context, String key) {
        return SPManager.getInstance().getBooleanFromPreferences(context, "gcp_sp_data", key);
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind in the constructor.
     */
    public static class ViewHolder {
        @BindView(R.id.layout)
        public RelativeLayout mLayout;
        @BindView(R.id.image)
        public ImageView mImage;
        @BindView(R.id.text_series)
        public TextView mSeries;
        @BindView(R.id.text_price)
        public TextView mPrice;
        @BindView(R.id.button_choose)
        public TextView mButtonChoose;
        @BindView(R.id.view_line)
        public View mViewLine;
        @BindView(R.id.button_ask_price)
        public TextView mButtonAskPrice;
        @BindView(R.id.rl_choose)
        public RelativeLayout mRlChoose;
        @BindView(R.id.button_loans)
        public TextView mButtonLoans;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks for the four tappable areas of a row, each passed that row's series.
     */
    public interface CarConditionResultListener {
        void clickSeries(GetCarConditionModel.CarSeriesModel carSeriesModel);

        void clickCar(GetCarConditionModel.CarSeriesModel carSeriesModel);

        void askPrice(GetCarConditionModel.CarSeriesModel carSeriesModel);

        void clickLoans(GetCarConditionModel.CarSeriesModel carSeriesModel);
    }
}
