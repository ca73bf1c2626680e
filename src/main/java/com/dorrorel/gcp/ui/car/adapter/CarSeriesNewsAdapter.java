/*
 * Lists articles in one of two modes. In SHOW_TYPE_CAR_SERIES_NEWS mode, position 0 is an empty
 * spacer ImageView the height of car_series_news_list_tab_height, and every article is shifted
 * down by one; any other show type lists the articles directly. getCount, getItem and
 * getItemViewType all apply this same offset. Article rows load the image with Picasso and show
 * the title, formatted creation date and category.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.Article;
import com.dorrorel.gcp.ui.base.BaseViewHolder;
import com.dorrorel.gcp.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CarSeriesNewsAdapter extends BaseAdapter {
    /**
     * View type values must lie between 0 and getViewTypeCount()-1, which is why the spacer and
     * the normal row are 0 and 1.
     */
    private static final int VIEW_EMPTY = 0;
    private static final int VIEW_NORMAL = 1;
    public static final int SHOW_TYPE_CAR_SERIES_NEWS = 1;
    public static final int SHOW_TYPE_NEW_ENERGY_NEWS = 2;
    private int mShowType;
    /**
     * May be null until update or addData creates a list; it starts as the caller's list.
     */
    private List<Article> mListNews;

    public CarSeriesNewsAdapter(int showType, List<Article> listNews) {
        mShowType = showType;
        mListNews = listNews;

    }

    /**
     * Replaces the contents in place; a null input leaves an empty list.
     */
    public void update(List<Article> listNews) {
        if (mListNews == null) {
            mListNews = new ArrayList<>();
        } else {
            mListNews.clear();
        }
        if (null != listNews) {
            mListNews.addAll(listNews);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing articles; a null input changes nothing but still notifies.
     */
    public void addData(List<Article> listNews) {
        if (mListNews == null) {
            mListNews = new ArrayList<>();
        }
        if (null != listNews) {
            mListNews.addAll(listNews);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Two types are declared even though only the series mode ever uses VIEW_EMPTY.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        if (mShowType == SHOW_TYPE_CAR_SERIES_NEWS) {
            if (position == 0) {
                return VIEW_EMPTY;
            } else {
                return VIEW_NORMAL;
            }
        }
        return VIEW_NORMAL;
    }

    @Override
    public int getCount() {
        if (mShowType == SHOW_TYPE_CAR_SERIES_NEWS) {
            // Example: 5 articles give 6 rows in series mode, and a null list still gives 1 row,
            // the spacer.
            return (null != mListNews) ? (mListNews.size() + 1) : 1;
        } else {
            return (null != mListNews) ? mListNews.size() : 0;
        }
    }

    @Override
    public Article getItem(int position) {
        if (mShowType == SHOW_TYPE_CAR_SERIES_NEWS) {
            if (position == 0) {
                return null;
            } else {
                int newPosition = position - 1;
                // Example: position 3 maps to article index 2; any index outside the list returns
                // null rather than throwing.
                return (null != mListNews && newPosition < mListNews.size() && newPosition >= 0) ? mListNews.get(newPosition) : null;
            }
        } else {
            return (null != mListNews && position < mListNews.size() && position >= 0) ? mListNews.get(position) : null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        int itemViewType = getItemViewType(position);
        // The spacer row ends here; a recycled convertView can only be a previous spacer, because
        // ListView recycles views by type.
        if (itemViewType == VIEW_EMPTY) {
            View view;
            if (convertView == null) {
                ImageView imageView = new ImageView(context);
                // AbsListView.LayoutParams are used because the spacer is a direct child of the
                // list.
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.car_series_news_list_tab_height));
                imageView.setLayoutParams(layoutParams);
                view = imageView;
                view.setTag(view);
            } else {
                view = (View) convertView.getTag();
            }
            return view;
        }
        View view;
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.item_listview_car_news, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Non-null for every VIEW_NORMAL position inside getCount.
        Article article = getItem(position);

        String newsImage = article.getNewsImage();
        // An empty URL loads the placeholder directly; otherwise the placeholder is shown while
        // loading and on error, tagged with the context like other requests.
        if (TextUtils.isEmpty(newsImage)) {
            Picasso.with(context)
                    .load(R.drawable.ic_place_holder_4_3_default)
                    .centerCrop()
                    .fit()
                    .tag(context)
                    .into(holder.mImage);
        } else {
            Picasso.with(context)
                    .load(newsImage)
                    .placeholder(R.drawable.ic_place_holder_4_3_default)
                    .error(R.drawable.ic_place_holder_4_3_default)
                    .centerCrop()
                    .fit()
                    .tag(context)
                    .into(holder.mImage);
        }

        holder.mTextName.setText(article.getNewsTitle());
        holder.mTextDate.setText((CommonUtil.formatDate(article.getNewsCreateTime())));
        holder.mTextType.setText(article.getNewsCategory());
        return view;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.image) ImageView mImage;
        @BindView(R.id.text_name) TextView mTextName;
        @BindView(R.id.text_date) TextView mTextDate;
        @BindView(R.id.text_type) TextView mTextType;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
