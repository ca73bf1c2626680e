/*
 * Renders a fixed-layout list from a positional Object array. Position 0 is a date header,
 * positions 1 to 3 are labelled values, 4 is a separator, 5 is a section title, and each position
 * from 6 on shows one YaoHaoModel with its number, date and result. The constructor reads all
 * labels and the divider inset from resources once, and setData swaps the array and redraws.
 * getView picks a layout through getItemViewType, so a recycled row always matches its type.
 * getAllItemHeight works out a pixel height for the whole list from the item count.
 */
package com.dorrorel.gcp.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.YaoHaoModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YaoHaoMainAdapter extends BaseAdapter {

    /**
     * The number of fixed rows, positions 0 to 5; any row beyond these is a personal entry.
     */
    public static final int NO_MYNUMBER_ITEM_COUNT = 6;
    
    private String mShangqiDate;
    private String mTotals;
    private String mObtain;
    private String mRate;
    private String mMyApply;
    private String mCatch;
    private String mNoCatch;
    private String mLoadFail;

    /**
     * Starts as an empty array so that getCount is 0 before setData is called.
     */
    private Object[] mData = new Object[0];

    /**
     * Must equal the number of TYPE_ values (0 to 4), because getViewTypeCount returns it and each
     * type must be below that count.
     */
    private static final int ViewType = 5;
    private static final int TYPE_DATE = 0;
    private static final int TYPE_DATA_BELOW = 1;
    private static final int TYPE_LINE = 2;
    private static final int TYPE_MY = 3;
    private static final int TYPE_MY_DATA = 4;

    private int mLineLeftMarg;

    public YaoHaoMainAdapter(Context context) {
        mShangqiDate = context.getString(R.string.yaohao_chouqian_date);
        mTotals = context.getString(R.string.yaohao_total);
        mObtain = context.getString(R.string.yaohao_obtain);
        mRate = context.getString(R.string.yaohao_rate);
        mMyApply = context.getString(R.string.yaohao_my_apply);
        mCatch = context.getString(R.string.yaohao_catch);
        mNoCatch = context.getString(R.string.yaohao_no_catch);
        mLoadFail = context.getString(R.string.text_load_fail);
        
        mLineLeftMarg = context.getResources().getDimensionPixelOffset(R.dimen.car_discount_share_margin_right);
    }


    /**
     * The array is kept as given. Positions 0 to 3 are shown through toString, and every element
     * from 6 on must be a YaoHaoModel for the cast in getView to succeed.
     */
    public void setData(Object[] data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * True only when a row beyond the six fixed ones exists: 7 items gives true, 6 gives false.
     */
    public boolean hasMyYaohaoNumber() {
        int my_number_pos = NO_MYNUMBER_ITEM_COUNT;
        return getCount() > my_number_pos;
    }
    
    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public Object getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // For example, position 2 maps to TYPE_DATA_BELOW, 5 to TYPE_MY, and 9 or any later
        // position to TYPE_MY_DATA.
        if (0 == position) {
            return TYPE_DATE;
        } else if (1 <= position && 3 >= position) {
            return TYPE_DATA_BELOW;
        } else if (4 == position) {
            return TYPE_LINE;
        } else if (5 == position) {
            return TYPE_MY;
        } else {
            return TYPE_MY_DATA;
        }
    }

    @Override
    public int getViewTypeCount() {
        return ViewType;
    }

    @TargetApi(17)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Context context = parent.getContext();
        
        // Views are inflated only when convertView is null. Since the type count is declared, a
        // reused convertView comes from a row of the same type, so its cached holder has the
        // fields this type needs.
        if (null == convertView) {
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewHolder holder = new ViewHolder();

            switch (getItemViewType(position)) {
                case TYPE_DATE:
                    convertView = inflater.inflate(R.layout.yaohao_main_adapter_date, parent, false);
                    holder.tvleft = (TextView) convertView.findViewById(R.id.text);
                    break;
                case TYPE_DATA_BELOW:
                    convertView = inflater.inflate(R.layout.yaohao_main_adapter_date_below, parent, false);
                    holder.tvleft = (TextView) convertView.findViewById(R.id.tv_text_yaohao_adapter_date_below);
                    holder.tvRight = (TextView) convertView.findViewById(R.id.tv_value);
                    holder.line = convertView.findViewById(R.id.v_line);
                    break;
                case TYPE_LINE:
                    convertView = inflater.inflate(R.layout.yaohao_main_adapter_line, parent, false);
                    // The separator layout has no child views to keep, so its root view is stored.
                    holder.line = convertView;
                    break;
                case TYPE_MY:
                	convertView = inflater.inflate(R.layout.yaohao_main_adapter_date, parent, false);
                	holder.tvleft = (TextView) convertView.findViewById(R.id.text);
                	// TYPE_MY reuses the date layout; it differs only in its text colour and in
                	// also looking up v_line.
                	holder.tvleft.setTextColor(convertView.getResources().getColor(R.color.color_40414e));
                    holder.line = convertView.findViewById(R.id.v_line);
                    break;
                case TYPE_MY_DATA:
                    convertView = inflater.inflate(R.layout.yaohao_main_adapter_my_date, parent, false);
                    holder.tvleft = (TextView) convertView.findViewById(R.id.tv_text_left);
                    holder.tvmiddle = (TextView) convertView.findViewById(R.id.tv_value_middle);
                    holder.tvRight = (TextView) convertView.findViewById(R.id.tv_right);
                    holder.line = convertView.findViewById(R.id.v_line);
                    break;
            }
            convertView.setTag(holder);
        }

        ViewHolder converViewHolder = (ViewHolder) convertView.getTag();
        Object data = getItem(position);

        switch (getItemViewType(position)) {
            case TYPE_DATE:
                converViewHolder.tvleft.setText(mShangqiDate + data.toString());
                break;
            case TYPE_DATA_BELOW:
                // The label depends on the exact position, and the divider is hidden under
                // position 3, the last of the three value rows.
                String dataText = "";
                if (1 == position) {
                    dataText = mTotals;
                    converViewHolder.line.setVisibility(View.VISIBLE);
                } else if (2 == position) {
                    dataText = mObtain;
                    converViewHolder.line.setVisibility(View.VISIBLE);
                } else if (3 == position) {
                    dataText = mRate;
                    converViewHolder.line.setVisibility(View.INVISIBLE);
                }
                converViewHolder.tvleft.setText(dataText);
                converViewHolder.tvRight.setText(data.toString());
                break;
            case TYPE_LINE:
                break;
            case TYPE_MY:
            	converViewHolder.tvleft.setText(mMyApply);
                break;
            case TYPE_MY_DATA:

                YaoHaoModel yahaoModel = (YaoHaoModel) data;

                converViewHolder.tvleft.setText(yahaoModel.getNumber());
                // A negative time stands for a date that could not be loaded, so the load-fail
                // label is shown instead.
                if (0 > yahaoModel.getTime()) {
                    converViewHolder.tvmiddle.setText(mLoadFail);
                } else {
                    Date d = new Date();
                    d.setTime(yahaoModel.getTime());
                    // The time is used as epoch milliseconds, which Date.setTime expects; a new
                    // formatter is made on every bind.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                    converViewHolder.tvmiddle.setText(sdf.format(d));
                }
                // A result of 1 shows the caught label in orange; any other value shows the
                // not-caught label in blue.
                if (1 == yahaoModel.getResult()) {
                    converViewHolder.tvRight.setText(mCatch);
                    converViewHolder.tvRight.setTextColor(convertView.getResources().getColor(R.color.text_color_normal_orange));
                    converViewHolder.tvRight.setBackgroundResource(R.drawable.shape_rect_line_orange);
                } else {
                    converViewHolder.tvRight.setText(mNoCatch);
                    converViewHolder.tvRight.setTextColor(convertView.getResources().getColor(R.color.text_color_normal_blue));
                    converViewHolder.tvRight.setBackgroundResource(R.drawable.shape_rect_line_blue);
                }
                // The cast requires the divider's parent to be a LinearLayout. The last row gets
                // no indent and other rows get mLineLeftMarg; on API 17 and up the start margin is
                // set to match as well.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) converViewHolder.line.getLayoutParams();
                if (position == getCount() - 1) {
                    params.leftMargin = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                      params.setMarginStart(0);
                    }
                    converViewHolder.line.setLayoutParams(params);
                } else if (params.leftMargin == 0) {
                    params.leftMargin = mLineLeftMarg;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                      params.setMarginStart(mLineLeftMarg);
                    }
                    converViewHolder.line.setLayoutParams(params);
                }
                break;
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tvleft;
        public TextView tvmiddle;
        public TextView tvRight;
        public View line;
    }


    /**
     * Counts each row as the height_48dp size plus 1 px; from 5 items on, the fifth row uses
     * common_9_33dp plus 2 px instead. With h and s as those two pixel sizes, 3 items give 3(h+1),
     * and 7 items give 4(h+1) + s + 2 + 2(h+1).
     */
    public int getAllItemHeight(Context context) {
        int listHeight = -1;
        int itemCounts = getCount();
        if (itemCounts < 5) {
            listHeight = (context.getResources().getDimensionPixelOffset(R.dimen.height_48dp) + 1) * itemCounts;
        } else if (itemCounts == 5) {
            listHeight = (context.getResources().getDimensionPixelOffset(R.dimen.height_48dp) + 1) * 4 + context.getResources().getDimensionPixelOffset(R.dimen.common_9_33dp) + 2;
        } else if (itemCounts > 5) {
            listHeight = (context.getResources().getDimensionPixelOffset(R.dimen.height_48dp) + 1) * 4 + context.getResources().getDimensionPixelOffset(R.dimen.common_9_33dp) + 2 + ((context.getResources().getDimensionPixelOffset(R.dimen.height_48dp) + 1) * (itemCounts - 5));
        }
        return listHeight;
    }
}
