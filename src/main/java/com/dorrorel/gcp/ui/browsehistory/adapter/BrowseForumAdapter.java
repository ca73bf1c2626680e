/*
 * Lists read forum posts, with a title line and an info line in each row. Storing the rows and
 * updating them are left to BrowseHistoryAdapter.
 */
package com.dorrorel.gcp.ui.browsehistory.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.PostModel;

import java.util.List;

/**
 * The read forum posts, newest first: title, then the forum and the author. getItem gives the
 * PostModel of the row.
 */
public class BrowseForumAdapter extends BrowseHistoryAdapter<PostModel> {

    public BrowseForumAdapter(List<PostModel> models) {
        super(models);
    }

    /**
     * Same as update: replaces all rows and redraws the list.
     */
    public void replace(List<PostModel> models) {
        update(models);
    }

    @Override
    public long getItemId(int position) {
        // The post id serves as the row id.
        return mModels.get(position).getPostId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browse_history_forum, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PostModel post = mModels.get(position);
        holder.mTextTitle.setText(post.getTitle());
        // Joins the forum and the author with two spaces and leaves out whichever is empty. Forum
        // "A" and author "B" give "A  B", an author alone gives "B", and neither gives an empty
        // line.
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(post.getForumName())) {
            info.append(post.getForumName());
        }
        if (!TextUtils.isEmpty(post.getAuthor())) {
            if (info.length() > 0) {
                info.append("  ");
            }
            info.append(post.getAuthor());
        }
        holder.mTextInfo.setText(info.toString());
        return convertView;
    }

    /**
     * Holds a row's two text views so findViewById runs once per inflated row; the holder is
     * stored in the row's tag.
     */
    static class ViewHolder {
        final TextView mTextTitle;
        final TextView mTextInfo;

        ViewHolder(View view) {
            mTextTitle = (TextView) view.findViewById(R.id.text_browse_title);
            mTextInfo = (TextView) view.findViewById(R.id.text_browse_info);
        }
    }
}
