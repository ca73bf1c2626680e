/*
 * Shows the cars of one series in one city that carry a bonus, fetched page by page from the URL
 * built in getUrl with mOffset and LOAD_LIMIT. load starts a BonusCarSetTask with this fragment as
 * listener; onIStart and onICompleted then swap between the progress bar, the list and the refresh
 * layout. While isLoadMore is false a result replaces the data and adapter; once it is true,
 * results are appended to the current set and a failed page rolls mOffset back. The radio group
 * sets the adapter's sort type, and tapping a car opens a bottom popup with dealer details whose
 * buttons carry tags that onClick turns into broadcasts to BonusCarListActivity or a phone dial.
 */
package com.dorrorel.gcp.ui;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.ApiBean;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.BaseBean;
import com.dorrorel.gcp.bean.BonusCarSet;
import com.dorrorel.gcp.task.BaseTask;
import com.dorrorel.gcp.task.BonusCarSetTask;
import com.dorrorel.gcp.ui.adapter.BonusCarListAdapter;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.widget.xListViewCopy.XListView;

/**
 * 车型列表页的fragment
 */
public class FragmentBonusCarList extends AbsFragment implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {


    public static final String TAG = FragmentBonusCarList.class.getSimpleName();

    //加载数量限制
    private static int LOAD_LIMIT = 20;
    /**
     * Paged list whose load-more footer is enabled only while full pages keep arriving.
     */
    private XListView mListView;
    private BonusCarListAdapter mAdapter;
    private View mRefreshLayyout;
    private ProgressBar mProgressBar;
    private ImageView mIvMask;
    //车系ID
    String mSeriesId;
    //车系名称
    String mSeriesName;
    //城市ID
    String mCityId;
    //是否加载更多标志
    private boolean isLoadMore;
    //加载偏移量
    private int mOffset;
    //车型列表任务
    private BonusCarSetTask mCarSetTask;
    //车型数据
    private BonusCarSet mCarSet;
    /**
     * Created on the first item tap and reused for every later car; only its contents are
     * refilled.
     */
    private PopupWindow mPopupWindow;

    // 经销商popupwindow相关组件
    private ImageView mIvDealerType;
    private TextView mTvShortName;
    private TextView mTvPriceDealer;
    private TextView mTvDiscount;
    private TextView mTvFullName;
    private TextView mTvPhone;
    private ImageView mIvAuth;
    private TextView mTvAddress;
    private ImageView mIvTelephone;
    private ImageView mIvMap;
    private ImageView mIvAskPrice;


