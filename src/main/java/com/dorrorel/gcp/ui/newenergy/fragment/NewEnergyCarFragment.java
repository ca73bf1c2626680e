/*
 * Shows a paged list of new-energy car series, filtered by price and power choices made in a side
 * drawer. Every load goes through httpEnergyCarList, which uses a cache-then-network request when
 * a connection is found and a cache-only request otherwise. The results reach loadCache,
 * loadSuccess or loadError, and these drive flushView, showNoDataView or clearView. The shared
 * fields mFlushState, mOffset, the two filter ids and the cache flags are read by those callbacks,
 * so each trigger sets the state (and resets the offset for a fresh list) before it starts a load.
 * Drawer choices come back through onItemChosen, which reloads from the first page.
 */
package com.dorrorel.gcp.ui.newenergy.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.GsonPolicyRequest;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.NewEnergyCarListModel;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorDrawerFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesFragment;
import com.dorrorel.gcp.ui.car.fragment.SimpleDrawerFragment;
import com.dorrorel.gcp.ui.newenergy.adapter.NewEnergyCarAdapter;
import com.dorrorel.gcp.ui.newenergy.util.NewEnergyUtil;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for pull-down refresh, list load-more, drawer item choice and pager selection; each of
 * these can start a load through httpEnergyCarList.
 */
public class NewEnergyCarFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshListView.RefreshListener, SimpleDrawerFragment.Listener, PagerSelectedListener {

    public static final String TAG = NewEnergyCarFragment.class.getSimpleName();
    @InjectView(R.id.layout_tab_title)
    LinearLayout mLayoutTabTitle;
    @InjectView(R.id.text_price)
    TextView mTextPrice;
    @InjectView(R.id.text_power)
    TextView mTextPower;
    @InjectView(R.id.swipy_refresh)
    SwipeRefreshLayout mSwipyRefresh;
    @InjectView(R.id.swipe_refresh_listview)
    SwipeRefreshListView mSwipeRefreshListview;
    @InjectView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @InjectView(R.id.layout_refresh_click)
    LinearLayout mLayoutFailed;
    @InjectView(R.id.image_empty)
    ImageView mImageEmpty;
    @InjectView(R.id.text_empty)
    TextView mTextEmpty;
    @InjectView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;

    /**
     * mFlushState holds one of these values. The click state uses the full-page loading, empty and
     * failed layouts, pull-down uses the swipe spinner, and more-load uses the list footer.
     */
    private final int STATE_REFRESH_CLICK = 1; //点击刷新
    private final int STATE_REFRESH_PULL_DOWN = 2; //下拉刷新
    private final int STATE_REFRESH_MORE_LOAD = 3; //加载更多

    /**
     * Values for mDrawerShowType, which tells onItemChosen which filter the open drawer edits.
     */
    private final int DRAWER_TYPE_PRICE = 1; //价格
    private final int DRAWER_TYPE_POWER = 2; //动力類型

    /**
     * Page size sent as the limit parameter of every request.
     */
    public final int LIMIT = 20;

    /**
     * Count of rows already counted into the list and sent as the offset. It is reset to 0 for a
     * fresh list and advanced in flushView only while the server reports more pages.
     */
    private int mOffset;
    private int mFlushState;
    private NewEnergyCarAdapter mNewEnergyCarAdapter;
    private GsonPolicyRequest<NewEnergyCarListModel> mNewEnergyCarListRequest;
    /**
     * An id of 0 means no filter; onItemChosen then restores the default label instead of the
     * chosen name.
     */
    private int mSelectPriceId = 0,mSelectPowerId = 0;
    private int mDrawerShowType;

    private DrawerLayout mDrawerLayout;
    private Fragment mDrawerFragment;
    private RelativeLayout mDrawerRight;

