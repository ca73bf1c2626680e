/*
 * Supplies rows for the user's own wished-for cars: image, name, drive/engine/transmission line,
 * wish count, and a price button whose label depends on the price type. update replaces the data,
 * addData appends to it and delItem removes one row; each of them refreshes the view. getView
 * reuses rows through a ViewHolder kept in the view's tag and rebinds their content and click
 * handlers on every call. Row and button clicks are passed to the WishingMyListener given to the
 * constructor, together with the bound model.
 */
package com.dorrorel.gcp.ui.wishingcar.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.MyWishingModel;
import com.dorrorel.gcp.ui.base.BaseViewHolder;
import com.dorrorel.gcp.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class WishingMyAdapter extends BaseAdapter {

    /**
     * Stored by reference, so update, addData and delItem change the very list given to the
     * constructor; it stays null until update or addData creates one.
     */
    private List<MyWishingModel> mListModel;
    /**
     * May be null; each click handler checks it before calling.
     */
    private WishingMyListener mWishingMyListener;

    public WishingMyAdapter(List<MyWishingModel> listModel, WishingMyListener wishingMyListener) {
        mListModel = listModel;
        mWishingMyListener = wishingMyListener;
    }

    /**
     * Replaces all rows; a null argument leaves an empty list, not null.
     */
    public void update (List<MyWishingModel> listModel) {

        if (null == mListModel) {
            mListModel = new ArrayList<MyWishingModel>();
        } else {
            mListModel.clear();
        }

        if (null != listModel) {
            mListModel.addAll(listModel);
        }

        notifyDataSetChanged();
    }

    /**
     * Null or empty input adds nothing but still refreshes the view.
     */
    public void addData (List<MyWishingModel> listModel) {

        if (null == mListModel) {
            mListModel = new ArrayList<MyWishingModel>();
        }

        if (null != listModel && listModel.size() > 0) {
            mListModel.addAll(listModel);
        }

        notifyDataSetChanged();
    }

    /**
     * A null list or a position outside 0 to size-1 is ignored, and the view is not refreshed in
     * that case.
     */
    public void delItem(int position) {
        if (null != mListModel && position >= 0 && position < mListModel.size()) {
            mListModel.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * True only while the list is still the null given to the constructor.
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
    public MyWishingModel getItem(int position) {
        // Not range-checked; getCount returns 0 for a null list, so no position is requested then.
        return mListModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Views are looked up by id only when a row is inflated; recycled rows reuse the holder
        // stored in their tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_wishing_my, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Declared final so the click listeners created below can capture this row's model.
        final MyWishingModel model = getItem(position);

        String image = model.getImageUrl();
        int resImageId = R.drawable.ic_place_holder_29_18_default;

        // With no URL the placeholder drawable itself is loaded; otherwise it is shown while
        // loading and on error, and the context tag groups requests.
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

        viewHolder.mTvCarName.setText(model.getCarName());
        viewHolder.mTvType.setText(model.getDriver() + " " + model.getEngine() + " " + model.getTransmission());

        // Same scale as the hot list: up to 9999 raw, above 9999000 the fixed "999.9W", and values
        // between formatted through NumberUtils.conversionTenThousand with one as the second
        // argument.
        if (model.getDesireCount() <= 9999) {
            viewHolder.mTvWishingNumber.setText(String.valueOf(model.getDesireCount()));
        } else if (model.getDesireCount() > 9999000){
            viewHolder.mTvWishingNumber.setText("999.9W");
        } else {
            viewHolder.mTvWishingNumber.setText(parent.getContext().getString(R.string.text_wishing_car_number,
                    NumberUtils.conversionTenThousand(model.getDesireCount(), 1)));
        }

        // Every case formats the same getLowestPrice value and only the string resource changes.
        // Any other type sets no text, so a recycled row keeps the label of the row it showed
        // before.
        switch (model.getPriceType()) {
            case 1: // 本地最低价
                viewHolder.mButtonLowestPrice.setText(parent.getContext().getString(R.string.text_cut_price_local_lowest_price_mask, model.getLowestPrice()));
                break;
            case 2: // 全国最低价
                viewHolder.mButtonLowestPrice.setText(parent.getContext().getString(R.string.text_cut_price_country_lowest_price_mask, model.getLowestPrice()));
                break;

            case 3: // 指导价
                viewHolder.mButtonLowestPrice.setText(parent.getContext().getString(R.string.text_cut_price_guide_price_mask, model.getLowestPrice()));
                break;

            case 4: // 预售价
                viewHolder.mButtonLowestPrice.setText(parent.getContext().getString(R.string.text_cut_price_pre_sale_price_mask, model.getLowestPrice()));
                break;
        }

        // The listener is replaced on each bind, so a recycled row reports the model now at its
        // position; the click goes to NBSEventTrace.onClickEvent before the callback.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                if (null != mWishingMyListener) {
                    mWishingMyListener.clickWishing(model);
                }
            }
        });

        // The button handles its own clicks, so tapping it calls clickLowestPrice instead of the
        // row's clickWishing.
        viewHolder.mButtonLowestPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                if (null != mWishingMyListener) {
                    mWishingMyListener.clickLowestPrice(model);
                }
            }
        });



        return convertView;
    }

    /**
     * Its annotated fields are the ones WishingMyAdapter$ViewHolder$$ViewInjector assigns by id.
     */
    static class ViewHolder extends BaseViewHolder {

        @InjectView(R.id.image)         ImageView               mImage;
        @InjectView(R.id.text_car_name) TextView                mTvCarName;
        @InjectView(R.id.text_type)       TextView              mTvType;
        @InjectView(R.id.text_wishing_number) TextView          mTvWishingNumber;
        @InjectView(R.id.button_lowest_price) Button            mButtonLowestPrice;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * clickWishing and clickLowestPrice receive the model of the row that was tapped.
     */
    public interface WishingMyListener {
        void clickWishing(MyWishingModel myWishingModel);

        void clickLowestPrice(MyWishingModel myWishingModel);

        void clickDeleteRecord(int position);
    }

}
