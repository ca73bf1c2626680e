/*
 * Shows the lottery summary for one city, plus the user's locally stored plate numbers and their
 * results. queryDatabase reads the city's stored records on a background task and joins their
 * numbers into the request URL. It then starts the base class's cache-and-network load, whose
 * callbacks pass each response to doResultWork to rebuild the list. Pull-to-refresh, the error
 * view's retry button, the add screen's result and calls from the host activity all lead back into
 * queryDatabase. The flags mIsViewCreated and mAtachActivityRefresh hold back a refresh requested
 * by the activity until the view exists.
 */
package com.dorrorel.gcp.ui.activity.yaohao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.foolchen.volley.VolleyError;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.YaoHaoModel;
import com.dorrorel.gcp.model.YaohaoMainMode;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.activity.YaoHaoAddActivity;
import com.dorrorel.gcp.ui.activity.YaoHaoMainActivity;
import com.dorrorel.gcp.ui.adapter.YaoHaoMainAdapter;
import com.dorrorel.gcp.utils.SystemUtil;
import com.dorrorel.gcp.utils.jpush.JPushManager;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 摇号主页Fragment
 */
public class YaohaoMainFragment extends AbsCacheAndNetWorkFragment<YaohaoMainMode, Object, VolleyError> implements View.OnClickListener
        , SwipeRefreshLayout.OnRefreshListener
{

    /**
     * Key for the city code in both the fragment arguments and the result Intent built by
     * setResultData and read in onActivityResult.
     */
    private static final String DATA_KEY_CITY_CODE = "cityCode";
    /**
     * Used as the request tag both when loading and when cancelling in cancelNetWork, so every
     * instance of this class shares the same tag.
     */
    public static final String LOAD_TAG = YaohaoMainFragment.class.getName();
    /**
     * Date pattern used by doResultWork, with Locale.CHINA, for the first row of the list.
     */
    public static final String DATA_DAY = "yyyy年MM月dd日";
    public static final String DATA_DAY_ = "yyyy.MM.dd";
    int mCityCode;//当前城市编码
    String mDeviceId;
    View mErrorView;
    View mProgressView;
    View mWhiteBg;
    View mAddNumber;
    ListView mListView;
    YaoHaoMainAdapter mAdapter;
    /**
     * Rows in adapter order: index 0 is the formatted date, 1 to 3 are total, obtain and rate, 4
     * and 5 are the two marker strings, and YaoHaoModel records start at 6. The long-click check
     * and the deletion check depend on this layout.
     */
    List<Object> mAdapterData;
    private FrameLayout mSnackParent;
    private SnackUtil mSnackUtil;
    int mListViewPaddingTop;
    //用于拼接拉去网络数据用的字符串,是在查询数据库时获取的
    String mRollnumbers = "";
    //是否显示ErrorView，下拉刷新时不显示ErrorView
    boolean mShouldShowErrorView = true;
    /**
     * Whether this layout is refreshing decides if the full-page progress view may be shown or
     * hidden.
     */
    private SwipeRefreshLayout mSwipyRefreshLayout;
    //用于填充ListView的分割行文字
    private static final String ADAPTER_DATA_LINE= "line";
    /**
     * The marker rows are plain strings, so deletion removes them by equality through
     * List.remove(Object).
     */
    private static final String ADAPTER_DATA_MY = "my number";
    //记录查询到的数据库的值
    List<YaoHaoModel> mAllLocalNumberInfo;
    //查询数据库的线程
    AsyncTask mQueryDatabaseTask;
    //打开添加摇号界面的请求Code
    private static final int REQUEST_CODE = 1;
    /**
     * Key for the ResultType extra that the add screen returns.
     */
    private static final String DATA_KEY_RESULTTYPE = "ResultType_KEY";
    //记录页面是否在attch到Activity的时候进行了刷新
    boolean mAtachActivityRefresh = false;
    //记录页面是否是否初始化完成
    boolean mIsViewCreated = false;

    /**
     * Called from onCreate and needs the arguments set by newInstance. The adapter is created once
     * here, so its data outlives a destroyed and recreated view.
     */
    private void initData()
    {
        // Bundle.getInt gives 0 if the key is absent.
        mCityCode = getArguments().getInt(DATA_KEY_CITY_CODE);
        mDeviceId = SystemUtil.getDeviceId(getActivity());
        mListViewPaddingTop = getActivity().getResources().getDimensionPixelOffset(R.dimen.common_9_33dp);
        mAdapterData = new ArrayList<>();
        mAdapter = new YaoHaoMainAdapter(getActivity());
    }

    /**
     * Fills YAOHAO_URL with the device id, the city code as a string and the joined numbers. For
     * example, records "A1" and "B2" give "A1_B2". With no records the last argument is an empty
     * string.
     */
    private String createURL()
    {
        return String.format(Apis.YAOHAO_URL, mDeviceId, mCityCode + "", mRollnumbers);
    }

    /**
     * 创建指定城市编码的摇号主页
     *
     * @param cityCode
     * @return
     */
    public static YaohaoMainFragment newInstance(int cityCode)
    {
        // Keeping the city code in the arguments lets the fragment read it again in onCreate when
        // it is recreated.
        YaohaoMainFragment fragment = new YaohaoMainFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt(DATA_KEY_CITY_CODE, cityCode);
        fragment.setArguments(mBundle);
        return fragment;
    }

    /**
     * 用于更新ListView的显示数据
     */
    private void updateListViewAdapter()
    {
        // Guard from the base class that stops adapter work once the fragment can no longer work
        // with its activity.
        if(!isCanWorkWithActivity())
        {
            return;
        }
        // The adapter gets an array copy of the rows. Later edits to mAdapterData only show after
        // another call here.
        mAdapter.setData(mAdapterData.toArray());
        changeAddBtnBackground();
    }

    /**
     * 外部调用以加载城市code的数据
     *
     * @param cityCode
     */
    public void queryDatabaseOuter(int cityCode)
    {
        // Stops the swipe spinner first so that queryDatabase takes the non-refreshing path,
        // hiding the list and using the normal progress view.
        if(mSwipyRefreshLayout.isRefreshing())
        {
            mSwipyRefreshLayout.setRefreshing(false);
        }
        // Undoes any suppression left over from a pull refresh, so a failure for the new city
        // shows the error view.
        mShouldShowErrorView = true;
        changeCityCode(cityCode);
        queryDatabase();
    }

    /**
     * 根据城市编码查询本地数据库中用户存储的摇号车牌
     */
    private void queryDatabase()
    {
        // During a pull refresh the old content stays visible under the spinner. Otherwise the
        // list and add button fade out until new data arrives.
        if(!mSwipyRefreshLayout.isRefreshing())
        {
            fadeGone(false, mListView);
            fadeGone(false, mAddNumber);
        }
        // Only one database query runs at a time. The previous one is cancelled before the next
        // starts.
        if(mQueryDatabaseTask != null)
        {
            //取消上一次的查询
            mQueryDatabaseTask.cancel(true);
            mQueryDatabaseTask = null;
        }
        // Stops the previous round's cache and network loads, then empties the old records, before
        // a new query begins.
        cancelAllCacheWork();
        cancelNetWork(LOAD_TAG);
        if(mAllLocalNumberInfo != null)
        {
            mAllLocalNumberInfo.clear();
        }
        if(!isCanWorkWithActivity())
        {
            return;
        }
        // A null result means the query failed: the numbers are reset, a snackbar reports it and
        // no load starts. Otherwise each number gets "_" appended and the trailing one is cut off.
        // For example, ["A1","B2"] gives "A1_B2_" and then "A1_B2". An empty list stays "", and
        // the length check skips substring.
        mQueryDatabaseTask = YaoHaoModel.getAllFromDatabase(mCityCode, new YaoHaoModel.QueryResultCallback()
        {
            @Override
            public void result(List<YaoHaoModel> allLocalNumberInfo)
            {
                mQueryDatabaseTask = null;
                if(allLocalNumberInfo == null)
                {
                    mRollnumbers = "";
                    mAllLocalNumberInfo = null;
                    mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
                    mSnackUtil.show(R.string.yaohao_main_result_error_nodata);
                    return;
                }
                mAllLocalNumberInfo = allLocalNumberInfo;
                String rollNumber = "";
                for(YaoHaoModel info : allLocalNumberInfo)
                {
                    rollNumber += info.getNumber() + "_";
                }
                mRollnumbers = rollNumber;
                if(mRollnumbers.length() != 0)
                {
                    mRollnumbers = mRollnumbers.substring(0, mRollnumbers.length() - 1);
                }
                // The load reads mRollnumbers through createURL, so the join must finish before
                // this call.
                startLoad();
                hideProgressBar();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs here instead of in onCreateView, so the city code, device id and adapter survive
        // view recreation.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.yaohao_main_fragment_layout, container, false);
        mSnackParent = (FrameLayout) rootView.findViewById(R.id.layout_snack);
        mErrorView = rootView.findViewById(R.id.layout_error);
        // The error view's retry button is handled in onClick, which runs queryDatabase again.
        mErrorView.findViewById(R.id.button_click).setOnClickListener(this);
        mProgressView = rootView.findViewById(R.id.layout_loading);
        mErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mSwipyRefreshLayout = (SwipeRefreshLayout) rootView
                .findViewById(R.id.swipy_refresh);
        mSwipyRefreshLayout.setColorSchemeColors(getResources().getColor(
                R.color.bg_color_blue_normal));
        mSwipyRefreshLayout.setOnRefreshListener(this);
        mListView = (ListView) rootView.findViewById(R.id.lv_container_yaohao_main_fragment_layout);
        mListView.setId(View.NO_ID);
        mWhiteBg = rootView.findViewById(R.id.fl_white_bg);
        mWhiteBg.setVisibility(View.GONE);
        mAddNumber = rootView.findViewById(R.id.rl_add_btn_layout);
        rootView.findViewById(R.id.btn_add).setOnClickListener(this);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
            {
                // Positions 0 to 5 are summary and marker rows and cannot be deleted. Only records
                // from index 6 on open the delete dialog.
                if(position < 6)
                {
                    return false;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getResources().getString(R.string.yaohao_main_delete_msg))
                        .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // The record is deleted from the database first and then from the
                                // rows. The adapter is refreshed only afterwards.
                                YaoHaoModel item = (YaoHaoModel) mListView.getAdapter().getItem(position);
                                //先从数据库中删除
                                item.deleteMe();
                                //再从Adapter数据源中删除
                                mAdapterData.remove(item);
                                // Six rows left means the last record was just removed: only the
                                // four summary rows and two markers remain. The markers are
                                // dropped, and the push tag "yh" plus the city code is removed,
                                // for example "yh10" for city 10.
                                if(mAdapterData.size() == 6)
                                {
                                    mAdapterData.remove(ADAPTER_DATA_LINE);
                                    mAdapterData.remove(ADAPTER_DATA_MY);
                                    JPushManager.removeTags(getActivity(), "yh" + mCityCode);
                                }
                                updateListViewAdapter();
                                mSnackUtil.setBackgroundResId(R.color.bg_color_snack_success);
                                mSnackUtil.show(R.string.yaohao_main_delete_sucees);
                            }
                        })
                        .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {

                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener()
                        {
                            @Override
                            public void onCancel(DialogInterface dialog)
                            {

                            }
                        });
                builder.create().show();
                // Returning true consumes the long click, so no normal click follows it.
                return true;
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The snackbar helper is created here, after the view exists, because the database and
        // load callbacks show messages through it.
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mSnackParent, R.layout.layout_snack);
        mListView.setAdapter(mAdapter);
        // The database is queried when the activity asked for a refresh before the view existed,
        // or when the adapter is empty on first creation. Otherwise the retained adapter rows are
        // shown again without a query.
        if(mAtachActivityRefresh || mAdapter.getCount() == 0)
        {
            mAtachActivityRefresh = false;
            mListView.setVisibility(View.GONE);
            addBtnVisible(false);
            queryDatabase();
        } else
        {
            mListView.setVisibility(View.VISIBLE);
            addBtnVisible(true);
            changeAddBtnBackground();
        }
        //标记当前view已创建完毕
        mIsViewCreated = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView()
    {
        // A query still running when the view goes away is cancelled. queryDatabase cancels it
        // again later if the field is still set.
        if(mQueryDatabaseTask != null)
        {
            mQueryDatabaseTask.cancel(true);
        }
        //标记当前view已无效
        mIsViewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void showProgressBar()
    {
        //Pull刷新时，如果显示ProgressBar则页面上下会有跳动
        if(mSwipyRefreshLayout.isRefreshing())
        {
            return;
        }
        // fadeGone(true, …) shows a view and fadeGone(false, …) hides it, as the show and hide
        // pairs in this class use it.
        fadeGone(true, mProgressView);
    }

    @Override
    public void hideProgressBar()
    {
        // Same guard as showProgressBar: while the swipe spinner shows progress, the full-page
        // progress view is left as it is.
        if(mSwipyRefreshLayout.isRefreshing())
        {
            return;
        }
        fadeGone(false, mProgressView);
    }

    @Override
    public void showErrorView()
    {
        // A pull refresh suppresses the error view for one failure only, because the flag is set
        // back to true afterwards.
        if(mShouldShowErrorView)
        {
            fadeGone(true, mErrorView);
        }
        mShouldShowErrorView = true;
    }

    @Override
    public void hideErrorView()
    {
        fadeGone(false, mErrorView);
    }

    /**
     * Rebuilds all rows from a response, the summary first and then the stored records, with
     * matched results written to the database.
     */
    private void doResultWork(YaohaoMainMode result)
    {
        mAdapterData.clear();
        YaohaoMainMode.Result innerResult = result.getResult();
        Date date = new Date();
        // The server date is in seconds. The cast comes before the multiply, so the product is
        // computed as long; for example, 86400 becomes 86400000 ms.
        date.setTime((long) innerResult.date * 1000);
        String fomatDate = new SimpleDateFormat(DATA_DAY, Locale.CHINA).format(date);
        mAdapterData.add(fomatDate);
        mAdapterData.add(innerResult.total);
        mAdapterData.add(innerResult.obtain);
        mAdapterData.add(innerResult.rate);
        // With no stored records (a failed query or a cleared list) only the four summary rows are
        // shown. The markers are added only when at least one record exists.
        if(mAllLocalNumberInfo != null)
        {
            if(mAllLocalNumberInfo.size() > 0)
            {
                mAdapterData.add(ADAPTER_DATA_LINE);
                mAdapterData.add(ADAPTER_DATA_MY);
            }
            List<YaohaoMainMode.ResultE> resultEliment = innerResult.resultEliment;
            List<YaoHaoModel> needToUpdate = new ArrayList<>();
            //从查询回的结果中针对每个摇号过滤出需要显示在页面的结果
            for(int i = 0; i < mAllLocalNumberInfo.size(); i++)
            {
                YaoHaoModel localNumberItem = mAllLocalNumberInfo.get(i);
                //查询每个车牌摇号结果信息
                for(int j = resultEliment.size() - 1; j >= 0; j--)
                {
                    YaohaoMainMode.ResultE re = resultEliment.get(j);
                    //每个车牌做相等比较
                    if(localNumberItem.getNumber().equals(re.lotteryNumber))
                    {
                        //保存摇号结果状态的信息
                        if(re.result)
                        {
                            localNumberItem.setResult(1);
                        } else
                        {
                            localNumberItem.setResult(0);
                        }
                        //下发的obtainDate以秒为单位，存入数据库前转为毫秒
                        long obtainDate = (long) (re.obtainDate * 1000);
                        localNumberItem.setTime(obtainDate);
                        needToUpdate.add(localNumberItem);
                        resultEliment.remove(re);
                        break;
                    }
                }
            }
            // Matched records are saved together in one call, and only when at least one matched.
            if(needToUpdate.size() > 0)
            {
                YaoHaoModel.insertOrUpdateInTx(needToUpdate);
            }
            // Every stored record is appended after the markers, matched or not, keeping the
            // index-6 layout.
            mAdapterData.addAll(mAllLocalNumberInfo);
        }
        updateListViewAdapter();
    }

    @Override
    public RequestData createRequestData()
    {
        return new RequestData()
        {
            private boolean loadCacheSucceed = false;

            @Override
            public void onLoadFromNetSucceed(YaohaoMainMode result)
            {
                // A null network result returns without touching the views or the spinner.
                if(result == null)
                {
                    return;
                }
                // A status other than 1 is treated as a server failure. The data on screen is left
                // as it is, the list is shown again and the spinner is stopped.
                if(result.getStatus() != 1)
                {
                    mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
                    mSnackUtil.show(R.string.text_load_error);
                    fadeGone(true, mListView);
                    fadeGone(true, mAddNumber);
                    mSwipyRefreshLayout.setRefreshing(false);
                    return;
                }
                // The views are shown before the rows are rebuilt. The spinner stops last, after
                // the cached or previous data has been replaced.
                fadeGone(true, mListView);
                fadeGone(true, mAddNumber);
                doResultWork(result);
                mSwipyRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onLoadFromNetFail(VolleyError error)
            {
                // A network failure only reports through the snackbar and stops the spinner. Any
                // rows from the cache stay on screen.
                mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
                mSnackUtil.show(R.string.text_net_connect_error);
                mSwipyRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onLoadFromCacheSucceed(YaohaoMainMode result)
            {
                // A cached response with status 1 is shown at once. hideProgressBar runs before
                // setRefreshing(true) because it does nothing while the spinner is on. The spinner
                // then shows that the network load is still running.
                if(result == null)
                {
                    loadCacheSucceed = false;
                    return;
                }
                loadCacheSucceed = true;
                if(result.getStatus() != 1)
                {
                    return;
                }
                hideProgressBar();
                mSwipyRefreshLayout.setRefreshing(true);
                fadeGone(true, mListView);
                fadeGone(true, mAddNumber);
                doResultWork(result);
            }

            @Override
            public void onLoadFromCacheFail(Object error)
            {
                // Without a cache, the full-page progress view stands in for content, unless a
                // pull refresh is already showing the spinner.
                showProgressBar();
            }

            @Override
            public Object createLoadTag()
            {
                return LOAD_TAG;
            }

            @Override
            public String createRequestURL()
            {
                return createURL();
            }

            @Override
            public Type getClassType()
            {
                return YaohaoMainMode.class;
            }

            @Override
            public CacheRule createCacheRule()
            {
                // Both cache and network callbacks are implemented above, matching a rule that
                // reads the cache and then the network.
                return CacheRule.CACHE_NET;
            }
        };
    }

    @Override
    public void onClick(View view)
    {
        // Retry keeps mShouldShowErrorView as it is and simply queries again.
        if(view.getId() == R.id.button_click)
        {
            //刷新
            queryDatabase();
        } else if(view.getId() == R.id.btn_add)
        {
            // The add screen returns through onActivityResult with REQUEST_CODE and the extras
            // written by setResultData.
            YaoHaoAddActivity.openForResult(this, REQUEST_CODE, mCityCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(!isCanWorkWithActivity())
        {
            return;
        }
        switch(resultCode)
        {
            case Activity.RESULT_OK:
                if(requestCode == REQUEST_CODE)
                {
                    ResultType resultType = (ResultType) data.getSerializableExtra(DATA_KEY_RESULTTYPE);
                    // 475 is used when the city extra is absent.
                    int cityCode = data.getIntExtra(DATA_KEY_CITY_CODE, 475);
                    // A city change switches the host activity to that city without refreshing. A
                    // successful add for this city sets the spinner first, so queryDatabase keeps
                    // the list visible. A successful add for another city switches and refreshes.
                    if(resultType == ResultType.ADD_CHANGE_CITY)
                    {
                        notifyParentActivityCityChanged(cityCode, false);
                    } else if(resultType == ResultType.ADD_RESULT_OK)
                    {
                        if(mCityCode == cityCode)
                        {
                            mSwipyRefreshLayout.setRefreshing(true);
                            queryDatabase();
                        } else
                        {
                            notifyParentActivityCityChanged(cityCode, true);
                        }
                    }
                }
                return;
            case Activity.RESULT_CANCELED:
                return;
        }
    }

    /**
     * An activity that is both ObserveCityChange and YaoHaoMainActivity receives both the
     * notification and the switch, in that order.
     */
    private void notifyParentActivityCityChanged(int cityCode, boolean shouldReflush)
    {
        FragmentActivity act = getActivity();
        if(act instanceof ObserveCityChange)
        {
            ((ObserveCityChange) act).notifyCityChanged(cityCode);
        }
        act = getActivity();
        if(act instanceof YaoHaoMainActivity)
        {
            if(shouldReflush)
            {
                ((YaoHaoMainActivity) act).switchFragmentByCityCodeAndRefresh(cityCode);
            } else
            {
                ((YaoHaoMainActivity) act).switchFragmentByCityCode(cityCode);
            }
        }
    }

    /**
     * 通过下拉刷新时 的 修改
     */
    @Override
    public void onRefresh()
    {
        // A pull refresh suppresses the next error view, because the spinner and snackbar already
        // give feedback.
        mShouldShowErrorView = false;
        queryDatabase();
    }

    /**
     * The parameter shadows the field, so this.mCityCode is required here.
     */
    private void changeCityCode(int mCityCode)
    {
        this.mCityCode = mCityCode;
    }

    /**
     * 根据列表中的记录数量切换添加按钮的背景
     */
    private void changeAddBtnBackground()
    {
        // More than six rows means at least one stored record is listed. The add area then gets a
        // white background with the white backing visible; otherwise it is transparent.
        boolean shouldHideBtn = (mAdapter != null && mAdapter.getCount() > 6) ? false : true;
        if(shouldHideBtn)
        {
            mAddNumber.setBackgroundResource(R.color.color_transparent);
            mWhiteBg.setVisibility(View.GONE);
        } else
        {
            mAddNumber.setBackgroundResource(R.color.text_color_normal_white);
            mWhiteBg.setVisibility(View.VISIBLE);
        }
    }

    private void addBtnVisible(boolean visible)
    {
        if(visible)
        {
            mAddNumber.setVisibility(View.VISIBLE);
        } else
        {
            mAddNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Sent as a Serializable extra, which enums support, and compared by identity in
     * onActivityResult.
     */
    public enum ResultType
    {
        ADD_RESULT_OK, ADD_CHANGE_CITY
    }

    public interface ObserveCityChange
    {
        void notifyCityChanged(int cityCode);
    }

    /**
     * The city code is always written. With a null type no type extra is set, and onActivityResult
     * takes neither branch.
     */
    public static void setResultData(Activity curActivity, int result, int cityCode, ResultType resultOk)
    {
        Intent intent = new Intent();
        intent.putExtra(DATA_KEY_CITY_CODE, cityCode);
        if(resultOk != null)
        {
            intent.putExtra(DATA_KEY_RESULTTYPE, resultOk);
        }
        curActivity.setResult(result, intent);
    }

    /**
     * 功能：关于Attch Activity执行刷新的问题
     * <p>
     * Fragment在Attch的时候，有一些行为需要执行，但是当前的onCreateView或者onViewCreate还没有执行
     * 这时候只能将数据库查询行为暂存起来，在view创建完成后再执行
     */
    public void attchShouldRefresh()
    {
        // With the view ready the query runs now. Otherwise the flag makes onViewCreated run it
        // once and clear the flag.
        if(mIsViewCreated)
        {
            mListView.setVisibility(View.GONE);
            addBtnVisible(false);
            queryDatabase();
        } else
        {
            mAtachActivityRefresh = true;
        }
    }
}
