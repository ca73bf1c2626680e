/*
 * Shows one car series as a tabbed pager with a title bar, a right-side drawer, a share button and
 * a city bar. Arguments read in onCreate feed a CarSeriesTabProvider, which builds each tab page
 * and is wrapped in a TabAdapter for the ViewPager. The tab strip reports page changes to a
 * TabSelector and records the current position. Child pages call back through the implemented
 * listener interfaces to store the series summary used by share, to show or hide the city bar and
 * its label, and to toggle the group view. Tapping the city bar goes to the current tab page if it
 * implements ChooseCityHelper.
 */
package com.dorrorel.gcp.ui.car.fragment.CarSeries;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.foolchen.lib.tracker.lifecycle.ITrackerIgnore;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesSummary;
import com.dorrorel.gcp.ui.car.adapter.TabAdapter;
import com.dorrorel.gcp.ui.car.adapter.tab.CarSeriesTabProvider;
import com.dorrorel.gcp.ui.car.adapter.tab.TabSelector;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesCutPriceListFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesParameterFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesSummary.CarSeriesSummaryFragment;
import com.dorrorel.gcp.ui.car.helper.ChooseCityHelper;
import com.dorrorel.gcp.ui.share.fragment.ShareFragment;
import com.dorrorel.gcp.ui.util.SimpleDrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.SlidrHelper;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.DividedPagerSlidingTabStrip;
import com.dorrorel.gcp.widget.PagerSlidingTabStrip;

/**
 * Serves as the callback target for its own tab pages, which reach it through the provider set up
 * in onViewCreated.
 */
