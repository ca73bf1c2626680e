/*
 * Right-hand drawer panel for the extra second-hand-car filters, such as age, mileage and colour.
 * The parent fragment passes in the currently checked conditions. Those conditions become the
 * presenter's baseline and the adapter's checked state. The Ok button sets a flag and closes the
 * drawer through the parent's DrawerLayoutHelper. When onConditionsConfirmed is later called, the
 * flag decides whether the adapter's selection is compared to the baseline and, if it differs,
 * reported to the parent as a ConditionsChangedListener. onConditionsOpened resets both the
 * baseline and the adapter each time the drawer is shown again.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionfiltrate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarinterface.ConditionConfirmListener;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarinterface.ConditionsChangedListener;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.Condition;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;

import java.util.ArrayList;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

@RequiresPresenter(ConditionFiltratePresenter.class)
public class ConditionFiltrateFragment extends BaseFragment<ConditionFiltratePresenter>
        implements BackPressedListener, ConditionConfirmListener {

    /**
     * Bundle key that newInstance writes and init reads, so the two must stay the same.
     */
    private static final String KEY_CONDITIONS = "conditions";

    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.text_drawer_title)
    TextView mTextTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.image_close)
    ImageView mImageClose;


    private ConditionFiltrateAdapter mAdapter;
    /**
     * Set only by resultOk and cleared at the end of onConditionsConfirmed. Closing by back, by
     * the close icon or by tapping outside therefore never reports changes.
     */
    private boolean isResultOk = false;

    /**
     * The list is copied into an ArrayList because putParcelableArrayList needs that type. Later
     * changes to the caller's list do not reach the arguments.
     */
    public static ConditionFiltrateFragment newInstance(List<Condition> conditions) {
        ConditionFiltrateFragment conditionFiltrateFragment = new ConditionFiltrateFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_CONDITIONS, new ArrayList<>(conditions));
        conditionFiltrateFragment.setArguments(bundle);
        return conditionFiltrateFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_second_hand_car_conditions_filtrate,
                inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextTitle.setText(R.string.text_second_hand_car_other_filtrate_title);
        initPadding();
        init();
    }

    private void initPadding() {
        int screenWidth = UiUtils.getScreenWidth(getActivity());
        // Leave about a sixth of the screen uncovered on the left of the drawer
        int padding = (int) (screenWidth * 0.16666669F);
        mLayout.setPadding(padding, 0, 0, 0);
    }

    private void init() {
        // The presenter must be injected before getPresenter is called on the next lines.
        injectorPresenter();
        ArrayList<Condition> checkedConditions = getArguments().getParcelableArrayList(KEY_CONDITIONS);
        getPresenter().setConditions(checkedConditions);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        // This lookup reads mAdapter, which is only assigned below. That is fine because span
        // sizes are asked for during layout, after setAdapter. The grid has 3 columns, and the
        // adapter decides how many columns each row spans.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getSpanSize(position);
            }
        });
        mRv.setLayoutManager(layoutManager);
        mAdapter = new ConditionFiltrateAdapter();
        mAdapter.updateCheckedConditions(checkedConditions);
        mRv.setAdapter(mAdapter);
    }

    /**
     * Bound to the root layout as well as the close icon. A tap on the layout where no child
     * consumes the click also closes the drawer.
     */
    @OnClick({R.id.layout, R.id.image_close})
    public void close(View v) {
        closeFragment();
    }

    /**
     * Closes nothing when the parent fragment does not implement DrawerLayoutHelper.
     */
    private void closeFragment() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DrawerLayoutHelper) {
            DrawerLayoutHelper drawerLayoutHelper = (DrawerLayoutHelper) parentFragment;
            drawerLayoutHelper.closeDrawerLayout(Gravity.END);
        }
    }

    /**
     * Only marks the result as accepted. Reporting happens later in onConditionsConfirmed, which
     * does nothing without this flag.
     */
    @OnClick(R.id.car_condition_result_ok)
    public void resultOk() {
        isResultOk = true;
        closeFragment();
    }

    @OnClick(R.id.car_condition_result_reset)
    public void reset() {
        mAdapter.reset();
    }

    /**
     * Returns true only when an end drawer was open and has been closed, so the back press is
     * consumed. Otherwise it returns false so the caller can handle it.
     */
    @Override
    public boolean onBackPressed() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DrawerLayoutHelper) {
            DrawerLayoutHelper drawerLayoutHelper = (DrawerLayoutHelper) parentFragment;
            DrawerLayout drawerLayout = drawerLayoutHelper.getDrawerLayout();
            if (drawerLayout != null) {
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayoutHelper.closeDrawerLayout(Gravity.END);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onConditionsConfirmed() {
        if (!isResultOk) return;
        List<Condition> checkedConditions = mAdapter.getCheckedConditions();
        // The parent is notified only if the selection differs from the presenter's baseline.
        // Confirming an unchanged selection produces no callback.
        if (getPresenter().checkModified(checkedConditions)) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof ConditionsChangedListener) {
                ((ConditionsChangedListener) parentFragment).onConditionsChanged(checkedConditions);
            }
        }
        // Reset on every path, so a later close without pressing Ok is not treated as a
        // confirmation.
        isResultOk = false;
    }

    @Override
    public void onConditionsOpened(List<Condition> conditions) {
        // Both the baseline and the adapter are refreshed, so edits left unconfirmed from a
        // previous opening are discarded.
        getPresenter().setConditions(conditions);
        mAdapter.updateCheckedConditions(conditions);
    }
}
