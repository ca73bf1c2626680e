/*
 * Displays a list of cars with their violation totals in a RecyclerView and forwards the two row
 * buttons to a listener. replaceAll swaps the whole backing list and redraws it. onBindViewHolder
 * fills a row from one CarItem, substitutes defaults for empty fields, and attaches click handlers
 * that report that item. The listener is optional: with none set, button taps do nothing.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakruleslist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.experimental.util.PicassoKt;
import com.dorrorel.gcp.ui.tools.breakrules.breakruleslist.entity.CarItem;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.widget.superview.SuperButton;

import java.util.ArrayList;
import java.util.List;

public class BreakRulesListAdapter extends RecyclerView.Adapter<BreakRulesListAdapter.BreakRulesHolder> {

    /**
     * Never reassigned, so replaceAll always works on this same list.
     */
    private List<CarItem> mList = new ArrayList<>();
    private AdapterClickListener mListener;

    public void setAdapterClickListener(AdapterClickListener listener) {
        mListener = listener;
    }

    @Override
    public BreakRulesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_break_rules_list, parent, false);
        return new BreakRulesHolder(view);
    }

    @Override
    public void onBindViewHolder(BreakRulesHolder holder, int position) {
        // Recycled holders keep text from their previous item; the plate view is only overwritten
        // when the new value is non-empty, so stale text can remain there.
        final CarItem item = mList.get(position);
        // The image comes from item.images, with ic_brand_default passed to PicassoKt.load, and is
        // center-cropped to fill the ImageView's measured size.
        PicassoKt.load(Picasso.with(holder.itemView.getContext()), item.images, R.drawable.ic_brand_default)
                .centerCrop()
                .fit()
                .into(holder.image);
        // The plate is shown as abbreviation followed by number, e.g. "A" and "12345" give
        // "A12345"; both parts must be non-empty.
        if (!TextUtil.isEmpty(item.plateNumber) && !TextUtil.isEmpty(item.abbreviation)) {
            holder.mTvCarNum.setText(item.abbreviation + item.plateNumber);
        }
        if (!TextUtil.isEmpty(item.carName)) {
            holder.mTvCarName.setText(item.carName);
        } else {
            holder.mTvCarName.setText(R.string.text_not_set_car);
        }
        // Concatenating with an empty string turns the count into text, so setText does not take
        // an int count as a string resource id.
        holder.mTvBreakRulesNum.setText(item.tvNum + "");
        // Empty penalty points and fines show as "0" rather than blank.
        if (!TextUtil.isEmpty(item.penaltyPoints)) {
            holder.mTvDeductMarks.setText(item.penaltyPoints);
        } else {
            holder.mTvDeductMarks.setText("0");
        }
        if (!TextUtil.isEmpty(item.amerce)) {
            holder.mTvFines.setText(item.amerce);
        } else {
            holder.mTvFines.setText("0");
        }
        // Listeners are set again on every bind and capture the final item, so a recycled row
        // reports the car it currently shows.
        holder.mSbtnExamine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the combined abbreviation and plate, while the order button passes
                    // the plate number alone.
                    mListener.OnItemClickListener(item.id, getPlateNumber(item), item);
                }
            }
        });
        holder.mSbtnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.OnOrderItemClickListener(item.plateNumber);
                }
            }
        });

        // The order button appears only when isPay is exactly 1; any other value hides it and
        // removes its space.
        holder.mSbtnOrder.setVisibility(item.isPay == 1 ? View.VISIBLE : View.GONE);
    }

    private String getPlateNumber(CarItem carItem) {
        return carItem.abbreviation + carItem.plateNumber;
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Clears first, then copies the given items into the adapter's own list, so later changes to
     * the caller's list do not reach the adapter; a null argument throws after the old items are
     * already gone.
     */
    public void replaceAll(List<CarItem> list) {
        if (this.mList != null) {
            this.mList.clear();
        }
        this.mList.addAll(list);
        // Redraws every row, with no per-item change animations.
        notifyDataSetChanged();
    }

    /**
     * Callbacks for the two row buttons, implemented by BreakRulesListFragment.
     */
    public interface AdapterClickListener {
        void OnItemClickListener(int id, String carNum, CarItem carItem);

        void OnOrderItemClickListener(String carNum);
    }

    /**
     * Fields are package-private so the generated view binding in the same package can assign them
     * by these exact names.
     */
    public class BreakRulesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_car_num)
        TextView mTvCarNum;
        @BindView(R.id.tv_car_name)
        TextView mTvCarName;
        @BindView(R.id.tv_break_rules_num)
        TextView mTvBreakRulesNum;
        @BindView(R.id.tv_deduct_marks)
        TextView mTvDeductMarks;
        @BindView(R.id.tv_fines)
        TextView mTvFines;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.layout)
        RelativeLayout layout;
        @BindView(R.id.sbtn_examine)
        SuperButton mSbtnExamine;
        @BindView(R.id.sbtn_order)
        SuperButton mSbtnOrder;


        public BreakRulesHolder(View itemView) {
            super(itemView);
            // Binds the row's views at once, so every field is set before onBindViewHolder runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
