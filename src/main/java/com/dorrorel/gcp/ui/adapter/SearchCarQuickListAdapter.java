/*
 * Backs a ListView of quick search results. Each row shows a car series name and its local price,
 * and a tap passes that series to SearchClickListener. Rows are recycled through a ViewHolder kept
 * as the row view's tag. The divider view is indented from the left on every row except the last.
 * update replaces the rows with a copy of a new result list.
 */
package com.dorrorel.gcp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.SearchResultByRealTimeMode;
import com.dorrorel.gcp.ui.base.BaseViewHolder;
import com.dorrorel.gcp.ui.util.OSVersionUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchCarQuickListAdapter extends BaseAdapter {
    //显示的数据
    private List<SearchResultByRealTimeMode.CarSeries> mListSearch;
    private Context mContext;

    /**
     * Set once in the constructor. If it is null, row taps do nothing.
     */
    private SearchClickListener mSearchClickListener;

    public SearchCarQuickListAdapter(Context context, List<SearchResultByRealTimeMode.CarSeries> list
            , SearchClickListener searchClickListener) {
        mContext = context;
        mListSearch = list;
        mSearchClickListener = searchClickListener;
    }

    public void update(List<SearchResultByRealTimeMode.CarSeries> list) {
        if (list != null) {
            // The results are copied, so later edits to the caller's list do not reach the adapter
            // until update is called again. A null list is ignored and the old rows stay.
            mListSearch = new ArrayList<>();
            
            mListSearch.addAll(list);
            
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list, which the constructor accepts, counts as zero rows.
        return mListSearch == null ? 0 : mListSearch.size();
    }

    @Override
    public SearchResultByRealTimeMode.CarSeries getItem(int position) {
        return mListSearch.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A row is inflated and given a new holder as its tag only when ListView offers no
        // recycled view; otherwise the holder stored on the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_quick_search_car, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SearchResultByRealTimeMode.CarSeries carSeriesDbModel = getItem(position);

        viewHolder.mTextSeries.setText(carSeriesDbModel.getSeriesName());
        // The second text view is filled with the local price.
        viewHolder.mTextSubBrand.setText(carSeriesDbModel.getLocalPrice());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSearchClickListener != null) {
                    mSearchClickListener.onSearchListClick(carSeriesDbModel);
                }
            }
        });
        
        // Rows are recycled, so both branches below set the margins. Otherwise a reused row could
        // keep the last row's zero margin or another row's indent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.mViewLine.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        
        // Example: with 5 results, position 4 gets no margin and positions 0 to 3 get the
        // search_car_result_margin_left indent. When OSVersionUtils.hasJellyBeanMR1 is true, the
        // start margin is set to the same value, so margins resolved by layout direction agree.
        if (position == (getCount() - 1)) {
            layoutParams.setMargins(0,0,0,0);
            if (OSVersionUtils.hasJellyBeanMR1()) {
                layoutParams.setMarginStart(0);
            }
        }else{
            layoutParams.setMargins(parent.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.search_car_result_margin_left),
                    0,0,0);
            
            if (OSVersionUtils.hasJellyBeanMR1()) {
                layoutParams.setMarginStart(parent.getContext().getResources()
                                .getDimensionPixelSize(R.dimen.search_car_result_margin_left));
            }
            
        }
        viewHolder.mViewLine.setLayoutParams(layoutParams);

        return convertView;
    }

    public interface SearchClickListener {
        void onSearchListClick(SearchResultByRealTimeMode.CarSeries carSeries);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.text_series)
        TextView mTextSeries;
        @BindView(R.id.text_sub_brand)
        TextView mTextSubBrand;
        @BindView(R.id.view_line)
        View mViewLine;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