public class CarSeriesFragment extends ShareFragment
        implements BackPressedListener, CarSeriesSummaryFragment.CarSeriesListener,
                   CarSeriesParameterFragment.OnShowGroupMulu,
                   CarSeriesSummaryFragment.OnShowCityMenuObserver,
                   CarSeriesCutPriceListFragment.OnShowCityMenuObserver
        ,ITrackerIgnore {
    public static final String TAG = "com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment";
    /**
     * Argument keys read in onCreate; a missing int key yields 0 and a missing name yields null.
     */
    public static final String EXTRA_SERIES_ID = "series_id";
    public static final String EXTRA_SERIES_NAME = "series_name";
    public static final String EXTRA_POSITION = "position";
    @BindView(R.id.divided_pager_sliding_tab_strip)
    DividedPagerSlidingTabStrip mDividedPagerSlidingTabStrip;
    @BindView(R.id.pager_sliding_tab_strip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.view_pager) ViewPager mViewPager;

    @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;

    @BindView(R.id.drawer_right) RelativeLayout mDrawerRight;
    @BindView(R.id.text_title) TextView mTvTitle;

    @BindView(R.id.text_group) View mShowCarParameterMulu;

    @BindView(R.id.layout_choose_city) View mVChooseCity;
    @BindView(R.id.view_choose_city_line) View mVChooseCityLine;
    @BindView(R.id.text_choose_city) TextView mTvCityName;

    /**
     * Built in onViewCreated only while null and set back to null in onDestroyView, so each new
     * view gets a fresh adapter and provider.
     */
    private TabAdapter mAdapter;
    private int mSeriesId;
    private String mSeriesName;
    /**
     * Read from the "stype" argument and passed unchanged to the tab provider.
     */
    private int mStype;
    private CarSeriesTabProvider mFragmentProvider;
    /**
     * Null until a page reports through onFinishLoadCarSeries; share does nothing while it is
     * null.
     */
    private CarSeriesSummary mCarSeriesSummaryModel;
    /**
     * Index of the selected tab, changed only by the page-change listener; it starts at 0 to match
     * the pager's first page.
     */
    private int mCurrentPosition = 0;
    /**
     * Blocks repeat taps in clickCityChoose; set on the first tap and cleared only in onResume.
     */
    private boolean isClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host is checked before super.onCreate, so its slide config is changed first; hosts
        // that do not implement SlidrHelper are left alone.
        final FragmentActivity activity = getActivity();
        if (activity instanceof SlidrHelper) {
            SlidrHelper helper = (SlidrHelper) activity;
            helper.getSlidrConfig().setLeftEdge(true);
        }
        super.onCreate(savedInstanceState);
        // Arguments must be set before creation, since getArguments is used without a null check.
        Bundle arguments = getArguments();
        mSeriesId = arguments.getInt(EXTRA_SERIES_ID);
        mSeriesName = arguments.getString(EXTRA_SERIES_NAME);
        mStype = arguments.getInt("stype");
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                                 Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_series, inflater, container);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the plain tab strip is used; the divided strip stays hidden.
        mDividedPagerSlidingTabStrip.setVisibility(View.GONE);
        // The drawer helper is tied to this view's drawer, so a new one is made on each
        // onViewCreated.
        final SimpleDrawerLayoutHelper helper = new SimpleDrawerLayoutHelper(getActivity(),
                getFragmentManager(),mDrawerLayout, mDrawerRight,R.id.drawer_right);


        // Keeps up to six pages on each side of the current one alive, so switching tabs does not
        // destroy their fragments.
        mViewPager.setOffscreenPageLimit(6);
        // The adapter is dropped when the view is destroyed, so the provider always gets the drawer
        // helper of the current view.
        if (mAdapter == null) {
            mFragmentProvider = new CarSeriesTabProvider(getActivity(), mSeriesId, mSeriesName, mStype,
                    helper, CarSeriesFragment.this);
            // 车型参数监听
            mFragmentProvider.setOnCarSeriesParameterListener(this);
            // The two casts select two overloads of setOnShowChooseCityObserver, registering this
            // fragment as city-bar observer for both the cut-price list and the summary page.
            mFragmentProvider.setOnShowChooseCityObserver(
                    (CarSeriesCutPriceListFragment.OnShowCityMenuObserver) this);

            mFragmentProvider.setOnShowChooseCityObserver(
                    (CarSeriesSummaryFragment.OnShowCityMenuObserver) this);
            mAdapter = new TabAdapter(getFragmentManager(), mFragmentProvider);
        }
        mViewPager.setAdapter(mAdapter);

        mPagerSlidingTabStrip.setViewPager(mViewPager);
        final TabSelector selector = new TabSelector(mAdapter);
        // Each selection first notifies the TabSelector, then records the index used by
        // clickCityChoose; swiping to the third tab sets mCurrentPosition to 2.
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selector.onSelected(position);
                mCurrentPosition = position;
            }

        });

        // When TextUtil.isEmpty reports the name empty, the title keeps its layout text.
        if (!TextUtil.isEmpty(mSeriesName)) {
            mTvTitle.setText(mSeriesName);
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Each resume re-enables the city bar for one more tap.
        isClick = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter = null;
    }

    /**
     * Carries a single page index, fixed at construction.
     */
    public static class PageChangeEvent {
        private int page;

        public PageChangeEvent(int page) {
            this.page = page;
        }

        public int getPage() {
            return page;
        }
    }

    @OnClick(R.id.image_back)
    void close() {
        // Finishes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    @OnClick(R.id.text_group)
    void carSeriesParameterShowMulu() {
        // Posts a CarSeriesParameterFragment.ShowMuluEvent on the BusProvider bus instead of
        // calling a page directly.
        BusProvider.getInstance().post(new CarSeriesParameterFragment.ShowMuluEvent());
    }

    @OnClick(R.id.image_share)
    public void share(){
        // Share does nothing until the summary has loaded; the series id goes as a string, so 123
        // becomes "123".
        if(mCarSeriesSummaryModel!=null){
            U.o(this,"fenxiang","车系页");
            showShareView(mSeriesName, mCarSeriesSummaryModel.getShareImage(),
                    mCarSeriesSummaryModel.getWebLink(), mCarSeriesSummaryModel.getGuidePrice(),
                    mSeriesId+"");
        }
    }

    @Override public boolean onBackPressed() {
        // Back is consumed only while the end-side drawer is open, by closing it; returning false
        // lets the host handle back as usual.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
            return true;
        }
        return false;
    }

    @OnClick(R.id.layout_choose_city) public void clickCityChoose() {
        // Ignores taps until onResume clears the flag, so several fast taps open the picker once.
        if (isClick) {
            return;
        }
        isClick = true;

        if (mFragmentProvider != null) {
            // Fetches the page at the current tab index from the provider; pages that do not
            // implement ChooseCityHelper get no call.
            Fragment fragment = mFragmentProvider.obtain(mCurrentPosition);
            if (fragment instanceof ChooseCityHelper) {
                ((ChooseCityHelper) fragment).onOpenCityChoose();
            }
        }

    }

    // 这里是车系详情页时需要用到的分享信息
    @Override
    public void onFinishLoadCarSeries(CarSeriesSummary obj) {
        // Kept for share; each later load replaces the stored summary.
        mCarSeriesSummaryModel = obj;
    }

    @Deprecated @Override public void onShowMulu() {
        mShowCarParameterMulu.setVisibility(View.VISIBLE);
    }

    @Deprecated @Override public void onHideMulu() {
        mShowCarParameterMulu.setVisibility(View.GONE);
    }

    /**
     * Shows the city bar and its divider together with the given city name; onHideCityMenu hides
     * both again.
     */
    @Override public void onShowCityMenu(String cityName) {
        mTvCityName.setText(cityName);
        mVChooseCity.setVisibility(View.VISIBLE);
        mVChooseCityLine.setVisibility(View.VISIBLE);
    }

    @Override public void onHideCityMenu() {
        mVChooseCity.setVisibility(View.GONE);
        mVChooseCityLine.setVisibility(View.GONE);
    }

    /**
     * Changes only the label and leaves the bar's visibility as it is.
     */
    @Override public void onCityChanged(String cityName) {
        mTvCityName.setText(cityName);
    }

    @Override
    public boolean isIgnored() {
        return true;
    }
}
