/*
 * Shows a new-car market screen. On view creation it requests a list model over the network,
 * builds one pager tab per price-list entry and, when the model has a positive time, shows that
 * time's year in the title bar's right text. The loading, failed and empty layouts are switched
 * around each request by showLoading, showFailView and showNoDataView. Tapping the right text
 * opens a full-width end drawer holding NewCarMarketSelectMonthFragment, and a month picked there
 * comes back through onItemChosen to the listener of the selected tab. Tab pages report their load
 * progress through onGetHttpDataFinish, which hides the tab strip and locks the pager until they
 * finish.
 */
package com.dorrorel.gcp.ui.brand.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.Request;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.NewCarMarketListDataModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.brand.listener.NewCarMarketListListener;
import com.dorrorel.gcp.ui.brand.listener.NewCarMarketMainListener;
import com.dorrorel.gcp.ui.brand.model.SelectMonthNormalModel;
import com.dorrorel.gcp.ui.brand.tab.NewCarMarkTabProvider;
import com.dorrorel.gcp.ui.car.adapter.TabAdapter;
import com.dorrorel.gcp.ui.car.adapter.tab.TabSelector;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.TimeUtil;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.Utils;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.HackyViewPager;
import com.dorrorel.gcp.widget.PagerSlidingTabStrip;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NewCarMarketMainFragment extends BaseFragment implements
        NewCarMarketSelectMonthFragment.NewCarMarketSelectMonthListener, BackPressedListener, NewCarMarketMainListener {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_right)
    TextView mTextRight;
    @BindView(R.id.pager_sliding_tab_strip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.hacky_view_pager)
    HackyViewPager mHackyViewPager;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_right)
    RelativeLayout mDrawerRight;
    @BindView(R.id.image_empty)
    ImageView mImageEmpty;

    @BindView(R.id.text_empty)
    TextView mTextEmpty;
    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    @BindView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;

    /**
     * Created in initData before the first request, because the offline path in
     * httpNewCarMarketList posts the delayed fail view on it.
     */
    private Handler mHandler;
    /**
     * Per-tab listeners keyed by tab position. A fresh array is handed to the tab provider in
     * refreshView and is read when a page is selected or a month is chosen.
     */
    private SparseArray<NewCarMarketListListener> mArrayListener;
    private static final String TAG = NewCarMarketMainFragment.class.getSimpleName();
    private NewCarMarketSelectMonthFragment mNewCarMarketSelectMonthFragment;
    private NewCarMarketListDataModel mNewCarMarketListDataModel;
    /**
     * Year shown in the right text. It is set from the model's time in refreshView and replaced by
     * the picked year in onItemChosen, and it stays 0 if the model never has a positive time.
     */
    private int mSelectYearCode;
    /**
     * Position of the selected tab, 0 until the user changes pages.
     */
    private int mSelectPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_brand_new_car_market_main, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the handler and the hidden initial state must exist before
        // httpNewCarMarketList calls showLoading and possibly posts the delayed fail view.
        initData();
        initView();
        initDrawerLayout();
        httpNewCarMarketList();
    }

    private void initData() {
        mHandler = new Handler();
    }

    private void initView() {

        // All content views start hidden; refreshView reveals the tabs and the pager only when a
        // non-empty price list arrives.
        mTextTitle.setText(R.string.text_car_new_title);
        mTextRight.setVisibility(View.GONE);
        mPagerSlidingTabStrip.setVisibility(View.GONE);
        mHackyViewPager.setVisibility(View.GONE);

        mImageEmpty.setBackgroundResource(R.drawable.ic_blank_collect);
        mTextEmpty.setText(R.string.text_car_new_no_data);

        mLayoutEmpty.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);
    }


    @Override
    public void onDestroyView() {
        // Cancels the requests tagged with this fragment before its views go away.
        cancelAllRequests(this);
        super.onDestroyView();
    }

    /**
     * 初始化DrawerLayout
     */
    public void initDrawerLayout() {
        NewCarMarketMainDrawerListener newCarMarketMainDrawerListener = new NewCarMarketMainDrawerListener();
        mDrawerLayout.setScrimColor(UiUtils.getColor(R.color.color_dim_transparent));
        mDrawerLayout.addDrawerListener(newCarMarketMainDrawerListener);
        // The drawer is made as wide as the screen. A missing LayoutParams is replaced by a
        // MATCH_PARENT one before its width is overwritten.
        ViewGroup.LayoutParams layoutParams = mDrawerRight.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = UiUtils.getScreenWidth(getActivity());
        mDrawerRight.setLayoutParams(layoutParams);
        // Locked closed so it cannot be swiped open. Only openSelectMonthList unlocks it, and the
        // drawer listener locks it again on every close.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void initSelectMonthListView(FragmentTransaction fragmentTransaction) {
        Bundle bundle = new Bundle();
        // The month list gets the model's time as its only argument. Because that fragment is
        // built once, later openings keep the time of the first loaded model.
        bundle.putInt(NewCarMarketSelectMonthFragment.KEY_TIME, mNewCarMarketListDataModel.getTime());
        mNewCarMarketSelectMonthFragment =
                (NewCarMarketSelectMonthFragment) Fragment.instantiate(getActivity(),
                        NewCarMarketSelectMonthFragment.class.getName(), bundle);
        mNewCarMarketSelectMonthFragment.setListener(this);
        fragmentTransaction.add(R.id.fragment_container_right, mNewCarMarketSelectMonthFragment, TAG);
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack(View view) {
        getActivity().finish();
    }

    private void refreshView() {
        if (mNewCarMarketListDataModel != null) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            if (mNewCarMarketListDataModel.getTime() > 0) {
                // The model time is formatted with CommonUtil.formatSecondTime, parsed back with
                // the yyyy-MM-dd pattern and read as a calendar year. With a time of 0 or less
                // this step is skipped, the right text stays hidden and the calendar keeps the
                // current date.
                calendar.setTimeInMillis(TimeUtil.parseString2Millis(simpleDateFormat, CommonUtil.formatSecondTime(mNewCarMarketListDataModel.getTime())));
                mSelectYearCode = calendar.get(Calendar.YEAR);
                mTextRight.setText(getString(R.string.text_car_new_select_year_value, String.valueOf(mSelectYearCode)));
                mTextRight.setVisibility(View.VISIBLE);
            }
            if (mNewCarMarketListDataModel.getPricelist() != null && mNewCarMarketListDataModel.getPricelist().size() > 0) {
                // The limit is the tab count minus one so every page is kept once created; for
                // example, 4 tabs give a limit of 3.
                mHackyViewPager.setOffscreenPageLimit(mNewCarMarketListDataModel.getPricelist().size() - 1);
                NewCarMarkTabProvider newCarMarkTabProvider = new NewCarMarkTabProvider(getActivity());
                newCarMarkTabProvider.setListTitle(mNewCarMarketListDataModel.getPricelist());
                // Reads the calendar rather than mSelectYearCode, so when the model has no
                // positive time the provider gets the current year.
                newCarMarkTabProvider.setYearCode(calendar.get(Calendar.YEAR));
                mArrayListener = new SparseArray<>(mNewCarMarketListDataModel.getPricelist().size());
                newCarMarkTabProvider.setArrayListener(mArrayListener);
                newCarMarkTabProvider.setNewCarMarketListDataModel(mNewCarMarketListDataModel);
                newCarMarkTabProvider.setNewCarMarketMainListener(this);
                final TabAdapter tabAdapter = new TabAdapter(getChildFragmentManager(), newCarMarkTabProvider);
                mHackyViewPager.setAdapter(tabAdapter);
                mPagerSlidingTabStrip.setViewPager(mHackyViewPager);
                final TabSelector tabSelector = new TabSelector(tabAdapter);
                mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // The selected tab's listener is told the current year, but only when the
                        // array exists and the position is within its entry count; TabSelector is
                        // notified after that either way.
                        mSelectPosition = position;
                        if (mArrayListener != null && mSelectPosition >= 0 && mSelectPosition < mArrayListener.size()) {
                            mArrayListener.get(mSelectPosition).onSetYear(mSelectYearCode);
                        }
                        tabSelector.onSelected(position);
                    }
                });
                mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
                mHackyViewPager.setVisibility(View.VISIBLE);

                // Hides the loading layout; an empty or missing price list shows the empty view
                // instead.
                fadeGone(false, mLayoutLoading);
            } else {
                showNoDataView();
            }
        } else {
            showNoDataView();
        }
    }


    /**
     * 开启选择月份列表
     */
    public void openSelectMonthList() {
        // Does nothing until a model has loaded, since the month list needs the model's time.
        if (mNewCarMarketListDataModel != null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            // The month fragment is created and added only on the first opening. Later calls
            // commit an empty transaction and reopen the same drawer.
            if (mNewCarMarketSelectMonthFragment == null) {
                initSelectMonthListView(fragmentTransaction);
            }
            fragmentTransaction.commit();
            // Must unlock before openDrawer, because initDrawerLayout and the drawer listener keep
            // the drawer locked closed.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            mDrawerLayout.openDrawer(Gravity.END);
        }
    }

    private void showLoading() {
        // Only the loading layout stays on; the state views, right text and tab area are turned
        // off so a retry starts from a blank screen.
        fadeGone(true,mLayoutLoading);
        fadeGone(false, mLayoutFailed, mLayoutEmpty,mTextRight,mPagerSlidingTabStrip,mHackyViewPager);
    }

    private void showFailView(boolean isDelayed) {
        if (isDelayed) {
            // The 800 ms delay keeps the loading layout up briefly when no request is sent, as on
            // the offline path.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fadeGone(false,mLayoutLoading);
                    fadeGone(true, mLayoutFailed);
                }
            }, 800);
        } else {
            fadeGone(false,mLayoutLoading);
            fadeGone(true, mLayoutFailed);
        }
    }

    private void showNoDataView() {
        fadeGone(false,mLayoutLoading);
        fadeGone(true, mLayoutEmpty);
    }


    @OnClick(R.id.text_right)
    public void clickSelectMonth(View view) {
        // Taps in quick succession are dropped before the event is logged and the drawer is
        // opened.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        U.o(this, "xincheshangshi_qiehuanriqi");
        openSelectMonthList();
    }

    @OnClick(R.id.button_click)
    public void clickRefresh(View view) {
        httpNewCarMarketList();
    }

    @Override
    public void onItemChosen(SelectMonthNormalModel normalModel) {
        Log.e("TAG, sectionPotion", "" + normalModel.getSectionPosition());
        // The chosen year is stored only when the selected position passes the bounds check. The
        // flag passed on is true only for month code 0 on a tab other than the first. For example,
        // month 0 on tab 2 gives true, month 0 on tab 0 gives false, and any nonzero month gives
        // false.
        if (mArrayListener != null && mSelectPosition >= 0 && mSelectPosition < mArrayListener.size()) {
            mSelectYearCode = normalModel.getYearCode();
            if(normalModel.getMonthCode() == 0){
                if(mSelectPosition != 0){
                    mArrayListener.get(mSelectPosition).onSelectMonthRefreshView(true,normalModel);
                }else{
                    mArrayListener.get(mSelectPosition).onSelectMonthRefreshView(false,normalModel);
                }
            }else{
                mArrayListener.get(mSelectPosition).onSelectMonthRefreshView(false,normalModel);
            }
        }
    }

    @Override
    public void closeDrawer() {
        mDrawerLayout.closeDrawers();
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only to close an open drawer; otherwise it returns false so the
        // caller handles it.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
            return true;
        }
        return false;
    }

    /**
     * 构建Url
     *
     * @return url
     */
    private String buildUrl() {
        // Fills the two placeholders of the endpoint format with the fixed values 1 and 0.
        return String.format(Apis.URL_GET_NEW_CAR_MARKET_LIST, 1, 0);
    }

    private PrivacyRequest<NewCarMarketListDataModel> buildNetRequest() {
        PrivacyRequest<NewCarMarketListDataModel> request = new PrivacyRequest<NewCarMarketListDataModel>(
                Request.Method.GET, RequestPolicy.DEFAULT, buildUrl(), NewCarMarketListDataModel.class,
                new CallBack<NewCarMarketListDataModel>() {
                    @Override
                    public void onResponse(NewCarMarketListDataModel response) {
                        loadSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadError(error);
                    }
                });
        // Caching is off, so each call, including a retry from the failed view, asks the network
        // again.
        request.setShouldCache(false);
        return request;
    }


    private void httpNewCarMarketList() {

        // Loading is shown first even when offline, and the fail view replaces it after the delay.
        showLoading();

        if (!NetUtils.checkConnection(getActivity())) {
            show(getString(R.string.text_net_connect_error));
            showFailView(true);
            return;
        }

        cancelAllRequests(this);

        executeRequest(buildNetRequest(), this);
    }


    private void loadSuccess(NewCarMarketListDataModel newCarMarketListDataModel) {
        // A null body is treated as a failure and shows the fail view at once.
        if (newCarMarketListDataModel != null) {
            mNewCarMarketListDataModel = newCarMarketListDataModel;
            refreshView();
        } else {
            showFailView(false);
        }
    }

    private void loadError(VolleyError error) {
        // The error path also shows the fail view at once and then passes the error to show.
        showFailView(false);
        show(error);
    }

    @Override
    public void onGetHttpDataFinish(String year, boolean isFinish) {
        // Called by the tab pages. While their data is still loading, the tab strip is hidden and
        // the pager is locked so tabs cannot be switched; both are restored when isFinish is true.
        mTextRight.setText(year);
        if (isFinish) {
            mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
            mHackyViewPager.setLocked(false);
        } else {
            mPagerSlidingTabStrip.setVisibility(View.GONE);
            mHackyViewPager.setLocked(true);
        }
    }

    /**
     * lock and unlock are paired across drawer open and close. After every close the drawer is
     * locked closed again, so only openSelectMonthList can reopen it.
     */
    class NewCarMarketMainDrawerListener extends DrawerLayout.SimpleDrawerListener {
        @Override
        public void onDrawerOpened(View drawerView) {
            lock();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            unlock();
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }
}
