/*
 * Hosts the tabbed pages for one car series. The series id and name come from the arguments, and a
 * TabAdapter built over a CarSeriesTabProvider feeds the view pager. Page selections reported by
 * the tab strip are forwarded to a TabSelector. A right-hand drawer is managed through
 * SimpleDrawerLayoutHelper, and back presses close it first. While resumed, the fragment is
 * registered on the bus, so posted PageChangeEvents switch the pager. The series summary delivered
 * through onFinishLoadCarSeries is kept for sharing.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesSummaryModel;
import com.dorrorel.gcp.ui.car.adapter.TabAdapter;
import com.dorrorel.gcp.ui.car.adapter.tab.CarSeriesTabProvider;
import com.dorrorel.gcp.ui.car.adapter.tab.TabSelector;
import com.dorrorel.gcp.ui.share.fragment.ShareFragment;
import com.dorrorel.gcp.ui.util.SimpleDrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.SlidrHelper;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.DividedPagerSlidingTabStrip;
import com.dorrorel.gcp.widget.PagerSlidingTabStrip;

public class CarSeriesFragment extends ShareFragment implements BackPressedListener, CarSeriesSummaryFragment.CarSeriesListener {
    public static final String TAG = CarSeriesFragment.class.getName();

    public static final String EXTRA_SERIES_ID = "series_id";
    public static final String EXTRA_SERIES_NAME = "series_name";
    public static final String EXTRA_POSITION = "position";

    @InjectView(R.id.divided_pager_sliding_tab_strip)
    DividedPagerSlidingTabStrip mDividedPagerSlidingTabStrip;

    @InjectView(R.id.pager_sliding_tab_strip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;

    @InjectView(R.id.view_pager)
    ViewPager mViewPager;

    @InjectView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @InjectView(R.id.drawer_right)
    RelativeLayout mDrawerRight;

    private TabAdapter mAdapter;

    private int mSeriesId;
    private String mSeriesName;

    private CarSeriesSummaryModel mCarSeriesSummaryModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the host activity provides a slide config, left-edge sliding is switched on before
        // the parent's onCreate runs.
        Activity activity = getActivity();
        if (activity instanceof SlidrHelper) {
            SlidrHelper slidrHelper = (SlidrHelper) activity;
            slidrHelper.getSlidrConfig().setLeftEdge(true);
        }

        super.onCreate(savedInstanceState);

        // The fragment must be created with arguments; a missing series id reads as 0 and a
        // missing name as null.
        Bundle args = getArguments();
        mSeriesId = args.getInt(EXTRA_SERIES_ID);
        mSeriesName = args.getString(EXTRA_SERIES_NAME);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_series, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the plain tab strip is used; the divided one stays in the layout but is hidden.
        mDividedPagerSlidingTabStrip.setVisibility(View.GONE);

        SimpleDrawerLayoutHelper drawerLayoutHelper = new SimpleDrawerLayoutHelper(getActivity(), getFragmentManager(), mDrawerLayout,
                mDrawerRight, R.id.fragment_container_right);
        // Keeps up to six pages on each side of the current one alive, so moving between nearby
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(6);
        // The adapter is dropped when the view is destroyed, so the provider always gets the drawer
        // helper of the current view.
        if (mAdapter == null) {
            CarSeriesTabProvider tabProvider =
                    new CarSeriesTabProvider(getActivity(), mSeriesId, mSeriesName, drawerLayoutHelper, CarSeriesFragment.this);
            mAdapter = new TabAdapter(getFragmentManager(), tabProvider);
        }
        mViewPager.setAdapter(mAdapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // The selector is made fresh for each view over the current adapter, and each page change
        // is passed to it by position.
        final TabSelector selector = new TabSelector(mAdapter);

        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selector.onSelected(position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only from onResume to onPause, so PageChangeEvents posted while
        // paused do not reach this fragment.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter = null;
    }

    @OnClick(R.id.image_back)
    void close() {
        getActivity().finish();
    }

    @OnClick(R.id.image_share)
    void share() {
        // Sharing needs the loaded summary; a tap before onFinishLoadCarSeries has run is ignored.
        if (mCarSeriesSummaryModel != null)
            showShareView(mSeriesName, mCarSeriesSummaryModel.getImageUrl(), mCarSeriesSummaryModel.getWebLink(), mCarSeriesSummaryModel.getGuidePrice());
    }

    /**
     * Bus handler for PageChangeEvent; for example, a PageChangeEvent(2) moves the pager to the
     * third tab.
     */
    public void onEvent(PageChangeEvent event) {
        mViewPager.setCurrentItem(event.getPage());
    }

    @Override
    public boolean onBackPressed() {
        boolean done = false;
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
            return true;
        }

        return done;
    }

    /**
     * Carries the zero-based pager position to switch to.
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

    @Override
    public void onFinishLoadCarSeries(CarSeriesSummaryModel carSeriesSummaryModel) {
        mCarSeriesSummaryModel = carSeriesSummaryModel;
    }
}
