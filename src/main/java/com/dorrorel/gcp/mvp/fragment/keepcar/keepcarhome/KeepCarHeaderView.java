/*
 * Header of the upkeep page: it inflates its layout, binds child views with ButterKnife, and shows
 * car level, a price-span slider, car name, cost totals, the ranking title and the favorite
 * button's states. renderCollect switches to a collect-only layout by hiding the header content.
 * Clicks on the bound views are forwarded to an optional HeaderClickListener, which may be null.
 * The price span converts prices to whole thousands and places the slider cursors on the marks
 * matching the rounded minimum and maximum cost.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarhome;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.HeaderCarInfo;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.HeaderPriceSpan;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.SpanItem;
import com.dorrorel.gcp.utils.NumberUtils;
import com.dorrorel.gcp.utils.TextUtil;

import java.util.List;

public class KeepCarHeaderView extends LinearLayout {


    @BindView(R.id.tv_car_level)
    TextView mTvCarLevel;
    @BindView(R.id.double_seek_view)
    PriceSpanView mSpanDoubleSeekView;
    @BindView(R.id.tv_car_name)
    TextView mTvCarName;
    @BindView(R.id.tv_sum)
    TextView mTvSum;
    @BindView(R.id.tv_fuel_sum)
    TextView mTvFuelSum;
    @BindView(R.id.rl_ranking_title)
    RelativeLayout mRlRankingTitle;
    @BindView(R.id.tv_milecost_sum)
    TextView mTvMilecostSum;
    @BindView(R.id.tv_insurance_sum)
    TextView mTvInsuranceSum;
    @BindView(R.id.tv_list_title)
    TextView mTvListTitle;
    @BindView(R.id.text_collect)
    TextView mTvCollect;
    @BindView(R.id.progressbar_header)
    ProgressBar mProgressbarHeader;
    @BindView(R.id.ll_collect)
    LinearLayout mLlCollect;
    @BindView(R.id.ll_header_content)
    LinearLayout mLlHeaderContent;

    /**
     * Slider mark positions matching the rounded costs; they are not reset per call, so if no mark
     * matches, the previous values remain.
     */
    private int maxIndex;
    private int minIndex;
    private HeaderClickListener mListener;
    /**
     * Rounded max and min cost in whole thousands, compared against each mark.
     */
    private int max;
    private int min;

    public void setHeaderClickListener(HeaderClickListener listener) {
        this.mListener = listener;
    }

    public KeepCarHeaderView(Context context) {
        this(context, null);
    }

    /**
     * Binding must follow inflation, because the bound fields are looked up among the inflated
     * children.
     */
    public KeepCarHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_car_series_keep_car_header, this);
        ButterKnife.bind(this);
    }

    public void renderCarLevel(String carLevel) {
        mTvCarLevel.setText(carLevel);
    }

    /**
     * Marks run in steps of 1000 from the first to the last span price, truncated to thousands;
     * for example, prices "12000" to "15500" give length 15 - 12 + 1 = 4 and marks 12000, 13000,
     * 14000, 15000, and minCost "13000" with maxCost "15000" give minIndex 1 and maxIndex 3.
     */
    public void renderPriceSpan(HeaderPriceSpan priceSpan) {
        if (priceSpan != null && priceSpan.span != null && priceSpan.span.size() > 0) {
            List<SpanItem> span = priceSpan.span;
            int minPrice = parseId(span.get(0).getPrice());
            int maxPrice = parseId(priceSpan.span.get(priceSpan.span.size() - 1).getPrice());
            // The cast applies before multiplying, so the rounded thousands become an int first;
            // an empty cost yields 0, which matches no mark unless the first mark is 0.
            min = (int) getRoundNum(priceSpan.minCost) * 1000;
            max = (int) getRoundNum(priceSpan.maxCost) * 1000;
            int length = (maxPrice / 1000) - (minPrice / 1000) + 1;
            CharSequence[] strings = new CharSequence[length];
            for (int i = 0; i < strings.length; i++) {
                int price = ((minPrice / 1000) + i) * 1000;
                if (price == min) {
                    minIndex = i;
                }
                if (price == max) {
                    maxIndex = i;
                }
                strings[i] = price + "";
            }
            mSpanDoubleSeekView.setTextMarks(strings);
            mSpanDoubleSeekView.setData(priceSpan.span);
            // Selection is posted so it runs after pending work on the UI thread, reading minIndex
            // and maxIndex at that time.
            mSpanDoubleSeekView.post(new Runnable() {
                @Override
                public void run() {
                    // Equal indexes put both cursors on one mark; the right cursor is made
                    // transparent and the left one gets the span background, so a single marker
                    // shows.
                    if (minIndex == maxIndex) {
                        mSpanDoubleSeekView.setLeftSelection(minIndex);
                        mSpanDoubleSeekView.setRightSelection(maxIndex);
                        mSpanDoubleSeekView.setSameValue(true);
                        mSpanDoubleSeekView.setRightCursorBackground(R.color.color_00000000);
                        Drawable drawable = getResources().getDrawable(R.drawable.bg_keep_car_price_span);
                        mSpanDoubleSeekView.setLeftCursorBackground(drawable);
                    } else {
                        mSpanDoubleSeekView.setLeftSelection(minIndex);
                        mSpanDoubleSeekView.setRightSelection(maxIndex);
                    }
                }
            });
        }
    }

    /**
     * The cost is divided by 1000 and rounded to zero decimals; empty gives 0, and unparsable
     * gives -1 / 1000 before rounding.
     */
    private double getRoundNum(String maxCost) {
        if (TextUtil.isEmpty(maxCost)) {
            return 0;
        }
        return NumberUtils.getRoundDouble(parseDoubleId(maxCost) / 1000, 0);
    }

    public void renderCarInfo(HeaderCarInfo carInfo) {
        mTvCarName.setText(carInfo.carName);
        mTvSum.setText(carInfo.sum);
    }

    public void renderFuelInfo(String fuelSum) {
        mTvFuelSum.setText(fuelSum);
    }

    public void renderMilecostsInfo(String milecostSum) {
        mTvMilecostSum.setText(milecostSum);
    }

    public void renderInsuranceInfo(String insuranceSum) {
        mTvInsuranceSum.setText(insuranceSum);
    }

    public void renderShowRankingTitle(boolean showRakingTitle) {
        mRlRankingTitle.setVisibility(showRakingTitle ? VISIBLE : GONE);
    }

    /**
     * Switches to the collect-only layout, showing the favorite row and hiding the header content.
     */
    public void renderCollect(boolean isCollected) {
        mTvListTitle.setText(R.string.text_list_title);
        mLlCollect.setVisibility(VISIBLE);
        mLlHeaderContent.setVisibility(GONE);
        if (isCollected) {
            mTvCollect.setText(R.string.text_collect_already);
        } else {
            mTvCollect.setText(R.string.text_collect);
        }
    }

    @OnClick(R.id.ll_collect)
    public void collect() {
        if (mListener != null) {
            mListener.OnCollectClick();
        }
    }

    @OnClick(R.id.tv_car_name)
    public void selectCar() {
        if (mListener != null) {
            mListener.OnSelectCarClick();
        }
    }

    @OnClick(R.id.tv_fuel_name)
    public void fuelInfo() {
        if (mListener != null) {
            mListener.OnFuelInfoClick();
        }
    }

    @OnClick(R.id.tv_mile_name)
    public void keepCarInfo() {
        if (mListener != null) {
            mListener.OnkeepCarInfoClick();
        }
    }

    @OnClick(R.id.tv_insurance_name)
    public void insuranceInfo() {
        if (mListener != null) {
            mListener.OnInsuranceInfoClick();
        }
    }

    /**
     * Ends a collect request: the row becomes clickable again, the progress bar hides, and the
     * label shows the new state.
     */
    public void showHeaderCollectStatus(boolean isCollected) {

        mLlCollect.setClickable(true);
        mProgressbarHeader.setVisibility(GONE);

        if (isCollected) {
            mTvCollect.setText(R.string.text_collect_already);
        } else {
            mTvCollect.setText(R.string.text_collect);
        }
    }

    /**
     * Disabling the click blocks a second request while one runs; the label reads cancelling or
     * collecting depending on the state before the request.
     */
    public void showHeaderCollectLoading(boolean isCollected) {
        mLlCollect.setClickable(false);
        mProgressbarHeader.setVisibility(VISIBLE);

        if (isCollected) {
            mTvCollect.setText(R.string.text_cancel_collecting);
        } else {
            mTvCollect.setText(R.string.text_collecting);
        }
    }

    /**
     * Resets the label to the uncollected text and hides progress; clickability is left as it was.
     */
    public void setNotLogin(){

        mProgressbarHeader.setVisibility(GONE);
        mTvCollect.setText(R.string.text_collect);
    }

    /**
     * Returns -1 for empty or unparsable input, as parseId does for integers.
     */
    private double parseDoubleId(String unParsedId) {
        double id = -1;
        if (TextUtil.isEmpty(unParsedId)) {
            return id;
        }

        try {
            id = Double.parseDouble(unParsedId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    private int parseId(String str) {
        if (TextUtil.isEmpty(str)) {
            return -1;
        }
        int id = -1;
        try {
            id = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public interface HeaderClickListener {
        void OnCollectClick();

        void OnSelectCarClick();

        void OnFuelInfoClick();

        void OnkeepCarInfoClick();

        void OnInsuranceInfoClick();
    }
}
