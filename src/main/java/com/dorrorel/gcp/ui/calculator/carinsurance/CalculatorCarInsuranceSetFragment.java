/*
 * Shows the insurance and tax part of a car cost calculator: a list of insurance rows plus two tax
 * rows, with a right-side drawer for picking an option. All chosen indexes and computed amounts
 * live in the CalculatorUtil singleton. The fragment registers as its listener in onCreate,
 * removes itself in onDestroy, and refreshes the list whenever a price is recalculated. A tap
 * records the row being edited in mAction, loads that row's options into the drawer fragment and
 * opens the drawer. onItemSelected writes the chosen index back, refreshes the affected views,
 * closes the drawer and resets mAction.
 */
package com.dorrorel.gcp.ui.calculator.carinsurance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.calculator.carinsurance.CalculatorInsuranceAdapter;
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorDrawerFragment;
import com.dorrorel.gcp.ui.calculator.util.CalculatorUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.CustomListView;

public class CalculatorCarInsuranceSetFragment extends BaseFragment implements BackPressedListener, CalculatorDrawerFragment.OnItemSelectedListener, CalculatorUtil.PriceCalculatedListener {

    /**
     * Codes held in mAction; the five INSURANCE values are list positions, compared with the
     * tapped row in onItemClick.
     */
    public final static int INSURANCE_0 = 0;
    public final static int INSURANCE_3 = 3;
    public final static int INSURANCE_6 = 6;
    public final static int INSURANCE_7 = 7;
    public final static int INSURANCE_8 = 8;

    /**
     * mAction codes for the two tax rows, which are separate clickable views rather than list
     * rows.
     */
    private static final int COMPULSORY_VEHICLE_LIABILITY_INSURANCE = 11;
    private static final int VEHICLE_AND_VESSEL_USE_TAX = 10;

