/*
 * Feeds a ListView with car search results. update replaces the held items, addMore appends
 * another batch, and getView fills a new or recycled row with series name, level, price and a
 * Picasso-loaded image. A row click passes that row's item to the SearchClickListener given to the
 * constructor, if it is not null. The list handed to the constructor is kept as that same object
 * and changed in place by update and addMore.
 */
package com.dorrorel.gcp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.SearchResult;
import com.dorrorel.gcp.ui.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchCarResultAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchResult.Item> mListSearch;
    private SearchClickListener mSearchClickListener;

    public SearchCarResultAdapter(Context context, List<SearchResult.Item> listSearch, SearchClickListener searchClickListener) {
        mContext = context;
        mListSearch = listSearch;
        mSearchClickListener = searchClickListener;
    }

    /**
     * Clearing and refilling keeps the same list object; a null argument leaves the current rows
     * as they are and sends no change notice.
     */
    public void update(List<SearchResult.Item> list) {
        if(list == null) {
            return;
        }
        if(mListSearch == null) {
            mListSearch = new ArrayList<>();
        } else {
            mListSearch.clear();
        }
        mListSearch.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so 20 rows plus a batch of 10 gives getCount 30; null is
     * ignored.
     */
    public void addMore(List<SearchResult.Item> list) {
        if(list == null) {
            return;
        }
        if(mListSearch == null) {
            mListSearch = new ArrayList<>();
        }
        mListSearch.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListSearch.size();
    }

    @Override
    public SearchResult.Item getItem(int position) {
        return mListSearch.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SearchResult.Item item;
        ViewHolder holder;
        // A null convertView means there is no row to reuse. The row is inflated against parent
        // for its layout params but not attached, and the holder goes in the tag so reused rows
        // skip the view lookups.
        if (convertView == null) {
            convertView =LayoutInflater.from(mContext).inflate(R.layout.item_listview_search_car, parent,false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        item = getItem(position);
        holder.mTvName.setText(item.getSeriesName());
        holder.mTvType.setText(item.getLevel());
        holder.mTvPrice.setText(item.getLocalPrice());
        // tag(mContext) groups this request with others from the same context so they can be
        // paused or cancelled together; the placeholder and the error image are the same default
        // icon.
        Picasso.with(mContext)
                .load(item.getSeriesImage())
                .placeholder(R.drawable.ic_brand_default)
                .error(R.drawable.ic_brand_default)
                .fit()
                .centerCrop()
                .tag(mContext)
                .into(holder.mImage);

        // A fresh listener is set on every bind so that a reused row reports the item it shows
        // now, captured in the final local.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSearchClickListener != null) {
                    mSearchClickListener.onSearchListClick(item);
                }
            }
        });
        return convertView;
    }

    /**
     * The fields are package-visible so the ViewHolder_ViewBinding class can assign them.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_name)TextView mTvName;
        @BindView(R.id.tv_type)TextView mTvType;
        @BindView(R.id.tv_price)TextView mTvPrice;
        @BindView(R.id.image)ImageView mImage;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface SearchClickListener {
        void onSearchListClick(SearchResult.Item item);
    }
}
