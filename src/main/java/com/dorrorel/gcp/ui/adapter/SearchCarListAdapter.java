/*
 * Lists car series search results, one row per SearchCarSeriesDbModel showing series and sub-brand
 * names, and hands a tapped row's model to the SearchClickListener given at construction. update
 * replaces the rows and refreshes the list. getView reuses rows through a tag-held ViewHolder and
 * sets each row's divider margin so that only the last divider spans the full width.
 */
package com.dorrorel.gcp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.SearchCarSeriesDbModel;
import com.dorrorel.gcp.ui.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchCarListAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchCarSeriesDbModel> mListSearch;
    private SearchClickListener mSearchClickListener;

    /**
     * The caller's list is stored by reference, so update later clears and refills that same list
     * object.
     */
    public SearchCarListAdapter(Context context, List<SearchCarSeriesDbModel> listSearch, SearchClickListener searchClickListener) {
        mContext = context;
        mListSearch = listSearch;
        mSearchClickListener = searchClickListener;
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the contents are replaced
     * and notifyDataSetChanged redraws the list.
     */
    public void update(List<SearchCarSeriesDbModel> listSearch) {
        if (listSearch != null) {
            if (mListSearch == null) {
                mListSearch = new ArrayList<>();
            } else {
                mListSearch.clear();
            }
            mListSearch.addAll(listSearch);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mListSearch == null ? 0 : mListSearch.size();
    }

    @Override
    public SearchCarSeriesDbModel getItem(int position) {
        return mListSearch.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_search_car, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SearchCarSeriesDbModel carSeriesDbModel = getItem(position);
        holder.mTextSeries.setText(carSeriesDbModel.getSeriesName());
        holder.mTextSubBrand.setText(carSeriesDbModel.getSubBrandName());
        // A new listener is set on every bind so a recycled row reports the model it now shows,
        // not the one it was first inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (mSearchClickListener != null) {
                    mSearchClickListener.onSearchListClick(carSeriesDbModel);
                }
            }
        });
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mViewLine.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // Example: with five results, position 4 gets zero margins so its divider runs full width,
        // while positions 0 to 3 are inset on the left by search_car_result_margin_left.
        if (position == getCount() - 1) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(parent.getContext().getResources().
                    getDimensionPixelSize(R.dimen.search_car_result_margin_left), 0, 0, 0);
        }
        holder.mViewLine.setLayoutParams(params);
        return convertView;
    }

    /**
     * Its three fields are the ones SearchCarListAdapter$ViewHolder$$ViewInjector assigns from the
     * row and nulls on reset.
     */
    class ViewHolder extends BaseViewHolder {

        @InjectView(R.id.view_line)
        View mViewLine;
        @InjectView(R.id.text_series)
        TextView mTextSeries;
        @InjectView(R.id.text_sub_brand)
        TextView mTextSubBrand;


        public ViewHolder(View view) {
            super(view);
        }
    }

    public interface SearchClickListener {
        void onSearchListClick(SearchCarSeriesDbModel searchCarSeriesDbModel);
    }
}
