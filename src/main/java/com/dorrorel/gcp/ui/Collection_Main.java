/*
 * Shows the user's saved car series in two tabs: a list of saved cars, and a paged news feed for
 * those series filtered by a news-type radio group and the chosen city. Tab clicks, onResume,
 * onReLoad and the radio group mostly follow one pattern. They check the shared CollectionData
 * list, then either show the empty-state text or reset mOffset and mLoadType and call
 * loadNewsData. loadNewsData joins the series ids with underscores and starts a CollectTask, whose
 * onPostExecute replaces or appends the NewsListAdapter rows depending on mLoadType. Alongside
 * this, onResume may start a location client whose listener runs GetCityInfoTask, and
 * compareCityInfo decides whether to offer a city switch that reloads the feed.
 */
package com.dorrorel.gcp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.GCP_JsonCacheUtils;
import com.dorrorel.gcp.api.JsonParseUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.CollectCarInfo;
import com.dorrorel.gcp.bean.CollectNewsInfo;
import com.dorrorel.gcp.bean.CommonBean;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;
import com.dorrorel.gcp.common.CollectionData;
import com.dorrorel.gcp.utils.CommUtils;
import com.dorrorel.gcp.widget.xListViewCopy.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Fragment that handles its own button clicks, the news list's pull-refresh and load-more
 * callbacks, and the news-type radio group. The current tab is tracked by the type string, not by
 * which view is visible.
 */
