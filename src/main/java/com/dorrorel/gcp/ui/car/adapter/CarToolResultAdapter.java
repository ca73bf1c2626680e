/*
 * Feeds a RecyclerView with a car series result: one summary header row, pinned section header
 * rows, and one row per car. The constructor sums car counts, stripes cars within each group,
 * prepends a placeholder group and flattens everything through build into mCarListModel.
 * getItemViewType picks the row kind from each entry's class and position, and onCreateViewHolder
 * inflates the matching layout and remembers the parent's Context for the bind code. The header
 * row sorts the series' speed-up range into up to five buckets, then highlights their buttons and
 * lists their descriptions in coloured text.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarPerformanceModel;
import com.dorrorel.gcp.model.CarPowerDataModel;
import com.dorrorel.gcp.model.CarPowerListModel;
import com.dorrorel.gcp.model.CarPowerModel;
import com.dorrorel.gcp.ui.adapter.BaseRecyclerAdapter;
import com.dorrorel.gcp.ui.adapter.base.BaseViewHolder;
import com.dorrorel.gcp.ui.base.adapter.SectionHeader;

import java.util.ArrayList;
import java.util.List;

public class CarToolResultAdapter extends BaseRecyclerAdapter {

    /**
     * Row kinds: 0 for a SectionHeader entry, 1 only for a non-SectionHeader entry at position 0,
     * 2 for every other entry.
     */
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_NORMAL = 2;
    private static final int VIEW_TYPE_PINNER_HEADER = 0;
    /**
     * Inclusive upper bounds of the first four speed-up buckets. The five buckets are up to 4,
     * above 4 to 7, above 7 to 9, above 9 to 15, and above 15.
     */
    private static final int TYPE_FIRSET = 4;
    private static final int TYPE_SECOND = 7;
    private static final int TYPE_THIRD = 9;
    private static final int TYPE_FOURTH = 15;
    /**
     * Flattened rows, read as SectionHeader or CarPowerModel. Stays null when the data model has
     * no car list, which getItemCount reports as zero rows.
     */
    private List<?> mCarListModel;
    /**
     * Set in onCreateViewHolder and used by the bind methods for strings and resources, so binding
     * relies on a holder having been created first.
     */
    private Context mContext;
    /**
     * Placeholder group, marked as not a header and holding one empty CarPowerModel, placed ahead
     * of the real groups.
     */
    private CarPowerListModel mCarModel = new CarPowerListModel();
    private CarPowerDataModel mDataModel;
    /**
     * Sum of getCarNumber over all groups; a total of exactly 1 makes car rows white.
     */
    private int mCarCount;
    private int[] mPerformanceId = new int[]{0, 1, 2, 3, 4};

    public CarToolResultAdapter(CarPowerDataModel mDataModel) {

        this.mDataModel = mDataModel;
        ArrayList<CarPowerListModel> models = mDataModel.getCarList();

        mCarModel.setHeader(false);
        CarPowerModel carPowerModel = new CarPowerModel();
        ArrayList<CarPowerModel> carModels = new ArrayList<>();
        carModels.add(carPowerModel);
        mCarModel.setCarList(carModels);

        if (models != null) {
            for (CarPowerListModel model : models) {
                mCarCount += model.getCarNumber();
                // Striping restarts at index 0 in each group, so cars 0, 1, 2 of any group get
                // color_efeff4, color_ffffff, color_efeff4.
                for (int i = 0; i < model.getCarList().size(); i++) {
                    CarPowerModel carModel = model.getCarList().get(i);
                    if (i % 2 == 0) {
                        carModel.setBackgroundColor(AppUtils.getContext().getResources().getColor(R.color.color_efeff4));
                    } else {
                        carModel.setBackgroundColor(AppUtils.getContext().getResources().getColor(R.color.color_ffffff));
                    }
                }
            }
            // Added after the loop, so the placeholder is neither counted nor striped; it goes to
            // index 0 of the list getCarList returned.
            models.add(0, mCarModel);
            mCarListModel = build(models);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        mContext = parent.getContext();

        if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_car_tool_result_header, parent, false));
        } else if (viewType == VIEW_TYPE_PINNER_HEADER) {
            return new HeaderPinnerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_car_power_pinner_header, parent, false));
        }

        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_car_query_result_normal, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);
        if (type == VIEW_TYPE_HEADER) {
            CarPowerModel model = (CarPowerModel) mCarListModel.get(position);
            fillHeaderAdapter((HeaderViewHolder) holder);
            setParams(holder.itemView, model, false);
        } else if (type == VIEW_TYPE_PINNER_HEADER) {
            SectionHeader model = (SectionHeader) mCarListModel.get(position);
            HeaderPinnerViewHolder pinnerViewHolder = (HeaderPinnerViewHolder) holder;
            // text() is expected as "name,count" with at least one comma. For example, "A,12"
            // shows "A" and passes "12" into car_car_count.
            String text[] = model.text().split(",");
            pinnerViewHolder.mTvPinnerName.setText(text[0]);
            pinnerViewHolder.mTvPinnerCount.setText(mContext.getString(R.string.car_car_count, text[1]));
            // The last argument is true only for pinned section headers.
            setParams(holder.itemView, model, true);
        } else {
            fillNormalAdapter((ViewHolder) holder, position);
        }
    }

    private void fillNormalAdapter(ViewHolder holder, int position) {

        CarPowerModel model = (CarPowerModel) mCarListModel.get(position);

        // For example, name "X" with speed-up "6.5" shows "X(6.5)".
        holder.mTvDes.setText(model.getCarName() + "(" + model.getSpeedUp() + ")");

        // When there is a single car overall, it is drawn white, ignoring the stripe colour set in
        // the constructor.
        if (mCarCount == 1) {
            holder.mTvDes.setBackgroundColor(AppUtils.getContext().getResources().getColor(R.color.color_ffffff));
        } else {
            holder.mTvDes.setBackgroundColor(model.getBackgroundColor());
        }
        // Only the last row of the whole list shows the bottom spacer and divider. Setting GONE
        // otherwise also resets recycled holders.
        if (position == mCarListModel.size() - 1) {
            holder.mViewBottom.setVisibility(View.VISIBLE);
            holder.mViewBottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.mViewBottom.setVisibility(View.GONE);
            holder.mViewBottomDivider.setVisibility(View.GONE);
        }

        setParams(holder.itemView, model, false);
    }

    private void fillHeaderAdapter(HeaderViewHolder holder) {

        holder.mTvSeriesName.setText(mDataModel.getSeriesName());
        holder.mTvSeriesCount.setText(mContext.getString(R.string.car_series_count, mDataModel.getCarCount() + ""));

        // The range line shows only when both ends are non-empty. Ends that are equal, ignoring
        // case, use the single-value string; otherwise the interval string is used.
        if (!TextUtils.isEmpty(mDataModel.getSpeedUpSmall()) && !TextUtils.isEmpty(mDataModel.getSpeedUpBig())) {
            if (mDataModel.getSpeedUpSmall().equalsIgnoreCase(mDataModel.getSpeedUpBig())) {
                holder.mTvSeriesPerformance.setText(mContext.getString(R.string.car_power_series_time_identical, mDataModel.getSpeedUpSmall()));
            } else {
                holder.mTvSeriesPerformance.setText(mContext.getString(R.string.car_power_series_time_interval, mDataModel.getSpeedUpSmall(), mDataModel.getSpeedUpBig()));
            }
            holder.mTvSeriesPerformance.setVisibility(View.VISIBLE);

        } else {
            holder.mTvSeriesPerformance.setVisibility(View.GONE);

        }

        ArrayList<CarPerformanceModel> models = mDataModel.getPerformanceList();
        // Values are parsed only when both are present; a non-numeric speed-up value still
        // throws NumberFormatException here.
        boolean hasSpeedUp = !TextUtils.isEmpty(mDataModel.getSpeedUpSmall()) && !TextUtils.isEmpty(mDataModel.getSpeedUpBig());
        float big = hasSpeedUp ? Float.parseFloat(mDataModel.getSpeedUpBig()) : 0;
        float small = hasSpeedUp ? Float.parseFloat(mDataModel.getSpeedUpSmall()) : 0;
        // Entry i labels button i and label i, so the performance list may hold at most five
        // entries.
        if (models != null && models.size() > 0) {
            for (int i = 0; i < models.size(); i++) {
                CarPerformanceModel model = models.get(i);
                holder.mbtns[i].setText(model.getTimeDesc());
                holder.mTvPerformances[i].setText(model.getPerformanceDesc());
            }
        }


        // A bucket matches when either end lies inside it, or when small is below its lower bound
        // while big reaches its upper bound. Each match appends its description in red, followed
        // by a "、" separator.
        if (models != null && hasSpeedUp) {
            List<Integer> selectedId = new ArrayList<>();
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(mContext.getString(R.string.car_series_type));
            int startIndex = ssb.length();
            // Example: small 6 and big 10 skip this bucket. They match bucket 1 (6 lies in 4 to
            // 7), bucket 2 (6 < 7 and 10 >= 9) and bucket 3 (10 lies in 9 to 15).
            if (small <= TYPE_FIRSET || big <= TYPE_FIRSET) {
                selectedId.add(mPerformanceId[0]);
                // Bucket k reads models.get(k), so the performance list needs at least k+1
                // entries.
                ssb.append(models.get(0).getPerformanceDesc());
                ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_f7614a)), startIndex, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append("、");
            }

            if ((small > TYPE_FIRSET && small <= TYPE_SECOND)
                    || (big > TYPE_FIRSET && big <= TYPE_SECOND)
                    || (small < TYPE_FIRSET && big >= TYPE_SECOND)) {
                selectedId.add(mPerformanceId[1]);
                // startIndex moves to the current end so each span covers only its own
                // description.
                startIndex = ssb.length();
                ssb.append(models.get(1).getPerformanceDesc());
                ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_f7614a)), startIndex, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append("、");
            }

            if ((small > TYPE_SECOND && small <= TYPE_THIRD)
                    || (big > TYPE_SECOND && big <= TYPE_THIRD)
                    || (small < TYPE_SECOND && big >= TYPE_THIRD)) {
                selectedId.add(mPerformanceId[2]);
                startIndex = ssb.length();
                ssb.append(models.get(2).getPerformanceDesc());
                ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_f7614a)), startIndex, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append("、");
            }

            if ((small > TYPE_THIRD && small <= TYPE_FOURTH)
                    || (big > TYPE_THIRD && big <= TYPE_FOURTH)
                    || (small < TYPE_THIRD && big >= TYPE_FOURTH)) {
                selectedId.add(mPerformanceId[3]);
                startIndex = ssb.length();
                ssb.append(models.get(3).getPerformanceDesc());
                ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_f7614a)), startIndex, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append("、");
            }

            if (small > TYPE_FOURTH || big > TYPE_FOURTH) {
                selectedId.add(mPerformanceId[4]);
                startIndex = ssb.length();
                ssb.append(models.get(4).getPerformanceDesc());
                ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_f7614a)), startIndex, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append("、");
            }

            // Removes the trailing "、". For ordinary numbers at least one bucket always matches,
            // since the checks cover every value from below 4 to above 15.
            if (ssb.length() > 0) {
                ssb.delete(ssb.length() - 1, ssb.length());
            }

            ssb.append("。");

            holder.mTvSeriesType.setText(ssb);

            // The bucket number doubles as the index into both view arrays.
            for (int i = 0; i < selectedId.size(); i++) {
                int id = selectedId.get(i);
                changeBtnBg(holder.mbtns[id], holder.mTvPerformances[id]);
            }
        }
    }

    /**
     * Selected state lets state-dependent backgrounds or text colours show the bucket as chosen.
     */
    private void changeBtnBg(Button btn, TextView textView) {
        btn.setSelected(true);
        textView.setSelected(true);
    }


    @Override
    public int getItemCount() {
        return mCarListModel == null ? 0 : mCarListModel.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only reached for positions below getItemCount, so mCarListModel is non-null here.
        Object o = mCarListModel.get(position);
        if (o instanceof SectionHeader) {
            return VIEW_TYPE_PINNER_HEADER;
        } else {
            // A SectionHeader at position 0 stays a pinned header rather than the summary header.
            if (position == 0) {
                return VIEW_TYPE_HEADER;
            } else {
                return VIEW_TYPE_NORMAL;
            }
        }
    }


    class HeaderPinnerViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_pinner_car_series_name)
        TextView mTvPinnerName;
        @BindView(R.id.tv_pinner_car_series_count)
        TextView mTvPinnerCount;

        public HeaderPinnerViewHolder(View itemView) {
            super(itemView);
        }
    }

    class HeaderViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_car_series_name)
        TextView mTvSeriesName;
        @BindView(R.id.tv_car_series_count)
        TextView mTvSeriesCount;
        @BindView(R.id.tv_series_performance)
        TextView mTvSeriesPerformance;
        @BindViews({R.id.tv_performance_1, R.id.tv_performance_2, R.id.tv_performance_3, R.id.tv_performance_4, R.id.tv_performance_5})
        TextView mTvPerformances[];
        @BindView(R.id.tv_series_type)
        TextView mTvSeriesType;
        @BindViews({R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5})
        Button[] mbtns;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }


    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_car_name)
        TextView mTvDes;
        @BindView(R.id.view_bottom)
        View mViewBottom;
        @BindView(R.id.view_bottom_divider)
        View mViewBottomDivider;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
