/*
 * Builds and drives the news tab of a car series screen: it inflates a paged list with a category
 * radio header, fetches pages of news through CarSeriesInfoTask, and switches between the list, an
 * empty notice and a network retry notice. Loads start from startLoadInfos, reLoadInfos or
 * loadMoreInfos, and each one builds a URL from the series id, current category, offset and page
 * size. Results come back through the matching success or failure methods, which merge them into
 * mNews and the adapter. The pull-down and load-more gestures only set the mode flags and message
 * the fragment's handler. A second copy of the category header stands in while the list is hidden,
 * and only one of the two radio groups listens at a time.
 */
package com.dorrorel.gcp.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.adapter.CarSeriesInfosAdapter;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.CollectNewsInfo;
import com.dorrorel.gcp.bean.CommonBean;
import com.dorrorel.gcp.common.CollectionData;
import com.dorrorel.gcp.task.CarSeriesHandlerNew;
import com.dorrorel.gcp.task.CarSeriesInfoTask;
import com.dorrorel.gcp.ui.BaseFragmentActivity;
import com.dorrorel.gcp.ui.CarSeriesFragment;
import com.dorrorel.gcp.ui.NewsDetailActivity;
import com.dorrorel.gcp.widget.xListViewCopy.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Listens for button clicks, list gestures, item taps and category changes on the views it
 * inflates itself.
 */
public class InfoView implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener {
    private String TAG = InfoView.class.getSimpleName();

    /**
     * Page size: each request asks for this many items, load-more moves mOffset by it, and a
     * result shorter than this ends paging.
     */
    public static final int LIMIT = 10;
    /**
     * 车系页头信息栏目
     */
    public static final int NEWS_TYPE_NEWS = 1;
    public static final int NEWS_TYPE_MARKET = 2;
    public static final int NEWS_TYPE_EVALUATE = 3;
    public static final int NEWS_TYPE_GUIDE = 4;
    /**
     * Category sent in the request URL; it starts on the evaluate category (3), and only
     * NEWS_TYPE_MARKET adds the city id to the URL and shows the city control.
     */
    public int mCurrentType = NEWS_TYPE_EVALUATE;

    private final LayoutInflater mInflater;
    /**
     * Private preferences file holding the last successful pull-down refresh time under the key
     * refreshTime.
     */
    private final SharedPreferences refreshTime;
    private final SharedPreferences.Editor refreshEditor;
    private BaseFragmentActivity mContext;
    private CarSeriesFragment mFragment;
    private CarSeriesHandlerNew mHandler;

    private CarSeriesInfoTask mTask;
    /**
     * Set on a category change; the next load then clears the pull flag and replaces mNews instead
     * of appending, and loadInfosSuccess resets it.
     */
    private boolean isClear;
    /**
     * Items of the current category; replaced on a cleared load, appended to on the other success
     * paths, and emptied before a reload.
     */
    private List<CollectNewsInfo> mNews;

    private View mView;
    private XListView mListView;
    private TextView mTvNoInfos;
    private Button mBtnSubInfo, mBtnRefresh;
    /**
     * Retry block inside mRlRefresh, shown on a network failure, while mTvNoInfos is shown for an
     * empty result instead.
     */
    private View mInclude;
    private CarSeriesInfosAdapter mAdapter;

    private View mProgressBar;
    private View mHeader;
    /**
     * Copy of the category header outside the list, shown whenever the list is hidden so the user
     * can still switch category.
     */
    private View mHeaderHide;
    private View mRlRefresh;

    /**
     * Index of the first item requested: 0 on a fresh load or reload, raised by LIMIT for each
     * load-more, and lowered by LIMIT again if that load-more fails.
     */
    private int mOffset;
    private int mSeriesId;

    private boolean bFirstLoad = true;
    /**
     * True while a load-more is pending; it picks the pull form of the task and decides whether a
     * network failure rolls the offset back or shows the retry view.
     */
    private boolean bPull = false;
    /**
     * True when a reload comes from the pull-down gesture, in which case reLoadInfos leaves the
     * centre progress bar hidden.
     */
    private boolean bReload = false;
    /**
     * Set from outside; when true, loadInfosSuccess turns off load-more even for a full first
     * page.
     */
    private boolean bLast;
    /**
     * True only during the synchronous performClick on the fragment's collect button, so code that
     * reads isFromInfos at that moment can tell the click came from here.
     */
    private boolean bFromInfos = false;
    private String sCityName;

