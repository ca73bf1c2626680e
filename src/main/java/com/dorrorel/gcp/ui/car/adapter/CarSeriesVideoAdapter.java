/*
 * Supplies rows for a two-column grid of car series videos, each with a 4:3 screenshot, category,
 * duration, title, publish date and play count. The constructor, update and addData copy the
 * incoming list, pass the copy through one shared DuplicateObjectUtil and then store it. update
 * first empties the stored list and resets that helper, while addData appends. getView reuses row
 * views through the VideoHolder kept in each view's tag, sizes the image with ensureMetrics, then
 * fills the views from the item at that position.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesVideoModel.CarSeriesVideoItemModel;
import com.dorrorel.gcp.ui.base.BaseViewHolder;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.duplicate.DuplicateObjectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系视频adapter
 */
public class CarSeriesVideoAdapter extends BaseAdapter {
    private List<CarSeriesVideoItemModel> mListVideoModel = new ArrayList<>();
    private DuplicateObjectUtil mDuplicateObjectUtil = new DuplicateObjectUtil();
    /**
     * Total horizontal padding and spacing, in the same units as the screen width, subtracted
     * before the width is split into two columns.
     */
    private int mPaddingAndSpacing;

    public CarSeriesVideoAdapter(List<CarSeriesVideoItemModel> list, int paddingAndSpacing) {
        if (list != null && list.size() > 0) {
            List<CarSeriesVideoItemModel> tempList = new ArrayList<>();
            tempList.addAll(list);
            // The copy is filtered rather than the caller's list, so the argument is left as
            // given.
            mDuplicateObjectUtil.removeDuplicateObjects(tempList);
            mListVideoModel.addAll(tempList);
        }
        mPaddingAndSpacing = paddingAndSpacing;
    }

    public void update(List<CarSeriesVideoItemModel> list) {
        if (mListVideoModel.size() > 0) mListVideoModel.clear();
        if (list != null && list.size() > 0) {
            List<CarSeriesVideoItemModel> tempList = new ArrayList<>();
            tempList.addAll(list);
            // Only update calls reset, and it does so before filtering, because the stored list is
            // being replaced rather than extended.
            mDuplicateObjectUtil.reset();
            mDuplicateObjectUtil.removeDuplicateObjects(tempList);
            mListVideoModel.addAll(tempList);
        }
        // Runs even for a null or empty list, so clearing the grid also refreshes it.
        notifyDataSetChanged();
    }

    public void addData(List<CarSeriesVideoItemModel> list) {
        if (list != null && list.size() > 0) {
            List<CarSeriesVideoItemModel> tempList = new ArrayList<>();
            tempList.addAll(list);
            mDuplicateObjectUtil.removeDuplicateObjects(tempList);
            mListVideoModel.addAll(tempList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListVideoModel.size();
    }

    @Override
    public CarSeriesVideoItemModel getItem(int position) {
        // Positions at or past the end yield null, and getView then only sizes the row without
        // filling its views.
        return position < mListVideoModel.size() ? mListVideoModel.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        VideoHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_video_info, parent, false);
            holder = new VideoHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already holds the VideoHolder that was stored in its tag when the row
            // was first inflated.
            holder = (VideoHolder) convertView.getTag();
        }
        CarSeriesVideoItemModel itemModel = getItem(position);
        // Sizing runs on every call, before the null check, so new and recycled rows alike get the
        // current column width.
        ensureMetrics(holder.mImageView);
        if (itemModel != null) {

            // With no screenshot URL the placeholder drawable is loaded directly; otherwise it is
            // shown while loading and on error. Tagging each request with the holder's context
            // lets Picasso pause or cancel them as a group.
            if (TextUtils.isEmpty(itemModel.getScreenshotBig())) {
                Picasso.with(holder.getContext())
                        .load(R.drawable.ic_place_holder_4_3_default)
                        .centerCrop()
                        .fit()
                        .tag(holder.getContext())
                        .into(holder.mImageView);
            } else {
                Picasso.with(holder.getContext())
                        .load(itemModel.getScreenshotBig())
                        .placeholder(R.drawable.ic_place_holder_4_3_default)
                        .error(R.drawable.ic_place_holder_4_3_default)
                        .centerCrop()
                        .fit()
                        .tag(holder.getContext())
                        .into(holder.mImageView);
            }

            // Empty fields clear the text, so a recycled row does not show the previous item's value.
            if (!TextUtils.isEmpty(itemModel.getCategoryName())) {
                holder.mTextType.setText(itemModel.getCategoryName());
            } else {
                holder.mTextType.setText("");
            }

            if (!TextUtils.isEmpty(itemModel.getDuration())) {
                holder.mTextVideoTime.setText(itemModel.getDuration());
            } else {
                holder.mTextVideoTime.setText("");
            }

            if (!TextUtils.isEmpty(itemModel.getLongTitle())) {
                holder.mTextTitle.setText(itemModel.getLongTitle());
            } else {
                holder.mTextTitle.setText("");
            }

            // A publish time of zero or less counts as missing and clears the date text.
            if (itemModel.getPublicTime() > 0) {
                holder.mTextDate.setText(CommonUtil.formatDate(itemModel.getPublicTime()));
            } else {
                holder.mTextDate.setText("");
            }

            if (!TextUtils.isEmpty(itemModel.getPlayCount())) {
                // The raw play count is inserted into a formatted string resource rather than
                // shown alone.
                holder.mTextPlayCount.setText(holder.getContext().getString(R.string.text_car_series_video_play_count, itemModel.getPlayCount()));
            } else {
                holder.mTextPlayCount.setText("");
            }
        }
        return convertView;
    }

    protected void ensureMetrics(ImageView image) {
        int width = UiUtils.getScreenWidth(image.getContext());
        // two columns, image in 4:3 ratio
        int itemWidth = (int) ((width - mPaddingAndSpacing) / 2.0F);
        int imageWidth = itemWidth;
        int imageHeight = (int) (itemWidth / 4.0F * 3.0F);
        LayoutParams lp = image.getLayoutParams();
        // A view may have no layout params yet; the fallback's MATCH_PARENT values are overwritten
        // just below.
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        lp.width = imageWidth;
        lp.height = imageHeight;
        image.setLayoutParams(lp);
    }

    /**
     * The generated VideoHolder_ViewBinding assigns these fields directly by id, so they must stay
     * non-private and the ids must exist in item_gridview_video_info.
     */
    class VideoHolder extends BaseViewHolder {
        @BindView(R.id.image)
        ImageView mImageView;
        @BindView(R.id.text_type)
        TextView mTextType;
        @BindView(R.id.text_video_time)
        TextView mTextVideoTime;
        @BindView(R.id.text_title)
        TextView mTextTitle;
        @BindView(R.id.text_date)
        TextView mTextDate;
        @BindView(R.id.text_play_count)
        TextView mTextPlayCount;

        public VideoHolder(View view) {
            super(view);
        }

    }
}
