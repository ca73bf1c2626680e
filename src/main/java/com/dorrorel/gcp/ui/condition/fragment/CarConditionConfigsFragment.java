/*
 * Shows extra condition choices as a three-column grid in an end-side drawer that the parent
 * fragment owns, and reports a changed selection back to that parent. Conditions arrive through
 * the newInstance arguments and again through onConditionsOpened. Each time they go both to the
 * presenter, which keeps them as the baseline for comparison, and to the adapter, which tracks the
 * checks. On confirmation the presenter compares the adapter's checked list against the baseline;
 * only a modified list reaches the parent, and the drawer then closes. Closing and back handling
 * act only when the parent fragment implements DrawerLayoutHelper.
 */
package com.dorrorel.gcp.ui.condition.fragment;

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
import com.dorrorel.gcp.ui.condition.adapter.CarConditionConfigsAdapter;
import com.dorrorel.gcp.ui.condition.data.Condition;
import com.dorrorel.gcp.ui.condition.presenter.CarConditionConfigsPresenter;
import com.dorrorel.gcp.ui.condition.view.ConditionConfirmListener;
import com.dorrorel.gcp.ui.condition.view.ConditionsChangedListener;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;

import java.util.ArrayList;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

@RequiresPresenter(CarConditionConfigsPresenter.class)
public class CarConditionConfigsFragment extends BaseFragment<CarConditionConfigsPresenter> implements BackPressedListener
                                                        , ConditionConfirmListener{
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.text_drawer_title)
    TextView mTextTitle;
    @BindView(R.id.image_close)
    ImageView mImageClose;
    @BindView(R.id.rv)
    RecyclerView mRv;
    private CarConditionConfigsAdapter mAdapter;

    public static final String TAG = CarConditionConfigsFragment.class.getName();
    private static final String KEY_CONDITIONS = "conditions";
    /**
     * The list is copied into an ArrayList because the bundle stores parcelables only as an
     * ArrayList.
     */
    public static CarConditionConfigsFragment newInstance(List<Condition> conditions){
        final CarConditionConfigsFragment carConditionConfigsFragment =
                 new CarConditionConfigsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_CONDITIONS, new ArrayList<>(conditions));
        carConditionConfigsFragment.setArguments(bundle);
        return carConditionConfigsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View contentView = setContentView(R.layout.fragment_car_condition_configs,
                inflater, container);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextTitle.setText(R.string.text_condition_more_title);
        // INVISIBLE rather than GONE keeps the image's space, so the header layout does not shift.
        mImageClose.setVisibility(View.INVISIBLE);
        // the drawer leaves a sixth of the screen width uncovered on the left
        int layoutPadding = (int) (UiUtils.getScreenWidth(getActivity()) * 0.16666669f);
        mLayout.setPadding(layoutPadding,0,0,0);
        init();
    }

    @Override
    public void onDestroyView() {
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(this);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // The parent fragment owns the drawer; back is consumed only when the end drawer exists
        // and is open.
        final Fragment fragment = getParentFragment();
        if(fragment instanceof DrawerLayoutHelper){
            final DrawerLayoutHelper drawerLayoutHelper = (DrawerLayoutHelper) fragment;
            final DrawerLayout drawerLayout = drawerLayoutHelper.getDrawerLayout();
            if(drawerLayout!=null && drawerLayout.isDrawerOpen(Gravity.END)) {
                U.o(this,"guanbi","更多选项抽屉");
                drawerLayoutHelper.closeDrawerLayout(Gravity.END);
                return true;
            }
        }
        return false;
    }

    private void init(){
        // Runs before getPresenter() is used on the following lines.
        injectorPresenter();
        final Bundle bundle = getArguments();
        final ArrayList<Condition> list = bundle.getParcelableArrayList(KEY_CONDITIONS);
        getPresenter().setConditions(list);
        // Each position spans as many of the 3 columns as mAdapter.getSpanSize reports. The lookup
        // reads the field when layout asks, by which point the adapter assigned below is already
        // set.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(),3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getSpanSize(position);
            }
        });
        mRv.setLayoutManager(layoutManager);
        mAdapter = new CarConditionConfigsAdapter();
        // The same list seeds both the presenter's baseline and the adapter's checked state, so an
        // untouched selection compares as unmodified.
        mAdapter.updateCheckedConditions(list);
        mRv.setAdapter(mAdapter);
    }

    @OnClick({R.id.car_condition_result_ok,
              R.id.layout,
              R.id.image_close})
    public void close(View view){
        final Fragment fragment = getParentFragment();
        if(fragment instanceof DrawerLayoutHelper){
            ((DrawerLayoutHelper) fragment).closeDrawerLayout(Gravity.END);
        }
    }

    @OnClick(R.id.car_condition_result_reset)
    public void reset(){
        // Reset changes only the adapter; the presenter and parent see nothing until the
        // conditions are confirmed.
        mAdapter.reset();
    }

    @Override
    public void onConditionsConfirmed() {
        final List<Condition> list = mAdapter.getCheckedConditions();
        // Compares the current checks against the list the presenter last received.
        final boolean isModified = getPresenter().checkModified(list);
        if(isModified) {
            final Fragment fragment = getParentFragment();
            if (fragment instanceof ConditionsChangedListener) {
                ((ConditionsChangedListener) fragment).onConditionsChanged(list);
            }
        }
        // The drawer closes whether or not anything changed.
        close(null);
    }

    @Override
    public void onConditionsOpened(List<Condition> list) {
        getPresenter().setConditions(list);
        mAdapter.updateCheckedConditions(list);
    }
}
