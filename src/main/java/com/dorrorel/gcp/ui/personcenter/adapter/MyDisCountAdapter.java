/*
 * Adapts a list of car discount records to ListView rows, each showing a picture, a name, a date
 * line, a status badge and a call link. The caller's list object is kept, and update refills that
 * same object in place before notifying the view. getView reuses rows through a ViewHolder stored
 * in the view tag. It shows a divider under a row only where the ongoing status differs from the
 * next row, which in a going-first order marks the single boundary.
 */
package com.dorrorel.gcp.ui.personcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarDiscountInfoModel;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.PhoneUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 汽车优惠信息适配器
 */
public class MyDisCountAdapter extends BaseAdapter {

    /**
     * Keeps the row's six views so recycled rows skip the id lookups; the constructor fills them
     * through ButterKnife.
     */
    static class ViewHolder {
        @InjectView(R.id.text_discount_name)
        TextView textDiscountName;
        @InjectView(R.id.text_time)
        TextView textTime;
        @InjectView(R.id.text_state)
        TextView mTextState;
        @InjectView(R.id.image_car_discount)
        ImageView mImageDiscount;
        @InjectView(R.id.text_call)
        TextView mTextCall;
        @InjectView(R.id.layout_line)
        RelativeLayout mLayoutLine;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private Context mContext;
    /**
     * The list object passed in by the caller, not a copy, so update also changes the caller's
     * list.
     */
    private List<CarDiscountInfoModel> mCarDiscountInfoModels;

    public MyDisCountAdapter(Context context, List<CarDiscountInfoModel> carDiscountInfos) {
        mContext = context;
        mCarDiscountInfoModels = carDiscountInfos;
    }

    /**
     * A null argument empties the list instead of replacing it; both paths tell the ListView to
     * redraw.
     */
    public void update(List<CarDiscountInfoModel> carDiscountInfos) {
        if (carDiscountInfos != null) {
            mCarDiscountInfoModels.clear();
            mCarDiscountInfoModels.addAll(carDiscountInfos);
        } else {
            mCarDiscountInfoModels.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mCarDiscountInfoModels == null ? 0 : mCarDiscountInfoModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mCarDiscountInfoModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay attached to a record across update.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its holder stored as the tag only when no recycled view is given;
        // otherwise the tag's holder is reused, so every view below must be set on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_discount, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CarDiscountInfoModel item = mCarDiscountInfoModels.get(position);
        final int placeResId = R.drawable.ic_place_holder_4_3_default;
        // The placeholder shows while the image loads, fit with centerCrop fills the ImageView,
        // and tag(mContext) groups the requests under this context.
        Picasso.with(mContext).load(item.getSalePic())
                .placeholder(placeResId).centerCrop()
                .fit().tag(mContext).into(holder.mImageDiscount);
        Calendar calendar = Calendar.getInstance();
        // Event time is in seconds; the long literal keeps the product in long. Calendar.MONTH is
        // zero-based, so March yields 2 and the +1 below prints 3.
        calendar.setTimeInMillis(item.getEventTime() * 1000L);
        // Ongoing items show month, day, weekday and a formatted time; ended items show year,
        // month and day.
        if (item.isGoing()) {
            holder.textTime.setText(String.format(mContext.getString(R.string.text_my_discount_activity_date),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), item.getEventTimeWeek(), CommonUtil.formatMillis(item.getEventTime())));
        } else {
            holder.textTime.setText(String.format(mContext.getString(R.string.text_my_discount_destroy_date),
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
        }
        // Example: for going, going, ended, the XOR is false under row 0 and true under row 1, so
        // only row 1 shows the divider; the last row has no next item.
        if (position < mCarDiscountInfoModels.size() - 1) {
            boolean going = item.isGoing();
            CarDiscountInfoModel next = mCarDiscountInfoModels.get(position + 1);
            if (going ^ next.isGoing()) {
                holder.mLayoutLine.setVisibility(View.VISIBLE);
            } else {
                holder.mLayoutLine.setVisibility(View.GONE);
            }
        } else {
            // recycled rows may still show the divider
            holder.mLayoutLine.setVisibility(View.GONE);
        }
        holder.textDiscountName.setText(item.getSaleTitle());
        if (item.isGoing()) {
            holder.mTextState.setText(R.string.text_my_discount_going);
            holder.mTextState.setBackgroundResource(R.color.bg_color_button_orange);
        } else {
            holder.mTextState.setText(R.string.text_my_discount_destroy);
            holder.mTextState.setBackgroundResource(R.color.bg_color_grey_destroy);
        }
        holder.mTextCall.setText(String.format(mContext.getString(R.string.text_my_discount_call), item.getTelephone()));
        // The listener is replaced on each bind, so a recycled row dials the record it currently
        // shows.
        holder.mTextCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.dialWithWarning(mContext, item.getTelephone(), item.isExt(), "wodecheyouhuilianxianaikazhuanyuan");
            }
        });
        return convertView;
    }
}
