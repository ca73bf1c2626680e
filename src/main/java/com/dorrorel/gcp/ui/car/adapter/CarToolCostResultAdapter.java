/*
 * Shows a car series' yearly cost result as one header row followed by one row per displacement
 * entry. The constructor inserts a placeholder at index 0 of the displacement list, and
 * getItemViewType recognises that exact object as the header, so list and adapter positions match.
 * The header shows the series name, a partly coloured rank sentence and cost-level buttons, and
 * selects the bands the yearly cost range touches. Normal rows show a total-cost equation.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarCostDataModel;
import com.dorrorel.gcp.model.CarCostDisplacementModel;
import com.dorrorel.gcp.model.CarCostLevelModel;
import com.dorrorel.gcp.ui.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarToolCostResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_NORMAL = 2;
    /**
     * Stays null when the constructor gets null. The list then stays null too, and no rows are
     * shown.
     */
    private CarCostDataModel mCarList;
    private List<CarCostDisplacementModel> mDisplacementList;
    /**
     * Entry count taken before the placeholder is added. A value of 1 switches normal rows to
     * single-row styling.
     */
    private int mCarCount;
    /**
     * Set in onCreateViewHolder, which RecyclerView runs before a holder is bound, so the fill
     * methods can read resources through it.
     */
    private Context mContext;
    /**
     * Header marker compared by reference, so a different but equal model would not count as the
     * header.
     */
    private CarCostDisplacementModel mDisplaceModel = new CarCostDisplacementModel();
    private List<CarCostLevelModel> mCostLevel;
    /**
     * Maps a band number to an index in the header's button and text arrays; each entry equals its
     * own index.
     */
    private int[] mPerformanceId = {0, 1, 2, 3, 4};

    public CarToolCostResultAdapter(CarCostDataModel dataObject) {
        if (dataObject != null) {
            mCarList = dataObject;
            mCostLevel = mCarList.getCostLevel();
            mDisplacementList = mCarList.getDisplacementList();
            if (null != mDisplacementList) {
                // The placeholder goes into the model's own list, shifting every real entry up by
                // one position.
                mCarCount = mDisplacementList.size();
                // the placeholder model at position 0 marks the header row
                mDisplacementList.add(0, mDisplaceModel);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return viewType == VIEW_TYPE_HEADER ? new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_car_tool_result_header, parent, false)) :
                new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_car_cost_result_normal, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            fillHeaderView((HeaderViewHolder) holder);
        } else {
            fillNormalView((ViewHolder) holder, position);
        }
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_series_info)
        TextView mTvDes;
        @BindView(R.id.tv_series_cost)
        TextView mTVCost;
        @BindView(R.id.layout_cost)
        LinearLayout mLayoutCost;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 填充数据
     *
     * @param position
     */
    private void fillNormalView(ViewHolder holder, int position) {
        CarCostDisplacementModel displacementModel = mDisplacementList.get(position);
        holder.mTvDes.setText(displacementModel.getInfo());
        holder.mTVCost.setText(calculated(displacementModel));

        // Position 1 is the first real entry. With a single entry, only the description text gets
        // a white background. Otherwise the cost layout alternates, e.g. positions 1, 2, 3 get
        // color_efeff4, white, color_efeff4.
        if (mCarCount == 1) {
            holder.mTvDes.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
        } else if (position % 2 == 0) {
            holder.mLayoutCost.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
        } else {
            holder.mLayoutCost.setBackgroundColor(mContext.getResources().getColor(R.color.color_efeff4));
        }
    }

    class HeaderViewHolder extends BaseViewHolder {

        @BindView(R.id.layout_power)
        LinearLayout mLayoutPower;
        @BindView(R.id.layout_cost)
        LinearLayout mLayoutCost;
        @BindView(R.id.tv_cost_car_series_name)
        TextView mTvSeriesName;
        @BindView(R.id.tv_car_rank)
        TextView mTvSeriesRank;
        @BindView(R.id.view_line_bottom)
        View mViewLine;
        @BindView(R.id.tv_formula_des)
        TextView mTvFormulaDes;
        @BindView(R.id.view_bord_divider)
        View mViewDivider;
        @BindViews({R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5})
        Button[] mbtns;
        @BindViews({R.id.tv_performance_1, R.id.tv_performance_2, R.id.tv_performance_3, R.id.tv_performance_4, R.id.tv_performance_5})
        TextView[] mTvPerformances;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 填充第1个series的数据
     */
    private void fillHeaderView(HeaderViewHolder holder) {
        List<Float> costLevel = new ArrayList<Float>();
        // Hides the power part and shows the cost parts of the shared header layout.
        holder.mLayoutPower.setVisibility(View.GONE);
        holder.mLayoutCost.setVisibility(View.VISIBLE);
        holder.mViewLine.setVisibility(View.VISIBLE);
        holder.mTvFormulaDes.setVisibility(View.VISIBLE);
        holder.mViewDivider.setVisibility(View.VISIBLE);

        holder.mTvSeriesName.setText(mCarList.getSeriesName());

        String rankDes = "";
        // Equal low and high yearly costs, compared ignoring case, pick the single-value rank
        // string; otherwise the range string takes low, high and ranking.
        if (mCarList.getCostByYearSmall().equalsIgnoreCase(mCarList.getCostByYearBig())) {
            rankDes = mContext.getString(R.string.text_car_cost_query_rank_alone, mCarList.getCostByYearSmall(), mCarList.getRanking());
        } else {
            rankDes = mContext.getString(R.string.text_car_cost_query_rank, mCarList.getCostByYearSmall(), mCarList.getCostByYearBig(), mCarList.getRanking());
        }
        // The colour span runs from character 5 to one before the end of the text ahead of the
        // first full-width comma. When there is no such comma, it runs to one before the end of
        // the whole sentence.
        String[] strc = rankDes.split("，");
        SpannableString spannableString = new SpannableString(rankDes);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_f7614a)), 5, strc[0].length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mTvSeriesRank.setText(spannableString);


        //显示性能
        if (mCostLevel != null && mCostLevel.size() > 0) {
            // Level i fills button i and text i. The number before the first 万 in its cost becomes
            // that band's upper threshold.
            for (int i = 0; i < mCostLevel.size(); i++) {
                CarCostLevelModel model = mCostLevel.get(i);
                holder.mbtns[i].setText(model.getCost());
                holder.mTvPerformances[i].setText(model.getCostLevelDesc());
                costLevel.add(Float.parseFloat(model.getCost().split("万")[0]));
            }
        }
        float costBig = Float.parseFloat(mCarList.getCostByYearBig());
        float costSmall = Float.parseFloat(mCarList.getCostByYearSmall());
        List<Integer> backgroundId = new ArrayList<Integer>();

        // The band checks below read costLevel indices 0 to 3, so at least four cost levels are
        // needed; with fewer, no band is selected.
        if (costLevel.size() < 4) {
            return;
        }
        // Thresholds t0 to t3 split costs into five bands. A band is marked when either end of the
        // costSmall..costBig range falls in it, or when the range spans it. Example with levels 5,
        // 10, 15, 20 and range 8 to 12: 8 lands in band 1 and 12 in band 2, while bands 0, 3 and 4
        // fail, so buttons 1 and 2 are selected.
        if (costSmall <= costLevel.get(0) || costBig <= costLevel.get(0)) {
            backgroundId.add(mPerformanceId[0]);
        }
        if ((costSmall > costLevel.get(0) && costSmall <= costLevel.get(1))
                || (costBig > costLevel.get(0) && costBig <= costLevel.get(1))
                || (costSmall < costLevel.get(0) && costBig >= costLevel.get(1))) {
            backgroundId.add(mPerformanceId[1]);
        }
        if ((costSmall > costLevel.get(1) && costSmall <= costLevel.get(2))
                || (costBig > costLevel.get(1) && costBig <= costLevel.get(2))
                || (costSmall < costLevel.get(1) && costBig >= costLevel.get(2))) {
            backgroundId.add(mPerformanceId[2]);
        }
        if ((costSmall > costLevel.get(2) && costSmall <= costLevel.get(3))
                || (costBig > costLevel.get(2) && costBig <= costLevel.get(3))
                || (costSmall < costLevel.get(2) && costBig >= costLevel.get(3))) {
            backgroundId.add(mPerformanceId[3]);
        }
        // Band 4 has no upper limit. A cost exactly equal to t3 marks both band 3 and band 4.
        if (costSmall >= costLevel.get(3) || costBig >= costLevel.get(3)) {
            backgroundId.add(mPerformanceId[4]);
        }
        for (int j = 0; j < backgroundId.size(); j++) {
            int id = backgroundId.get(j);
            changeBtnBg(holder.mbtns[id], holder.mTvPerformances[id]);
        }
    }

    /**
     * 将车型计算结果：燃油费+保养费+保险费拼接成字符串 总费用=燃油费+保养费+保险费
     *
     * @param displacementModel
     * @return
     */
    private String calculated(CarCostDisplacementModel displacementModel) {
        // All three parts must be integer strings. For example, 3000, 1000 and 2000 give
        // "6000=3000+1000+2000", with the parts repeated as given.
        int calResult = Integer.parseInt(displacementModel.getFuel())
                + Integer.parseInt(displacementModel.getMaintenance())
                + Integer.parseInt(displacementModel.getInsurance());
        String result = calResult + "=" + displacementModel.getFuel()
                + "+" + displacementModel.getMaintenance() + "+"
                + displacementModel.getInsurance();
        return result;
    }

    private void changeBtnBg(Button btn, TextView tv) {
        btn.setSelected(true);
        tv.setSelected(true);
    }

    @Override
    public int getItemCount() {
        // Includes the header placeholder, so three entries give four rows.
        return mDisplacementList != null ? mDisplacementList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return mDisplacementList.get(position) == mDisplaceModel ? VIEW_TYPE_HEADER : VIEW_TYPE_NORMAL;
    }
}