    private boolean isClick;
    /**
     * True once the cache has delivered rows for the current first page. flushView uses it to
     * avoid counting the same page twice, and loadError uses it to keep cached rows on screen.
     */
    private boolean isHavaCache;
    private boolean isGetDataIng;
    /**
     * Set after a network answer or a cache-only hit; onSelected reloads only while it is false.
     */
    private boolean isHaveNewEnergyList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_new_energy_car, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // The first load uses the click state, so the full-page loading layout is shown instead of
        // the swipe spinner.
        mFlushState = STATE_REFRESH_CLICK;
        httpEnergyCarList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the guard on return lets another tap open a series page; until then onItemClick
        // ignores repeated taps.
        isClick = false;
    }

    @Override
    public void onDestroyView() {
        // Pending list requests are cancelled before the views go away, so their callbacks do not
        // reach the released views.
        cancelAllRequests(this);
        super.onDestroyView();
    }

    /**
     * Must be called before onViewCreated, because setupDrawer, run from initView, only configures
     * the drawer when these fields are set.
     */
    public void setFrameDrawer(DrawerLayout drawerLayout, RelativeLayout drawerRight) {
        this.mDrawerLayout = drawerLayout;
        this.mDrawerRight = drawerRight;
    }

    private void initView() {
        mTextPrice.setText(R.string.text_new_energy_car_price);
        mTextPower.setText(R.string.text_new_energy_car_power);
        mTextEmpty.setText(R.string.text_new_energy_car_no_data);

        mSwipyRefresh.setColorSchemeColors(getResources().getColor(R.color.bg_color_blue_normal));
        mSwipyRefresh.setOnRefreshListener(this);
        mSwipeRefreshListview.setFooterMessageBackgroundColor(R.drawable.drawable_gray_white_normal);
        mSwipeRefreshListview.setLoadMoreEnable(false);
        mSwipeRefreshListview.setRefreshListener(this);
        // The adapter is a field that outlives a recreated view, so it is attached again to the
        // new list view.
        if (mNewEnergyCarAdapter != null) {
            mSwipeRefreshListview.setAdapter(mNewEnergyCarAdapter);
        }

        mImageEmpty.setBackgroundResource(R.drawable.ic_blank_collect);

        mLayoutLoading.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.GONE);

        setupDrawer();
    }

    /**
     * The right drawer is made as wide as the screen and locked closed, so only openPriceList and
     * openPowerList open it. NewEnergyCarDrawerListener unlocks it while it is open.
     */
    public void setupDrawer() {
        if (mDrawerLayout != null) {
            NewEnergyCarDrawerListener cutPriceDrawerListener = new NewEnergyCarDrawerListener();
            mDrawerLayout.setScrimColor(getResources().getColor(R.color.color_dim_transparent));
            mDrawerLayout.setDrawerListener(cutPriceDrawerListener);
            ViewGroup.LayoutParams layoutParams = mDrawerRight.getLayoutParams();
            // A view not yet attached to a parent can return null here, so match-parent params are
            // built before the width is overridden.
            if (layoutParams == null)
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.width = UiUtils.getScreenWidth(getActivity());
            mDrawerRight.setLayoutParams(layoutParams);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @OnItemClick(R.id.swipe_refresh_listview)
    public void onItemClick(int position) {
        // The list can hold items that are not series rows, and only series rows open the detail
        // page.
        Object itemAtPosition = mSwipeRefreshListview.getItemAtPosition(position);
        if (itemAtPosition instanceof NewEnergyCarListModel.NewEnergyCarSeries) {
            // isClick blocks a second page from opening on rapid taps; onResume clears it.
            if (!isClick) {
                isClick = true;
                onUmengEvent("xinnengyuan_xuanche_liebiaoxinxi");
                Bundle args = new Bundle();
                args.putInt("series_id", ((NewEnergyCarListModel.NewEnergyCarSeries) itemAtPosition).getSeriesId());
                args.putString("series_name", ((NewEnergyCarListModel.NewEnergyCarSeries) itemAtPosition).getSeriesName());
                args.putInt("share_show_type", 1);
                args.putInt("share_from_type", 1);
                Intent intent = ActivityHelper.createSinaIntent(getActivity(), CarSeriesFragment.class.getName(), args);
                startActivity(intent, 1);
            }
        }
    }

    @OnClick(R.id.text_price)
    public void clickPrice(View view) {
        openPriceList();
    }

    @OnClick(R.id.text_power)
    public void clickPower(View view) {
        openPowerList();
    }

    @OnClick(R.id.layout_refresh_click)
    public void clickRefresh(View view) {
        // Retry from the failed layout restarts at the first page with the full-page loading
        // state.
        mFlushState = STATE_REFRESH_CLICK;
        mOffset = 0;
        httpEnergyCarList();
    }

    @Override
    public void onRefresh() {
        mFlushState = STATE_REFRESH_PULL_DOWN;
        // Pull-down always reloads page one, so the response replaces the rows instead of
        // appending.
        mOffset = 0;
        httpEnergyCarList();
    }

    @Override
    public void onLoadMore() {
        // mOffset is kept, so the next page starts after the rows already counted.
        mFlushState = STATE_REFRESH_MORE_LOAD;
        httpEnergyCarList();
    }

    @Override
    public void onItemChosen(int type, int id, String name) {
        // The branch is chosen by mDrawerShowType, set when the drawer was opened, not by the type
        // argument. Choosing the id already selected only closes the drawer. For example, price 0
        // then 3 sets the label to name, resets the offset and reloads page one.
        switch (mDrawerShowType) {
            case DRAWER_TYPE_PRICE:
                if (mSelectPriceId != id) {
                    mSelectPriceId = id;
                    if (mSelectPriceId == 0) {
                        mTextPrice.setText(R.string.text_new_energy_car_price);
                    } else {
                        mTextPrice.setText(name);
                    }
                    mFlushState = STATE_REFRESH_CLICK;
                    mOffset = 0;
                    httpEnergyCarList();
                }
                break;
            case DRAWER_TYPE_POWER:
                if (mSelectPowerId != id) {
                    mSelectPowerId = id;
                    if (mSelectPowerId == 0) {
                        mTextPower.setText(R.string.text_new_energy_car_power);
                    } else {
                        mTextPower.setText(name);
                    }
                    mFlushState = STATE_REFRESH_CLICK;
                    mOffset = 0;
                    httpEnergyCarList();
                }
                break;
        }
        // Runs for every choice, including an unchanged one.
        mDrawerLayout.closeDrawers();
    }

    @Override
    public void closeDrawer() {
        mDrawerLayout.closeDrawers();
    }

    @Override
    public void onSelected(boolean selected) {
        // A load starts when the page becomes selected and no list is held yet; mOffset is left as
        // it is.
        if (selected && !isGetDataIng && !isHaveNewEnergyList) {
            mFlushState = STATE_REFRESH_CLICK;
            httpEnergyCarList();
        }
    }

    /**
     * Keeps one fragment visible in fragment_container_right. The first is added; switching hides
     * the previous one and shows or adds the new one. Passing the current fragment commits an
     * empty transaction, and mDrawerFragment tracks what is shown.
     */
    private void showOrAddFragment(Fragment fragment, String tag) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mDrawerFragment == null) {
            ft.add(R.id.fragment_container_right, fragment, tag);
        } else if (mDrawerFragment != fragment) {
            ft.hide(mDrawerFragment);
            if (fragment.isAdded()) {
                ft.show(fragment);
            } else {
                ft.add(R.id.fragment_container_right, fragment, tag);
            }
        }
        ft.commit();
        mDrawerFragment = fragment;
    }

    public void openPriceList() {
        onUmengEvent("xinnengyuan_xuanche_jiage");
        mDrawerShowType = DRAWER_TYPE_PRICE;  //抽屉数据显示类型
        FragmentManager fm = getFragmentManager();
        String tag = SimpleDrawerFragment.TAG + "_price_list";
        // An existing fragment found by tag is reused with its state. Arguments and the listener
        // are set only when it is first created, so "id" reflects the selection at that moment.
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            Bundle args = new Bundle();
            ArrayList<SimpleDrawerFragment.SimplePair> pairs = NewEnergyUtil.buildPriceListData();
            args.putParcelableArrayList("data", pairs);
            args.putInt("id", mSelectPriceId);
            args.putString("title", getString(R.string.text_new_energy_car_price));
            fragment = Fragment.instantiate(getActivity(), SimpleDrawerFragment.class.getName(), args);
            ((SimpleDrawerFragment) fragment).setListener(this);
        }
        showOrAddFragment(fragment, tag);
        if (null != mDrawerLayout)
            mDrawerLayout.openDrawer(Gravity.END);
    }

    public void openPowerList() {
        onUmengEvent("xinnengyuan_xuanche_donglileixing");
        mDrawerShowType = DRAWER_TYPE_POWER;   //抽屉数据显示类型
        FragmentManager fm = getFragmentManager();
        // This tag differs from the price tag, so both drawer fragments can live in the container,
        // one hidden.
        String tag = CalculatorDrawerFragment.TAG + "_power_list";
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            Bundle args = new Bundle();
            ArrayList<SimpleDrawerFragment.SimplePair> pairs = NewEnergyUtil.buildPowerListData();
            args.putParcelableArrayList("data", pairs);
            args.putInt("id", mSelectPowerId);
            args.putString("title", getString(R.string.text_new_energy_car_power));
            fragment = Fragment.instantiate(getActivity(), SimpleDrawerFragment.class.getName(), args);
            ((SimpleDrawerFragment) fragment).setListener(this);
        }
        showOrAddFragment(fragment, tag);
        if (null != mDrawerLayout)
            mDrawerLayout.openDrawer(Gravity.END);

    }

    /**
     * Used when a click load fails with no cache. Only the failed layout with its retry stays;
     * list, loading, empty, tab title and the swipe container are hidden.
     */
    private void clearView() {
        mSwipyRefresh.setRefreshing(false);
        fadeGone(true, mLayoutFailed);
        fadeGone(false, mLayoutLoading, mSwipeRefreshListview, mLayoutEmpty, mLayoutTabTitle);
        mSwipyRefresh.setVisibility(View.GONE);
    }

    /**
     * Creates the adapter on first data, appends for load-more and replaces otherwise. It then
     * advances the offset and footer, and updates layouts according to the flush state.
     */
    private void flushView(boolean isCache, boolean isOnlyReadCache, boolean isHasMore, List<NewEnergyCarListModel.NewEnergyCarSeries> listModel) {
        if (mNewEnergyCarAdapter == null) {
            mNewEnergyCarAdapter = new NewEnergyCarAdapter(listModel);
            mSwipeRefreshListview.setAdapter(mNewEnergyCarAdapter);
        } else {
            if (mFlushState == STATE_REFRESH_MORE_LOAD) {
                mNewEnergyCarAdapter.addData(listModel);
            } else {
                mNewEnergyCarAdapter.update(listModel);
            }
        }


        // The offset moves only once per page. For example, the cache shows 20 rows and the offset
        // goes 0 to 20. The network answer for the same page then finds isHavaCache true and
        // leaves it at 20. Without a cache the network answer itself moves it to 20.
        if (isHasMore) {
            if (isCache) {
                mOffset += listModel.size();
            } else {
                if (!isHavaCache)
                    mOffset += listModel.size();
            }
            mSwipeRefreshListview.setLoadMoreComplete();
        } else {
            mSwipeRefreshListview.setLoadMoreNothing();
            // A single page with nothing more and nothing counted still gets checkSize on the
            // list.
            if (mOffset == 0) {
                mSwipeRefreshListview.checkSize();
            }
        }

        switch (mFlushState) {
            case STATE_REFRESH_CLICK:
                fadeGone(false, mLayoutEmpty, mLayoutLoading);
                fadeGone(true, mLayoutTabTitle, mSwipeRefreshListview);
                mSwipyRefresh.setVisibility(View.VISIBLE);
                // Cached rows arrived while a network answer is still coming, so the state becomes
                // pull-down with the spinner running. The network result then replaces the rows
                // and stops the spinner in the pull-down branch.
                if (!isOnlyReadCache && isCache) {
                    mFlushState = STATE_REFRESH_PULL_DOWN;
                    mSwipyRefresh.setRefreshing(true);
                }
                break;
            case STATE_REFRESH_PULL_DOWN:
                if (mLayoutTabTitle.getVisibility() == View.GONE)
                    fadeGone(true, mLayoutTabTitle);
                // A cache-only read stops the spinner at once. With a network request pending,
                // only the network result stops it; cached rows leave it running.
                if (isOnlyReadCache) {
                    mSwipyRefresh.setRefreshing(false);
                } else {
                    if (!isCache)
                        mSwipyRefresh.setRefreshing(false);
                }
                break;
        }
    }

    /**
     * Handles a network answer with no rows: the click state shows the empty layout, pull-down
     * also stops its spinner, and load-more marks the footer as finished.
     */
    private void showNoDataView() {
        switch (mFlushState) {
            case STATE_REFRESH_CLICK:
                fadeGone(false, mLayoutLoading, mSwipeRefreshListview);
                fadeGone(true, mLayoutEmpty);
                mSwipyRefresh.setVisibility(View.VISIBLE);
                break;
            case STATE_REFRESH_PULL_DOWN:
                mSwipyRefresh.setRefreshing(false);
                fadeGone(true, mLayoutEmpty);
                break;
            case STATE_REFRESH_MORE_LOAD:
                mSwipeRefreshListview.setLoadMoreNothing();
                break;
        }
    }

    /**
     * Load-more shows nothing here, because the list footer shows its own progress.
     */
    private void showLoading() {
        if (mFlushState == STATE_REFRESH_CLICK) {
            fadeGone(false, mLayoutFailed, mLayoutEmpty, mSwipeRefreshListview);
            fadeGone(true, mLayoutLoading);
        } else if (mFlushState == STATE_REFRESH_PULL_DOWN) {
            mSwipyRefresh.setRefreshing(true);
        }
    }

    /**
     * Reads mOffset and both filter ids when the request is built, so they must be set before
     * httpEnergyCarList runs.
     */
    private String buildUrl() {
        return String.format("http://api.example/interface/getEnergyCars.php?offset=%1$s&limit=%2$s&price=%3$s&power=%4$s", mOffset, LIMIT,mSelectPriceId,mSelectPowerId);
    }

    /**
     * Used when no connection is found; the toast reports the network error on both a hit and a
     * miss.
     */
    private void buildOnlyCacheRequest() {
        // This is a cache-only read: the cache callbacks are the only path. A hit marks the list
        // as loaded, and a miss is handled like a load error for the current state.
        mNewEnergyCarListRequest = new GsonPolicyRequest<>(RequestPolicy.CACHE_ONLY, 0, buildUrl(), NewEnergyCarListModel.class, null, new CacheCallBack<NewEnergyCarListModel>() {
            @Override
            public void onCacheResponse(NewEnergyCarListModel response) {
                // Passing true marks the list as loaded in loadCache and makes flushView stop the
                // spinner, since no network answer will follow.
                loadCache(true, response);
                UiUtils.toast(MyApplication.getContext(), getString(R.string.text_net_connect_error));
            }

            @Override
            public void onCacheErrorResponse(VolleyError error) {
                isHavaCache = false;
                loadError();
                UiUtils.toast(MyApplication.getContext(), getString(R.string.text_net_connect_error));
            }
        });
        mNewEnergyCarListRequest.setShouldCache(true);
    }

    /**
     * Only the first page (offset 0) is read from and written to the cache. Later pages skip the
     * cache and clear isHavaCache, so flushView counts their rows. For example, load-more at
     * offset 20 with 20 new rows moves the offset to 40.
     */
    private void buildCacheAndNetRequest() {
        boolean isShouldCache = true;
        if (mOffset != 0) {
            isShouldCache = false;
            isHavaCache = false;
        }
        mNewEnergyCarListRequest = new GsonPolicyRequest<>(RequestPolicy.CACHE_THEN_NET, 0, buildUrl(), NewEnergyCarListModel.class, new CallBack<NewEnergyCarListModel>() {
            @Override
            public void onResponse(NewEnergyCarListModel response) {
                loadSuccess(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                loadError(error);
            }
        }, new CacheCallBack<NewEnergyCarListModel>() {
            @Override
            public void onCacheResponse(NewEnergyCarListModel response) {
                loadCache(false, response);
            }

            @Override
            public void onCacheErrorResponse(VolleyError error) {
                // A cache miss only clears the flag; the network callback still decides what is
                // shown.
                isHavaCache = false;
            }
        });
        mNewEnergyCarListRequest.setShouldCache(isShouldCache);
    }

    private void httpEnergyCarList() {
        boolean isNetWorkEnable = true;
        if (!NetUtils.checkConnection(getActivity()))
            isNetWorkEnable = false;
        // Loading feedback is shown before the request is built, and the flush state set by the
        // caller picks which layout or spinner appears.
        showLoading();
        // A previous request still in flight is cancelled, so its late answer cannot overwrite or
        // append to the new list.
        if (null != mNewEnergyCarListRequest && !mNewEnergyCarListRequest.isCanceled()) {
            mNewEnergyCarListRequest.cancel();
        }
        if (isNetWorkEnable) {
            buildCacheAndNetRequest();
        } else {
            buildOnlyCacheRequest();
        }
        executeRequest(mNewEnergyCarListRequest, this);

    }

    /**
     * Rows are present only when response, data and series list are all non-null and the list is
     * non-empty. An empty or missing cache in a cache-only read falls through to loadError.
     */
    private void loadCache(boolean isOnlyReadCache, NewEnergyCarListModel response) {
        if (null != response && null != response.getData() && null != response.getData().getSeriesList() && response.getData().getSeriesList().size() > 0) {
            isHavaCache = true;
            if (isOnlyReadCache) {
                isHaveNewEnergyList = true;
            }
            flushView(true, isOnlyReadCache, response.getData().isHasMore(), response.getData().getSeriesList());
        } else {
            isHavaCache = false;
            if (isOnlyReadCache)
                loadError();
        }
    }

    /**
     * An empty answer goes to showNoDataView. In both cases the list counts as loaded, so
     * onSelected does not reload it.
     */
    private void loadSuccess(NewEnergyCarListModel response) {
        if (null != response && null != response.getData() && null != response.getData().getSeriesList() && response.getData().getSeriesList().size() > 0) {
            flushView(false, false, response.getData().isHasMore(), response.getData().getSeriesList());
        } else showNoDataView();
        isHaveNewEnergyList = true;
        isGetDataIng = false;
    }

    private void loadError(VolleyError error) {
        show(error);
        loadError();
    }

    /**
     * In the click state, rows already shown from the cache stay; only with no cache does
     * clearView show the failed layout.
     */
    private void loadError() {
        switch (mFlushState) {
            case STATE_REFRESH_CLICK:
                if (!isHavaCache)
                    clearView();
                break;
            case STATE_REFRESH_PULL_DOWN:
                mSwipyRefresh.setRefreshing(false);
                break;
            case STATE_REFRESH_MORE_LOAD:
                mSwipeRefreshListview.setLoadMoreFailed();
                break;
        }
        // Keeping the loaded flag while cached rows exist, or after a failed load-more that keeps
        // the shown rows, stops onSelected from reloading a page that already shows data.
        if (!isHavaCache && mFlushState != STATE_REFRESH_MORE_LOAD) {
            isHaveNewEnergyList = false;
        }
        isGetDataIng = false;
    }

    /**
     * Unlocks the drawer while it is open so it can be swiped shut, and locks it closed again
     * afterwards. The fragment's lock and unlock calls run in step with these changes.
     */
    class NewEnergyCarDrawerListener extends DrawerLayout.SimpleDrawerListener {

        @Override
        public void onDrawerOpened(View drawerView) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            NewEnergyCarFragment.this.lock();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            NewEnergyCarFragment.this.unlock();
        }


    }


}
