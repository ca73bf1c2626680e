/*
 * Shows price conditions in a two-column grid inside a right-hand drawer owned by a parent
 * fragment. The adapter decides, per position, how many columns each item spans. The initial list
 * comes from the argument bundle written by newInstance and is handed to both presenter and
 * adapter in onViewCreated. On confirm, the adapter must first report its input valid, otherwise
 * nothing happens and the drawer stays open. A valid selection that checkModified reports as
 * changed goes to a parent implementing ConditionsChangedListener, and the drawer is then closed
 * through a parent implementing DrawerLayoutHelper.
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
import com.dorrorel.gcp.ui.condition.adapter.CarConditionPriceAdapter;
import com.dorrorel.gcp.ui.condition.data.Condition;
import com.dorrorel.gcp.ui.condition.presenter.CarConditionPricePresenter;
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

@RequiresPresenter(CarConditionPricePresenter.class)
public class CarConditionPriceFragment extends BaseFragment<CarConditionPricePresenter>
        implements BackPressedListener, ConditionConfirmListener {

    public static final String TAG = "com.dorrorel.gcp.ui.condition.fragment.CarConditionPriceFragment";
    /**
     * bundle中条件列表的key
     */
    private static final String KEY_CONDITIONS = "conditions";
    private CarConditionPriceAdapter mAdapter;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.text_drawer_title)
    TextView mTextTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.image_close)
    ImageView mImageClose;
    @BindView(R.id.car_condition_result_botton)
    LinearLayout mLayoutBottom;

    /**
     * The list is copied into an ArrayList, the only list type the bundle accepts for parcelables.
     * Adding or removing items in the caller's list later leaves the arguments unchanged. A null
     * list throws NullPointerException.
     */
    public static CarConditionPriceFragment newInstance(List<Condition> conditions) {
        CarConditionPriceFragment fragment = new CarConditionPriceFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_CONDITIONS, new ArrayList<>(conditions));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_condition_price, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTextTitle.setText(R.string.text_condition_price_title);
        // INVISIBLE keeps the icon's space and its click binding to close.
        mImageClose.setVisibility(View.INVISIBLE);
        //左侧留出屏幕宽度约1/6的空白
        int i = (int) (UiUtils.getScreenWidth(getActivity()) * 0.16666669f);
        // Worked example: on a 720-pixel-wide screen, 720 × 0.16666669 ≈ 120.00002, and the int
        // cast gives 120 pixels. A tap in that margin reaches mLayout, which closes the drawer.
        mLayout.setPadding(i, 0, 0, 0);
        //初始化presenter
        injectorPresenter();
        //读取传入的条件数据
        ArrayList<Condition> data = getArguments().getParcelableArrayList(KEY_CONDITIONS);
        //将数据告知presenter
        CarConditionPricePresenter classPresenter = getPresenter();
        // The same list goes to the presenter here and to the adapter below.
        classPresenter.setConditions(data);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // mAdapter is read only when the grid lays items out, which happens after setAdapter
        // below, so the assignment further down is in place by then. A span of 2 fills a whole
        // row; a span of 1 takes one column.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getSpanSize(position);
            }
        });
        mRv.setLayoutManager(gridLayoutManager);
        // Spacing of 14dp and 13dp, converted to pixels for the screen density.
        mRv.addItemDecoration(new SpacesItemDecoration(UiUtils.dip2px(getContext(), 14), UiUtils.dip2px(getContext(), 13)));
        mAdapter = new CarConditionPriceAdapter();
        mAdapter.updateConditions(data);

        mRv.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(this);
        super.onDestroyView();
    }

    /**
     * Consumes the press only when the parent is a DrawerLayoutHelper with its END drawer open,
     * and closes that drawer. Otherwise it returns false.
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
     * The root padding, the close icon and the OK button all call this. v is never read, which
     * lets onConditionsConfirmed pass null. Without a DrawerLayoutHelper parent, nothing closes.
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
        // The keyboard of any focused view is hidden before the adapter's state is cleared.
        hideKeyboard();
        mAdapter.reset();
    }

    @Override
    public void onConditionsConfirmed() {
        // Invalid input returns before any notification or close, so the drawer stays open with
        // the user's entries.
        if (!mAdapter.checkValid()) return;
        List<Condition> checkedConditions = mAdapter.getCheckedConditions();
        // The listener is told only when checkModified returns true and the parent implements
        // ConditionsChangedListener.
        boolean b = getPresenter().checkModified(checkedConditions);
        if (b) {//判断是否有改变

            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof ConditionsChangedListener) {
                ConditionsChangedListener helper = (ConditionsChangedListener) parentFragment;
                helper.onConditionsChanged(checkedConditions);//通知外层条件已改变

            }

        }

        // Reached both with and without a change, so any valid confirm closes the drawer.
        close(null);
    }

    @Override
    public void onConditionsOpened(List<Condition> conditions) {

        // The presenter and the adapter both take the new list, keeping the later checkModified
        // call in step with what the grid shows.
        getPresenter().setConditions(conditions);
        mAdapter.updateConditions(conditions);
    }

    /**
     * The activity is null once detached, and the focused view is null when nothing has focus;
     * either skips hiding.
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
