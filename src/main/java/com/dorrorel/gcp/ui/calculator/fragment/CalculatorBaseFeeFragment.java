/*
 * Shows car purchase fees computed by the shared CalculatorUtil singleton and lets the user change
 * two inputs through a right-side drawer. Clicking a fee row records in mAction which input is
 * being chosen. It then points the drawer child fragment at the matching option table and current
 * index, and opens the drawer. The drawer reports the picked row through onItemSelected, which
 * writes the index into CalculatorUtil and redraws every figure. The drawer stays locked closed
 * unless code opens it, and the back key closes an open drawer before anything else.
 */
package com.dorrorel.gcp.ui.calculator.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.calculator.util.CalculatorUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;

public class CalculatorBaseFeeFragment extends BaseFragment implements BackPressedListener, CalculatorDrawerFragment.OnItemSelectedListener {
    public static final String TAG = "CalculatorBaseFeeFragment";

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.drawer_right)
    RelativeLayout mDrawerRight;

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.text_purchase_tax)
    TextView mTextPurchaseTax;

    @BindView(R.id.text_plate_tax)
    TextView mTextPlateTax;

    @BindView(R.id.text_sub_title_vehicle_and_vessel_use_tax)
    TextView mTextSubTitleVehicleAndVesselUseTax;

    @BindView(R.id.text_vehicle_and_vessel_use_tax)
    TextView mTextVehicleAndVesselUseTax;

    @BindView(R.id.text_sub_title_compulsory_vehicle_liability_insurance_tax)
    TextView mTextSubTitleCompulsoryVehicleLiabilityInsuranceTax;

    @BindView(R.id.text_compulsory_vehicle_liability_insurance)
    TextView mTextCompulsoryVehicleLiabilityInsurance;

    /**
     * Markers for which drawer pick is pending. mAction holds one of them, or -1 when no pick is
     * expected.
     */
    private static final int VEHICLE_AND_VESSEL_USE_TAX = 1;
    private static final int COMPULSORY_VEHICLE_LIABILITY_INSURANCE = 2;

    private int mAction = -1;
    private BaseFeeDrawerListener mBaseFeeDrawerListener;
    /**
     * Created in setupDrawer, so the click handlers rely on onViewCreated having already run.
     */
    private CalculatorDrawerFragment mDrawerFragment;

    public static CalculatorBaseFeeFragment newInstance(Bundle args) {
        CalculatorBaseFeeFragment fragment = new CalculatorBaseFeeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_calculator_base_fee, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupDrawer must run before any click handler can use mDrawerFragment. setupCalculator
        // then fills the fee texts from the current CalculatorUtil indexes.
        mTextTitle.setText(R.string.text_base_fee_title);
        setupDrawer();
        setupCalculator();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true reports that the back press was used to close the drawer; false leaves
        // the back press for the caller to handle.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawers();
            return true;
        }

        return false;
    }

    @OnClick(R.id.layout_title_back)
    public void back() {
        getActivity().finish();
    }

    @OnClick(R.id.view_vehicle_and_vessel_use_tax)
    public void selectVehicleAndVesselUseTax() {
        // Set before the drawer opens so that onItemSelected knows which index the picked row
        // belongs to.
        mAction = VEHICLE_AND_VESSEL_USE_TAX;
        mDrawerFragment.setTitle(getString(R.string.text_select_engine));
        mDrawerFragment.open(CalculatorUtil.VehicleAndVesselUseTax, CalculatorUtil.getInstance().getVehicleAndVesselUseTaxIndex());
        openDrawer();
    }

    @OnClick(R.id.view_compulsory_vehicle_liability_insurance)
    public void selectViewCompulsoryVehicleLiabilityInsurance() {
        mAction = COMPULSORY_VEHICLE_LIABILITY_INSURANCE;
        mDrawerFragment.open(CalculatorUtil.CompulsoryVehicleLiabilityInsurance, CalculatorUtil.getInstance().getCompulsoryVehicleLiabilityInsuranceIndex());
        mDrawerFragment.setTitle(getString(R.string.text_select_charis));
        openDrawer();
    }

    @Override
    public void onItemSelected(int position) {
        final CalculatorUtil carUtil = CalculatorUtil.getInstance();

        // Any other mAction, including -1, stores nothing; the method then only redraws the
        // figures and closes the drawer.
        if (mAction == VEHICLE_AND_VESSEL_USE_TAX) {
            carUtil.setVehicleAndVesselUseTaxIndex(position);
            mTextPurchaseTax.setText(String.valueOf(carUtil.getPurchaseTax().intValue()));
        } else if (mAction == COMPULSORY_VEHICLE_LIABILITY_INSURANCE) {
            carUtil.setCompulsoryVehicleLiabilityInsuranceIndex(position);
        }

        setupCalculator();
        mDrawerLayout.closeDrawers();
        // Reset so a later pick without a fresh row click is not applied to the previous input.
        mAction = -1;
    }

    private void setupCalculator() {
        final CalculatorUtil carUtil = CalculatorUtil.getInstance();

        // intValue drops any fraction, so a computed 1234.9 is shown as 1234.
        mTextPurchaseTax.setText(String.valueOf(carUtil.getPurchaseTax().intValue()));
        mTextPlateTax.setText(String.valueOf(carUtil.getPlateTax().intValue()));
        mTextVehicleAndVesselUseTax.setText(String.valueOf(carUtil.getVehicleAndVesselUseTax().intValue()));
        // The subtitle shows column 0 of the option table row at the current index. The stored
        // index must lie within the table, or the lookup throws ArrayIndexOutOfBoundsException.
        mTextSubTitleVehicleAndVesselUseTax.setText(
                String.valueOf(CalculatorUtil.VehicleAndVesselUseTax[carUtil.getVehicleAndVesselUseTaxIndex()][0]));

        mTextCompulsoryVehicleLiabilityInsurance.setText(String.valueOf(carUtil.getCompulsoryVehicleLiabilityInsurance().intValue()));
        mTextSubTitleCompulsoryVehicleLiabilityInsuranceTax.setText(
                String.valueOf(CalculatorUtil.CompulsoryVehicleLiabilityInsurance[carUtil.getCompulsoryVehicleLiabilityInsuranceIndex()][0])
        );
    }

    private void setupDrawer() {
        mBaseFeeDrawerListener = new BaseFeeDrawerListener();
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.color_dim_transparent));
        // Locked closed so an edge swipe cannot open the drawer; only openDrawer below unlocks it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.setDrawerListener(mBaseFeeDrawerListener);

        ViewGroup.LayoutParams params = mDrawerRight.getLayoutParams();

        // A view without layout params gets a full-size default so that its width can still be
        // set.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The drawer takes about five sixths of the screen width, truncated to whole pixels; a
        // 1000 px screen gives 833.33, so the width becomes 833.
        params.width = (int) (UiUtils.getScreenWidth(getActivity()) * 0.8333333f);
        mDrawerRight.setLayoutParams(params);

        // Passing null arguments is fine here, because the drawer fragment receives its option
        // table later through open.
        mDrawerFragment = CalculatorDrawerFragment.newInstance(null);
        mDrawerFragment.setFrameDrawer(mDrawerLayout);
        // Registering this fragment as the selection listener is what routes picks back into
        // onItemSelected.
        mDrawerFragment.setOnItemSelectedListener(this);

        // Added as a child fragment, so it lives and dies with this fragment. commit is
        // asynchronous, so the drawer fragment attaches shortly after this call rather than during
        // it.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_right, mDrawerFragment, CalculatorDrawerFragment.TAG)
                .commit();
    }

    private void openDrawer() {
        // Unlocked first so the open drawer responds to the user swiping it shut; the listener
        // locks it closed again once it shuts.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(Gravity.END);
    }

    class BaseFeeDrawerListener extends DrawerLayout.SimpleDrawerListener {

        @Override
        public void onDrawerOpened(View drawerView) {
            // lock() and unlock() bracket the period during which the drawer is open.
            lock();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            unlock();
            // Re-locks after every close, whether from a pick, the back key or a swipe, so the
            // drawer cannot be swiped open without a row click.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }
}
