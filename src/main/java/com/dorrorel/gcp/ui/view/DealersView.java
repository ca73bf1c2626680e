/*
 * Builds and drives the dealer tab for one car series. It inflates a list whose header holds
 * dealer-type and sort radio groups, then fetches dealers for the series, the current city and the
 * chosen type through a task object. It fills the list when loadDealersSuccess is called, or shows
 * a refresh layout when the first load fails. Tapping a row fills a popup widget with that dealer
 * and tags its map, phone and ask-price buttons with the data their clicks need. Type changes go
 * to the fragment's handler as message 2003, while hot and price sorts reorder the loaded adapter
 * in place.
 */
package com.dorrorel.gcp.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.adapter.CarSeriesDealersAdapter;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.Dealer;
import com.dorrorel.gcp.bean.SeriesInfo;
import com.dorrorel.gcp.task.CarSeriesDealersTaskNew;
import com.dorrorel.gcp.task.CarSeriesHandlerNew;
import com.dorrorel.gcp.ui.BaseFragmentActivity;
import com.dorrorel.gcp.ui.CarSeriesFragment;
import com.dorrorel.gcp.ui.GCP_AskPrice;
import com.dorrorel.gcp.ui.GCP_Map_Activity;
import com.dorrorel.gcp.ui.MainActivity;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.widget.QuickShowWidget;

/**
 * One object serves as the listener for the radio groups, list clicks and scrolling, the refresh
 * and popup buttons, popup dismissal, and touches on the distance option; each callback dispatches
 * on view or checked ids.
 */
