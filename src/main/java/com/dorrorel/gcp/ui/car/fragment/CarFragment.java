/*
 * Hosts the car detail screen. It reads the car's ids, name, price, image and entry type from its
 * arguments and shows four tabs in a pager whose fragments come from CarTabProvider. The summary
 * tab reports back through CarMainListener; those callbacks keep the car info for sharing and
 * switch the add-to-compare button between enabled and disabled. The button shows only on tab 0,
 * and clicking it asks the summary fragment to add the car. While resumed, the fragment listens on
 * the event bus for page changes, and a back press closes the open right drawer.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarInfoModel;
import com.dorrorel.gcp.ui.car.adapter.TabAdapter;
import com.dorrorel.gcp.ui.car.adapter.tab.CarTabProvider;
import com.dorrorel.gcp.ui.car.adapter.tab.TabSelector;
import com.dorrorel.gcp.ui.car.listener.CarMainListener;
import com.dorrorel.gcp.ui.share.fragment.ShareFragment;
import com.dorrorel.gcp.ui.util.SimpleDrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.SlidrHelper;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.DividedPagerSlidingTabStrip;
import com.dorrorel.gcp.widget.PagerSlidingTabStrip;

public class CarFragment extends ShareFragment implements BackPressedListener, CarMainListener {

    public static final String EXTRA_SERIES_ID = "series_id";
    public static final String EXTRA_CAR_ID = "car_id";
    public static final String EXTRA_CAR_NAME = "name";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_PRICE = "price";
    public static final String EXTRA_IMAGE = "image";

    /**
     * Read in onCreate and passed to CarTabProvider, where value 1 keeps the series id out of the
     * cut-price tab.
     */
    public static final String EXTRA_FROM_TYPE = "from_type";

    // 我的收藏车型跳转至此
    public static final int VALUE_FROM_TYPE_MY_COLLECTC_AR = 1;

    private TabAdapter mAdapter;

    @InjectView(R.id.text_title)
    TextView mTextTitle;
    @InjectView(R.id.divided_pager_sliding_tab_strip)
    DividedPagerSlidingTabStrip mDividedPagerSlidingTabStrip;
    @InjectView(R.id.pager_sliding_tab_strip)
    PagerSlidingTabStrip mSlidingTabStrip;
    @InjectView(R.id.view_pager)
    ViewPager mViewPager;
    @InjectView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @InjectView(R.id.drawer_right)
    RelativeLayout mDrawerRight;
    @InjectView(R.id.image_add_compare)
    ImageView mImageAddCompare;
    @InjectView(R.id.image_number_rise)
    ImageView mImageNumberRise;
    @InjectView(R.id.frame_compare_container)
    FrameLayout mFrameCompareContainer;


    private int mSeriesId;
    private int mCarId;
    private String mCarName;
    private int mFromType;
    private String mPrice;
    private String mImage;

    private CarInfoModel mCarInfoModel;

    /**
     * True once adding to compare has finished; while it is set, arriving summary data does not
     * re-enable the button.
     */
    private boolean isAddCompareFinish;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Activity activity = getActivity();
        if (activity instanceof SlidrHelper) {
            ((SlidrHelper) activity).getSlidrConfig().setLeftEdge(true);
        }
        Bundle arguments = getArguments();
        // Bundle returns 0 for a missing int key and null for a missing string key.
        mSeriesId = arguments.getInt(EXTRA_SERIES_ID);
        mCarId = arguments.getInt(EXTRA_CAR_ID);
        mCarName = arguments.getString(EXTRA_CAR_NAME);
        mFromType = arguments.getInt(EXTRA_FROM_TYPE);
        mPrice = arguments.getString(EXTRA_PRICE);
        mImage = arguments.getString(EXTRA_IMAGE);
        setShareType(1);
        setFromType(9);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_series, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the divided tab strip is used; the plain strip stays hidden.
        mSlidingTabStrip.setVisibility(View.GONE);
        mDividedPagerSlidingTabStrip.setDividerEnable(false);

        mTextTitle.setText(R.string.text_title_of_car);
        mImageAddCompare.setVisibility(View.VISIBLE);
        // The button is shown but disabled until onGetCarSummaryDataFinish or a compare callback
        // enables it.
        mImageAddCompare.setEnabled(false);

        SimpleDrawerLayoutHelper helper = new SimpleDrawerLayoutHelper(
                getActivity(), getFragmentManager(),
                mDrawerLayout, mDrawerRight,
                R.id.fragment_container_right);

        // The adapter is dropped when the view is destroyed, so the provider always gets the drawer
        // helper and views of the current view.
        if (mAdapter == null) {
            CarTabProvider carTabProvider = new CarTabProvider(getActivity(),
                    mSeriesId, mCarId, mCarName, mFromType, mPrice, mImage, helper);
            carTabProvider.setCarMainListener(this);
            carTabProvider.setImageNumberRise(mImageNumberRise);
            carTabProvider.setFrameCompareContainer(mFrameCompareContainer);
            mAdapter = new TabAdapter(getFragmentManager(), carTabProvider);
        }
        // With four tabs, a limit of 3 keeps every page loaded wherever the user is, so the
        // summary fragment stays available to clickCompare.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
        mDividedPagerSlidingTabStrip.setViewPager(mViewPager);
        final TabSelector selector = new TabSelector(mAdapter);
        mDividedPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The add-to-compare button belongs to the summary tab and is hidden on the other
                // three.
                if (position == 0) {
                    mImageAddCompare.setVisibility(View.VISIBLE);
                } else {
                    mImageAddCompare.setVisibility(View.GONE);
                }
                selector.onSelected(position);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on resume and unregistering on pause means page events arrive only while the
        // fragment is resumed.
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

    @OnClick(R.id.image_add_compare)
    void clickCompare() {
        // obtain returns null before the summary tab exists; the instanceof check then skips the
        // click.
        Fragment fragment = mAdapter.obtain(0);
        if (fragment instanceof CarSummaryFragment) {
            boolean isAddCompareStart = ((CarSummaryFragment) fragment).onAddToCompare();

            // The second argument is true, so a false result enables the button and a true result
            // disables it.
            changeAddCompareState(isAddCompareStart, true);
        }
    }

    @OnClick(R.id.image_share)
    void share() {
        MobclickAgent.onEvent(getActivity(), "chexingyefenxiang");
        if (mCarInfoModel != null) {
            showShareView(mCarInfoModel.getName(), mCarInfoModel.getImageUrl(), mCarInfoModel.getLink(), mCarInfoModel.getGuidePrice());
        }
    }

    /**
     * Bus subscriber that moves the pager to the page carried by the event.
     */
    public void onEvent(CarSeriesFragment.PageChangeEvent event) {
        mViewPager.setCurrentItem(event.getPage());
    }

    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        // Only the right drawer, at Gravity.END, is closed here; false lets the back press go on
        // to the caller.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
            handled = true;
        }
        return handled;
    }

    @Override
    public void onGetCompareDataFinish(boolean isAddCompareFinish, boolean isGetCarSummaryFinish) {
        changeAddCompareState(isAddCompareFinish, isGetCarSummaryFinish);
    }

    @Override
    public void onGetCarSummaryDataFinish(CarInfoModel carInfoModel) {
        mCarInfoModel = carInfoModel;
        // The null check covers calls made while the view is not bound; the button is enabled only
        // when compare has not finished.
        if (null != mImageAddCompare && !mImageAddCompare.isEnabled()&&!isAddCompareFinish) {
            mImageAddCompare.setEnabled(true);
        }
    }

    /**
     * Finish true disables the button; finish false with summary data loaded enables it; both
     * false leave it unchanged.
     */
    private void changeAddCompareState(boolean isAddCompareFinish, boolean isGetCarSummaryFinish) {
        this.isAddCompareFinish = isAddCompareFinish;

        if (isAddCompareFinish) {
            mImageAddCompare.setEnabled(false);
        } else if (isGetCarSummaryFinish) {
            mImageAddCompare.setEnabled(true);
        }
    }

}