    private RadioGroup mRgType;

    private RadioButton mRbEvaluteHide;
    private RadioButton mRbGuideHide;

    private RadioButton mRbNewseHide;
    private RadioButton mRbMarketHide;
    private RadioGroup mRgHide;

    /**
     * Needs the fragment to be attached to a BaseFragmentActivity already, because the activity is
     * taken from it and the views are inflated at once.
     */
    public InfoView(CarSeriesFragment fragment) {
        super();

        mFragment = fragment;
        mContext = (BaseFragmentActivity)mFragment.getActivity();
        mInflater = mContext.getLayoutInflater();
        mNews = new ArrayList<CollectNewsInfo>();
        mHandler = fragment.getHandler();

        refreshTime = mContext.getSharedPreferences("refreshTime", Context.MODE_PRIVATE);
        refreshEditor = refreshTime.edit();

        initView();
    }

    /**
     * mSeriesId is set only after initView has run, so initView reads the series id from the
     * fragment instead; getUrl uses this field for requests.
     */
    public InfoView(CarSeriesFragment fragment, int seriesId) {
        this(fragment);

        mSeriesId = seriesId;
    }

    /**
     * Inflates the layout, adds the category header into the list and wires the listeners; it
     * starts with the retry block and the spare header hidden and with pull-down refresh disabled.
     */
    private void initView() {
        View infoView = mInflater.inflate(R.layout.car_series_info_new_layout, null);

        mListView = (XListView)infoView.findViewById(R.id.lv_info_car_series_new);

        mBtnSubInfo = (Button)infoView.findViewById(R.id.btn_sub_info_car_series_new);
        mProgressBar = infoView.findViewById(R.id.pb_infos_car_series_new);
        mRlRefresh = infoView.findViewById(R.id.layout_refresh_car_series_infos_new);

        mInclude = mRlRefresh.findViewById(R.id.refresh_car_series_infos_new);

        mBtnRefresh = (Button)mRlRefresh.findViewById(R.id.btn_click_to_refresh);
        mTvNoInfos = (TextView)mRlRefresh.findViewById(R.id.tv_no_infos_car_series_info_new);
        mHeaderHide = infoView.findViewById(R.id.header_hide_news);
        mHeader = mInflater.inflate(R.layout.car_series_news_header, null);

        mInclude.setVisibility(View.GONE);
        mHeaderHide.setVisibility(View.GONE);

        mListView.setPullDownEnable(false);
        mListView.setPullRefreshEnable(false);

        // The header is a list row, so tapping it reaches onItemClick with no news item behind it.
        mListView.addHeaderView(mHeader);

        mRgType = (RadioGroup)mHeader.findViewById(R.id.rg_type_news_car_series);
        // Only the in-list group listens at first; the spare group gets the listener only while
        // the list is hidden.
        mRgType.setOnCheckedChangeListener(this);

        mRgHide = (RadioGroup)mHeaderHide.findViewById(R.id.rg_type_news_car_series);
        mRbEvaluteHide = (RadioButton)mHeaderHide.findViewById(R.id.rb_evalute_news);
        mRbGuideHide = (RadioButton)mHeaderHide.findViewById(R.id.rb_guide_news);

        mRbNewseHide = (RadioButton)mHeaderHide.findViewById(R.id.rb_news_news);
        mRbMarketHide = (RadioButton)mHeaderHide.findViewById(R.id.rb_market_news);

        mRbEvaluteHide.setOnClickListener(this);
        mRbGuideHide.setOnClickListener(this);

        mRbNewseHide.setOnClickListener(this);
        mRbMarketHide.setOnClickListener(this);

        mBtnSubInfo.setVisibility(View.VISIBLE);

        // The button shows whether the series is already in the collection, with no toast at
        // setup.
        setBtnSubInfoState(CollectionData.isAdded(String.valueOf(mFragment.getSeriesId())), false);

        mListView.setOnItemClickListener(this);
        mListView.setXListViewListener(this);
        mBtnSubInfo.setOnClickListener(this);
        mBtnRefresh.setOnClickListener(this);

        setView(infoView);
    }

    private void setView(View infoView) {
        mView = infoView;
    }

    public View getView() {
        return mView;
    }

