/*
 * Lets the user pick one sub-series from a list passed in the launching intent and hands the
 * choice back to the caller. onCreate reads the extras and sets up the header. onStart attaches
 * the list adapter only when the type extra is "series" and a list was supplied. Tapping a row's
 * text returns that row's series id, name and position and closes the screen; the header's right
 * button closes without data.
 */
package com.dorrorel.gcp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.SubSeries;

import java.util.List;

public class QueryLowestPriceChooseActivity extends BaseActivity implements
        View.OnClickListener {

    private static final String TAG = QueryLowestPriceChooseActivity.class
            .getSimpleName();

    private ListView mListView;

    private List<SubSeries> mSubSeries;

    private String mType;

    private String mBrandName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.query_lowest_price_choose_activity);

        Logger.i(TAG, "onCreate");

        initData();
        initView();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The adapter is rebuilt on every onStart; with a null list or any other type, the list
        // stays empty.
        if (mSubSeries != null) {
            if (mType.equalsIgnoreCase("series")) {
                SeriesListAdapter adapter = new SeriesListAdapter(mSubSeries);
                mListView.setAdapter(adapter);
            }
        }
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        mType = bundle.getString("type");
        mBrandName = bundle.getString("brandName");
        // Unchecked cast: the extra has to hold a serializable List of SubSeries, and a missing
        // extra leaves mSubSeries null.
        mSubSeries = (List<SubSeries>) bundle.getSerializable("subSeries");

    }

    private void initView() {
        Button btnCancel = (Button) findViewById(R.id.btn_header_right);
        TextView tvTitle = (TextView) findViewById(R.id.tv_header_name);
        mListView = (ListView) findViewById(R.id.lv_query_lowest_price_choose);

        // 隐藏返回按钮
        findViewById(R.id.btn_header_left).setVisibility(View.INVISIBLE);

        tvTitle.setText(mBrandName);

        btnCancel.setBackgroundResource(R.drawable.btn_common_b_selector);
        btnCancel.setText("取消");

        btnCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the header's right button is handled here; row taps use their own listeners.
        int id = v.getId();
        switch (id) {
            case R.id.btn_header_right:
                finish();
                break;
        }
    }

    public class SeriesListAdapter extends BaseAdapter {

        private List<SubSeries> list;

        /**
         * Keeps the caller's list reference and does not copy it.
         */
        public SeriesListAdapter(List<SubSeries> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is given, and its TextView is cached in
            // the view's tag for reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(
                        QueryLowestPriceChooseActivity.this).inflate(
                        R.layout.query_lowest_price_item, null);
                holder.textView = (TextView) convertView
                        .findViewById(R.id.seriesDataName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final SubSeries subSeries = list.get(position);
            holder.textView.setText(subSeries.getSeriesName());
            // A new listener replaces the old one on every bind, so a recycled row reports the
            // series and position it shows now.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("seriesId", subSeries.getSeriesId());
                    intent.putExtra("seriesName", subSeries.getSeriesName());
                    intent.putExtra("series_position", position);
                    // The choice is returned with RESULT_CANCELED plus these extras, so a caller
                    // has to read the extras rather than expect RESULT_OK.
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
            });

            return convertView;
        }

    }

    private class ViewHolder {
        public TextView textView;
    }
}
