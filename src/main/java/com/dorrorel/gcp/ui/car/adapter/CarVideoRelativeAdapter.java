/*
 * Supplies video rows for an AdapterView from a list of CarSeriesVideoItemModel. The constructor
 * keeps the given list itself, and update refills that same list in place and notifies observers.
 * getView inflates or reuses a row, loads its thumbnail through Picasso and fills the text fields.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesVideoModel.CarSeriesVideoItemModel;
import com.dorrorel.gcp.utils.DateUtil;
import com.dorrorel.gcp.utils.TextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CarVideoRelativeAdapter extends BaseAdapter {

    private List<CarSeriesVideoItemModel> mVideoModels;

    public CarVideoRelativeAdapter(List<CarSeriesVideoItemModel> videoModels) {
        mVideoModels = videoModels;
    }

    /**
     * Clears and refills the held list rather than replacing it, so a list handed to the
     * constructor changes too. Null input leaves the adapter empty, and passing the very list
     * already held empties it before addAll runs.
     */
    public void update(List<CarSeriesVideoItemModel> videoModels) {
        if (mVideoModels == null) {
            mVideoModels = new ArrayList<>();
        }
        mVideoModels.clear();
        if (videoModels != null) {
            mVideoModels.addAll(videoModels);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mVideoModels == null ? 0 : mVideoModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mVideoModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder holder;
        // A recycled row already carries its holder as its tag, so views are looked up only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_relative_video, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarSeriesVideoItemModel model = (CarSeriesVideoItemModel) getItem(position);
        String imgUrl = model.getScreenshotSmall();
        // An empty URL loads the placeholder drawable directly; otherwise the same drawable shows
        // while loading and on error.
        RequestCreator requestCreator = TextUtil.isEmpty(imgUrl) ? Picasso.with(context).load(R.drawable.ic_place_holder_4_3_default) :
                Picasso.with(context).load(imgUrl).placeholder(R.drawable.ic_place_holder_4_3_default).error(R.drawable.ic_place_holder_4_3_default);
        // Tagging with the Context groups the requests so they can be paused or cancelled
        // together. fit waits for the ImageView's size, and centerCrop fills it.
        requestCreator.tag(context).centerCrop().fit().into(holder.mImage);
        holder.mTextName.setText(model.getLongTitle());
        holder.mTextCategory.setText(model.getCategoryName());
        // Multiplying by 1000L turns the seconds value into the milliseconds Date expects, in long
        // arithmetic; for example, 90 becomes 90000.
        holder.mTextTime.setText(DateUtil.format(new Date(model.getPublicTime() * 1000L), DateUtil.FORMAT_SHORT));
        holder.mTextPlayCount.setText(String.format(context.getString(R.string.text_car_series_video_play_count), model.getPlayCount()));
        holder.mTextDuration.setText(model.getDuration());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_category)
        TextView mTextCategory;
        @BindView(R.id.text_time)
        TextView mTextTime;
        @BindView(R.id.text_play_count)
        TextView mTextPlayCount;
        @BindView(R.id.text_video_duration)
        TextView mTextDuration;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
