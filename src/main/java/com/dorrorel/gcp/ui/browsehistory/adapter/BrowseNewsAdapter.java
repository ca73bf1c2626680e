/*
 * Builds the rows of the read-article history list from the mModels list held by
 * BrowseHistoryAdapter. Each row inflates its layout once and keeps a ViewHolder in the view's
 * tag, which later binds reuse. Binding either loads the article picture with Picasso or hides the
 * image view. It then fills the title and the info line that info() builds.
 */
package com.dorrorel.gcp.ui.browsehistory.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.Article;
import com.dorrorel.gcp.utils.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * The read articles, newest first: picture, title, and the category with the article's date.
 * getItem gives the Article of the row.
 */
public class BrowseNewsAdapter extends BrowseHistoryAdapter<Article> {

    public BrowseNewsAdapter(List<Article> models) {
        super(models);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the article's news id, so AdapterView click callbacks receive the article
        // id rather than the row position.
        return mModels.get(position).getNewsId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browse_history_news, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Article article = mModels.get(position);
        // A reused row may still have a Picasso load pending for an earlier article, so the load
        // is cancelled before hiding. Otherwise that picture could land in this row later.
        if (TextUtils.isEmpty(article.getNewsImage())) {
            Picasso.with(parent.getContext()).cancelRequest(holder.mImage);
            holder.mImage.setVisibility(View.GONE);
        } else {
            holder.mImage.setVisibility(View.VISIBLE);
            // fit() waits until the image view is measured before decoding. The context tag lets
            // every load of this screen be paused or cancelled together.
            Picasso.with(parent.getContext())
                    .load(article.getNewsImage())
                    .placeholder(R.drawable.ic_place_holder_29_18_default)
                    .error(R.drawable.ic_place_holder_29_18_default)
                    .fit()
                    .centerCrop()
                    .tag(parent.getContext())
                    .into(holder.mImage);
        }
        holder.mTextTitle.setText(article.getNewsTitle());
        holder.mTextInfo.setText(info(article));
        return convertView;
    }

    /**
     * "category  yyyy-MM-dd"; the create time is in seconds, 0 when it is not known.
     */
    private static String info(Article article) {
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(article.getNewsCategory())) {
            info.append(article.getNewsCategory());
        }
        if (article.getNewsCreateTime() > 0) {
            // The two spaces go in only after a category. For example, category "SUV" with a time
            // gives "SUV  " plus the date, a time alone gives just the date, and neither gives "".
            if (info.length() > 0) {
                info.append("  ");
            }
            // The stored time is in seconds while Date takes milliseconds. Multiplying by 1000L
            // keeps the product in long arithmetic.
            info.append(DateUtil.format(new Date(article.getNewsCreateTime() * 1000L), DateUtil.FORMAT_SHORT));
        }
        return info.toString();
    }

    static class ViewHolder {
        final ImageView mImage;
        final TextView mTextTitle;
        final TextView mTextInfo;

        ViewHolder(View view) {
            mImage = (ImageView) view.findViewById(R.id.image_browse);
            mTextTitle = (TextView) view.findViewById(R.id.text_browse_title);
            mTextInfo = (TextView) view.findViewById(R.id.text_browse_info);
        }
    }
}
