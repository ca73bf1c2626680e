/*
 * Shows groups of car models under an engine heading, each group holding its own nested
 * RecyclerView driven by a CarAdapter. Taps in a nested list pass through a forwarding CarListener
 * to this adapter's CarInfoListener, which exposes the same two callbacks, so one listener set
 * here serves every group.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.utils.DeviceConfig;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity.CarInfo;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity.CarItem;
import com.dorrorel.gcp.utils.TextUtil;

import java.util.List;

/**
 * 动力 adapter
 */
public class CarInfoAdapter extends RecyclerView.Adapter<CarInfoAdapter.CarInfoHolder> {
    private List<CarInfo> mDatas;
    private CarInfoListener mListener;

    public CarInfoAdapter(List<CarInfo> datas) {
        mDatas = datas;
    }

    public void setCarInfoListener(CarInfoListener listener) {
        mListener = listener;
    }

    @Override
    public CarInfoAdapter.CarInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent and not attached; the RecyclerView adds the returned view
        // itself.
        return new CarInfoAdapter.CarInfoHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dealer_detail_car_info, null, false));
    }

    @Override
    public void onBindViewHolder(CarInfoAdapter.CarInfoHolder holder, int position) {
        // The engine title is set only when non-empty, and cleared otherwise.
        CarInfo car = mDatas.get(position);
        if (!TextUtil.isEmpty(car.getEngine())){
            holder.title.setText(car.getEngine());
        } else {
            holder.title.setText("");
        }

        // Each bind builds a fresh vertical layout manager and CarAdapter for this group's cars,
        // so a recycled holder never shows the previous group's list.
        holder.mRvCarList.setLayoutManager(new LinearLayoutManager(DeviceConfig.context, LinearLayoutManager.VERTICAL, false));
        CarAdapter adapter = new CarAdapter(car.getCars());
        adapter.setCarListener(new CarAdapter.CarListener() {
            @Override
            public void clickCarAskPrice(CarItem item) {
                // mListener is read when the tap happens, so setting the listener after binding
                // still takes effect; with none set, the tap is dropped.
                if (mListener != null){
                    mListener.clickCarAskPrice(item);
                }
            }

            @Override
            public void clickDiscountsDetails(int carId) {
                if (mListener != null){
                    mListener.clickDiscountsDetails(carId);
                }
            }
        });
        holder.mRvCarList.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since size() is called on it directly.
        return mDatas.size();
    }


    public interface CarInfoListener{
        void clickCarAskPrice(CarItem item);
        void clickDiscountsDetails(int carId);
    }

    public class CarInfoHolder extends RecyclerView.ViewHolder {
        @BindView(butterknife.R.id.title)
        TextView title;
        @BindView(R.id.rv_car_list)
        RecyclerView mRvCarList;

        public CarInfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
