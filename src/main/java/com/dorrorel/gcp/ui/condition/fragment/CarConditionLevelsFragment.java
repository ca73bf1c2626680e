/*
 * Shows condition levels in a two-column grid inside a right-hand drawer that belongs to a parent
 * fragment. The starting list comes from the argument bundle written by newInstance. onViewCreated
 * hands it both to the presenter and to the adapter, which tracks the user's checked items. On
 * confirm, the presenter's checkModified judges the adapter's checked items; if they changed, they
 * go to a parent implementing ConditionsChangedListener, and the drawer is then closed through a
 * parent implementing DrawerLayoutHelper. onConditionsOpened replaces the list in both presenter
 * and adapter.
 */
package com.dorrorel.gcp.ui.condition.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dorrorel.gcp.ui.condition.adapter.CarConditionLevelsAdapter;
import com.dorrorel.gcp.ui.condition.data.Condition;
import com.dorrorel.gcp.ui.condition.presenter.CarConditionLevelsPresenter;
import com.dorrorel.gcp.ui.condition.view.ConditionConfirmListener;
import com.dorrorel.gcp.ui.condition.view.ConditionsChangedListener;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.recyclerview.SpacesItemDecoration;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;

import java.util.ArrayList;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

@RequiresPresenter(CarConditionLevelsPresenter.class)
public class CarConditionLevelsFragment extends BaseFragment<CarConditionLevelsPresenter>
        implements BackPressedListener, ConditionConfirmListener {
    /**
     * bundle中条件列表的key
     */
    private static final String KEY_CONDITIONS = "conditions";

    /**
     * Outer drawer and the view inside it that closeDrawer acts on; both stay null until
     * setFrameDrawer is called.
     */
    protected DrawerLayout mFrameDrawer;
    protected View mFrameDrawerRight;
    public static final String TAG = "com.dorrorel.gcp.ui.condition.fragment.CarConditionLevelsFragment";
    private CarConditionLevelsAdapter mAdapter;

    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.text_drawer_title)
    TextView mTextTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.image_close)
    ImageView mImageClose;

    /**
     * The list is copied into a new ArrayList because the bundle stores parcelable lists only as
     * ArrayList. Adding or removing items in the caller's list afterwards does not change the
     * arguments. A null list throws NullPointerException here.
     */
    public static CarConditionLevelsFragment newInstance(List<Condition> conditions) {
        CarConditionLevelsFragment fragment = new CarConditionLevelsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_CONDITIONS, new ArrayList<>(conditions));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_condition_levels, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //左侧留出屏幕宽度约1/6的空白
        int i = (int) (UiUtils.getScreenWidth(getActivity()) * 0.16666669f);
        // Worked example: on a 1080-pixel-wide screen, 1080 × 0.16666669 ≈ 180.0002, and the int
        // cast gives 180 pixels. A tap in that margin lands on mLayout, whose click handler closes
        // the drawer.
        mLayout.setPadding(i, 0, 0, 0);
        //设置标题
        mTextTitle.setText(R.string.text_condition_level);
        // INVISIBLE keeps the icon's space in the layout, and its click binding to close stays in
        // place.
        mImageClose.setVisibility(View.INVISIBLE);
        //初始化presenter
        injectorPresenter();

        //读取传入的条件数据
        ArrayList<Condition> data = getArguments().getParcelableArrayList(KEY_CONDITIONS);

        //将数据告知presenter
        CarConditionLevelsPresenter classPresenter = getPresenter();
        // The same list goes to the presenter here and to the adapter below. On confirm, the
        // adapter's checked items are passed to the presenter's checkModified.
        classPresenter.setConditions(data);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRv.setLayoutManager(gridLayoutManager);
        // Spacing of 14dp and 13dp, converted to pixels for the current screen density.
        mRv.addItemDecoration(new SpacesItemDecoration(UiUtils.dip2px(getContext(), 14),
                UiUtils.dip2px(getContext(), 13)));
        mAdapter = new CarConditionLevelsAdapter();
        mAdapter.updateCheckedConditions(data);
        mRv.setAdapter(mAdapter);


    }


    @Override
    public void onDestroyView() {
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(this);
        super.onDestroyView();
    }

    /**
     * Consumes the press only when the parent is a DrawerLayoutHelper whose drawer is open at the
     * END edge, and closes that drawer. In every other case it returns false, so the press goes on
     * to other handling.
     */
    @Override
    public boolean onBackPressed() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DrawerLayoutHelper) {
            DrawerLayoutHelper helper = (DrawerLayoutHelper) parentFragment;
            DrawerLayout drawerLayout = helper.getDrawerLayout();
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
                helper.closeDrawerLayout(GravityCompat.END);
                return true;
            }
        }

        return false;
    }


    /**
     * 设置嵌套的drawer
     *
     * @param drawerLayout 外层drawer
     * @param drawerRight  嵌套的drawer视图
     */
    public void setFrameDrawer(DrawerLayout drawerLayout, View drawerRight) {
        mFrameDrawer = drawerLayout;
        mFrameDrawerRight = drawerRight;
    }

    /**
     * setFrameDrawer must run first, otherwise mFrameDrawer is null and this throws
     * NullPointerException. Locking the drawer closed afterwards stops it being swiped open again.
     */
    public void closeDrawer() {
        mFrameDrawer.closeDrawer(mFrameDrawerRight);
        mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mFrameDrawerRight);
    }


    /**
     * Clicks on the padded root, the close icon and the OK button all land here. v is never read,
     * so onConditionsConfirmed can pass null. The keyboard is hidden before the drawer closes.
     * Without a DrawerLayoutHelper parent, nothing is closed.
     */
    @OnClick({R.id.layout, R.id.image_close, R.id.car_condition_result_ok})
    public void close(View v) {
        hideKeyboard();
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DrawerLayoutHelper) {

            DrawerLayoutHelper helper = (DrawerLayoutHelper) parentFragment;
            helper.closeDrawerLayout(GravityCompat.END);
        }
    }

    @OnClick(R.id.car_condition_result_reset)
    public void reset(View v) {

        // Only the adapter's selection is reset; the presenter keeps its list, so the next confirm
        // compares the reset selection against it.
        mAdapter.reset();
    }

    @Override
    public void onConditionsConfirmed() {
        // The listener is told only when checkModified returns true and the parent implements
        // ConditionsChangedListener. The drawer is closed in every case.
        List<Condition> checkedConditions = mAdapter.getCheckedConditions();
        boolean b = getPresenter().checkModified(checkedConditions);
        if (b) {//判断是否有改变

            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof ConditionsChangedListener) {
                ConditionsChangedListener helper = (ConditionsChangedListener) parentFragment;
                helper.onConditionsChanged(checkedConditions);//通知外层条件已改变

            }

        }

        close(null);
    }

    @Override
    public void onConditionsOpened(List<Condition> conditions) {

        getPresenter().setConditions(conditions);
        mAdapter.updateCheckedConditions(conditions);
    }


    /**
     * The activity is null when the fragment is detached, and the focused view is null when
     * nothing has focus; either case skips hiding.
     */
    private void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            View currentFocus = activity.getCurrentFocus();
            if (null != currentFocus) {
                UiUtils.hideSoftInput(getContext().getApplicationContext(), currentFocus);
            }
        }
    }
}
