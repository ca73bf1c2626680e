/*
 * Shows the calculator's insurance-fee list and lets the user change the chosen option for some
 * rows through an end-side drawer. A tapped row position is kept in mAction. For positions 0, 3,
 * 6, 7 and 8 whose status CalculatorUtil reports as true, the drawer opens with that row's option
 * table and current index. When CalculatorDrawerFragment reports a pick, onItemSelected writes the
 * index back to the shared CalculatorUtil singleton, refreshes the list and clears mAction. The
 * fragment also redraws the list on each price update from CalculatorUtil, registering for updates
 * in onCreate and unregistering in onDestroy.
 */
package com.dorrorel.gcp.ui.calculator.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.calculator.carinsurance.CalculatorInsuranceAdapter;
import com.dorrorel.gcp.ui.calculator.util.CalculatorUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;

public class CalculatorInsuranceFragment extends BaseFragment implements BackPressedListener, CalculatorDrawerFragment.OnItemSelectedListener, CalculatorUtil.PriceCalculatedListener {

    /**
     * These are row positions, not ids: mAction holds the tapped position and is compared with
     * them directly.
     */
    public static final int INSURANCE_0 = 0;
    public static final int INSURANCE_3 = 3;
    public static final int INSURANCE_6 = 6;
    public static final int INSURANCE_7 = 7;
    public static final int INSURANCE_8 = 8;

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.drawer_right)
    RelativeLayout mDrawerRight;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    private CalculatorInsuranceAdapter mAdapter;
    private InsuranceDrawerListener mInsuranceDrawerListener;
    private CalculatorDrawerFragment mDrawerFragment;
    /**
     * Position of the row whose drawer is open, or -1 for none. onItemClick sets it and
     * onItemSelected resets it, so a pick reaches the setter of the row that opened the drawer.
     */
    private int mAction = -1;

    public static CalculatorInsuranceFragment newInstance(Bundle bundle) {
        CalculatorInsuranceFragment carFragment = new CalculatorInsuranceFragment();
        carFragment.setArguments(bundle);
        return carFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeListener in onDestroy, so the singleton stops calling this fragment
        // once it is destroyed.
        CalculatorUtil.getInstance().addListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_calculator_insurance_fee, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupDrawer must run before any row is tapped, because onItemClick uses mDrawerFragment
        // without a null check.
        initView();
        setupDrawer();
        fillAdapter();
    }

    @Override
    public void onDestroy() {
        CalculatorUtil.getInstance().removeListener(this);
        super.onDestroy();
    }

    @OnClick(R.id.layout_title_back)
    public void back() {
        // Back in the title bar finishes the whole host activity rather than only leaving this
        // fragment.
        getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only to close an open end-side drawer. Returning false leaves
        // the press unhandled.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawers();
            return true;
        }
        return false;
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(int position) {
        // Stored first so that onItemSelected later knows which index to update.
        mAction = position;

        CalculatorUtil util = CalculatorUtil.getInstance();
        String title = null;
        // Defaults for rows without a drawer or with status false: a null title, an empty table
        // and index 0 are still passed to the drawer fragment, but openDrawer is not called.
        Object[][] data = new Object[0][];
        int index = 0;

        boolean status = util.getInsuranceStatus(position);

        // For example, tapping row 3 with status true loads text_title_insurance_3, the
        // INSURANCE_3 table and getInsurance3Index(), then opens the drawer.
        if (mAction == INSURANCE_0 && status) {
            title = getString(R.string.text_title_insurance_0);
            data = CalculatorUtil.INSURANCE_0;
            index = util.getInsurance0Index();
            openDrawer();
        } else if (mAction == INSURANCE_3 && status) {
            title = getString(R.string.text_title_insurance_3);
            data = CalculatorUtil.INSURANCE_3;
            index = util.getInsurance3Index();
            openDrawer();
        } else if (mAction == INSURANCE_6 && status) {
            title = getString(R.string.text_title_insurance_6);
            data = CalculatorUtil.INSURANCE_6;
            index = util.getInsurance6Index();
            openDrawer();
        } else if (mAction == INSURANCE_7 && status) {
            title = getString(R.string.text_title_insurance_7);
            data = CalculatorUtil.INSURANCE_7;
            index = util.getInsurance7Index();
            openDrawer();
        } else if (mAction == INSURANCE_8 && status) {
            title = getString(R.string.text_title_insurance_8);
            data = CalculatorUtil.INSURANCE_8;
            index = util.getInsurance8Index();
            openDrawer();
        }

        // Runs on every tap, including taps on rows that leave the drawer closed.
        mDrawerFragment.setTitle(title);
        mDrawerFragment.open(data, index);
    }

    private void initView() {
        mTextTitle.setText(R.string.text_premium_fee_title);
    }

    private void setupDrawer() {
        mInsuranceDrawerListener = new InsuranceDrawerListener();
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.color_dim_transparent));
        // Locked closed so a swipe cannot open the drawer. Only openDrawer unlocks it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.setDrawerListener(mInsuranceDrawerListener);

        // Falls back to new match-parent params when none are set. Example: on a 1080 px screen
        // the width is 1080 × (1 / 1.2) = 900 px.
        ViewGroup.LayoutParams params = mDrawerRight.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        float percent = 1f / 1.2f;
        params.width = (int) (UiUtils.getScreenWidth(getActivity()) * percent);
        mDrawerRight.setLayoutParams(params);

        mDrawerFragment = CalculatorDrawerFragment.newInstance(null);
        // Gives the drawer fragment the layout it sits in and routes its picks back to
        // onItemSelected.
        mDrawerFragment.setFrameDrawer(mDrawerLayout);
        mDrawerFragment.setOnItemSelectedListener(this);

        // replace, rather than add, keeps a single drawer fragment in the container under
        // CalculatorDrawerFragment.TAG.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_right, mDrawerFragment, CalculatorDrawerFragment.TAG)
                .commit();
    }

    @Override
    public void onItemSelected(int index) {
        CalculatorUtil util = CalculatorUtil.getInstance();
        // If mAction is -1, no index is stored, but the list still refreshes and the drawer still
        // closes.
        if (mAction == INSURANCE_0) {
            util.setInsurance0Index(index);
        } else if (mAction == INSURANCE_3) {
            util.setInsurance3Index(index);
        } else if (mAction == INSURANCE_6) {
            util.setInsurance6Index(index);
        } else if (mAction == INSURANCE_7) {
            util.setInsurance7Index(index);
        } else if (mAction == INSURANCE_8) {
            util.setInsurance8Index(index);
        }

        fillAdapter();

        // Closing fires onDrawerClosed, which locks the drawer closed again.
        mDrawerLayout.closeDrawers();
        mAction = -1;
    }

    @Override
    public void onPriceCalculated() {
        fillAdapter();
    }

    private void openDrawer() {
        // Unlocked while open so the user can also swipe it shut.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(Gravity.END);
    }

    private void fillAdapter() {
        // The first call builds the adapter from R.array.insurance. Later calls keep the same
        // adapter and only notify it to redraw its rows.
        if (mAdapter == null) {
            mAdapter = new CalculatorInsuranceAdapter(getResources().getStringArray(R.array.insurance));
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Calls lock() when the drawer opens and unlock() when it closes.
     */
    class InsuranceDrawerListener extends DrawerLayout.SimpleDrawerListener {

        @Override
        public void onDrawerOpened(View drawerView) {
            lock();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            unlock();
            // Relocks the drawer after every close, so it reopens only through openDrawer.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }
}