public class DealersView implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener,
        View.OnClickListener, PopupWindow.OnDismissListener, AbsListView.OnScrollListener, View.OnTouchListener {

    private static final String TAG = DealersView.class.getSimpleName();

    public static final int TYPE_4S = 1; // 4s店
    public static final int TYPE_COMPRE = 2; // 综合商
    /**
     * Becomes true after the first successful load and is never reset here. It decides whether a
     * later failed load shows the refresh layout or only a toast.
     */
    private boolean isHasData;

    private CarSeriesFragment mFragment;

    private View mView, mRefreshLayout, mProgressBar; // 顶层视图、刷新提示、加载进度条

    private ListView mListView; // 经销商列表

    private CarSeriesDealersAdapter mAdapter; // 适配器

    private int mDealersType = TYPE_4S; // 经销商类型，默认4s店
    /**
     * Sort codes used in onCheckedChanged are 21 for distance, 22 for hot and 23 for price. The
     * stored code is what sort passes to the adapter.
     */
    private int mSortType = 22; // 排序方式，默认按人气
    private boolean bFirstLoad = true; // 页面是否第一次加载
    /**
     * Guards onItemClick, so tapping another row while the popup is open does not refill it.
     * onDismiss clears it.
     */
    private boolean bWidgetShow = false; // Widget显示状态
    /**
     * Neither this flag nor the next one is read inside this class; they are only stored and
     * returned for callers through their setters and getters.
     */
    private boolean bShowNoDealerTip = true; // 是否显示暂无经销商提示
    private boolean bShowPromptTip = true; // 是否显示提示

    private BaseFragmentActivity mContext;
    private Button mBtnRefresh; // 刷新按钮
    private View mHeaderView; // 经销商列表HeaderView
    private RadioGroup mRgType, mRgSort; // 经销商类型、排序单选项
    private QuickShowWidget mWidget;
    private String sCityName;

    private TextView mDealerName, mDealerFullName, mDealerBaojiaSuf, mDealerBaojia, mDealeryouhui,mDealerAddress;
    private ImageView mDealerMap, mDealerAskPhone, mDealerAskPrice;
    private ImageView mDealerTypeIcon, mAuthFlag; // 权威认证
    private TextView mDealerPhone, mDealerPopTitle; // 经销商电话、弹框标题
    private RadioButton mRbDistance, mRbHot; // 离我最近，人气最高

    private CarSeriesDealersTaskNew mTask;
    private final LayoutInflater mInflater;
    private CarSeriesHandlerNew mHandler;

    /**
     * The fragment must already be attached, because its activity is cast to BaseFragmentActivity
     * and used at once for the inflater. The handler is captured here, so later type changes post
     * to that same handler.
     */
    public DealersView(CarSeriesFragment context) {
        mContext = (BaseFragmentActivity) context.getActivity();
        mFragment = context;
        mInflater = mContext.getLayoutInflater();
        mHandler = context.getHandler();

        initView(context);
    }

    // 初始化View
    private void initView(CarSeriesFragment context) {
        View view = mInflater.inflate(R.layout.car_series_dealers_new_layout, null);
        // The header is inflated on its own and added to the list only on the first successful
        // load, not here.
        mHeaderView = mInflater.inflate(R.layout.car_series_dealer_header, null);

        // 以下mHeaderView中的组件
        mRgType = (RadioGroup) mHeaderView.findViewById(R.id.rg_type_car_series_dealers_new);
        mRgSort = (RadioGroup) mHeaderView.findViewById(R.id.rg_sort_car_series_dealers_new);
        mRbDistance = (RadioButton) mHeaderView.findViewById(R.id.rb_sort_distance_dealers_header);
        mRbHot = (RadioButton) mHeaderView.findViewById(R.id.rb_sort_hot_dealers_header);
        mListView = (ListView) view.findViewById(R.id.lv_car_series_dealers_new);
        mProgressBar = view.findViewById(R.id.pb_dealers_car_series_new);
        mRefreshLayout = view.findViewById(R.id.layout_refresh_car_series_dealers_new);
        mBtnRefresh = (Button) mRefreshLayout.findViewById(R.id.btn_click_to_refresh);

        // Stays hidden until a load fails while no dealer data has been shown yet.
        mRefreshLayout.setVisibility(View.GONE);

        // 为 Touch事件 赋值
        mHeaderView.findViewById(R.id.rb_sort_distance_dealers_header).setOnTouchListener(this);


        mRgType.setOnCheckedChangeListener(this);
        mRgSort.setOnCheckedChangeListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        mBtnRefresh.setOnClickListener(this);

        // initWidget runs as an argument, so the popup's child views are looked up and their click
        // listeners set before the widget exists and before any row click tries to fill them.
        mWidget = new QuickShowWidget(mContext, initWidget(), R.dimen.common_popwindow_height, this);

        setView(view);
    }

    /**
     * 开始加载经销商信息
     */
    public void startLoadDealers() {
        Logger.i(TAG, "------开始加载经销商信息------");
        setbFirstLoad(false);// 获取数据之前将bFirstLoad赋值为false
        mProgressBar.setVisibility(View.VISIBLE);
        mTask = getTask();
        // A fresh task comes from getTask on every load, and mTask keeps only the latest one so
        // cancelTask can reach it. The URL uses the series id, the shared GCPUtils.cityIdStr and
        // the current dealer type.
        mTask.execute(getDealersUrl(mFragment.getSeriesId(), GCPUtils.cityIdStr, String.valueOf(getDealersType())));
        // Records the city name at request time, so getDealersCityName can later tell which city
        // the shown list was fetched for.
        setDealersCityName(GCPUtils.getChangeCityName());
        //	开始加载经销商时，先隐藏错误提示界面
        if (mRefreshLayout.getVisibility() == View.VISIBLE) {
            mRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载经销商成功
     *
     */
    public void loadDealersSuccess(SeriesInfo info) {
        Logger.i(TAG, "------加载经销商信息成功------");
        mFragment.setIsLoading(false); // 加载网络完毕
        mProgressBar.setVisibility(View.GONE);
        // The header is added only once; without this check each successful reload would stack
        // another copy above the list.
        if (mListView.getHeaderViewsCount() == 0) { // 如果没有HeaderView，添加HeaderView
            mListView.addHeaderView(mHeaderView);
        }
            // Each success builds a new adapter and replaces the old list, and setSelection(0)
            // scrolls back to the top.
            mAdapter = new CarSeriesDealersAdapter(mFragment, info);
            mListView.setAdapter(mAdapter);
            mListView.setSelection(0);
            // From now on failures only toast, because the previous list stays on screen.
            setIsHasData(true);
			if (mRefreshLayout.getVisibility() == View.VISIBLE) {
				mRefreshLayout.setVisibility(View.GONE);
			}
            if (mListView.getVisibility() != View.VISIBLE) {
                mListView.setVisibility(View.VISIBLE);
            }

    }

    /**
     * 加载经销商失败
     */
    public void loadDealersFailed() {
        Logger.i(TAG, "------加载经销商信息失败------");
        mProgressBar.setVisibility(View.GONE);
        // Example: if the first load fails, the progress bar hides, the refresh layout appears and
        // a toast shows. After one success, a later failure shows only the toast.
        if (!isHasData()) {
            // 如果还没有经销商数据，并且网络请求失败，则显示刷新按钮
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        Toast.makeText(mContext, mContext.getString(R.string.no_network_connection_toast), Toast.LENGTH_SHORT).show();
    }

    /**
     * 刷新经销商
     */
    public void reLoadDealers() {
        Logger.i(TAG, "------开始重新加载经销商信息------");
        mProgressBar.setVisibility(View.VISIBLE);
        mTask = getTask();
        mTask.execute(getDealersUrl(mFragment.getSeriesId(), GCPUtils.cityIdStr, String.valueOf(getDealersType())));
        setDealersCityName(GCPUtils.getChangeCityName());
    }
    /**
     * 刷新经销商列表
     */
    public void refreshListView() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 经销商排序
     */
    public void sort() {
        // The adapter is null until the first success, so sorting before any data arrives does
        // nothing.
        if (mAdapter != null) {
            // 根据设置的排序方式，进行排序
            mAdapter.sort(getSortType());
            mListView.setSelection(0);
        }
    }

    /**
     * 获取经销商网络请求Task
     */
    public CarSeriesDealersTaskNew getTask() {
        return new CarSeriesDealersTaskNew(mFragment);
    }

    /**
     * 取消Task
     */
    public void cancelTask() {
        // Cancels only the most recent task, and only if it exists and is not already cancelled;
        // the true argument asks for interruption of running work.
        if (mTask != null && !mTask.isCancelled()) {
            mTask.cancel(true);
        }
    }

    /**
     * 经销商类型和排序方式切换监听
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One listener serves both groups, which works because the radio ids differ across the
        // type and sort groups.
        switch (checkedId) {
            case R.id.rb_4s_car_series_dealers_new:
                setDealersType(TYPE_4S);
                // The type is stored before message 2003 is posted, so anything that reads
                // getDealersType afterwards sees the new value. No request is sent from here.
                mHandler.sendEmptyMessage(2003);
                break;
            case R.id.rb_compre_car_series_dealers_new:
                setDealersType(TYPE_COMPRE);
                mHandler.sendEmptyMessage(2003);
                break;
            case R.id.rb_sort_hot_dealers_header: // 按人气排序，无需重新发送网络请求，直接排序
                setSortType(22);
                sort();
                break;
            case R.id.rb_sort_distance_dealers_header: // 按距离排序
                // Selecting distance only records code 21; no sort runs here, unlike the hot and
                // price cases.
                setSortType(21);
                break;
            case R.id.rb_sort_price_dealers_header:
                setSortType(23);
                sort();
                break;
            default:
                break;
        }
    }

    /**
     * 经销商列表点击监听
     */
    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {

        // Positions include the header row. A header added with addHeaderView(View) has null data,
        // so tapping it returns null here and is ignored, like taps while the popup is already
        // open.
        if (!isWidgetShow() && mListView.getItemAtPosition(position) != null) { // 经销商Pop未显示，并且数据不为空，显示Pop
            StatService.onEvent(mContext, mContext.getString(R.string.jingxiaoshangxinxi), mContext.getString(R.string.jingxiaoshangxinxi_desc));
            MobclickAgent.onEvent(mContext, mContext.getString(R.string.jingxiaoshangxinxi), mContext.getString(R.string.jingxiaoshangxinxi_desc));
            // The cast assumes every non-null item the adapter returns is a Dealer.
            final Dealer dealer = (Dealer) mListView.getItemAtPosition(position);
            //遮罩显示
            mFragment.mIvMask.setVisibility(View.VISIBLE);
            setWidgetState(true);
            mWidget.show(MainActivity.ActionView);
            String type4s = mContext.getString(R.string.dealer_type_4s);
            // 设置经销商标志
            if (dealer.getStrType().equalsIgnoreCase(type4s)) {
                mDealerTypeIcon.setImageResource(R.drawable.brand_car_dealer_4s); // 4s店标签
            } else {
                mDealerTypeIcon.setImageResource(R.drawable.brand_car_dealer_zong); // 综商标签
            }
            // 经销商名称
            mDealerName.setText(dealer.getStrName());
            mDealerFullName.setText(dealer.getStrFullName());
            // 经销商报价
            String baojia = dealer.getPriceByDealer();
            // Example: a price of "12.5万" becomes "12.5", and the suffix view then shows " 万起". A
            // price without 万 is shown unchanged.
            if(baojia.contains("万")){
                baojia = baojia.substring(0,baojia.indexOf("万"));
            }
            mDealerBaojia.setText(baojia);
            mDealerBaojiaSuf.setText(" 万起");

            // 经销商地址
            mDealerAddress.setText(dealer.getStrAddress());

            // 经销商电话
            mDealerPhone.setText(dealer.getStrTelephone());
            // The discount view is always hidden in this popup.
            mDealeryouhui.setVisibility(View.GONE);
            //经销商认证,
            if( dealer.isValid()){
                mAuthFlag.setVisibility(View.VISIBLE);
            }else {
                mAuthFlag.setVisibility(View.INVISIBLE);
            }
            // 地图按钮
            Bundle bundle = new Bundle();
            // The coordinates travel as a Bundle tag on the map button, and onClick copies them
            // into the map activity's intent extras.
            bundle.putString("lat", dealer.getStrLatitude());
            bundle.putString("lon", dealer.getStrLongitude());
            mDealerMap.setTag(bundle);

            // 电话点击按钮
            mDealerAskPhone.setTag(dealer);
            // 询底价按钮
            Bundle askPriceBundle = new Bundle();
            // The ask-price extras carry an empty carId, type "1" and from "series", and the
            // series name is sent as both carName and seriesName.
            askPriceBundle.putString("carId", "");
            askPriceBundle.putString("type", "1");
            askPriceBundle.putString("from", "series");
            askPriceBundle.putString("seriesId",String.valueOf(mFragment.getSeriesId()));
            askPriceBundle.putString("dealerId",dealer.getStrId());
            askPriceBundle.putString("carName", mFragment.getSeriesName());
            askPriceBundle.putString("seriesName", mFragment.getSeriesName());
            mDealerAskPrice.setTag(askPriceBundle);
        }
    }

    /**
     * 初始化Widget
     */
    public View initWidget() {
        // Every popup field is reassigned here, so calling this again would point them at a new
        // content view that the existing widget does not display.
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.gcp_car_dealer_poplayout, null, true);
        mDealerTypeIcon = (ImageView) contentView.findViewById(R.id.dealer_info_type_icon);// 类型图标
        mDealerName = (TextView) contentView.findViewById(R.id.dealer_info_name); // 经销商名称
        mDealerFullName = (TextView) contentView.findViewById(R.id.tv_dealer_info_full_name); // 经销商全称
        mDealerBaojia = (TextView) contentView.findViewById(R.id.tv_dealer_info_baojia); // 报价
        mDealeryouhui = (TextView) contentView.findViewById(R.id.tv_dealer_info_youhui); // 优惠
        mDealerAddress = (TextView)contentView.findViewById(R.id.tv_dealer_info_address); //地址

        mDealerAskPhone = (ImageView) contentView.findViewById(R.id.ask_phone_btn); // 打电话
        mDealerPhone = (TextView) contentView.findViewById(R.id.tv_dealer_info_phone); // 拨打电话

        mDealerAskPrice = (ImageView) contentView.findViewById(R.id.ask_price_btn); // 问底价
        mDealerMap = (ImageView) contentView.findViewById(R.id.ask_map_btn); // 地图信息
        mDealerPopTitle = (TextView) contentView.findViewById(R.id.tv_dealer_pop_title);
        mAuthFlag = (ImageView) contentView.findViewById(R.id.tv_dealer_info_phone_auth);
        mDealerBaojiaSuf = (TextView) contentView.findViewById(R.id.tv_dealer_inof_baojia_suf);
        mDealerMap.setOnClickListener(this);
        mDealerPopTitle.setOnClickListener(this);
        mDealerAskPhone.setOnClickListener(this);
        mDealerAskPrice.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_click_to_refresh:
                Logger.i(TAG, "------刷新，经销商信息重新加载------");
                // The refresh button goes through startLoadDealers, which also hides the refresh
                // layout and clears the first-load flag.
                startLoadDealers();
                break;
            case R.id.tv_dealer_pop_title:
                if (mWidget != null && mWidget.isShowing()) {
                    mWidget.dismiss();
                }
                break;
            case R.id.ask_price_btn:
                StatService.onEvent(mContext, mContext.getString(R.string.jingxiaoshangxundijia), mContext.getString(R.string.jingxiaoshangxundijia_desc));
                MobclickAgent.onEvent(mContext, mContext.getString(R.string.jingxiaoshangxundijia), mContext.getString(R.string.jingxiaoshangxundijia_desc));
                Intent askIntent = new Intent();
                // The Bundle tag is set in onItemClick, and this button is only reachable once the
                // popup has been shown and filled. The fragment starts the activity, so it
                // receives the result under request code 2355.
                askIntent.putExtras((Bundle) v.getTag());
                askIntent.setClass(mContext, GCP_AskPrice.class);
                mFragment.startActivityForResult(askIntent, 2355);
                break;
            case R.id.ask_phone_btn:
                StatService.onEvent(mContext, mContext.getString(R.string.jingxiaoshangdianhua), mContext.getString(R.string.jingxiaoshangdianhua_desc));
                MobclickAgent.onEvent(mContext, mContext.getString(R.string.jingxiaoshangdianhua), mContext.getString(R.string.jingxiaoshangdianhua_desc));
                Dealer phoneDealer = (Dealer) v.getTag();
                //使用公共拨打电话类,参数一：当前Acitvity上下文 参数二：电话号码 参数三：电话类型
                if(phoneDealer!= null) {
                    Log.i("hmm","phone type result = " + phoneDealer.getPhoneType());
                    PhoneUtils.dialWithExtension(mFragment.getActivity(), phoneDealer.getStrTelephone(), phoneDealer.getPhoneType());
                }

                break;
            case R.id.ask_map_btn:
                StatService.onEvent(mContext, mContext.getString(R.string.jingxiaoshangditu), mContext.getString(R.string.jingxiaoshangditu_desc));
                MobclickAgent.onEvent(mContext, mContext.getString(R.string.jingxiaoshangditu), mContext.getString(R.string.jingxiaoshangditu_desc));
                Intent intent = new Intent();
                intent.putExtras((Bundle) v.getTag());
                intent.setClass(mContext, GCP_Map_Activity.class);
                mFragment.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() { // Widget被关闭，将遮罩关闭，设置widget状态
        // Hiding the mask and clearing the shown flag lets the next row tap open the popup again.
        mFragment.mIvMask.setVisibility(View.GONE);
        setWidgetState(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Every radio button in both groups is unclickable while the list is moving (touch scroll
        // or fling) and becomes clickable again only when scrolling goes idle.
        if (scrollState == SCROLL_STATE_IDLE) {
            // 停止滑动
            Logger.i(TAG, "------停止滑动------");
            setRadioGroupState(true);
        } else {
            // 正在滑动
            Logger.i(TAG, "------滑动中------");
            setRadioGroupState(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * 设置所有RadioButton可点击状态
     *
     * @param b 可否点击
     */
    private void setRadioGroupState(boolean b) {
        // Clickability is set on each child rather than on the group, because the group itself
        // does not stop clicks on its buttons.
        for (int i = 0; i < mRgType.getChildCount(); i++) {
            mRgType.getChildAt(i).setClickable(b);
        }
        for (int i = 0; i < mRgSort.getChildCount(); i++) {
            mRgSort.getChildAt(i).setClickable(b);
        }
    }

    /**
     * 设置View
     *
     * @param v View
     */
    private void setView(View v) {
        mView = v;
    }

    /**
     * 获取View
     *
     * @return View
     */
    public View getView() {
        return mView;
    }

    /**
     * 获取是否第一次加载
     *
     * @return boolean
     */
    public boolean isFirstLoad() {
        return bFirstLoad;
    }

    /**
     * 设置是否第一次加载
     *
     * @param b 是否第一次加载
     */
    public void setbFirstLoad(boolean b) {
        bFirstLoad = b;
    }

    /**
     * 获取请求经销商URL
     * @param seriesId 车系ID
     * @return URL
     */
    private String getDealersUrl(int seriesId,String cityId,String type) {
        // The indexed specifiers place the arguments in URL order. Example: series 100, type "1"
        // and city "3" give ...?seriesId=100&type=1&cityId=3.
        return String.format("http://api.dealers.example/interface/gcp/GetDealersBySeriesId.php?seriesId=%1$s&type=%2$s&cityId=%3$s",
                seriesId, type,cityId);
    }

    /**
     * 设置经销商类型
     *
     * @param type 经销商类型
     */
    private void setDealersType(int type) {
        mDealersType = type;
    }

    /**
     * 获取经销商类型
     */
    public int getDealersType() {
        return mDealersType;
    }

    private void setSortType(int type) {
        mSortType = type;
    }
    /**
     * 获取排序类型
     */
    public int getSortType() {
        return mSortType;
    }

    /**
     * 设置Widget状态,false:未显示,true:已显示
     *
     * @param b 状态
     */
    private void setWidgetState(boolean b) {
        bWidgetShow = b;
    }

    /**
     * Widget是否显示
     *
     * @return boolean
     */
    private boolean isWidgetShow() {
        return bWidgetShow;
    }

    /**
     * 更新人气最高选中状态
     */
    public void setRbHotState(boolean isChecked){
        // Checking a button inside mRgSort fires onCheckedChanged, so setting this to true also
        // stores code 22 and sorts the loaded list.
        mRbHot.setChecked(isChecked);
    }
    /**
     * 更新离我最近选中状态
     */
    public void setRbDisState(boolean isChecked){
        // Checking this button through the group fires onCheckedChanged, which only stores code
        // 21, so no sort runs.
        mRbDistance.setChecked(isChecked);
    }

    /**
     * 保存进行经销商信息获取的时候的城市
     */
    private void setDealersCityName(String cityName) {
        sCityName = cityName;
    }

    /**
     * 获取进行经销商信息获取的时候的城市
     */
    public String getDealersCityName(){
        return sCityName;
    }
    /**
     * 设置是否已经加载了经销商信息
     */
    private void setIsHasData(boolean b){
        isHasData = b;
    }
    /**
     * 是否加载了经销商信息，未加载时请求失败才显示刷新按钮
     */
    private boolean isHasData(){
        return  isHasData;
    }

    /**
     * 用于提示当前城市无经销商
     * */
    public void setBShowNoDealerTip(boolean b){
        bShowNoDealerTip = b;
    }

    public boolean isShowNoDealerTip(){
        return bShowNoDealerTip;
    }

    /**
     *	 用于控制是否显示提示
     */
    public void setBShowPromptTip(boolean b){
        bShowPromptTip = b;
    }

    public boolean isShowPromptTip(){
        return bShowPromptTip;
    }

    /**
     * 获得进度条
     */
    public View getPb() {
        return  mProgressBar;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking drops the pointer-index bits, so a press reported with pointer data still
        // matches ACTION_DOWN.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if(v.getId() == R.id.rb_sort_distance_dealers_header){
                    Logger.i(TAG, "------拦截按距离标签的点击事件------");
                    // The press on the distance option never reaches the button. Instead the
                    // fragment disables its city button, marks a relocation, clears its
                    // first-locate flag and starts locating; returning true keeps the button from
                    // being checked by this touch.
                    mFragment.setCityBtn(false);
                    mFragment.setIsReLocate(true);
                    mFragment.setBFirstLocate(false);
                    mFragment.startLocate();
                    return true;
                }
        }
        // Other actions and views return false, so normal click and check handling goes on.
        return false;
    }



}