    private TextView mTvTitle;
    private RadioGroup mRgHeader;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTransInfo();
    }

    private void initTransInfo() {
        Bundle args = getArguments();
        // Expects the arguments bundle to hold the keys seriesId, seriesName and cityId; a missing
        // key leaves the field null, and the series and city ids are formatted into the request
        // URL.
        mSeriesId = args.getString("seriesId");
        mSeriesName = args.getString("seriesName");
        mCityId = args.getString("cityId");
        Logger.d(TAG, "seriesId = " + mSeriesId + ",seriesName = " + mSeriesName + ",cityId = " + mCityId);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonus_car_list, container, false);

        mTvTitle = (TextView) view.findViewById(R.id.tv_title_car_list_bonus);
        mRgHeader = (RadioGroup) view.findViewById(R.id.rg_car_list_bonus);
        mListView = (XListView) view.findViewById(R.id.lv_car_list_bonus);
        mRefreshLayyout = view.findViewById(R.id.root_refresh_layout);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_car_list_bonus);
        mIvMask = (ImageView) view.findViewById(R.id.iv_mask_bonus);
        view.findViewById(R.id.btn_refresh).setOnClickListener(this);
        // add listener
        view.findViewById(R.id.btn_back_car_list_bonus).setOnClickListener(this);
        mIvMask.setOnClickListener(this);

        mRgHeader.setOnCheckedChangeListener(this);
        mListView.setOnItemClickListener(this);

        mListView.setXListViewListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mTvTitle.setText(mSeriesName);

        mRefreshLayyout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);

        // Pull-to-refresh is turned off, so a new first page is only requested through the refresh
        // button.
        mListView.setPullRefreshEnable(false);
        mListView.setPullDownEnable(false);

        // Checking the default sort button fires onCheckedChanged, but mAdapter is still null
        // here, so only the button state changes.
        mRgHeader.check(R.id.rb_most_range_car_list_bonus);

        // The list stays hidden until the first page arrives successfully.
        mListView.setVisibility(View.GONE);

        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onIStart(String tag) {
        super.onIStart(tag);
        // The full-screen progress bar is used only while isLoadMore is false; while it is true
        // the list's own footer shows loading.
        if (!isLoadMore) {
            mProgressBar.setVisibility(View.VISIBLE);
            mRefreshLayyout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onICompleted(String tag, BaseTask.ICode code, BaseBean bean, Object[] params) {
        super.onICompleted(tag, code, bean, params);

        mProgressBar.setVisibility(View.GONE);

        if (isLoadMore) {
            mListView.stopLoadMore();
            if (bean != null) {
                // Appends the new page to the existing set, so the adapter built on mCarSet keeps
                // working and only needs a redraw.
                mCarSet.addAll((BonusCarSet) bean);
                mListView.setNoMore("已没有更多数据");
                // A full page suggests more may follow: 20 cars keeps load-more on, while 13 turns
                // it off.
                mListView.setPullLoadEnable(((BonusCarSet) bean).getCount() >= LOAD_LIMIT ? true : false, null);
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            } else {
                // Undoes the step made in onLoadMore, so with mOffset at 40 a failed page sets it
                // back to 20 and the next load-more asks for the same page again.
                mOffset -= LOAD_LIMIT;
            }

        } else {
            //刷新类型
            if (bean != null) {
                mCarSet = (BonusCarSet) bean;

                // Each successful first-page result gets a fresh adapter over the new set.
                mAdapter = new BonusCarListAdapter(mCarSet);
                mListView.setAdapter(mAdapter);

                // The sort type is reapplied from the checked radio button, since the new adapter
                // is created without it.
                if (mRgHeader.getCheckedRadioButtonId() == R.id.rb_most_range_car_list_bonus) {
                    mAdapter.setSortType(1);
                    mListView.setSelection(0);
                } else {
                    mAdapter.setSortType(2);
                    mListView.setSelection(0);
                }
                mListView.setNoMore("已没有更多数据");
                mListView.setPullLoadEnable(((BonusCarSet) bean).getCount() < LOAD_LIMIT ? false : true, null);

                mListView.setVisibility(View.VISIBLE);
                mRefreshLayyout.setVisibility(View.GONE);
            } else {
                // On failure the list is hidden and the refresh layout with its retry button is
                // shown.
                mListView.setVisibility(View.GONE);
                mRefreshLayyout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 加载
     */
    private void load() {
        // Cancels a task that is still running before starting another, so one request is in
        // flight at a time.
        if (mCarSetTask != null && !mCarSetTask.isCancelled()) {
            mCarSetTask.cancel(true);
        }

        mCarSetTask = new BonusCarSetTask();
        mCarSetTask.setITaskListener(this);
        mCarSetTask.execute(getUrl());
    }

    /**
     * 获取url
     *
     * @return
     */
    private String getUrl() {
        // Arguments fill the format in the order series id, city id, offset, page size; with
        // mOffset 20 the second page of 20 cars is requested.
        return String.format(ApiBean.GET_CAR_LIST_FOR_BONUS, mSeriesId, mCityId, mOffset, LOAD_LIMIT);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_most_range_car_list_bonus:
                // Before the first result there is no adapter, so a sort change only moves the
                // radio button; onICompleted later reads the checked button.
                if (mAdapter != null) {
                    mAdapter.setSortType(1);
                    mListView.setSelection(0);
                }

                break;
            case R.id.rb_cheapest_car_list_bonus:
                if (mAdapter != null) {
                    mAdapter.setSortType(2);
                    mListView.setSelection(0);
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_car_list_bonus:
                // Leaving the page is handed to the activity as broadcast code 2.
                BonusCarListActivity.sendBroadcast(2);
                break;
            case R.id.iv_mask_bonus:
                dismissPopupWindow();
                break;
            case R.id.ask_price_btn:
                Object askTag = v.getTag();
                // The tag is the ask-price bundle placed by fillInfos; the map and phone buttons
                // are read the same way below.
                if (null != askTag && askTag instanceof Bundle) {
                    BonusCarListActivity.sendBroadcast(4, (Bundle) askTag);
                }
                break;
            case R.id.ask_phone_btn:
                Object tag = v.getTag();
                if (null != tag && tag instanceof BonusCarSet.BonusCar) {
                    BonusCarSet.BonusCar car = (BonusCarSet.BonusCar) tag;
                    Log.i("hmm", "phone type result = " + car.getPhoneType());
                    // The dealer's number and phone type come from the car object stored on the
                    // phone button's tag.
                    PhoneUtils.dialWithExtension(getActivity(), car.getTelephone(), car.getPhoneType());
                }
                break;
            case R.id.ask_map_btn:
                Object mapTag = v.getTag();
                if (null != mapTag && mapTag instanceof Bundle) {
                    BonusCarListActivity.sendBroadcast(3, (Bundle) mapTag);
                }
                break;
            case R.id.btn_refresh:
                refresh();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object itemAtPosition = parent.getItemAtPosition(position);
        // Only items that are BonusCar objects open the popup; any other position is ignored.
        if (null != itemAtPosition && itemAtPosition instanceof BonusCarSet.BonusCar) {
            BonusCarSet.BonusCar bonusCar = (BonusCarSet.BonusCar) itemAtPosition;
            showPopupWindow(bonusCar);
        }
    }

    /**
     * 创建并显示popupwindow
     */
    private void showPopupWindow(BonusCarSet.BonusCar bonusCar) {

        // The popup and its child views are built on the first tap; initPopupWindow wires the
        // three action buttons to this fragment's onClick.
        if (null == mPopupWindow) {
            View view = LayoutInflater.from(GCPApplication.getContext()).
                    inflate(R.layout.gcp_car_dealer_poplayout, null, true);

            initPopupWindow(view);
            mPopupWindow = new PopupWindow(GCPApplication.getContext());
            mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.about_icon));

            mPopupWindow.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_popwindow_height));
            mPopupWindow.setWidth(GCPUtils.getScreenWidth());
            mPopupWindow.setAnimationStyle(R.style.PopShowImage);
            mPopupWindow.setContentView(view);

            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mIvMask.setVisibility(View.GONE);
                }
            });
        }

        // Contents are refilled before the show or dismiss step, so the popup always holds the
        // last tapped car.
        fillInfos(bonusCar);

        // 显示或隐藏popupwindow
        if (mPopupWindow.isShowing()) {
            // Tapping a car while the popup is open closes it; the dismiss listener then hides the
            // mask.
            mPopupWindow.dismiss();
        } else {

            // Shown at the bottom over the list, with the mask made visible so a tap outside
            // reaches iv_mask_bonus and closes it.
            mPopupWindow.showAtLocation(mListView, Gravity.BOTTOM, 0, 0);
            mIvMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏弹窗
     */
    public void dismissPopupWindow() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 判断弹窗的显示状态
     *
     * @return 是否显示
     */
    public boolean isPopupWindowShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * 初始化popwindow组件
     *
     * @param view
     */
    private void initPopupWindow(View view) {

        mIvDealerType = (ImageView) view.findViewById(R.id.dealer_info_type_icon);
        mTvShortName = (TextView) view.findViewById(R.id.dealer_info_name);

        mTvPriceDealer = (TextView) view.findViewById(R.id.tv_dealer_inof_baojia_suf);
        mTvDiscount = (TextView) view.findViewById(R.id.tv_dealer_info_youhui);
        mTvFullName = (TextView) view.findViewById(R.id.tv_dealer_info_full_name);
        mTvPhone = (TextView) view.findViewById(R.id.tv_dealer_info_phone);
        mIvAuth = (ImageView) view.findViewById(R.id.tv_dealer_info_phone_auth);
        mTvAddress = (TextView) view.findViewById(R.id.tv_dealer_info_address);

        mIvTelephone = (ImageView) view.findViewById(R.id.ask_phone_btn);
        mIvMap = (ImageView) view.findViewById(R.id.ask_map_btn);
        mIvAskPrice = (ImageView) view.findViewById(R.id.ask_price_btn);

        mIvAskPrice.setOnClickListener(this);
        mIvTelephone.setOnClickListener(this);
        mIvMap.setOnClickListener(this);
    }

    /**
     * 按车信息填充组件
     *
     * @param bonusCar 车信息实体
     */
    private void fillInfos(BonusCarSet.BonusCar bonusCar) {
        // 经销商商类型
        if (bonusCar.getDealerType().equals("4S")) {
            // Only the two matched dealer types change the icon; any other type keeps the icon set
            // for the previous car.
            mIvDealerType.setImageResource(R.drawable.brand_car_dealer_4s);
        } else if (bonusCar.getDealerType().equals("综合")) {
            mIvDealerType.setImageResource(R.drawable.brand_car_dealer_zong);
        }

        // 经销商名称
        mTvShortName.setText(bonusCar.getShortName());

        // 全款报价
        if (bonusCar.getPriceByDealer().contains("万")) {

            // Drops the last character of the price and colors the number, then adds the unit
            // character in gray, so "12.5万" becomes a colored "12.5" followed by a gray unit.
            mTvPriceDealer.setText(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_00aead) + "'>" + bonusCar
                    .getPriceByDealer().substring(0, bonusCar.getPriceByDealer().length() - 1) + "</FONT><font color='" + getResources()
                    .getColor(R.color.color_gray) + "'> 万</FONT>"));

        } else {
            mTvPriceDealer.setText(Html.fromHtml("<font color='" + getResources()
                    .getColor(R.color.color_darkgray) + "'>" + bonusCar
                    .getPriceByDealer() + "</FONT>"));
        }

        // 最高优惠
        String bonusMask = getString(R.string.text_bonus_mask_bonus);
        // The top discount is colored first and then placed into the format string from resources,
        // which is rendered as HTML.
        String bonusPriceStr = GCPUtils.getColoredString(String.valueOf(bonusCar.getCheapPrice()), R.color.color_00aead);
        String bonusPrice = String.format(bonusMask, bonusPriceStr);

        mTvDiscount.setText(Html.fromHtml(bonusPrice));

        // 全称
        mTvFullName.setText(bonusCar.getFullName());
        // 电话
        mTvPhone.setText(bonusCar.getTelephone());
        // 是否认证
        if (bonusCar.getTelephone().contains(getString(R.string.gcp_xcar_aouth_phone))) {
            // The verified icon shows only when the phone text contains the auth marker string
            // from resources.
            mIvAuth.setVisibility(View.VISIBLE);
        } else {
            mIvAuth.setVisibility(View.GONE);
        }
        // 地址
        mTvAddress.setText(bonusCar.getAddress());

        // 设经销商信息到电话图标
        mIvTelephone.setTag(bonusCar);

        // 设置经纬度到地图图标
        Bundle bundle = new Bundle();
        // Latitude and longitude travel as strings in a bundle on the map button and are sent with
        // broadcast code 3.
        bundle.putString("lat", String.valueOf(bonusCar.getLatitude()));
        bundle.putString("lon", String.valueOf(bonusCar.getLongitude()));
        mIvMap.setTag(bundle);

        // 设置询价参数到询价按钮
        Bundle askBundle = new Bundle();
        // The ask-price bundle mixes values from this car with the series id and name from the
        // fragment arguments; it is sent with broadcast code 4.
        askBundle.putString("carId", String.valueOf(bonusCar.getCarId()));
        askBundle.putString("type", "1");
        askBundle.putString("from", "car");
        askBundle.putString("seriesId", mSeriesId);
        askBundle.putString("dealerId", bonusCar.getDealerId());
        askBundle.putString("carName", bonusCar.getCarName());
        askBundle.putString("seriesName", mSeriesName);

        mIvAskPrice.setTag(askBundle);

    }


    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Marks the next result as an appended page and moves the offset forward by one page
        // before loading.
        isLoadMore = true;
        mOffset += LOAD_LIMIT;
        load();
    }

    private void refresh() {
        // Only the offset goes back to zero, so the refresh request asks for the first page again.
        resetLoadState();
        load();
    }

    private void resetLoadState() {
        mOffset = 0;
    }
}
