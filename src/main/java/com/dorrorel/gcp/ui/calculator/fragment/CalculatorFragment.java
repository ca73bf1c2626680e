/*
 * Runs a three-page car cost calculator (simple, loan, insurance) in a ViewPager, with a
 * right-side drawer that shows either a choice list (down-payment percent or loan years) or a car
 * list. Calculator state is shared through the CalculatorUtil singleton: onCreate seeds the price
 * and registers this fragment as its listener, initData applies the launch arguments to it, and
 * onDestroy unregisters and resets it. onViewCreated must run initData, initView and setupDrawer
 * in that order, after the views are bound. The public edit and open methods put a fragment into
 * the drawer container through showOrAddFragment and open the drawer. Choices come back through
 * onItemSelected or onItemSelectedCar, which update the singleton and refresh the pages.
 */
package com.dorrorel.gcp.ui.calculator.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.foolchen.lib.tracker.lifecycle.ITrackerIgnore;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CalculatorCarModel;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.calculator.carinsurance.CarInsuranceFragment;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.calculator.util.CalculatorUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.CalculatorPreferences;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.DividedPagerSlidingTabStrip;
import com.dorrorel.gcp.widget.DrawerParentInterface;

import nucleus5.factory.RequiresPresenter;

@RequiresPresenter(CalculatorPresenter.class)
public class CalculatorFragment extends BaseFragment<CalculatorPresenter> implements BackPressedListener,
        CalculatorUtil.PriceCalculatedListener, CalculatorDrawerFragment.OnItemSelectedListener,
        DrawerParentInterface, CalculatorCarListFragment.OnItemSelectedListener, CalculatorInteractor, ITrackerIgnore {

    /**
     * Used as a suffix on drawer fragment tags, so findFragmentByTag can find a drawer fragment
     * that this host added earlier.
     */
    public static final String TAG = "CalculatorFragment";

    /**
     * Argument keys read from getArguments; getItem also copies the whole bundle into each page's
     * arguments and adds KEY_POSITION.
     */
    public static final String ARG_OPEN_TYPE = "open_type";
    public static final String ARG_DEALER_ID = "dealer_id";
    public static final String ARG_SERIES_ID = "series_id";
    public static final String ARG_SERIES_NAME = "series_name";
    public static final String ARG_CAR_ID = "car_id";
    public static final String ARG_NAME = "name";
    public static final String ARG_DIUSPLACEMENTD = "displacement";
    public static final String ARG_PRICE = "price";
    public static final String ARG_TAB = "tab";
    public static final String KEY_POSITION = "position";
    public static final String KEY_CAR_CHAIR = "car_chair";

    /**
     * Open types. Only VALUE_OPEN_TYPE_MAIN is checked here: it resets and initializes the
     * singleton's local data and shows the clear button.
     */
    public static final int VALUE_OPEN_TYPE_MAIN = 1;
    public static final int VALUE_OPEN_TYPE_CAR_SERIES_CAR = 2;
    public static final int VALUE_OPEN_TYPE_CAR_SERIES_DEALER = 3;
    public static final int VALUE_OPEN_TYPE_CAR_DEALER = 4;
    public static final int VALUE_OPEN_TYPE_CUT_PRICE = 5;
    public static final int VALUE_OPEN_TYPE_MY_ASK_PRICE = 6;
    /**
     * Tab values match the pager positions 0, 1 and 2 and are also the expected values of ARG_TAB.
     */
    public static final int VALUE_TAB_SIMPLE = 0;
    public static final int VALUE_TAB_LOAN = 1;
    public static final int VALUE_TAB_INSURANCE = 2;

    public static final int ACTION_PERCENT = 1;
    public static final int ACTION_YEAR = 2;
    /**
     * Records which list the drawer was opened for, so onItemSelected knows whether an index is a
     * percent or a year; -1 means no list is pending.
     */
    private int mAction = -1;

    public int mOpenType;
    /**
     * Follows the visible page, from ARG_TAB at start and from onPageScrolled afterwards, and
     * decides which page receives a chosen car.
     */
    private int mTabType;
    private int mDealerId;
    private int mSeriesId;
    private int mCarId;
    private String mSeriesName;
    private String mDisplacement;

    /**
     * Built in onCreate, before the adapter is set in onViewCreated, because getCount and
     * getPageTitle depend on it.
     */
    private String[] mTitles;

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.pager_sliding_tab_strip)
    DividedPagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_right)
    RelativeLayout mDrawerRight;
    @BindView(R.id.text_right)
    TextView mTextClear;

    /**
     * Page references stay null until the adapter creates or restores each page, which is why
     * every use checks for null first.
     */
    private CalculatorSimpleFragment mSimpleFragment;
    private CalculatorLoanFragment mLoanFragment;
    private CarInsuranceFragment mInsuranceFragment;

    /**
     * Read and cleared only by the drawer listener.
     */
    private CarModel mSelectedCarModel;

    public static CalculatorFragment newInstance(Bundle args) {
        CalculatorFragment fragment = new CalculatorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSlidrConfig().setLeftEdge(true);
        mTitles = new String[]{getString(R.string.text_calculator_title_simple),
                getString(R.string.text_calculator_title_loan), getString(R.string.text_calculator_title_insurance)};

        // The price argument is given in units of ten thousand
        float price = getArguments().getFloat(ARG_PRICE, 0);
        if (price != 0) {
            CalculatorUtil.getInstance().setPrice(price * 10000);
        }

        // Registers for price callbacks so onPriceCalculated can refresh every page; onDestroy
        // removes the registration again.
        CalculatorUtil.getInstance().addListener(this);

        // Makes the window resize for the soft keyboard so the price inputs stay visible while
        // typing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_calculator, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
        setupDrawer();
    }

    @Override
    public void onDestroy() {
        // removeListener returns the singleton, and reset then clears the shared state so the next
        // calculator screen does not inherit it.
        CalculatorUtil.getInstance().removeListener(this).reset();
        super.onDestroy();
    }

    private void initData() {
        mPagerSlidingTabStrip.setDividerEnable(false);
        mPagerSlidingTabStrip.setTextWithPadding(false);
        mViewPager.setAdapter(new CalculatorAdapter(getFragmentManager()));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // A limit equal to the page count keeps all three pages alive once created, so broadcasts
        // such as flushView and cancelEditPrice reach each of them.
        mViewPager.setOffscreenPageLimit(mTitles.length);

        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the page at the new position is told it is selected; the other two receive
                // false.
                if (mSimpleFragment != null) mSimpleFragment.onSelected(position == 0);
                if (mLoanFragment != null) mLoanFragment.onSelected(position == 1);
                if (mInsuranceFragment != null) mInsuranceFragment.onSelected(position == 2);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any scroll first cancels price editing on every page. The position passed here
                // is the leftmost visible page, and it becomes mTabType.
                if (mSimpleFragment != null) mSimpleFragment.cancelEditPrice();
                if (mLoanFragment != null) mLoanFragment.cancelEditPrice();
                if (mInsuranceFragment != null) mInsuranceFragment.cancelEditPrice();

                switch (position) {
                    case 0:
                        mTabType = VALUE_TAB_SIMPLE;
                        break;
                    case 1:
                        mTabType = VALUE_TAB_LOAN;
                        break;
                    case 2:
                        mTabType = VALUE_TAB_INSURANCE;
                        break;
                }
            }
        });

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing ARG_TAB gives 0, the simple page; the jump is not animated.
            mTabType = arguments.getInt(ARG_TAB);
            mPagerSlidingTabStrip.setCurrentItem(mTabType, false);
            // When the key is absent, the open type defaults to 2
            // (VALUE_OPEN_TYPE_CAR_SERIES_CAR).
            mOpenType = arguments.getInt(ARG_OPEN_TYPE, 2);
            mDealerId = arguments.getInt(ARG_DEALER_ID);
            mSeriesId = arguments.getInt(ARG_SERIES_ID);
            mSeriesName = arguments.getString(ARG_SERIES_NAME);
            mCarId = arguments.getInt(ARG_CAR_ID);
            mDisplacement = arguments.getString(ARG_DIUSPLACEMENTD);
            CalculatorPreferences preferences = CalculatorPreferences.getInstance(AppUtils.getContext());
            // Local calculator data that was saved for a different series or car is discarded
            // before this car's values are applied.
            if (mSeriesId != preferences.getSeriesId() || mCarId != preferences.getCarId()) {
                CalculatorUtil.getInstance().resetLocalData();
            }
            // The energy index comes from the displacement string and the chair index from
            // KEY_CAR_CHAIR, which defaults to 0.
            CalculatorUtil.getInstance().updateEnergyIndex(mDisplacement);
            CalculatorUtil.getInstance().updateChairIndex(getArguments().getInt(KEY_CAR_CHAIR, 0));
            // The presenter asks for the car's state; the answer comes back through renderSuccess.
            getPresenter().getCarState(mCarId);
        }

        // With no arguments, mOpenType stays 0, so this branch is skipped and the singleton keeps
        // its current state.
        if (mOpenType == VALUE_OPEN_TYPE_MAIN) {
            CalculatorUtil.getInstance().reset();
            CalculatorUtil.getInstance().initializeLocalData();
        }
    }

    private void initView() {
        mTextTitle.setText(R.string.text_calculator_title);
        mTextClear.setText(R.string.text_clear);
        // The clear button is shown only for the main open type; otherwise the layout's default
        // visibility applies.
        if (mOpenType == VALUE_OPEN_TYPE_MAIN){
            mTextClear.setVisibility(View.VISIBLE);
        }
    }

    public void setupDrawer() {
        mCalculatorDrawerListener = new CalculatorDrawerListener();
        ViewGroup.LayoutParams layoutParams = mDrawerRight.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The drawer takes about five sixths of the screen width; for example, 1080 px × 0.8333333
        // gives 899.99996, which the cast truncates to 899 px.
        layoutParams.width = ((int) (UiUtils.getScreenWidth(getActivity()) * 0.8333333f));
        mDrawerRight.setLayoutParams(layoutParams);
        // Starts locked closed, so the drawer opens only through the edit and open methods below;
        // the drawer listener locks it closed again after each close.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.setDrawerListener(mCalculatorDrawerListener);
    }

    @Override
    public void close() {
        mDrawerLayout.closeDrawers();
    }

    @Override
    public void openSubAndLockParent() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
    }

    @Override
    public void closeSubAndUnLockParent() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public DrawerLayout getRootDrawer() {
        return mDrawerLayout;
    }

    /**
     * Opens the base-fee editor in the container activity, which is told the fragment to show
     * through the class_name extra.
     */
    public void editBaseFee() {
        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        intent.putExtra("class_name", CalculatorBaseFeeFragment.class.getName());
        startActivity(intent, HORIZONTAL);
    }

    public void editInsurance() {
        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        intent.putExtra("class_name", CalculatorInsuranceFragment.class.getName());
        startActivity(intent, HORIZONTAL);
    }

    /**
     * mAction is set before the list opens, so the selection is read as a percent index. The
     * percent and year lists share one drawer fragment under one tag: the first call creates it
     * and wires its listener and drawer, and later calls only change its title and list.
     */
    public void editDownPaymentPercent() {
        mAction = ACTION_PERCENT;
        CalculatorUtil instance = CalculatorUtil.getInstance();
        FragmentManager fragmentManager = getFragmentManager();
        String className = CalculatorDrawerFragment.TAG + TAG;
        Fragment fragment = fragmentManager.findFragmentByTag(className);
        if (fragment == null) {
            fragment = CalculatorDrawerFragment.newInstance(null);
            CalculatorDrawerFragment drawerFragment = (CalculatorDrawerFragment) fragment;
            drawerFragment.setOnItemSelectedListener(this);
            drawerFragment.setTitle(getString(R.string.text_title_percent_down_payment));
            drawerFragment.open(CalculatorUtil.PERCENT, instance.getPercentIndex());
            drawerFragment.setFullScreen(false);
            drawerFragment.setFrameDrawer(mDrawerLayout);
        } else {
            CalculatorDrawerFragment drawerFragment = (CalculatorDrawerFragment) fragment;
            drawerFragment.setTitle(getString(R.string.text_title_percent_down_payment));
            drawerFragment.open(CalculatorUtil.PERCENT, instance.getPercentIndex());
        }
        showOrAddFragment(fragment, className);
        // The drawer is unlocked before it is opened; the drawer listener locks it closed again
        // when it closes.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(GravityCompat.END);
    }

    /**
     * Works like editDownPaymentPercent but shows the year list. Because both methods use the same
     * tagged fragment, switching between them only reloads that fragment's title and contents.
     */
    public void editYear() {
        mAction = ACTION_YEAR;
        CalculatorUtil instance = CalculatorUtil.getInstance();
        FragmentManager fragmentManager = getFragmentManager();
        String className = CalculatorDrawerFragment.TAG + TAG;
        Fragment fragment = fragmentManager.findFragmentByTag(className);
        if (fragment == null) {
            fragment = CalculatorDrawerFragment.newInstance(null);
            CalculatorDrawerFragment drawerFragment = (CalculatorDrawerFragment) fragment;
            drawerFragment.setOnItemSelectedListener(this);
            drawerFragment.setTitle(getString(R.string.text_title_year));
            drawerFragment.open(CalculatorUtil.YEAR, instance.getYearIndex());
            drawerFragment.setFullScreen(false);
            drawerFragment.setFrameDrawer(mDrawerLayout);
        } else {
            CalculatorDrawerFragment drawerFragment = (CalculatorDrawerFragment) fragment;
            drawerFragment.setTitle(getString(R.string.text_title_year));
            drawerFragment.open(CalculatorUtil.YEAR, instance.getYearIndex());
        }
        showOrAddFragment(fragment, className);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(GravityCompat.END);
    }

    /**
     * On the first call, the car list receives the current open type, dealer, series and car
     * through its arguments. Later calls reuse the existing fragment and push the ids to it
     * through setData.
     */
    public void openCalculatorCarList() {
        FragmentManager fragmentManager = getFragmentManager();
        String tag = CalculatorCarListFragment.TAG + TAG;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putInt(ARG_OPEN_TYPE, mOpenType);
            args.putBoolean("is_full_screen", true);
            args.putInt("car_dealer_id", mDealerId);
            args.putInt("car_series_id", mSeriesId);
            args.putInt("select_car_id", mCarId);
            args.putInt("from_type", 2);
            fragment = CalculatorCarListFragment.newInstance(args);
            CalculatorCarListFragment calculatorCarListFragment = (CalculatorCarListFragment) fragment;
            calculatorCarListFragment.setOnItemSelectedListener(this);
            calculatorCarListFragment.setFrameDrawer(mDrawerLayout, mDrawerRight);
        } else {
            CalculatorCarListFragment calculatorCarListFragment = (CalculatorCarListFragment) fragment;
            calculatorCarListFragment.setData(mSeriesId, mDealerId, mSeriesId, true, false);
        }
        showOrAddFragment(fragment, tag);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(GravityCompat.END);
    }

    @OnClick(R.id.layout_title_back)
    public void back() {
        getActivity().finish();
    }

    @OnClick(R.id.text_right)
    public void clickClear(View view) {
        // Only the simple and loan pages are cleared; the insurance page is left as it is.
        if (mSimpleFragment != null) {
            mSimpleFragment.clearData();
        }
        if (mLoanFragment != null) {
            mLoanFragment.clearData();
        }
    }

    private CalculatorDrawerListener mCalculatorDrawerListener;

    /**
     * Tracks the fragment currently shown in the right container. When a different fragment is
     * shown, this one is hidden. When the same fragment is shown again, the committed transaction
     * is empty.
     */
    private Fragment mDrawerFragment;
    private void showOrAddFragment(Fragment fragment, String className) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mDrawerFragment == null) {
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.fragment_container_right, fragment, className);
            }
        } else if (mDrawerFragment != fragment) {
            transaction.hide(mDrawerFragment);
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.fragment_container_right, fragment, className);
            }
        }
        transaction.commit();
        mDrawerFragment = fragment;
    }

    @Override
    public void onItemSelected(int item) {
        CalculatorUtil instance = CalculatorUtil.getInstance();
        if (mAction == ACTION_PERCENT) {
            instance.setPercentIndex(item);
        } else if (mAction == ACTION_YEAR) {
            instance.setYearIndex(item);
        }
        onPriceCalculated();
        mDrawerLayout.closeDrawers();
        mAction = -1;
    }

    @Override
    public void onItemSelectedCar(CalculatorCarModel calculatorCarModel) {

        // A selection without a car or without a price is ignored, and nothing changes.
        if ((calculatorCarModel == null) || (calculatorCarModel.getPrice() == null)) {
            return;
        }

        CalculatorUtil.getInstance().setSelectCarId(calculatorCarModel.getCarId());
        // Only the page for the current tab gets the car data and its price; the other pages keep
        // their values until they are refreshed.
        if (mTabType == VALUE_TAB_SIMPLE && mSimpleFragment != null) {
            mSimpleFragment.setSelectCarData(calculatorCarModel);
            mSimpleFragment.confirmEnteredPrice(CalculatorUtil.getPriceDouble(calculatorCarModel.getPrice()));
        } else
        if (mTabType == VALUE_TAB_LOAN && mLoanFragment != null) {
            mLoanFragment.setSelectCarData(calculatorCarModel);
            mLoanFragment.confirmEnteredPrice(CalculatorUtil.getPriceDouble(calculatorCarModel.getPrice()));
        } else if (mTabType == VALUE_TAB_INSURANCE && mInsuranceFragment != null) {
            mInsuranceFragment.setSelectCarData(calculatorCarModel);
            mInsuranceFragment.confirmEnteredPrice(CalculatorUtil.getPriceDouble(calculatorCarModel.getPrice()));
        }
    }

    @Override
    public void onPriceCalculated() {
        if (mSimpleFragment != null) mSimpleFragment.flushView();
        if (mLoanFragment != null) mLoanFragment.flushView();
        if (mInsuranceFragment != null) mInsuranceFragment.flushView();
    }

    @Override
    public boolean onBackPressed() {
        // An open drawer is closed first and consumes the back press. Otherwise the pages are
        // asked in order, simple then loan then insurance. Because of the short-circuit, pages
        // after the first one that returns true are not asked. The method returns false when no
        // page consumed the press.
        boolean drawerOpen = mDrawerLayout.isDrawerOpen(GravityCompat.END);
        if (drawerOpen) {
            mDrawerLayout.closeDrawers();
            return true;
        } else {
            boolean withdraw = false;
            if (mSimpleFragment != null) {
                withdraw = withdraw || mSimpleFragment.onBackPressed();
            }
            if (mLoanFragment != null) {
                withdraw = withdraw || mLoanFragment.onBackPressed();
            }
            if (mInsuranceFragment != null) {
                withdraw = withdraw || mInsuranceFragment.onBackPressed();
            }
            return withdraw;
        }
    }

    @Override
    public void renderSuccess(boolean carState) {
        // Stores the car state fetched in initData as the singleton's state index.
        CalculatorUtil.getInstance().updateStateIndex(carState);
    }

    @Override
    public boolean isIgnored() {
        return true;
    }

    /**
     * Pairs lock() when the drawer opens with unlock() when it closes, and returns the drawer to
     * locked-closed on every close.
     */
    class CalculatorDrawerListener extends DrawerLayout.SimpleDrawerListener {

        @Override
        public void onDrawerOpened(View drawerView) {
            if (null != mSelectedCarModel) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                mSelectedCarModel = null;
            }
            lock();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            unlock();
        }
    }

    /**
     * getItem builds a page only when the pager creates it. instantiateItem also sees pages that
     * FragmentStatePagerAdapter restores from saved state without calling getItem, so the page
     * fields and parent links are set in both cases.
     */
    private class CalculatorAdapter extends FragmentStatePagerAdapter {

        public CalculatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            // Each page gets every host argument plus its own position under KEY_POSITION.
            args.putAll(CalculatorFragment.this.getArguments());
            args.putInt(KEY_POSITION, position);
            if (position == 0) {
                mSimpleFragment = CalculatorSimpleFragment.newInstance(args);
                mSimpleFragment.setParent(CalculatorFragment.this);
                return mSimpleFragment;
            } else if (position == 1) {
                mLoanFragment = CalculatorLoanFragment.newInstance(args);
                mLoanFragment.setParent(CalculatorFragment.this);
                return mLoanFragment;
            } else {
                mInsuranceFragment = CarInsuranceFragment.newInstance(args);
                mInsuranceFragment.setParent(CalculatorFragment.this);
                return mInsuranceFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                mSimpleFragment = (CalculatorSimpleFragment) item;
                mSimpleFragment.setParent(CalculatorFragment.this);
            } else if (position == 1) {
                mLoanFragment = (CalculatorLoanFragment) item;
                mLoanFragment.setParent(CalculatorFragment.this);
            } else {
                mInsuranceFragment = (CarInsuranceFragment) item;
                mInsuranceFragment.setParent(CalculatorFragment.this);
            }
            return item;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