public class Collection_Main extends BaseFragment implements
        View.OnClickListener, XListView.IXListViewListener ,RadioGroup.OnCheckedChangeListener
{
    public TextView tab_collect_text; // 收藏车系
    public TextView tab_news_text; // 相关资讯
    public ListView collectList;
    public XListView newsList;
    public TextView tvNoNews;
    /**
     * Current tab, "car" for the saved list or "news" for the feed. It is compared
     * case-insensitively and picks the branch that onClick, onResume, onReLoad and CollectTask
     * take.
     */
    private String type = "car";
    public LocationClient mLocationClient = null;
    /**
     * When false, the next onResume skips the location lookup and the city prompt once, then sets
     * it back to true. onReLoad clears it, and so does a city pick that differs from the name
     * shown.
     */
    private boolean isShowCityDialog = true;

    /**
     * Set when the news detail screen returns under request code 2367, so that onResume keeps the
     * loaded feed instead of reloading it, unless the shown city changed meanwhile.
     */
    private boolean isBackFromDetail = false;

    private RelativeLayout mCollectionLayout;
    /**
     * 收藏界面
     */
    public Button collectEditBtn;
    public Button collectAddBtn;
    public Button cityBtn;

    public ImageView mIvLine;

    /**
     * 新闻界面（包括当前车系的相关资讯，相关行情，...）
     */
    public RadioGroup mRgType;

    public ProgressBar progressBar;

    public SharedPreferences refreshTime;
    public SharedPreferences.Editor refreshEditor;


    private NewsListAdapter newsListAdapter;
    /**
     * Underscore-joined series ids of the saved cars, rebuilt by initCarIdStr. An empty string
     * means nothing is saved, and no feed request is made.
     */
    public StringBuffer carIdStr;

    private ImageHttpFetcher mImageFetcher;
    private GCP_JsonCacheUtils mJsonCache = null;
    public static final String TAG = "Collection_Main";

    private ColloectListAdapter colloectListAdapter;

    public static final int NEWS_TYPE_ALL = 0; //全部
    public static final int NEWS_TYPE_NEWS = 1;//资讯
    public static final int NEWS_TYPE_MARKET = 2; //行情
    public static final int NEWS_TYPE_EVALUATE = 3; //测评(评测)
    public static final int NEWS_TYPE_GUIDE = 4; //导购

    public static final int TYPE_LOAD_DATA_NORMAL = 0;
    public static final int TYPE_LOAD_DATA_REFRESH = 1;
    public static final int TYPE_LOAD_DATA_MORE = 2;

    /**
     * Grows by 10 for each load-more and goes back to 0 for normal loads and refreshes, matching
     * the fixed limit=10 page size in the request URL.
     */
    private int mOffset = 0; //分页偏移量 0为起点
    public int mCurrentType = 0; //新闻类型 0为全部 1为资讯 2为行情 3为测评(评测) 4为导购

    /**
     * Read by CollectTask in onPreExecute and onPostExecute to choose between replacing and
     * appending rows, so callers set it before calling loadNewsData.
     */
    private int mLoadType = TYPE_LOAD_DATA_NORMAL;//load数据类型 0普通加载 1下拉刷新 2加载更多

    private Handler mHandler;

    private Button mRefreshBtn;

    private View mRefreshRl;
    private BaseFragmentActivity parentActivity = null;

    /**
     * Request code for the city picker; onActivityResult matches it to refresh the city button.
     */
    private static final int REQUEST_CODE_CITY = 2368;
    /**
     * True from onAttach until the first onResume finishes, so the first resume runs its city and
     * list logic even before isVisible reports true.
     */
    private boolean isFirstOnAttach = false;
    private boolean isHasStart;

    /**
     * Takes the image fetcher from the host only when the host is a BaseFragmentActivity.
     * Otherwise parentActivity stays null, the JSON cache is built with a null context, and
     * initView wires nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (BaseFragmentActivity.class.isInstance(this.getActivity())) {
            this.parentActivity = (BaseFragmentActivity) getActivity();
            this.mImageFetcher = this.parentActivity.getImageFetcher();
        }

        this.mJsonCache = new GCP_JsonCacheUtils(this.parentActivity);
        isHasStart = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.collection_fragment_main, container,
                false);
        initView(v);
        return v;
    }

    /**
     * Joins seriesId values from CollectionData.collectionDataList with underscores, taking the
     * count of entries from collectionData_id. For series ids 12 and 34 the result is "12_34";
     * with no entries it stays empty.
     */
    public void initCarIdStr() {
        carIdStr = new StringBuffer("");
        if (CollectionData.collectionData_id.size() > 0) {
            for (int i = 0; i < CollectionData.collectionData_id.size(); i++) {
                if (i == 0) {
                    carIdStr.append(CollectionData.collectionDataList.get(i).seriesId);
                } else {
                    carIdStr.append("_" + CollectionData.collectionDataList.get(i).seriesId);
                }
            }
        }
    }

    /**
     * Stops the list's refresh and load-more indicators and shows the time stored by the previous
     * pull, or the default text on first use. It then stores the current time, so the label always
     * shows when the last pull happened.
     */
    private void onLoad() {
        newsList.stopRefresh();
        newsList.stopLoadMore();
        newsList.setRefreshTime(refreshTime.getString("refreshTime", "刚刚"));
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        refreshEditor.putString("refreshTime", dateFormat.format(date));
        refreshEditor.commit();
    }

    @Override
    public void onRefresh() {
        // Waits 2 seconds, then goes back to the first page and starts the load. onLoad runs right
        // after the task is started, so the pull indicator ends before CollectTask delivers its
        // rows.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadType = TYPE_LOAD_DATA_REFRESH;
                mOffset = 0;
                loadNewsData();
                onLoad();
            }

        }, 2000);
    }

    @Override
    public void onLoadMore() {

        // Moves the offset forward by one page of 10 before loading, so the third page requests
        // offset=20. CollectTask appends these rows instead of replacing the adapter.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadType = TYPE_LOAD_DATA_MORE;
                mOffset = mOffset + 10;
                loadNewsData();
                onLoad();
            }

        }, 2000);
    }

    @Override
    public void onClick(View arg0) {

        // Routes clicks by view id. The two tab texts act only when the tab actually changes, so
        // tapping the tab already shown does nothing.
        Resources resources = parentActivity.getResources();

        resources.getColorStateList(R.color.color_ffffff);
        resources.getColorStateList(R.color.color_darkgray);
        if (arg0.getId() == R.id.collect_content_text) {
            mCollectionLayout.setVisibility(View.VISIBLE);
            // Going from news back to the saved list restores the header buttons and tab colors.
            // It then chooses between the empty-state text and the list, based on the collection
            // size.
            if(type.equalsIgnoreCase("news")){
                MobclickAgent.onEvent(this.parentActivity, resources.getString(R.string.chakanshoucangchexing), resources.getString(R.string.chakanshoucangchexing_desc));

                type = "car";
                collectEditBtn.setVisibility(View.VISIBLE);
                cityBtn.setVisibility(View.GONE);
                tab_collect_text.setTextColor(Color.parseColor("#ffffff"));
                tab_news_text.setTextColor(Color.parseColor("#5b5e65"));
                tab_collect_text.setBackgroundColor(Color.parseColor("#00aead"));
                tab_news_text.setBackgroundColor(Color.parseColor("#ffffff"));
                newsList.setVisibility(View.GONE);
                collectList.setVisibility(View.VISIBLE);

                mRefreshRl.setVisibility(View.GONE);
                if (CollectionData.collectionDataList.size() == 0) {
                    collectList.setVisibility(View.GONE);
                    mIvLine.setVisibility(View.GONE);
                    setNoNewsText(View.VISIBLE, R.string.no_collection);
                } else {
                    mIvLine.setVisibility(View.VISIBLE);
                    collectList.setVisibility(View.VISIBLE);
                    setNoNewsText(View.GONE, R.string.no_collection_news);
                    if(colloectListAdapter!=null){
                        colloectListAdapter.notifyDataSetChanged();
                    }
                }
                progressBar.setVisibility(View.GONE);
            }
        } else if (arg0.getId() == R.id.collect_news_text) {
            mCollectionLayout.setVisibility(View.GONE);
            // Going to news sends the analytics events and swaps the header buttons and tab
            // colors. It then either shows the empty state or loads page one.
            if(type.equalsIgnoreCase("car")){

                //收藏-切换到资讯
                StatService.onEvent(this.parentActivity, resources.getString(R.string.chakanshoucangchexingzixun), resources.getString(R.string.chakanshoucangchexingzixun_desc));

                MobclickAgent.onEvent(this.parentActivity, resources.getString(R.string.chakanshoucangchexingzixun), resources.getString(R.string.chakanshoucangchexingzixun_desc));

                type = "news";
                collectEditBtn.setVisibility(View.GONE);
                cityBtn.setVisibility(View.VISIBLE);
                mIvLine.setVisibility(View.GONE);
                tab_collect_text.setTextColor(Color.parseColor("#5b5e65"));
                tab_news_text.setTextColor(Color.parseColor("#ffffff"));
                tab_collect_text.setBackgroundColor(Color.parseColor("#ffffff"));
                tab_news_text.setBackgroundColor(Color.parseColor("#00aead"));
                collectList.setVisibility(View.GONE);
                newsList.setVisibility(View.VISIBLE);
                initCarIdStr();
                // With no saved series no request is made. The fresh empty adapter clears any rows
                // left from an earlier load, and load-more is turned off.
                if(carIdStr.toString().equalsIgnoreCase("")) {
                    newsList.setVisibility(View.INVISIBLE);
                    newsListAdapter = new NewsListAdapter(parentActivity,
                            new ArrayList<CollectNewsInfo>());
                    newsList.setAdapter(newsListAdapter);
                    newsList.setPullLoadEnable(false, "collection");
                    mRefreshRl.setVisibility(View.GONE);
                    setNoNewsText(View.VISIBLE, R.string.no_collection);
                } else {
                    mLoadType = TYPE_LOAD_DATA_NORMAL;
                    mOffset = 0;
                    loadNewsData();
                }
            }
        } else if (arg0.getId() == R.id.btn_header_right) {
            /**
             * 进入编辑界面
             */
            if(CollectionData.collectionDataList.size() > 0) {
                Intent intent = new Intent(parentActivity, Collection_Edit.class);
                parentActivity.startActivity(intent);
            }
        } else if (arg0.getId() == R.id.btn_head_city){
            // The picked city comes back in onActivityResult under REQUEST_CODE_CITY.
            Intent intent = new Intent(parentActivity, Comm_ChoseCity.class);
            /**
             * 选择城市返回后在onActivityResult中处理
             */
            startActivityForResult(intent, REQUEST_CODE_CITY);
        } else if (arg0.getId() == R.id.btn_header_left) {
            // Opens the brand picker inside the host with from=collection in its arguments. The
            // cast assumes the host is a CollectionActivity.
            GCP_GetCarByBrand mcb = new GCP_GetCarByBrand();
            Bundle bundle = new Bundle();
            bundle.putString("from", "collection");
            mcb.setArguments(bundle);
            ((CollectionActivity)getActivity()).dumpToNext(mcb, "collection__");

        } else if (arg0.getId() == R.id.rl_click_to_refresh || arg0.getId() == R.id.btn_click_to_refresh) {
            // Tapping the retry area or its button reloads page one with the current type and
            // city.
            mLoadType = TYPE_LOAD_DATA_NORMAL;
            mOffset = 0;
            loadNewsData();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A city pick only updates the button text and the id string here. Any feed reload comes
        // from the onResume that follows, and since the button already shows the new name by then,
        // that resume's changed-city check sees no change.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CITY) {
            if (data != null) {
                if(!cityBtn.getText().toString().equals(GCPUtils.getChangeCityName())){
                    isShowCityDialog = false;
                }
                cityBtn.setText(GCPUtils.getChangeCityName());
                initCarIdStr();
            }
        } else if (requestCode == 2367) {
            // 2367 is the request code used when a news item is opened; flagging the return lets
            // onResume keep the current feed.
            isBackFromDetail = true;
        }
    }

    /**
     * Asks for confirmation before deleting the long-pressed row. On confirm it removes that car
     * id through CollectionData.deleteData, redraws the list, and switches to the empty state when
     * the last item is gone. Cancel does nothing.
     */
    public  void showDialog(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
        builder.setMessage("确认删除吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<String> delList = new ArrayList<String>();
                delList.add(colloectListAdapter.getCarId(position));
                CollectionData.deleteData(delList);
                // Redraws rows from the list the adapter was given in initView, which is
                // CollectionData.collectionDataList.
                colloectListAdapter.notifyDataSetChanged();
                if(CollectionData.collectionDataList.size() == 0) {
                    collectList.setVisibility(View.GONE);
                    mIvLine.setVisibility(View.GONE);
                    setNoNewsText(View.VISIBLE, R.string.no_collection);
                    mRefreshRl.setVisibility(View.GONE);
                }

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Shows the saved name when both the located id and the located name match the saved ones.
     * Otherwise, if a located id exists, it asks whether to switch; with an empty located id it
     * does nothing.
     */
    private void compareCityInfo(){
        /**
         * 当当前城市信息和保存的城市信息一致时
         */
        if (GCPUtils.tempCityId.equalsIgnoreCase(GCPUtils.cityIdStr) &&
                GCPUtils.tempCityName.equalsIgnoreCase(GCPUtils.cityNameStr)) {
            cityBtn.setText(GCPUtils.getChangeCityName());

        } else if(!GCPUtils.tempCityId.equals("")){
            //如果经纬度获取的不是保存的值，则显示切换城市对话框
            showChangeCity();
        }
    }

    /**
     * Every outcome sets bJustShowOne, so later resumes only refresh the button text instead of
     * prompting again. Only the switch button changes the saved city, and it also reloads page one
     * of the feed for the new city when something is saved.
     */
    private void showChangeCity() {

        GCPUtils.showChose(parentActivity,
                "您所在城市是" + GCPUtils.tempCityName + "，是否切换到"
                        + GCPUtils.tempCityName + "?", getString(R.string.city_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cityBtn.setText(GCPUtils.getChangeCityName());
                        GCPUtils.bJustShowOne = true;
                    }
                }, getString(R.string.city_change),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        GCPUtils.changeCity(GCPUtils.tempCityId,
                                GCPUtils.tempCityName);
                        cityBtn.setText(GCPUtils.getChangeCityName());
                        GCPUtils.bJustShowOne = true;
                        if(CollectionData.collectionDataList.size() > 0) {
                            initCarIdStr();
                            mLoadType = TYPE_LOAD_DATA_NORMAL;
                            mOffset = 0;
                            loadNewsData();
                        }
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cityBtn.setText(GCPUtils.getChangeCityName());
                        GCPUtils.bJustShowOne = true;
                    }
                });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        isFirstOnAttach = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (BaseFragmentActivity.class.isInstance(this.getActivity())) {

            if(this.mImageFetcher == null) {
                this.parentActivity = (BaseFragmentActivity) getActivity();
                this.mImageFetcher = this.parentActivity.getImageFetcher();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if((this.isVisible() || this.isFirstOnAttach) && !isHasStart) {

            isHasStart = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(TAG, "onResume-----");

        if (this.isVisible() || this.isFirstOnAttach) {

            boolean isCityChanged = false;
            //判断切换城市的逻辑
            String shownCityName = cityBtn.getText().toString();
            if (!shownCityName.equalsIgnoreCase(GCPUtils.getChangeCityName())) {
                isCityChanged = true;
            }

            if (isShowCityDialog) {
                if (GCPUtils.bJustShowOne) {
                    cityBtn.setText(GCPUtils.getChangeCityName());
                } else {
                    cityBtn.setText(GCPUtils.getChangeCityName());
                    if (GCPUtils.tempCityId.equalsIgnoreCase("") ||
                            GCPUtils.tempCityName.equalsIgnoreCase("")) {
                        // The listener stops the client after its first callback, and onPause
                        // stops it too if no callback came.
                        myListener = new MyLocationListener();
                        mLocationClient = new LocationClient(parentActivity);
                        mLocationClient.registerLocationListener(myListener);
                        mLocationClient.setLocOption(GCPUtils.setLocationOption());
                        mLocationClient.start();
                    } else {
                        compareCityInfo();
                    }
                }
            } else {
                // Uses up the one-time skip; the next resume checks the location again.
                isShowCityDialog = true;
                cityBtn.setText(GCPUtils.getChangeCityName());
            }

            if(type.equalsIgnoreCase("car")) {
                
                if (CollectionData.collectionDataList.size() == 0) {
                    collectList.setVisibility(View.GONE);
                    mIvLine.setVisibility(View.GONE);
                    setNoNewsText(View.VISIBLE, R.string.no_collection);
                } else {
                    collectList.setVisibility(View.VISIBLE);
                    mIvLine.setVisibility(View.VISIBLE);
                    setNoNewsText(View.GONE, R.string.no_collection);
                    if(colloectListAdapter!=null){
                        colloectListAdapter.notifyDataSetChanged();
                    }
                }
            }else{
                initCarIdStr();
                // Same empty-state handling as the tab switch: without ids no request is made, and
                // the old rows are replaced by an empty adapter.
                if(carIdStr.toString().equalsIgnoreCase("") == true) {
                    newsList.setVisibility(View.INVISIBLE);
                    newsListAdapter = new NewsListAdapter(parentActivity,
                            new ArrayList<CollectNewsInfo>());
                    newsList.setAdapter(newsListAdapter);
                    newsList.setPullLoadEnable(false, "collection");
                    setNoNewsText(View.VISIBLE,R.string.no_collection);
                }else {

                    if (!isBackFromDetail) {//如果不是从详情页返回，则重新加载数据
                        mLoadType = TYPE_LOAD_DATA_NORMAL;
                        mOffset = 0;
                        loadNewsData();
                    } else {
                        isBackFromDetail = false;//如果从详情页返回且城市发生了切换，则重新加载数据
                        if(isCityChanged){
                            mLoadType = TYPE_LOAD_DATA_NORMAL;
                            mOffset = 0;
                            loadNewsData();
                        }
                    }
                }
            }

            // Ends the first-attach pass, so later resumes depend on isVisible alone.
            isFirstOnAttach = false;
        }
    }

    @Override
    public void onReLoad(Intent intent) {
        cityBtn.setText(GCPUtils.getChangeCityName());
        System.out.println("onReLoad"+CollectionData.collectionDataList.size());
        isShowCityDialog = false;
        if(type.equalsIgnoreCase("car")) {

            if (CollectionData.collectionDataList.size() == 0) {
                collectList.setVisibility(View.GONE);
                mIvLine.setVisibility(View.GONE);
                setNoNewsText(View.VISIBLE, R.string.no_collection);
            } else {
                collectList.setVisibility(View.VISIBLE);
                mIvLine.setVisibility(View.VISIBLE);
                setNoNewsText(View.GONE, R.string.no_collection);
                if(colloectListAdapter!=null){
                    colloectListAdapter.notifyDataSetChanged();
                }
            }
        }else{
            initCarIdStr();
            if(carIdStr.toString().equalsIgnoreCase("") == true) {
                newsList.setVisibility(View.INVISIBLE);
                newsListAdapter = new NewsListAdapter(parentActivity,
                        new ArrayList<CollectNewsInfo>());
                newsList.setAdapter(newsListAdapter);
                newsList.setPullLoadEnable(false, "collection");
                setNoNewsText(View.VISIBLE,R.string.no_collection);
            }else {
                mLoadType = TYPE_LOAD_DATA_NORMAL;
                mOffset = 0;
                loadNewsData();
            }
        }
    }

    @Override
    public void onLeave() {
    }

    /**
     * Stops location updates while paused; mLocationClient is created only in onResume, so it
     * stays null until a lookup has started.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        CollectionData.updataHistoryCache(this.parentActivity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.parentActivity = null;
        if(task != null){
            task.cancel(true);
            task = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Wires every view only when a host BaseFragmentActivity was found; with a null parentActivity
     * the view fields stay null. The radio group is added as a list header, which shifts news item
     * positions beyond the list's own header.
     */
    private void initView(View v) {
        if (this.parentActivity != null) {
            mCollectionLayout = (RelativeLayout) v.findViewById(R.id.collect_collection_layout);

            collectEditBtn = (Button) v.findViewById(R.id.btn_header_right);
            cityBtn = (Button) v.findViewById(R.id.btn_head_city);
            collectAddBtn = (Button) v.findViewById(R.id.btn_header_left);

            tab_collect_text = (TextView) v.findViewById(R.id.collect_content_text);
            tab_news_text = (TextView) v.findViewById(R.id.collect_news_text);

            progressBar = (ProgressBar) v.findViewById(R.id.progressBar_collect);
            collectList = (ListView) v.findViewById(R.id.collect_list);
            newsList = (XListView) v.findViewById(R.id.news_list);



            tvNoNews = (TextView) v.findViewById(R.id.no_news);

            mIvLine = (ImageView) v.findViewById(R.id.iv_colection_line);
            // Load-more starts enabled; CollectTask turns it off when a page returns fewer than 10
            // items.
            newsList.setPullLoadEnable(true,"collection");
            newsList.setXListViewListener(this);

            // The radio group lives in this header, so it scrolls with the news rows and is hidden
            // together with the list.
            View mHeaderView = getActivity().getLayoutInflater().inflate(R.layout.collection_news_header, null);
            newsList.addHeaderView(mHeaderView);
            mRgType = (RadioGroup) mHeaderView.findViewById(R.id.rg_type_news_car_series);
            mRgType.setOnCheckedChangeListener(this);

            mRefreshRl = v.findViewById(R.id.rl_click_to_refresh);
            mRefreshBtn = (Button) v.findViewById(R.id.btn_click_to_refresh);



            mRefreshRl.setOnClickListener(this);
            mRefreshBtn.setOnClickListener(this);
            tab_collect_text.setOnClickListener(this);
            tab_news_text.setOnClickListener(this);
            cityBtn.setOnClickListener(this);
            collectEditBtn.setOnClickListener(this);
            collectAddBtn.setOnClickListener(this);

            /**
             * 页面初始化时设置选择的页面
             */
            tab_collect_text.setTextColor(Color.parseColor("#ffffff"));
            tab_news_text.setTextColor(Color.parseColor("#5b5e65"));
            tab_collect_text.setBackgroundColor(Color.parseColor("#00aead"));
            tab_news_text.setBackgroundColor(Color.parseColor("#ffffff"));

            /**
             *  调整刷新按钮的虚线距离
             */
            float heightStateBar = CommUtils.getStateBarHeight(getActivity());
            float heightTitle = getResources().getDimensionPixelOffset(R.dimen.common_size_50);
            float heightRadiogroup = getResources().getDimensionPixelOffset(R.dimen.common_size_35);
            CommUtils.measureView(mHeaderView);
            float heightHeaderView = mHeaderView.getMeasuredHeight();
            CommUtils.measureView(mRefreshRl);
            float heightRefresh = mHeaderView.getMeasuredHeight();
            // The retry area's bottom margin is half of the screen height left after the status
            // bar, two title heights, the radio group and the header, minus heightRefresh, which
            // is read from the header's measured height. For a 1920-pixel screen with a 60 status
            // bar, 150 title, 105 radio group and 200 header, this gives (1920 - 60 - 300 - 105 -
            // 200) / 2 = 627.5 before subtracting.
            float bottomMargin = (CommUtils.getScreenHeight(getActivity()) - heightStateBar - heightTitle * 2 - heightRadiogroup - heightHeaderView ) / 2 - heightRefresh;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRefreshRl.getLayoutParams();
            // Creates parameters when the layout supplied none, so the margin can still be
            // applied.
            if(params == null){
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.bottomMargin = (int) (bottomMargin);
            mRefreshRl.setLayoutParams(params);

            // Keeps the last pull time in a private preferences file; the default text is shown
            // until onLoad saves a first time.
            refreshTime = parentActivity.getSharedPreferences("refreshTime",
                    Context.MODE_PRIVATE);
            refreshEditor = refreshTime.edit();
            newsList.setRefreshTime(refreshTime.getString("refreshTime", "刚刚"));


            // Created here on the main thread, so the delayed refresh and load-more runnables run
            // on it and can touch views.
            mHandler = new Handler();

            // Shares the collection list itself rather than a copy, so changes to
            // CollectionData.collectionDataList show up after notifyDataSetChanged.
            colloectListAdapter = new ColloectListAdapter(parentActivity, CollectionData.collectionDataList);
            collectList.setAdapter(colloectListAdapter);

            collectList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    int position, long id) {
                showDialog(position);
                // Returning true consumes the press, so the click listener does not also fire
                // once the dialog opens.
                return true;
            }});

            collectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // Series entries, where isSeries is "1", open the series page with the id
                    // parsed to an int, and a non-numeric seriesId throws here. Other entries open
                    // the single car page with string ids and pagetype "collect".
                    CollectCarInfo mCarInfo = (CollectCarInfo) colloectListAdapter.getItem(position);
                    if (mCarInfo.isSeries.equalsIgnoreCase("1")) {
                        Logger.d(TAG, "收藏车系id：" + mCarInfo.seriesId);
                        CarSeriesFragment carSeriesFragment = new CarSeriesFragment();
                        int carparentId = Integer.valueOf(mCarInfo.seriesId).intValue();
                        Bundle bundle = new Bundle();
                        bundle.putInt("gcp_carparent_series_id", carparentId);
                        bundle.putString("gcp_carseries_name", mCarInfo.carTitle);
                        bundle.putString("testName", "testName = Collect");
                        carSeriesFragment.setArguments(bundle);
                        ((CollectionActivity)Collection_Main.this.getActivity()).dumpToNext(carSeriesFragment, CarSeriesFragment.TAG);
                    } else {
                        Bundle entryBundle = new Bundle();
                        entryBundle.putString("carid", mCarInfo.carId);
                        entryBundle.putString("seriesid", mCarInfo.seriesId);
                        entryBundle.putString("pagetype", "collect");
                        GCP_New_Car gcp_Car = new GCP_New_Car();
                        gcp_Car.setArguments(entryBundle);
                        Collection_Main.this.parentActivity.dumpToNext(gcp_Car, "GCP_Car");
                    }
                }
            });

            newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {

                    if (position <= 1) {
                        return;//点击HeaderView不做任何处理
                    }

                    // Position 0 is the list's own pull-refresh header and position 1 the header
                    // added in initView, so the adapter index is position minus 2. Row 2 is the
                    // first news item.
                    CollectNewsInfo mNewsInfo = (CollectNewsInfo)newsListAdapter.getItem(position - 2);

                    Intent intent = new Intent();
                    intent.setClass(parentActivity, NewsDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putString("newsId", mNewsInfo.newsId);
                    b.putString("newsLink", mNewsInfo.newsLink);
                    b.putString("newsTitle", mNewsInfo.newsTitle);
                    b.putString("typeid", mNewsInfo.typeid);
                    intent.putExtras(b);

                    // Returning from this request sets isBackFromDetail in onActivityResult, which
                    // keeps the feed on the next resume.
                    startActivityForResult(intent, 2367);

                }
            });

            newsList.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                        int visibleItemCount, int totalItemCount) {
                }
            });

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Every type resets to page one and reloads. Only the all and market types keep the city
        // button visible.
        mRgType.check(checkedId);
        switch (checkedId) {
            case R.id.rb_all_news:
                Logger.w(TAG, "CheckChanged 全部");
                mCurrentType = NEWS_TYPE_ALL;
                mLoadType = TYPE_LOAD_DATA_NORMAL;
                mOffset = 0;
                loadNewsData();
                cityBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_evalute_news:
                Logger.w(TAG, "CheckChanged 评测");
                mCurrentType = NEWS_TYPE_EVALUATE;
                mLoadType = TYPE_LOAD_DATA_NORMAL;
                mOffset = 0;
                loadNewsData();
                cityBtn.setVisibility(View.GONE);
                break;
            case R.id.rb_market_news:
                Logger.w(TAG, "CheckChanged 行情");
                mCurrentType = NEWS_TYPE_MARKET;
                mLoadType = TYPE_LOAD_DATA_NORMAL;
                mOffset = 0;
                loadNewsData();
                cityBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_news_news:
                Logger.w(TAG, "CheckChanged 资讯");
                mCurrentType = NEWS_TYPE_NEWS;
                mLoadType = TYPE_LOAD_DATA_NORMAL;
                mOffset = 0;
                loadNewsData();
                cityBtn.setVisibility(View.GONE);
                break;
            case R.id.rb_guide_news:
                Logger.w(TAG, "CheckChanged 导购");
                mCurrentType = NEWS_TYPE_GUIDE;
                mLoadType = TYPE_LOAD_DATA_NORMAL;
                mOffset = 0;
                loadNewsData();
                cityBtn.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Row views for the saved-car list; getView fills a new holder on each call.
     */
    private class ViewHolder{
        public ImageView carIcon;
        public TextView carTitle;
        public TextView carPrice;
    }

    /**
     * Shows saved cars from the list it was given. getView inflates a new row each time, loads the
     * image through mImageFetcher and formats the price.
     */
    public class ColloectListAdapter extends BaseAdapter{
        private Context context;
        private List<CollectCarInfo> list;


        public ColloectListAdapter(Context context,
                List<CollectCarInfo> list) {
            super();
            this.context = context;
            this.list = list;
        }

        @Override
        public View getView(int position, View item_convertView,
                ViewGroup item_parent) {
            ViewHolder holder = new ViewHolder();
            View convertView = LayoutInflater.from(context).inflate(
                    R.layout.collection_content_item, null);
            holder.carIcon = (ImageView) convertView.findViewById(R.id.collect_car_icon);
            holder.carTitle = (TextView) convertView.findViewById(R.id.collect_car_title);
            holder.carPrice = (TextView) convertView.findViewById(R.id.collect_car_price);
            CollectCarInfo ci = list.get(position);
            //显示图片
            mImageFetcher.loadImage(ci.carImgUrl, holder.carIcon);
            holder.carTitle.setText(ci.carTitle);
            // Prices containing 万 lose their last character and are shown in the accent color,
            // followed by a gray 万. For example, "12.5万" shows "12.5" and then the unit. Other
            // prices are shown whole in gray.
            if (ci.carPriceVendor.contains("万")){
                holder.carPrice.setText(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_00aead) +"'>" + ci.carPriceVendor.substring(0, ci.carPriceVendor.length() - 1) + "</FONT>" +
                        "<font color='#777777'> 万</FONT>"));
            } else {
                holder.carPrice.setText(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_gray) +"'>" + ci.carPriceVendor + "</FONT>"));
            }
            return convertView;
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
            // Row ids are not used; every row reports 0.
            return 0;
        }

        /**
         * Used by showDialog to find the car id to delete at a position.
         */
        public String getCarId(int position){
            return list.get(position).carId;
        }
    }

    /**
     * Holds the feed rows. addData appends a page in place, while normal loads and refreshes build
     * a new adapter. Each row shows the title, a formatted date, and a bottom line on the last row
     * only.
     */
    public class NewsListAdapter extends BaseAdapter{
        private Context context;
        private List<CollectNewsInfo> list;
        /**
         * Appends to the same list passed to the constructor; callers follow it with
         * notifyDataSetChanged.
         */
        public void addData(List<CollectNewsInfo> addList){
            list.addAll(addList);
        }


        public NewsListAdapter(Context context,
                List<CollectNewsInfo> list) {
            super();
            this.context = context;
            this.list = list;
        }

        @Override
        public View getView(int position, View item_convertView,
                ViewGroup item_parent) {
            ViewHolder1 holder;

            // Reuses a recycled row only when its tag is a ViewHolder1; otherwise a new row is
            // inflated and tagged.
            if (item_convertView == null) {
                item_convertView = LayoutInflater.from(context).inflate(
                        R.layout.collection_news_item, null);
                holder = new ViewHolder1();

                item_convertView.setTag(holder);

            } else {
                if (item_convertView.getTag() != null && item_convertView.getTag() instanceof ViewHolder1) {
                    holder = (ViewHolder1) item_convertView.getTag();
                } else {
                    item_convertView = LayoutInflater.from(context).inflate(
                            R.layout.collection_news_item, null);
                    holder = new ViewHolder1();
                    item_convertView.setTag(holder);
                }
            }

            // Child views are looked up again on every call, so the holder mainly marks the row as
            // reusable.
            holder.newsTitle = (TextView) item_convertView.findViewById(R.id.news_title);
            holder.newsData = (TextView) item_convertView.findViewById(R.id.news_date);
            holder.line = (ImageView) item_convertView.findViewById(R.id.news_list_last_line);
            CollectNewsInfo ci = list.get(position);
            holder.newsTitle.setText(ci.newsTitle);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // createDate is taken as seconds: it is parsed as an int and multiplied by 1000L to
            // get milliseconds, so 1400000000 becomes 1400000000000. A non-numeric value throws
            // NumberFormatException here.
            String re_StrTime = format.format(new Date(Integer.valueOf(
                    ci.createDate).intValue() * 1000L));
            holder.newsData.setText(re_StrTime);

            // Dates are hidden for the evaluate and guide feeds. Because mCurrentType is read at
            // bind time, a type switch also affects rows as they rebind.
            if (mCurrentType == NEWS_TYPE_EVALUATE || mCurrentType == NEWS_TYPE_GUIDE) {
                holder.newsData.setVisibility(View.GONE);
            } else {
                holder.newsData.setVisibility(View.VISIBLE);
            }

            // Only the last row shows its bottom line; after a page is appended, the line moves to
            // the new last row on the next redraw.
            if(position == list.size() - 1) {
                holder.line.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.GONE);
            }

            return item_convertView;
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
            return 0;
        }
    }

    private class ViewHolder1{
        public TextView newsTitle;
        public TextView newsData;
        public ImageView line;
    }

    //定位监听类
    public BDLocationListener myListener;
    /**
     * Stops the client on the first callback, so at most one fix is handled per start. It resolves
     * the city on a background task unless the location type is 62, 63 or in 162 to 167, which get
     * a toast instead. A null location does nothing.
     */
    class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            mLocationClient.stop();
            if (location != null) {
                if (location.getLocType() != 62
                && location.getLocType() != 63
                && !(location.getLocType() >= 162
                         && location.getLocType() <= 167)) {
                    GetCityInfoTask gcit = new GetCityInfoTask(location);
                    gcit.execute();
                } else {
                    Toast.makeText(parentActivity, "暂时无法获取您的位置信息",
                            Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * 根据经纬度获取城市信息异步类
     */
    class GetCityInfoTask extends
            AsyncTask<String, Object, Boolean> {
        /**
         * The fix being resolved; its latitude and longitude go into the query and, on success,
         * into GCPUtils.lat and GCPUtils.lon.
         */
        private BDLocation location;
        /**
         * Parsed result: index 0 is read as the city name and index 1 as the city id.
         */
        private String[] city = null;
        public GetCityInfoTask(BDLocation location) {
            this.location = location;
        }

        @Override
        protected Boolean doInBackground(String... params) {

            String jsonString = mJsonCache
                    .getJson(
                            "comm",
                            "http://api.example/interface/gcp/GetCityByGPS.php?latitude="
                                    + location.getLatitude() + "&longitude="
                                    + location.getLongitude(), false);
            // A null reply, or a host that is already gone, returns false without parsing.
            if (jsonString != null && parentActivity != null) {
                city = JsonParseUtils.parseJsonForCity(jsonString);
                return true;

            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (parentActivity != null) {
                // Needs both the name and the id to be non-empty; the id is trimmed before it is
                // stored. On success the located city and coordinates go into GCPUtils and
                // compareCityInfo decides whether to prompt. On failure the button keeps the saved
                // city and a toast is shown.
                if (result && city != null &&
                        !city[0].equalsIgnoreCase("") && !city[1].equalsIgnoreCase("")) {
                    String currentCityName = city[0];
                    String currentCityId = city[1];
                    GCPUtils.tempCityId = currentCityId.trim();
                    GCPUtils.tempCityName = currentCityName;
                    GCPUtils.lat = location.getLatitude();
                    GCPUtils.lon = location.getLongitude();
                    compareCityInfo();
                } else {
                    cityBtn.setText(GCPUtils.getChangeCityName());
                    Toast.makeText(parentActivity, "暂时无法获取您的位置信息",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Sets visibility and text together, so even a GONE call replaces the label's text.
     */
    private void setNoNewsText(int vis, int id) {
        tvNoNews.setVisibility(vis);
        tvNoNews.setText(id);
    }

    /**
     * Rebuilds the id string, cancels a running CollectTask so its late result cannot overwrite
     * this one, and starts a new task. Callers set mLoadType and mOffset first, because the task
     * reads them when it runs rather than when it is created.
     */
    private void loadNewsData() {
        initCarIdStr();
        if(task!=null&&!task.isCancelled()){
            task.cancel(true);
        }
        task = new CollectTask();
        task.execute(carIdStr.toString());
    }

    /**
     * The single in-flight news load; onPostExecute and onDestroyView set it back to null.
     */
    private CollectTask task;
    /**
     * 异步加载数据
     */
    class CollectTask extends AsyncTask<String, Object, Boolean> {
        /**
         * Rows parsed from one response; null when parsing fails before the list is created.
         */
        List<CollectNewsInfo> list;
        String status = "";
        public CollectTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Normal loads hide the list behind the spinner; refresh and load-more keep the list
            // visible with no spinner.
            if (mLoadType == TYPE_LOAD_DATA_NORMAL) {
                progressBar.setVisibility(View.VISIBLE);
                newsList.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
                newsList.setVisibility(View.VISIBLE);
            }

            mRefreshRl.setVisibility(View.GONE);
            setNoNewsText(View.GONE, R.string.no_collection);

        }

        @Override
        protected Boolean doInBackground(String... params) {
            // For ids "12_34", offset 10 and type 1, the query ends with
            // &offset=10&limit=10&cityId= the saved city id, then &pserid=12_34&type=1. mOffset
            // and mCurrentType are read here on the worker thread.
            String url = CommonBean.GET_NEWS_DATA_BY_SERIES_ID + "&offset=" + mOffset
                    + "&limit=10" + "&cityId=" + GCPUtils.cityIdStr
                    + "&pserid=" + params[0] + "&type=" + mCurrentType;
            Logger.d(TAG, "相关资讯url：" + url);
            String newsData = mJsonCache.getJsonFromNet(url, "comm");//从网络获取相关资讯数据

            // Null or empty data counts as failure, and onPostExecute then shows the retry area.
            if (newsData != null && !newsData.equalsIgnoreCase("")) {
                return parseJsonForCollectNews(newsData);
            } else
                return false;

        }

        /**
         * Requires a newsLast value and a news array, with all five fields in each item. Any
         * missing field or bad JSON returns false, which onPostExecute treats like a network
         * failure. The loop also stops early once the host is gone, keeping the rows read so far.
         */
        public boolean parseJsonForCollectNews(String json){
            try {

                JSONObject jobj = new JSONObject(json);

                status = jobj.getString("newsLast");

                list = new ArrayList<CollectNewsInfo>();

                for (int i = 0; i < jobj.getJSONArray("news").length() && parentActivity != null; i++) {
                    JSONObject s = jobj.getJSONArray("news").getJSONObject(i);
                    CollectNewsInfo mNewsInfo = new CollectNewsInfo();
                    mNewsInfo.newsId = s.getString("newsId");
                    mNewsInfo.newsTitle = s.getString("newsTitle");
                    mNewsInfo.createDate = s.getString("createDate");
                    mNewsInfo.newsLink = s.getString("newsLink");
                    mNewsInfo.typeid = s.getString("typeid");
                    list.add(mNewsInfo);
                }
            } catch (Exception e) {

                e.printStackTrace();

                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            Logger.d(TAG, "result:" + result);
            if (parentActivity != null) {//如果点击资讯过早，此时asyncTask不会终止，而Activity已经为空，在这里造成空指针影响程序流程，需要判空
                progressBar.setVisibility(View.GONE);
                if (result) {
                    mRefreshRl.setVisibility(View.GONE);
                    if (mLoadType == TYPE_LOAD_DATA_NORMAL || mLoadType == TYPE_LOAD_DATA_REFRESH) {//如果加载方式为普通加载或刷新
                        // An empty first page turns off both pulls and shows the no-news text, and
                        // an empty adapter replaces the old rows.
                        if (list == null || list.size() <= 0) {
                            setNoNewsText(View.VISIBLE, R.string.no_collection_news);
                            newsList.setNoMore("");
                            newsList.setPullLoadEnable(false, "collection");
                            newsList.setPullRefreshEnable(false);
                            newsListAdapter = new NewsListAdapter(parentActivity, new ArrayList<CollectNewsInfo>());
                            newsList.setAdapter(newsListAdapter);
                            if(type.equalsIgnoreCase("news")) {
                                newsList.setVisibility(View.VISIBLE);
                            }
                        } else {
                            newsList.setPullRefreshEnable(true);
                            // A page shorter than 10 is taken as the last one, so load-more is
                            // turned off. Exactly 10 rows leave it on, so the next load-more may
                            // return zero rows, which the append branch then treats as the end.
                            if (list.size() < 10) {
                                newsList.setPullLoadEnable(false, "collection");
                                newsList.setNoMore("已没有更多数据");
                            } else {
                                newsList.setPullLoadEnable(true, "collection");
                            }

                            newsListAdapter = new NewsListAdapter(parentActivity, list);
                            newsList.setAdapter(newsListAdapter);
                            setNoNewsText(View.GONE, R.string.no_collection);
                            if(type.equalsIgnoreCase("news")) {
                                newsList.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {//如果是上拉加载
                        Logger.d(TAG, "上拉刷新获取数据完成---" + list.size());
                        newsList.setPullRefreshEnable(true);
                        // Same rule for appended pages: fewer than 10 rows, including zero, turns
                        // load-more off after appending.
                        if (list.size() < 10) {
                            newsList.setNoMore("已没有更多数据");
                            newsList.setPullLoadEnable(false, "collection");
                            newsListAdapter.addData(list);
                            newsListAdapter.notifyDataSetChanged();
                        } else {
                            newsList.setPullLoadEnable(true, "collection");
                            newsListAdapter.addData(list);//如果使用newsListAdapter = new NewsListAdapter(parentActivity, list)的话，会造成新追加数据丢失
                            newsListAdapter.notifyDataSetChanged();
                        }
                    }


                } else {
                    // Failure, meaning no data or a parse error, clears the rows, turns off both
                    // pulls and shows the retry area. The toast is skipped when no series is
                    // saved.
                    progressBar.setVisibility(View.GONE);
                    newsList.setNoMore("");
                    newsList.setPullLoadEnable(false, "collection");
                    newsList.setPullRefreshEnable(false);
                    newsListAdapter = new NewsListAdapter(parentActivity, new ArrayList<CollectNewsInfo>());
                    newsList.setAdapter(newsListAdapter);
                    newsList.setVisibility(View.VISIBLE);
                    mRefreshRl.setVisibility(View.VISIBLE);
                    if(!carIdStr.toString().equalsIgnoreCase("")) {
                        Toast.makeText(parentActivity, R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Cleared after each finished run, so loadNewsData finds no task to cancel.
            task = null;
        }
    }
}