    private InsuranceDrawerListener mInsuranceDrawerListener;
    private CalculatorDrawerFragment mDrawerFragment;
    private CalculatorInsuranceAdapter mAdapter;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_right)
    RelativeLayout mDrawerRight;
    @BindView(R.id.layout_title)
    RelativeLayout mLayoutTitle;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.list_view)
    CustomListView mListView;
    @BindView(R.id.text_offer_sub_title_use_tax)
    TextView mTvSubtitleVehicleTax;
    @BindView(R.id.text_offer_use_tax)
    TextView mTvVehicleValue;
    @BindView(R.id.tv_fee)
    TextView mTvFee;
    @BindView(R.id.text_offer_sub_title_compulsory_insurance_tax)
    TextView mTvSubInsuranceTax;
    @BindView(R.id.text_offer_compulsory_insurance)
    TextView mTvInsuranceValue;

    /**
     * -1 means no pick is pending; onItemSelected then updates nothing and only closes the drawer.
     */
    private int mAction = -1;

    public static CalculatorCarInsuranceSetFragment newInstance(Bundle bundle) {
        CalculatorCarInsuranceSetFragment fragment = new CalculatorCarInsuranceSetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalculatorUtil.getInstance().addListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_calculator_car_insurance_set, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupDrawer must run before any click is handled, since onItemClick and both tax
        // handlers call mDrawerFragment.
        initView();
        setupDrawer();
        fillAdapter();
        setupCalculator();
    }


    /**
     * Each label shows column 0 of the table row at the chosen index, and each value shows the
     * amount CalculatorUtil derives, as an intValue. It runs again after either tax choice
     * changes.
     */
    private void setupCalculator() {
        CalculatorUtil calculatorUtil = CalculatorUtil.getInstance();
        mTvSubtitleVehicleTax.setText(String.valueOf(CalculatorUtil.VehicleAndVesselUseTax[calculatorUtil.getVehicleAndVesselUseTaxIndex()][0]));
        int value = calculatorUtil.getVehicleAndVesselUseTax().intValue();
        mTvVehicleValue.setText(String.valueOf(value));

        mTvSubInsuranceTax.setText(String.valueOf(CalculatorUtil.CompulsoryVehicleLiabilityInsurance[calculatorUtil.getCompulsoryVehicleLiabilityInsuranceIndex()][0]));
        value = calculatorUtil.getCompulsoryVehicleLiabilityInsurance().intValue();
        mTvInsuranceValue.setText(String.valueOf(value));
    }

    private void initView() {
        mLayoutTitle.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg_color_title_blue));
        mTextTitle.setText(R.string.text_calculator_title_insurance);
    }

    private void setupDrawer() {
        mInsuranceDrawerListener = new InsuranceDrawerListener();
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.color_dim_transparent));
        // Starts locked closed so the user cannot swipe it open; openDrawer unlocks it only for a
        // pick.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.setDrawerListener(mInsuranceDrawerListener);

        ViewGroup.LayoutParams lp = mDrawerRight.getLayoutParams();
        if (lp == null) lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The drawer takes five sixths of the screen width, for example 900 px on a 1080 px wide
        // screen.
        lp.width = (int) (UiUtils.getScreenWidth(getActivity()) * (5f / 6f));
        mDrawerRight.setLayoutParams(lp);

        mDrawerFragment = CalculatorDrawerFragment.newInstance(null);
        mDrawerFragment.setFrameDrawer(mDrawerLayout);
        mDrawerFragment.setOnItemSelectedListener(this);
        // The drawer fragment is created on every view setup and replaces any earlier one in the
        // container under its tag.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_right, mDrawerFragment, CalculatorDrawerFragment.TAG)
                .commit();
    }

    private void fillAdapter() {
        // Creates the adapter once; later calls only notify it, so the rows redraw against the
        // current values.
        if (mAdapter == null) {
            mAdapter = new CalculatorInsuranceAdapter(getResources().getStringArray(R.array.insurance));
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        CalculatorUtil.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true to consume back while the end drawer is open, closing the drawer instead of
        // leaving the screen.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawers();
            return true;
        }
        return false;
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(int position) {
        mAction = position;
        CalculatorUtil calculatorUtil = CalculatorUtil.getInstance();
        String title = null;
        Object[][] items = new Object[0][];
        int checkedIndex = 0;
        // Each listed row opens the drawer only when CalculatorUtil reports its insurance status
        // as true.
        boolean insuranceStatus = calculatorUtil.getInsuranceStatus(mAction);
        if (mAction == INSURANCE_0 && insuranceStatus) {
            title = getString(R.string.text_title_insurance_0);
            items = CalculatorUtil.INSURANCE_0;
            checkedIndex = calculatorUtil.getInsurance0Index();
            openDrawer();
        } else if (mAction == INSURANCE_3 && insuranceStatus) {
            title = getString(R.string.text_title_insurance_3);
            items = CalculatorUtil.INSURANCE_3;
            checkedIndex = calculatorUtil.getInsurance3Index();
            openDrawer();
        } else if (mAction == INSURANCE_6 && insuranceStatus) {
            title = getString(R.string.text_title_insurance_6);
            items = CalculatorUtil.INSURANCE_6;
            checkedIndex = calculatorUtil.getInsurance6Index();
            openDrawer();
        } else if (mAction == INSURANCE_7 && insuranceStatus) {
            title = getString(R.string.text_title_insurance_7);
            items = CalculatorUtil.INSURANCE_7;
            checkedIndex = calculatorUtil.getInsurance7Index();
            openDrawer();
        } else if (mAction == INSURANCE_8 && insuranceStatus) {
            title = getString(R.string.text_title_insurance_8);
            items = CalculatorUtil.INSURANCE_8;
            checkedIndex = calculatorUtil.getInsurance8Index();
            openDrawer();
        }
        // These two calls run even when no branch matched; the drawer fragment then gets a null
        // title and an empty item table, while the drawer itself stays closed.
        mDrawerFragment.setTitle(title);
        mDrawerFragment.open(items, checkedIndex);
    }

    @OnClick(R.id.button_back)
    public void back() {
        getActivity().finish();
    }

    @OnClick(R.id.layout_vehicle_and_vessel_use_tax)
    public void selectVehicleAndVesselUseTax() {
        // Set before opening so that onItemSelected updates the vehicle and vessel use tax index.
        mAction = VEHICLE_AND_VESSEL_USE_TAX;
        mDrawerFragment.setTitle(getString(R.string.text_select_engine));
        mDrawerFragment.open(CalculatorUtil.VehicleAndVesselUseTax, CalculatorUtil.getInstance().getVehicleAndVesselUseTaxIndex());
        openDrawer();
    }

    @OnClick(R.id.layout_view_compulsory_insurance_tax)
    public void selectViewCompulsoryVehicleLiabilityInsurance() {
        mAction = COMPULSORY_VEHICLE_LIABILITY_INSURANCE;
        mDrawerFragment.open(CalculatorUtil.CompulsoryVehicleLiabilityInsurance, CalculatorUtil.getInstance().getCompulsoryVehicleLiabilityInsuranceIndex());
        mDrawerFragment.setTitle(getString(R.string.text_select_charis));
        openDrawer();
    }

    private void openDrawer() {
        // Unlocks before opening; onDrawerClosed locks it closed again afterwards.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(Gravity.END);
    }

    @Override
    public void onItemSelected(int selectPosition) {
        CalculatorUtil calculatorUtil = CalculatorUtil.getInstance();
        if (mAction == INSURANCE_0) {
            calculatorUtil.setInsurance0Index(selectPosition);
            fillAdapter();
        } else if (mAction == INSURANCE_3) {
            calculatorUtil.setInsurance3Index(selectPosition);
            fillAdapter();
        } else if (mAction == INSURANCE_6) {
            calculatorUtil.setInsurance6Index(selectPosition);
            fillAdapter();
        } else if (mAction == INSURANCE_7) {
            calculatorUtil.setInsurance7Index(selectPosition);
            fillAdapter();
        } else if (mAction == INSURANCE_8) {
            calculatorUtil.setInsurance8Index(selectPosition);
            fillAdapter();
        } else if (mAction == VEHICLE_AND_VESSEL_USE_TAX) {
            calculatorUtil.setVehicleAndVesselUseTaxIndex(selectPosition);
            setupCalculator();
        } else if (mAction == COMPULSORY_VEHICLE_LIABILITY_INSURANCE) {
            calculatorUtil.setCompulsoryVehicleLiabilityInsuranceIndex(selectPosition);
            setupCalculator();
        }
        mDrawerLayout.closeDrawers();
        // Reset so that a later selection with no pending tap changes nothing.
        mAction = -1;
    }

    @Override
    public void onPriceCalculated() {
        fillAdapter();
    }

    /**
     * Pairs lock and unlock with the drawer's opened and closed events.
     */
    class InsuranceDrawerListener extends DrawerLayout.SimpleDrawerListener {
        @Override
        public void onDrawerOpened(View drawerView) {
            lock();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            unlock();
            // Locked again after each close, so the next opening has to go through openDrawer.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }
}
