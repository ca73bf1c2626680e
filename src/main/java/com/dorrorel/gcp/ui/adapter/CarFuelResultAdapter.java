/*
 * Shows fuel consumption results in a RecyclerView: one header row followed by one row per car.
 * The constructor marks the header by inserting the adapter's own empty mResultModel at index 0 of
 * the caller's list. getItemViewType tells the header apart by reference identity, not by content.
 * onCreateViewHolder stores the Context that onBindViewHolder later uses for string resources.
 */
package com.dorrorel.gcp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.FuelConsumptionResultModel;

import java.util.ArrayList;

public class CarFuelResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<FuelConsumptionResultModel> mSeriesList;
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_NORMAL = 2;
    private Context mContext;
    /**
     * Sentinel for the header row. It is matched with ==, so another model with equal contents
     * still counts as a normal row.
     */
    FuelConsumptionResultModel mResultModel = new FuelConsumptionResultModel();

    public CarFuelResultAdapter(ArrayList<FuelConsumptionResultModel> seriesList) {
        mSeriesList = seriesList;
        // The header is added only to a non-empty list, so an empty or null list shows no rows at
        // all. The list passed in is changed in place.
        if (mSeriesList != null && mSeriesList.size() > 0) {
            mSeriesList.add(0, mResultModel);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Saved for onBindViewHolder, which RecyclerView calls only after it has created a holder.
        mContext = viewGroup.getContext();
        return type == VIEW_TYPE_HEADER ?
                new HeaderViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.layout_fuel_result_footer, viewGroup, false)) :
                new FuelHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_car_fuel_result, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Header rows have no data to bind.
        if (getItemViewType(i) == VIEW_TYPE_NORMAL) {
            final FuelConsumptionResultModel item = mSeriesList.get(i);
            FuelHolder fuelHolder = (FuelHolder) viewHolder;
            fuelHolder.mTvName.setText(item.getCarName());
            // The yearly cost appears twice: once with "元" appended and once bare.
            fuelHolder.mTvCarFuelCost.setText(item.getFuelConsumptionByYear() + "元");
            fuelHolder.mTvFuelCost.setText(item.getFuelConsumptionByYear());
            fuelHolder.mTvFuelOwner.setText(item.getFuelConsumptionByOwner());
            fuelHolder.mTvFuelMileage.setText(item.getMileage());
            // The owner count is turned into a String before it is formatted into the resource
            // text.
            fuelHolder.mTvOwnerCount.setText(
                    mContext.getString(R.string.text_car_fuel_consumption_owner_count_des,
                            item.getOwnerCount() + ""));
            fuelHolder.mTvDes
                    .setText(mContext.getString(R.string.text_car_fuel_query_result_des,
                            item.getRecommendFuel()));
            // Position 0 is the header, so position 1 is the first car row, and it hides its top
            // divider.
            if (i == 1) {
                fuelHolder.mViewLintTop.setVisibility(View.GONE);
            } else {
                fuelHolder.mViewLintTop.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mSeriesList.get(position) == mResultModel ? VIEW_TYPE_HEADER : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mSeriesList == null ? 0 : mSeriesList.size();
    }

    class FuelHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_furl_car_name)
        TextView mTvName;
        @BindView(R.id.tv_furl_car_name_fuel_cost)
        TextView mTvCarFuelCost;
        @BindView(R.id.tv_fuel_cost)
        TextView mTvFuelCost;
        @BindView(R.id.tv_fuel_owner)
        TextView mTvFuelOwner;
        @BindView(R.id.tv_fuel_mileage)
        TextView mTvFuelMileage;
        @BindView(R.id.tv_owner_count)
        TextView mTvOwnerCount;
        @BindView(R.id.tv_des)
        TextView mTvDes;
        @BindView(R.id.view_line_top)
        View mViewLintTop;

        public FuelHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields above through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
            // bind is called here even though the header declares no bound fields.
            ButterKnife.bind(this, itemView);
        }
    }
}
