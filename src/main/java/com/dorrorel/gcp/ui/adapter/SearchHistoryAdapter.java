/*
 * Backs a ListView of earlier car-series searches. update replaces the items, moveItemToTop
 * reorders them, and getView binds each row's series name, click handler and divider indent. A
 * click passes the model at that position to the HistoryClickListener from the constructor when it
 * is not null. The divider under the last row has no left margin, while every other divider starts
 * at a left inset.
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
import com.dorrorel.gcp.model.CarSearchHistoryModel;
import com.dorrorel.gcp.ui.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<CarSearchHistoryModel> mListSearchHistoty;
    private HistoryClickListener mHistoryClickListener;

    public SearchHistoryAdapter(Context context, List<CarSearchHistoryModel> listSearch, HistoryClickListener historyClickListener) {
        mContext = context;
        this.mListSearchHistoty = listSearch;
        mHistoryClickListener = historyClickListener;
    }

    /**
     * Keeps the same list object; a null argument changes nothing and sends no change notice.
     */
    public void update(List<CarSearchHistoryModel> list) {
        if(list == null) {
            return;
        }
        if(mListSearchHistoty == null) {
            mListSearchHistoty = new ArrayList<>();
        } else {
            mListSearchHistoty.clear();
        }
        mListSearchHistoty.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * remove depends on the model's equals. With [A, B, C] and C the list becomes [C, A, B]; if
     * the model is not present nothing moves, but the list is still redrawn.
     */
    public void moveItemToTop(CarSearchHistoryModel model) {
        if(mListSearchHistoty.remove(model)) {
            mListSearchHistoty.add(0, model);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListSearchHistoty.size();
    }

    @Override
    public CarSearchHistoryModel getItem(int position) {
        return mListSearchHistoty.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so the ids change when moveItemToTop reorders rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the layout params on the XML root are dropped and the
            // ListView supplies its own.
            convertView =LayoutInflater.from(mContext).inflate(R.layout.item_listview_search_history, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CarSearchHistoryModel item = getItem(position);
        holder.mTextHistory.setText(item.getSeriesName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mHistoryClickListener != null) {
                    // The item is read at click time, so the click reports whatever sits at that
                    // position then, even after a reorder.
                    mHistoryClickListener.onHistoryClick(getItem(position));
                }
            }
        });

        // The cast requires the divider's parent to be a LinearLayout; new params are made only
        // when the divider has none.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mViewLine.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // With 5 rows, position 4 gets margin 0 and positions 0 to 3 get the
        // search_car_result_margin_left inset. Both cases set the margin on every bind, because a
        // reused row may still carry the other value.
        if (position == getCount() - 1) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(parent.getContext().getResources().getDimensionPixelSize(R.dimen.search_car_result_margin_left), 0, 0, 0);
        }
        holder.mViewLine.setLayoutParams(params);


        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.text_series)TextView mTextHistory;
        @BindView(R.id.view_line)View mViewLine;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface HistoryClickListener {
        void onHistoryClick(CarSearchHistoryModel model);
    }

}
