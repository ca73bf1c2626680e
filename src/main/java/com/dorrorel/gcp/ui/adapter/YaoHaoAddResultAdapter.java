/*
 * Shows dealer offers, one TodayPreferentialModel per row, with the car name, the dealer name and
 * a formatted quoted price, plus buttons to ask for a lowest price or to call the dealer. The
 * owning BaseFragment launches the ask-price screen and supplies the activity for dialing.
 * setFromType decides which analytics event names both buttons record: 1 selects one set and any
 * other value selects the other. The data array starts empty, and setData replaces it wholesale.
 */
package com.dorrorel.gcp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.TodayPreferentialModel;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.fragment.AskBottomPriceFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.PhoneUtils;

public class YaoHaoAddResultAdapter extends BaseAdapter {
    private BaseFragment mFragment;

    /**
     * init runs before the fragment is stored and gives an empty array, so getCount returns 0
     * until setData is called.
     */
    public YaoHaoAddResultAdapter(BaseFragment fragment) {
        init();
        mFragment = fragment;
    }

    private void init() {
        mData = new TodayPreferentialModel[0];
    }

    private TodayPreferentialModel[] mData;

    /**
     * The array is kept by reference and the list is redrawn at once.
     */
    public void setData(TodayPreferentialModel[] data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Defaults to 0, which takes the non-1 branch in both click handlers.
     */
    private int mFromType;

    public void setFromType(int fromType) {
        mFromType = fromType;
    }

    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public TodayPreferentialModel getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TodayPreferentialModel todayPreferentialModel = getItem(position);
        ViewHolder vh;
        if (convertView == null) {
            // Inflated against the parent with attachToRoot false so the item layout's own layout
            // parameters apply. The five child views are looked up only here and kept in the
            // tagged holder.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yaohao_add_result_adapter_item, parent, false);
            vh = new ViewHolder();
            convertView.setTag(vh);
            vh.askLow = (Button) convertView.findViewById(R.id.button_price_today_lowest_price);
            vh.callPhone = (Button) convertView.findViewById(R.id.button_price_today_call_phone);
            vh.carName = (TextView) convertView.findViewById(R.id.tv_car_name);
            vh.shopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
            vh.price = (TextView) convertView.findViewById(R.id.tv_price);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The display joins series and car name with a space, whereas the name passed to the
        // ask-price screen joins them with nothing between.
        vh.carName.setText(todayPreferentialModel.getSeriesName() + " " + todayPreferentialModel.getCarName());
        vh.shopName.setText(todayPreferentialModel.getDealerName());
        vh.price.setText(String.format(parent.getResources().getString(R.string.yaohao_result_tehui_price),todayPreferentialModel.getQuotedPrice()));
        final Context context = parent.getContext();
        vh.askLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // The Bundle carries this row's series id, car id, combined name and dealer id,
                // plus the event name to record after a successful submission. It goes through
                // ActivityHelper.createIntent naming AskBottomPriceFragment and is started with
                // the horizontal transition.
                Bundle args = new Bundle();
                if (mFromType == 1) {
                    MobclickAgent.onEvent(context, "wodeyaohao_tijiaochenggongwendijia");
                    args.putString("umeng_ask_success", "wodeyaohao_tijiaochenggongwendijia_tijiaochenggong");
                } else {
                    MobclickAgent.onEvent(context,"yaohaochaxun_wendijia");
                    args.putString("umeng_ask_success", "yaohaochaxun_wendijia_tijiaochenggong");
                }
                args.putInt("select_car_series_id", todayPreferentialModel.getSeriesId());
                args.putInt("select_car_id", todayPreferentialModel.getCarId());
                args.putString("select_car_name", todayPreferentialModel.getSeriesName() + todayPreferentialModel.getCarName());
                args.putInt("select_dealer_id", todayPreferentialModel.getDealerId());
                Intent intent = ActivityHelper.createIntent(context, AskBottomPriceFragment.class.getName(), args);
                mFragment.startActivity(intent, BaseFragment.HORIZONTAL);
            }
        });
        vh.callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Both branches dial the dealer's number with its isExt flag after a warning. Only
                // the analytics event name differs by mFromType.
                if (mFromType == 1) {
                    PhoneUtils.dialWithWarning(mFragment.getActivity(), todayPreferentialModel.getDealerTel(),todayPreferentialModel.isExt(),"wodeyaohao_tijiaochenggongbodadianhua");
                } else {
                    PhoneUtils.dialWithWarning(mFragment.getActivity(), todayPreferentialModel.getDealerTel(),todayPreferentialModel.isExt(),"yaohaochaxun_bodadianhua");
                }
            }
        });
        return convertView;
    }

    /**
     * Filled by findViewById when a row is inflated, so recycled rows skip the lookups.
     */
    public class ViewHolder {
        public Button askLow;
        public Button callPhone;
        public TextView carName;
        public TextView shopName;
        public TextView price;
    }
}
