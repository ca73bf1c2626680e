/*
 * Shows the price filter inside a drawer hosted by a parent fragment. onViewCreated reads the
 * conditions from the arguments, gives them to the presenter and to a new ConditionPriceAdapter in
 * a two-column grid. The confirm button sets isResultOk and closes the drawer.
 * onConditionsConfirmed then either rolls back unconfirmed taps or keeps them, and reports changed
 * conditions to a parent that implements ConditionsChangedListener. onConditionsOpened pushes a
 * fresh list into the presenter and the adapter on reopen, so the adapter must already exist from
 * onViewCreated.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionprice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.dorrorel.gcp.ui.condition.fragment.CarConditionPriceFragment;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.recyclerview.SpacesItemDecoration;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;

import java.util.ArrayList;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

@RequiresPresenter(ConditionPricePresenter.class)
public class ConditionPriceFragment extends BaseFragment<ConditionPricePresenter> implements BackPressedListener, ConditionConfirmListener {

    public static final String TAG = CarConditionPriceFragment.class.getName();
    @BindView(R.id.image_close)
    ImageView mImageClose;
    @BindView(R.id.text_drawer_title)
    TextView mTextTitle;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.car_condition_result_botton)
    LinearLayout mLayoutBottom;
    @BindView(R.id.rv)
    RecyclerView mRv;

    private ConditionPriceAdapter mAdapter;
    private static final String KEY_CONDITIONS = "conditions";
    private boolean isResultOk = false;

    /**
     * The list is copied into an ArrayList because Bundle stores only ArrayLists of Parcelables.
     */
    public static ConditionPriceFragment newInstance(List<Condition> conditions) {
        ConditionPriceFragment fragment = new ConditionPriceFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_CONDITIONS, new ArrayList<>(conditions));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resize mode makes the window shrink for the soft keyboard, so the custom price fields
        // stay visible while typing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return setContentView(R.layout.fragment_second_hand_car_condition_price, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        ArrayList<Condition> conditions = bundle.getParcelableArrayList(KEY_CONDITIONS);
        initView();
        // The presenter is injected before setConditions because getPresenter is used right after.
        injectorPresenter();
        getPresenter().setConditions(conditions);
        initRecyclerView(conditions);
    }

    private void initRecyclerView(List<Condition> conditions) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getSpanSize(position);
            }
        });
        mRv.setLayoutManager(layoutManager);
        mRv.addItemDecoration(new SpacesItemDecoration(UiUtils.dip2px(getContext(), 14), UiUtils.dip2px(getContext(), 13)));
        mAdapter = new ConditionPriceAdapter();
        mAdapter.updateConditions(conditions);
        mRv.setAdapter(mAdapter);
    }

    private void initView() {
        mTextTitle.setText(R.string.text_condition_price_title);
        int screenWid = UiUtils.getScreenWidth(getActivity());//取得屏幕宽
        // Left padding of about one sixth of the screen. For example, 1080 px × 0.16666669 gives
        // 180 px.
        int padWid = (int) (screenWid * 0.16666669f);//左侧空白宽
        mLayout.setPadding(padWid, 0, 0, 0);
    }

    @Override
    public void onDestroyView() {
        SnackHelper.getInstance().destroy(this);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        Fragment parent = getParentFragment();
        if (parent instanceof DrawerLayoutHelper) {
            final DrawerLayoutHelper manager = (DrawerLayoutHelper) parent;
            DrawerLayout drawerLayout = manager.getDrawerLayout();
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
                manager.closeDrawerLayout(GravityCompat.END);
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.image_close, R.id.layout})
    public void close(View view) {
        closeFragment();
    }

    private void closeFragment() {
        hideKeyboard();
        Fragment parent = getParentFragment();
        if (parent instanceof DrawerLayoutHelper) {
            DrawerLayoutHelper manager = (DrawerLayoutHelper) parent;
            manager.closeDrawerLayout(GravityCompat.END);
        }
    }

    @OnClick(R.id.car_condition_result_ok)
    public void layoutClose(View view) {
        isResultOk = true;
        closeFragment();
    }

    @Override
    public void onConditionsConfirmed() {
        // An invalid custom range (equal ends) cancels the confirm and resets the flag. The
        // selection is kept as is, and the parent gets nothing.
        if (!mAdapter.checkValid()) {
            isResultOk = false;
            return;
        }
        if (!isResultOk) {
            // Closing without OK rolls the selection back to what was passed in when the screen
            // opened.
            mAdapter.recover();
        }
        List<Condition> checkedConditions = mAdapter.getCheckedConditions();
        // The parent is notified only when the presenter reports a difference from the conditions
        // it was given.
        if (getPresenter().checkModified(checkedConditions)) {
            Fragment parent = getParentFragment();
            if (parent instanceof ConditionsChangedListener) {
                ((ConditionsChangedListener) parent).onConditionsChanged(checkedConditions);
            }
        }
        // The flag is reset each time, so the next close is treated as a dismissal unless OK is
        // pressed again.
        isResultOk = false;
    }

    @Override
    public void onConditionsOpened(List<Condition> conditions) {
        getPresenter().setConditions(conditions);
        mAdapter.updateConditions(conditions);
    }

    private void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (null != activity) {
            // Only the focused view can close the soft keyboard; with no focus there is nothing to
            // hide.
            View view = activity.getCurrentFocus();
            if (null != view)
                UiUtils.hideSoftInput(getContext().getApplicationContext(), view);
        }
    }
}
