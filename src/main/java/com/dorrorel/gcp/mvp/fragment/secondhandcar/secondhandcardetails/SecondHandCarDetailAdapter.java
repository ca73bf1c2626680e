/*
 * Drives the second-hand car detail list, where each section (car info, seller description, safety
 * tips, notice) is one item chosen by the type field of a DetailBaseData. replaceAll supplies the
 * items. getItemViewType reads each item's type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder hands the item to holders that implement RecyclerHolderBinder. Clicks on
 * the address and detail rows go to the DetailItemClickListener, which may be left unset.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.DetailBaseData;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.DetailCarInfoData;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.DetailSafetyTipsData;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.DetailSellerDescData;
import com.dorrorel.gcp.ui.base.adapter.RecyclerHolderBinder;
import com.dorrorel.gcp.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class SecondHandCarDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values must match the type field of the items in mData, because getItemViewType
     * returns that field unchanged and onCreateViewHolder switches on it.
     */
    public static final int ITEM_VIEW_TYPE_CAR_INFO = 0;
    public static final int ITEM_VIEW_TYPE_SELLER_DESC = 1;
    public static final int ITEM_VIEW_TYPE_SAFETY_TIPS = 2;
    public static final int ITEM_VIEW_TYPE_NOTICE_TIPS = 3;
    /**
     * May be null. Each click reads this field when the click happens, so a listener set after
     * binding still gets the clicks.
     */
    private DetailItemClickListener mListener;

    /**
     * Receives the two navigation requests from CarInfoHolder: the address row passes the sale
     * address, and the detail row passes nothing.
     */
    public interface DetailItemClickListener {
        void toMapPage(String address);

        void toCarParameterPage();
    }

    public void setDetailItemClickListener(DetailItemClickListener detailItemClickListener) {
        this.mListener = detailItemClickListener;
    }

    /**
     * Starts empty, so the list shows nothing until replaceAll is called.
     */
    private List<DetailBaseData> mData = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_VIEW_TYPE_CAR_INFO:
                View carInfoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_detail_car_info, parent, false);
                return new CarInfoHolder(carInfoView);
            case ITEM_VIEW_TYPE_SELLER_DESC:
                View descView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_detail_seller_desc, parent, false);
                return new SellerDescHolder(descView);
            case ITEM_VIEW_TYPE_SAFETY_TIPS:
                View safetyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_detail_safety_tips, parent, false);
                return new SafetyTipsHolder(safetyView);
            case ITEM_VIEW_TYPE_NOTICE_TIPS:
                View noticeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_detail_notice_tips, parent, false);
                return new NoticeTipsHolder(noticeView);
            // Any type outside 0 to 3 gets no holder (null).
            default:
                return null;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // NoticeTipsHolder does not implement RecyclerHolderBinder, so notice items show only
        // their inflated layout. The unchecked call hands the item to the holder as that holder's
        // data type. An item of type 0 must therefore be a DetailCarInfoData, type 1 a
        // DetailSellerDescData, and type 2 a DetailSafetyTipsData.
        if (holder instanceof RecyclerHolderBinder) {
            ((RecyclerHolderBinder) holder).onBindView(holder.itemView.getContext(), mData.get(position), holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).type;
    }

    @Override
    public int getItemCount() {
        // Returns 0 when mData is null, which replaceAll(null) leaves behind.
        return mData != null ? mData.size() : 0;
    }

    public void replaceAll(List<DetailBaseData> list) {
        // The previous list is cleared before the new reference replaces it. notifyDataSetChanged
        // then has RecyclerView rebuild all visible rows from the new list.
        if (mData != null) mData.clear();
        mData = list;
        notifyDataSetChanged();
    }

    private class NoticeTipsHolder extends RecyclerView.ViewHolder {

        public NoticeTipsHolder(View itemView) {
            super(itemView);
        }
    }

    public class CarInfoHolder extends RecyclerView.ViewHolder implements RecyclerHolderBinder<DetailCarInfoData> {
        @BindView(R.id.address)
        TextView mAddress;
        @BindView(R.id.rv_car_info)
        RecyclerView mRvCarInfo;
        @BindView(R.id.rl_dealer_address)
        RelativeLayout mRlDealerAddress;
        @BindView(R.id.rl_see_detail)
        RelativeLayout mRlSeeDetail;

        public CarInfoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Runs on every bind of this holder. Each time, it sets a new grid layout manager, a new
         * CarInfoAdapter over data.carInfo and new click listeners, so nothing from an earlier
         * item carries over. data is final because the listeners read data.saleAddr when clicked.
         */
        @Override
        public void onBindView(Context context, final DetailCarInfoData data, RecyclerView.ViewHolder holder) {
            mAddress.setText(data.saleAddr);
            mRvCarInfo.setLayoutManager(new LinearLayoutManager(context));
            // Three cells per row: CarInfoAdapter positions 0 to 2 fill the first row, and 3 to 5
            // the second.
            mRvCarInfo.setLayoutManager(new GridLayoutManager(context, 3));
            CarInfoAdapter adapter = new CarInfoAdapter(data.carInfo);
            mRvCarInfo.setAdapter(adapter);
            mRlDealerAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.toMapPage(data.saleAddr);
                    }
                }
            });

            mRlSeeDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.toCarParameterPage();
                    }
                }
            });
        }

    }

    public class SellerDescHolder extends RecyclerView.ViewHolder implements RecyclerHolderBinder<DetailSellerDescData> {
        @BindView(R.id.rl_seller_info)
        RelativeLayout mRlSellerInfo;
        @BindView(R.id.tv_seller_name)
        TextView mTvSellerName;
        @BindView(R.id.tv_sale_num)
        TextView mtvSaleNum;
        @BindView(R.id.tv_sold_num)
        TextView mtvSoldNum;
        @BindView(R.id.tv_introduction)
        TextView mTvIntroduction;

        public SellerDescHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Each text is set only when TextUtil.isEmpty returns false for its value. For
         * companyName, saleCarNum and soldCarNum, the view otherwise keeps what it showed before,
         * which in a recycled holder can be an earlier item's text. The introduction instead falls
         * back to text_second_hand_no_introduction.
         */
        @Override
        public void onBindView(Context context, DetailSellerDescData data, RecyclerView.ViewHolder holder) {
            // The seller block is visible only when data.type equals 1; otherwise it is GONE and
            // removed from the layout.
            mRlSellerInfo.setVisibility(data.type == 1 ? View.VISIBLE : View.GONE);
            if (!TextUtil.isEmpty(data.companyName)) {
                mTvSellerName.setText(data.companyName);
            }
            if (!TextUtil.isEmpty(data.saleCarNum)) {
                mtvSaleNum.setText(data.saleCarNum);
            }
            if (!TextUtil.isEmpty(data.soldCarNum)) {
                mtvSoldNum.setText(data.soldCarNum);
            }
            if (!TextUtil.isEmpty(data.introduction)) {
                mTvIntroduction.setText(data.introduction);
            } else {
                mTvIntroduction.setText(R.string.text_second_hand_no_introduction);
            }
        }
    }

    public class SafetyTipsHolder extends RecyclerView.ViewHolder implements RecyclerHolderBinder<DetailSafetyTipsData> {
        @BindView(R.id.tv_serve_qq)
        TextView mTvServeQq;
        @BindView(R.id.tv_tips_content)
        TextView mTvTipsContent;

        public SafetyTipsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onBindView(Context context, DetailSafetyTipsData data, RecyclerView.ViewHolder holder) {
            // As in SellerDescHolder, when TextUtil.isEmpty is true for tips or serviceQQ, that
            // view keeps its current text.
            if (!TextUtil.isEmpty(data.tips)) {
                mTvTipsContent.setText(data.tips);
            }
            if (!TextUtil.isEmpty(data.serviceQQ)) {
                mTvServeQq.setText(data.serviceQQ);
            }
        }
    }
}
