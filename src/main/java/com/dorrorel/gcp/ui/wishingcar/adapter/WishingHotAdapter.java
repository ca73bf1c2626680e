/*
 * Supplies rows for a list of popular wished-for cars, each showing an image, name,
 * drive/engine/transmission line, guide price, wish count and a divider. update replaces the data
 * and addData appends to it; both create the list if it is null and then refresh the view. getView
 * reuses row views through a ViewHolder kept in the view's tag and fills them from the model at
 * that position. Along with the content, getView sets the divider's left margin from the row's
 * position.
 */
package com.dorrorel.gcp.ui.wishingcar.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.WishingHotListModel.WishingHotModel;
import com.dorrorel.gcp.ui.base.BaseViewHolder;
import com.dorrorel.gcp.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class WishingHotAdapter extends BaseAdapter {

    /**
     * Stored by reference, so update clears and addData grows the very list given to the
     * constructor; it stays null until one of them runs if the constructor got null.
     */
    private List<WishingHotModel> mListModel;

    public WishingHotAdapter(List<WishingHotModel> listModel) {
        mListModel = listModel;
    }

    /**
     * Replaces all rows; a null argument leaves an empty list rather than null, so isNull becomes
     * false.
     */
    public void update (List<WishingHotModel> listModel) {

        if (null == mListModel) {
            mListModel = new ArrayList<WishingHotModel>();
        } else {
            mListModel.clear();
        }

        if (null != listModel) {
            mListModel.addAll(listModel);
        }

        notifyDataSetChanged();
    }

    /**
     * Appends rows, for example a further page; null or empty input adds nothing but still
     * refreshes the view.
     */
    public void addData (List<WishingHotModel> listModel) {

        if (null == mListModel) {
            mListModel = new ArrayList<WishingHotModel>();
        }

        if (null != listModel && listModel.size() > 0) {
            mListModel.addAll(listModel);
        }

        notifyDataSetChanged();
    }

    /**
     * True only while the list is still the null given to the constructor; update and addData both
     * make it non-null.
     */
    public boolean isNull() {
        return null == mListModel;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getCount() {
        return (null == mListModel) ? 0 : mListModel.size();
    }

    @Override
    public WishingHotModel getItem(int position) {
        // No null or range check here; getCount returns 0 for a null list, so the list view asks
        // for no positions then.
        return mListModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A recycled row already carries its ViewHolder in the tag, so views are looked up by id
        // only when a row is inflated.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_wishing_hot, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        WishingHotModel wishingHotModel = getItem(position);

        String image = wishingHotModel.getImageUrl();
        int resImageId = R.drawable.ic_place_holder_29_18_default;

        // With no URL the placeholder drawable itself is loaded; otherwise it shows while loading
        // and on failure. Tagging requests with the context groups them so they can be paused or
        // cancelled together.
        if (TextUtils.isEmpty(image)) {

            Picasso.with(parent.getContext())
                    .load(resImageId)
                    .centerCrop()
                    .fit()
                    .tag(parent.getContext())
                    .into(viewHolder.mImage);
        } else {
            Picasso.with(parent.getContext())
                    .load(image)
                    .placeholder(resImageId)
                    .error(resImageId)
                    .centerCrop()
                    .fit()
                    .tag(parent.getContext())
                    .into(viewHolder.mImage);
        }

        viewHolder.mTvCarName.setText(wishingHotModel.getCarName());
        viewHolder.mTvType.setText(wishingHotModel.getDriver() + " " + wishingHotModel.getEngine() + " " + wishingHotModel.getTransmission());
        viewHolder.mTvGuidePrice.setText(parent.getContext().getString(R.string.text_wishing_car_guide_price, wishingHotModel.getGuidePrice()));

        // Counts up to 9999 show as they are, so 5000 shows "5000"; counts above 9999000 show the
        // fixed "999.9W", so 12000000 shows "999.9W"; counts in between, such as 15000, go through
        // NumberUtils.conversionTenThousand with one as the second argument and the
        // text_wishing_car_number format.
        if (wishingHotModel.getDesireCount() <= 9999) {
            viewHolder.mTvWishingNumber.setText(String.valueOf(wishingHotModel.getDesireCount()));
        } else if (wishingHotModel.getDesireCount() > 9999000){
            viewHolder.mTvWishingNumber.setText("999.9W");
        } else {
            viewHolder.mTvWishingNumber.setText(parent.getContext().getString(R.string.text_wishing_car_number,
                    NumberUtils.conversionTenThousand(wishingHotModel.getDesireCount(), 1)));
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)viewHolder.mViewLine.getLayoutParams();
        // A view without layout params gets new RelativeLayout params so the margins below can be
        // set; the cast expects the divider to sit in a RelativeLayout.
        if (null == layoutParams) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 最后一行分割线与左侧无间距
        if (position == getCount() - 1) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            // Other rows indent the divider by wishing_car_hot_image_margin_left. Both branches
            // set the margin because a recycled row would otherwise keep the margin set for its
            // previous position.
            layoutParams.setMargins(parent.getContext().getResources().getDimensionPixelSize(R.dimen.wishing_car_hot_image_margin_left), 0, 0, 0);
        }
        viewHolder.mViewLine.setLayoutParams(layoutParams);

        return convertView;
    }

    /**
     * Its annotated fields are the ones WishingHotAdapter$ViewHolder$$ViewInjector assigns by id.
     */
    static class ViewHolder extends BaseViewHolder {

        @InjectView(R.id.image)           ImageView               mImage;
        @InjectView(R.id.text_car_name)   TextView                mTvCarName;
        @InjectView(R.id.text_type)       TextView                mTvType;
        @InjectView(R.id.text_guide_price) TextView               mTvGuidePrice;
        @InjectView(R.id.text_wishing_number) TextView            mTvWishingNumber;
        @InjectView(R.id.view_line)       View                    mViewLine;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
