/*
 * Lists forum posts, one row each. A row shows the title with an ideographic space appended, the
 * reply date as yyyy-MM-dd, the author, the reply count capped at "9999+", and a recommend marker
 * for posts of type 1. When a post has an image, the title is rebuilt with a picture drawable
 * added. replace and add work on mPosts, the list passed in, in place.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.PostModel;
import com.dorrorel.gcp.ui.base.BaseViewHolder;
import com.dorrorel.gcp.utils.UiUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CarSeriesForumAdapter extends BaseAdapter {
    /**
     * One formatter with a fixed pattern and Locale.US is reused for every row, so dates do not
     * follow the device locale.
     */
    private final SimpleDateFormat mDateFormatter;
    private int mCompoundPadding;
    private Drawable[] mCompoundDrawables;
    /**
     * Holds the caller's list itself and may be null; getCount treats null as empty.
     */
    private List<PostModel> mPosts;

    public CarSeriesForumAdapter(List<PostModel> posts) {
        this.mPosts = posts;
        mDateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    /**
     * With no list held, news is adopted as it is; otherwise the held list is cleared and
     * refilled, which also changes the caller's list, and news must then be non-null.
     */
    public void replace(List<PostModel> news) {
        if (mPosts == null)
            mPosts = news;
        else {
            mPosts.clear();
            mPosts.addAll(news);
        }
        notifyDataSetChanged();
    }

    /**
     * A null news is ignored once a list is held; with no list held, news is adopted even when it
     * is null.
     */
    public void add(List<PostModel> news) {
        if (mPosts == null) {
            mPosts = news;
        } else if (news != null) {
            mPosts.addAll(news);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPosts == null ? 0 : mPosts.size();
    }

    @Override
    public PostModel getItem(int position) {
        // No bounds or null check, so this relies on the position coming from getCount.
        return mPosts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_series_forum_item,
                    parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        PostModel news = getItem(position);
        ensureType(holder, position);

        holder.mTextTitle.setText(wrapText(news.getTitle()));
        // Reply dates are seconds; the L suffix makes the product a long, so the millisecond value
        // cannot overflow int.
        long date = news.getReplyDate() * 1000L;
        holder.mTextTime.setText(mDateFormatter.format(date));
        holder.mTextAuthor.setText(news.getAuthor());
        final int replyCount = news.getReplyCount();
        // Example: 12000 replies show "9999+", while 9999 shows "9999".
        String countText = replyCount > 9999 ? "9999+" : String.valueOf(replyCount);
        holder.mTextReplyCount.setText(countText);
        // 处理带图标显示
        if (news.isHasImage()) {
            // 确保只存在一个drawable
            holder.mTextTitle.setText(UiUtils.addDrawableStartToText(
                    new SpannableString(wrapText(news.getTitle())),
                    holder.getContext(),
                    R.drawable.ic_picture_forum
            ));
        }
        return view;
    }

    /**
     * Visibility is set in both branches so that a recycled row does not keep the marker from its
     * previous post.
     */
    private void ensureType(ViewHolder holder, int position) {
        final int typeFlag = getItem(position).getType();
        if (typeFlag == 1) {
            holder.mViewRecommend.setVisibility(View.VISIBLE);
        } else {
            holder.mViewRecommend.setVisibility(View.GONE);
        }
    }

    private String wrapText(String title) {
        // A null title becomes an empty string; any other title gets U+3000 (ideographic space)
        // appended.
        return title == null ? "" : title + "\u3000";
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.text_title)
        TextView mTextTitle;

        @BindView(R.id.text_time)
        TextView mTextTime;

        @BindView(R.id.text_author)
        TextView mTextAuthor;

        @BindView(R.id.text_reply_count)
        TextView mTextReplyCount;

        @BindView(R.id.view_recommend)
        View mViewRecommend;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
