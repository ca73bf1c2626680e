/*
 * Shows a dealer's car series, one row per SeriesItem, each with an image, name, price, ask-price
 * button and a nested list of car groups that expands and collapses. onBindViewHolder fills the
 * row, builds a fresh inner CarInfoAdapter through showCarInfo, and applies the stored expanded
 * state through showSpreadStatus. Ask-price clicks on the row, and ask-price or discount clicks
 * from the nested list, go to the CarSeriesListener if one is set. Expand toggles are handled here
 * by flipping SeriesItem.isSpread. update and replaceAll swap in a new list and refresh every row.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.experimental.util.PicassoKt;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity.CarItem;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity.SeriesItem;
import com.dorrorel.gcp.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class CarSeriesAdapter extends RecyclerView.Adapter<CarSeriesAdapter.SeriesHolder> {
    /**
     * Holds the list passed to update or replaceAll by reference, not as a copy. It becomes null
     * if null is passed, and getItemCount then reports zero rows.
     */
    private List<SeriesItem> mDatas = new ArrayList<>();
    /**
     * This is optional. While it is null, ask-price and discount clicks do nothing.
     */
    private CarSeriesListener mListener;

    public void setCarSeriesListener(CarSeriesListener listener) {
        mListener = listener;
    }

    @Override
    public SeriesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeriesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dealer_detail_car_series
                ,parent,false));
    }

    @Override
    public void onBindViewHolder(SeriesHolder holder, int position) {
        final SeriesItem item = mDatas.get(position);
        final Context context = holder.itemView.getContext();
        // The default brand drawable is passed together with the image URL. fit waits until the
        // ImageView is measured, and centerCrop fills it, cropping any overflow.
        PicassoKt.load(Picasso.with(context), item.getSeriesImage(), R.drawable.ic_brand_default).centerCrop().fit().into(holder.mImage);
        // Falls back to an empty string when TextUtil.isEmpty reports the value empty, so a
        // recycled row never keeps the previous series' name or price.
        holder.mTvCarSeriesName.setText(!TextUtil.isEmpty(item.getSeriesName()) ? item.getSeriesName() : "");
        holder.mTvCarSeriesPrice.setText(!TextUtil.isEmpty(item.getLocalPrice()) ? item.getLocalPrice() : "");
        // carlist
        showCarInfo(holder,item,context);
        // bottom
        showSpreadStatus(holder,item,context);

        holder.mButtonAskPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null) mListener.clickCarSeriesAskPrice(item.getSeriesId(),item.getSeriesName());
            }
        });
        holder.mLlBottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expanded state lives on the SeriesItem, not on the holder, so it survives
                // recycling and is reapplied on the next bind.
                item.isSpread = !item.isSpread;
                showSpreadStatus(holder,item,context);
            }
        });
        // Tapping anywhere on the row toggles the list the same way as the bottom button.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isSpread = !item.isSpread;
                showSpreadStatus(holder,item,context);
            }
        });
    }

    private void showCarInfo(SeriesHolder holder, final SeriesItem item, Context context) {
        // Rows in the nested list get full width and wrapped height by default.
        LinearLayoutManager manager = new LinearLayoutManager(context){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.mRvCarList.setLayoutManager(manager);
        // A new layout manager and adapter are set on every bind, so a recycled holder always
        // shows this item's car groups.
        CarInfoAdapter adapter = new CarInfoAdapter(item.getCarInfo());
        adapter.setCarInfoListener(new CarInfoAdapter.CarInfoListener() {
            @Override
            public void clickCarAskPrice(CarItem carItem) {
                // Adds the parent series id and a display name from getAskPriceCarName to the car
                // reported by the nested list.
                if(mListener!=null) mListener.clickCarAskPrice(item.getSeriesId(),carItem.getCarId(),getAskPriceCarName(carItem,item));
            }
            @Override
            public void clickDiscountsDetails(int position) {
                // The position from the nested list is forwarded unchanged.
                if(mListener!=null) mListener.clickDiscountsDetails(position);
            }
        });
        holder.mRvCarList.setAdapter(adapter);
    }

    /**
     * Joins year, series name and car name with no separator, so "2018", "X3" and "Sport" give
     * "2018X3Sport". A null part appears as the text "null".
     */
    private String getAskPriceCarName(CarItem carItem,SeriesItem item){
        return carItem.getCarYear()+item.getSeriesName()+carItem.getCarName();
    }

    /**
     * Both branches set visibility, label and arrow together, so the three always match the flag.
     */
    private void showSpreadStatus(SeriesHolder holder, SeriesItem item, Context context) {
        if(item.isSpread){
            holder.mRvCarList.setVisibility(View.VISIBLE);
            holder.mTvBottomBtnText.setText(context.getString(R.string.text_pack_up));
            holder.mTvBottomBtnArrow.setImageResource(R.drawable.ic_dealer_detail_arrow_up);
        }else{
            holder.mRvCarList.setVisibility(View.GONE);
            holder.mTvBottomBtnText.setText(context.getString(R.string.text_spread));
            holder.mTvBottomBtnArrow.setImageResource(R.drawable.ic_dealer_detail_arrow_down);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas!=null?mDatas.size():0;
    }

    public void update(List<SeriesItem> data) {
        // The old list is emptied before it is replaced, unless the same instance is passed again.
        // In that case clearing would wipe the new data.
        if (mDatas != null && mDatas != data) {
            mDatas.clear();
        }
        mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * Does exactly what update does, whatever isLoadMore is.
     */
    public void replaceAll(List<SeriesItem> data, boolean isLoadMore) {
        if (mDatas != null && mDatas != data) {
            mDatas.clear();
        }
        mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * Empties the list currently held, which is the same list object that was passed to update or
     * replaceAll.
     */
    public void ClearData(){
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }
    public class SeriesHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.tv_car_series_name)
        TextView mTvCarSeriesName;
        @BindView(R.id.tv_car_series_price)
        TextView mTvCarSeriesPrice;
        @BindView(R.id.button_ask_price)
        TextView mButtonAskPrice;
        @BindView(R.id.rv_car_list)
        RecyclerView mRvCarList;
        @BindView(R.id.ll_bottom_btn)
        LinearLayout mLlBottomBtn;
        @BindView(R.id.tv_bottom_btn_text)
        TextView mTvBottomBtnText;
        @BindView(R.id.tv_bottom_btn_arrow)
        ImageView mTvBottomBtnArrow;

        public SeriesHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView. onBindViewHolder reads those fields, so
            // this must run in the constructor.
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * These are the callbacks this adapter raises. seriesId comes from the row's SeriesItem, and
     * carId comes from the CarItem that was clicked.
     */
    public interface CarSeriesListener{
        void clickCarSeriesAskPrice(int seriesId, String seriesName);
        void clickCarAskPrice(int seriesId, int carId, String carName);
        void clickDiscountsDetails(int position);
    }
}