    /**
     * Fresh load of the first page: resets the offset, cancels any task still held in mTask, shows
     * the progress bar and hides the empty notice and retry area.
     */
    public void startLoadInfos() {
        Logger.i(TAG, "------开始加载资讯信息------");

        setOffset(0);

        if (isFirstLoad()) {
            setFirstLoad(false);
            // The list stays hidden only before the first load; later loads keep the old rows on
            // screen under the progress bar.
            mListView.setVisibility(View.GONE);
        }

        mTvNoInfos.setVisibility(View.GONE);

        mProgressBar.setVisibility(View.VISIBLE);

        cancelTask();
        // A category switch clears the pull flag before the task is built, so a pending load-more
        // state does not carry over into the new category.
        if (isClear) {
            setBPull(false);
            mTask = getTask(false);
        } else {
            mTask = getTask(isBPull());
        }
        mTask.execute(getUrl());

        // Records the city current at request time, read back through getInfoCityName.
        setInfoCityName(GCPUtils.getChangeCityName());

        if (mRlRefresh.getVisibility() == View.VISIBLE) {
            mRlRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a first-page result: the in-list header becomes the listening group again, then
     * items are replaced or appended and the adapter is rebuilt, or the empty view appears if
     * nothing is held. Example: a category switch returning 7 items makes mNews those 7, and since
     * 7 is less than 10, load-more is turned off and the no-more text is shown.
     */
    public void loadInfosSuccess(Object data) {
        Logger.i(TAG, "------加载资讯信息成功------");

        mHeaderHide.setVisibility(View.GONE);
        mRgType.setOnCheckedChangeListener(InfoView.this);
        mRgHide.setOnCheckedChangeListener(null);

        mProgressBar.setVisibility(View.GONE);

        if (isClear) {
            isClear = false;
            mNews = (List<CollectNewsInfo>)data;
        } else {
            mNews.addAll((List<CollectNewsInfo>)data);
        }

        if (mNews.size() == 0) {
            failed();
        } else {
            mAdapter = new CarSeriesInfosAdapter(mFragment, mNews, mCurrentType);

            mListView.setAdapter(mAdapter);
            // Enables load-more unless bLast is set; the size check below can still turn it off.
            mListView.setPullLoadEnable(!isBLast(), "seriesNews");


            if (mRlRefresh.getVisibility() == View.VISIBLE) {
                mRlRefresh.setVisibility(View.GONE);
            }
            mListView.setVisibility(View.VISIBLE);

            // Compares the size of the whole list, not of the page, against LIMIT.
            if (mNews.size() < LIMIT) {
                mListView.setPullLoadEnable(false, "seriesNews");
                mListView.setNoMore(mFragment.getString(R.string.text_there_is_no_more));
            }


            // Shows the last stored refresh time, or the default text if none has been saved yet.
            mListView.setRefreshTime(refreshTime.getString("refreshTime", "刚刚"));
        }
    }

    /**
     * A count of -1 marks a failed request; any other count means the request worked but returned
     * nothing, which leads to the empty or end-of-list view.
     */
    public void startLoadInfosFailed(int count) {
        Logger.i(TAG, "------加载资讯失败------");

        mProgressBar.setVisibility(View.GONE);
        mListView.stopRefresh();
        mListView.stopLoadMore();

        if (count == -1) {
            Logger.i(TAG, "------加载资讯失败------");

            // A failed load-more keeps the current rows and undoes its offset step, for example
            // from 20 back to 10, so the next try asks for the same page.
            if (isBPull()) {
                setBPull(false);
                mOffset -= LIMIT;
            } else {
                // A failed first load hides the list, shows the spare header and the retry block,
                // and moves the radio listener to the spare group.
                mHeaderHide.setVisibility(View.VISIBLE);
                mRgHide.setOnCheckedChangeListener(InfoView.this);
                mRgType.setOnCheckedChangeListener(null);

                // 提示刷新的文体显示
                mRlRefresh.setVisibility(View.VISIBLE);
                mInclude.setVisibility(View.VISIBLE);
                mTvNoInfos.setVisibility(View.GONE);

                mListView.setVisibility(View.GONE);
            }
            Toast.makeText(mContext, mContext.getString(R.string.no_network_connection_toast),
                    Toast.LENGTH_SHORT).show();
        } else {
            Logger.i(TAG, "------加载资讯成功，但是资讯数量为0------");
            failed();
        }
    }

    /**
     * With no items held, hides the list and shows the spare header with the no-news text; with
     * items already held, keeps the list, turns off load-more and shows the no-more text, since an
     * empty page means the end.
     */
    private void failed() {
        // 没有资讯数据，切换到暂时没有资讯的UI
        if (mNews.size() == 0) {
            mListView.setVisibility(View.GONE);

            mHeaderHide.setVisibility(View.VISIBLE);
            mRgHide.setOnCheckedChangeListener(InfoView.this);
            mRgType.setOnCheckedChangeListener(null);

            mRlRefresh.setVisibility(View.VISIBLE);
            mInclude.setVisibility(View.GONE);
            mTvNoInfos.setVisibility(View.VISIBLE);
        } else {
            mRgHide.setOnCheckedChangeListener(null);
            mRgType.setOnCheckedChangeListener(InfoView.this);

            mListView.setVisibility(View.VISIBLE);
            mRlRefresh.setVisibility(View.GONE);
            mTvNoInfos.setVisibility(View.GONE);

            mListView.setPullLoadEnable(false, "seriesNews");
            mListView.setNoMore(mFragment.getString(R.string.text_there_is_no_more));

            refreshListView();
        }
    }

    /**
     * Requests the next page at the offset that onLoadMore has already advanced; unlike
     * startLoadInfos, it does not cancel a running task first.
     */
    public void loadMoreInfos() {
        Logger.i(TAG, "------加载更多资讯信息------");

        mTask = getTask(true, false);
        mTask.execute(getUrl());

        setInfoCityName(GCPUtils.getChangeCityName());
    }

    /**
     * Appends a load-more page; a page shorter than LIMIT, for example 4 items, ends paging.
     */
    public void loadMoreInfosSuccess(Object data) {
        Logger.i(TAG, "------加载更多资讯信息成功------");

        mProgressBar.setVisibility(View.GONE);
        mListView.stopRefresh();
        mListView.stopLoadMore();

        setBPull(false);
        mNews.addAll((List<CollectNewsInfo>)data);
        refreshListView();

        if (((List<CollectNewsInfo>)data).size() < LIMIT) {
            mListView.setPullLoadEnable(false, "seriesNews");
            mListView.setNoMore(mFragment.getString(R.string.text_there_is_no_more));
        }
    }

    /**
     * Reloads from offset 0 after clearing the held items; the centre progress bar is shown only
     * when the reload did not come from the pull-down gesture.
     */
    public void reLoadInfos() {
        Logger.i(TAG, "------刷新资讯信息------");

        if (!getBReload()) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        mNews.clear();
        setOffset(0);
        mTask = getTask(isBPull(), getBReload());
        mTask.execute(getUrl());

        setInfoCityName(GCPUtils.getChangeCityName());
    }

    /**
     * Shows the previously stored time before saving the current one, so the header shows when the
     * list was refreshed before this refresh.
     */
    public void reLoadInfosSuccess(Object data) {
        Logger.i(TAG, "------刷新资讯信息成功------");

        mProgressBar.setVisibility(View.GONE);
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(refreshTime.getString("refreshTime", "刚刚"));
        // Stored as local time in yyyy-MM-dd HH:mm:ss form.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        refreshEditor.putString("refreshTime", format.format(date));
        refreshEditor.commit();

        mNews.addAll((List<CollectNewsInfo>)data);
        refreshListView();

        // A full page enables load-more again, because a reload starts from offset 0 and paging
        // may have been turned off earlier.
        if (((List<CollectNewsInfo>)data).size() < LIMIT) {
            mListView.setPullLoadEnable(false, "seriesNews");
            mListView.setNoMore(mFragment.getString(R.string.text_there_is_no_more));
        } else {
            mListView.setPullLoadEnable(true, "seriesNews");
            mListView.setNoMore(mFragment.getString(R.string.text_to_load_more));
        }
    }

    /**
     * mTask is cleared only when a live task is cancelled; a task that is already cancelled stays
     * referenced.
     */
    public void cancelTask() {
        if (mTask != null && !mTask.isCancelled()) {
            mTask.cancel(true);
            mTask = null;
        }
    }

    /**
     * Does nothing until loadInfosSuccess has created the first adapter.
     */
    private void refreshListView() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Rechecks the subscription when the screen resumes so the button matches the collection's
     * current state.
     */
    public void onResume() {
    	Logger.i(TAG, "------onResume------");
    	
        setBtnSubInfoState(CollectionData.isAdded(String.valueOf(mFragment.getSeriesId())), false);
    }

    private void increaseOffset(int n) {
        setOffset(getOffset() + n);
    }

    private void setOffset(int n) {
        mOffset = n;
    }

    public int getOffset() {
        return mOffset;
    }

    public void setFirstLoad(boolean bFirstLoad) {
        this.bFirstLoad = bFirstLoad;
    }

    public boolean isFirstLoad() {
        return bFirstLoad;
    }

    /**
     * Single-flag form used by the first-page load; the private form below adds the reload flag.
     */
    public CarSeriesInfoTask getTask(boolean pull) {
        return new CarSeriesInfoTask(mFragment, pull);
    }

    private CarSeriesInfoTask getTask(boolean pull, boolean reload) {
        return new CarSeriesInfoTask(mFragment, pull, reload);
    }

    public void setBPull(boolean pull) {
        this.bPull = pull;
    }

    private boolean isBPull() {
        return bPull;
    }

    private void setBReload(boolean reload) {
        this.bReload = reload;
    }

    private boolean getBReload() {
        return bReload;
    }

    public void setBLast(boolean bLast) {
        this.bLast = bLast;
    }

    public boolean isBLast() {
        return bLast;
    }

    private void setInfoCityName(String cityName) {
        sCityName = cityName;
    }

    public String getInfoCityName() {
        return sCityName;
    }

    public View getBtnSubInfo() {
        return mBtnSubInfo;
    }

    public void setBFromInfos(boolean fromInfos) {
        this.bFromInfos = fromInfos;
    }

    public View getPb() {
        return mProgressBar;
    }

    public void clear() {
        if (mNews != null) {
            mNews.clear();
        }
    }

    public boolean isClear() {
        return isClear;
    }

    public void setClear() {
        isClear = true;
    }

    public boolean isFromInfos() {
        return bFromInfos;
    }

    /**
     * Disables the button once the series is subscribed so it can't be pressed again; the success
     * toast appears only when the series is subscribed and showToast is set.
     */
    public void setBtnSubInfoState(boolean isAdded, boolean showToast) {
        mBtnSubInfo.setEnabled(!isAdded);
        if (!isAdded) {
            mBtnSubInfo.setText(mFragment.getString(R.string.text_subscribe_info_car_series));
        } else {
        	if(showToast){
        		Toast.makeText(mContext,
                mFragment.getString(R.string.text_subscribe_info_success_car_series),
                Toast.LENGTH_SHORT).show();
        	}
            mBtnSubInfo.setText(mFragment.getString(R.string.text_already_subscribe_info_car_series));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the subscribe and retry buttons act here; clicks on the spare header's radio
        // buttons fall to default, and their category change arrives through onCheckedChanged.
        switch (v.getId()) {
            case R.id.btn_sub_info_car_series_new:
            	// Reports the subscribe event to both analytics services before handing the work
            	// to the fragment.
            	StatService.onEvent(mFragment.getActivity(), mFragment.getString(R.string.chexihangqingdingyue), mFragment.getString(R.string.chexihangqingdingyue_desc));
            	MobclickAgent.onEvent(mFragment.getActivity(), mFragment.getString(R.string.chexihangqingdingyue), mFragment.getString(R.string.chexihangqingdingyue_desc));
                Logger.i(TAG, "------订阅------");

                // Subscribing is done by clicking the fragment's collect button; bFromInfos
                // brackets the call so it is true only while that click runs.
                if (mFragment.getCollectBtn() != null) {
                    setBFromInfos(true);
                    mFragment.getCollectBtn().performClick();
                    setBFromInfos(false);
                }
                break;
            case R.id.btn_click_to_refresh:
                Logger.i(TAG, "------刷新，重新加载资讯行情------");
                startLoadInfos();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header row has no item behind it, so tapping it returns null.
        CollectNewsInfo news = (CollectNewsInfo)mListView.getItemAtPosition(position);
        if (news == null) {
            return;//点击HeaderView不做任何处理
        }

        Intent intent = new Intent();
        intent.setClass(mContext, NewsDetailActivity.class);
        Bundle b = new Bundle();
        // Passes the id, link, title and type id to the detail screen as string extras under these
        // keys.
        b.putString("newsId", news.newsId);
        b.putString("newsLink", news.newsLink);
        b.putString("newsTitle", news.newsTitle);
        b.putString("typeid", news.typeid);
        intent.putExtras(b);
        mFragment.startActivity(intent);
    }

    /**
     * Pull-down refresh: marks a reload rather than a load-more, then sends message 3005 to the
     * fragment's handler after a 2000 ms delay.
     */
    @Override
    public void onRefresh() {
        Logger.i(TAG, "------刷新资讯列表------");
        setBPull(false);
        setBReload(true);

        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mHandler.sendEmptyMessage(3005);
            }
        }, 2000);
    }

    /**
     * Advances the offset before sending message 3003 to the handler, so the next request targets
     * the following page, for example moving from offset 0 to 10; startLoadInfosFailed undoes the
     * step if the network fails.
     */
    @Override
    public void onLoadMore() {
        Logger.i(TAG, "------加载更多资讯------");

        increaseOffset(LIMIT);
        setBPull(true);
        setBReload(false);
        mHandler.sendEmptyMessage(3003);
    }

    /**
     * Fills the series URL template with series id, city id, offset, LIMIT and category; only the
     * market category sends the current city id, the others send an empty string. Example: the
     * market category after one load-more asks for offset 10, limit 10, type 2.
     */
    private String getUrl() {

        if (mCurrentType == NEWS_TYPE_MARKET) {
            return String.format(CommonBean.NEWS_CAR_SERIES_URL, mSeriesId,
                    GCPUtils.getChangeCityId(), mOffset, LIMIT, mCurrentType);
        } else {
            return String.format(CommonBean.NEWS_CAR_SERIES_URL, mSeriesId, "", mOffset, LIMIT,
                    mCurrentType);
        }
    }

    /**
     * Handles a category change from either header group, since both use the same radio ids: both
     * groups are set to the new id so they show the same choice, then the category is stored, the
     * list is marked for clearing and a fresh load starts.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mRgType.check(checkedId);
        mRgHide.check(checkedId);

        switch (checkedId) {
            case R.id.rb_evalute_news:
                Logger.w(TAG, "CheckChanged 评测");
                mCurrentType = NEWS_TYPE_EVALUATE;
                mRbEvaluteHide.setChecked(true);
                mBtnSubInfo.setVisibility(View.VISIBLE);
                isClear = true;
                startLoadInfos();
                mFragment.setCityVisibility(false);
                break;
            case R.id.rb_guide_news:
                Logger.w(TAG, "CheckChanged 导购");
                mCurrentType = NEWS_TYPE_GUIDE;
                mRbGuideHide.setChecked(true);
                mBtnSubInfo.setVisibility(View.VISIBLE);
                isClear = true;
                startLoadInfos();
                mFragment.setCityVisibility(false);
                break;
            case R.id.rb_news_news:
                Logger.w(TAG, "CheckChanged 资讯");
                mCurrentType = NEWS_TYPE_NEWS;
                mRbNewseHide.setChecked(true);
                mBtnSubInfo.setVisibility(View.VISIBLE);
                isClear = true;
                startLoadInfos();
                mFragment.setCityVisibility(false);
                break;
            case R.id.rb_market_news:
                Logger.w(TAG, "CheckChanged 行情");
                mCurrentType = NEWS_TYPE_MARKET;
                mRbMarketHide.setChecked(true);
                mBtnSubInfo.setVisibility(View.VISIBLE);
                isClear = true;
                startLoadInfos();
                // Only the market case passes true here, which shows the fragment's city control.
                mFragment.setCityVisibility(true);
                break;
            default:
                break;
        }
    }

    /**
     * Matches the fragment's city button to the current category, changing visibility only when it
     * differs, and skips a null button.
     */
    public void onCheckChanged() {
        // 仅行情栏目显示城市按钮
        View cityBtn = mFragment.getCityButton();
        if (mCurrentType == NEWS_TYPE_MARKET) {
            if (cityBtn != null && cityBtn.getVisibility() != View.VISIBLE) {
                cityBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (cityBtn != null && cityBtn.getVisibility() == View.VISIBLE) {
                cityBtn.setVisibility(View.GONE);
            }
        }
    }
}
