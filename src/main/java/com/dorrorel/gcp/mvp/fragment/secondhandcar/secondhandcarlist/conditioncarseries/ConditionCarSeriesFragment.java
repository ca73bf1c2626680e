/*
 * Shows a drawer panel that lists car series for the brand id in the fragment arguments and turns
 * a tapped series into a filter condition. onViewCreated prepares the widgets, then asks
 * ConditionsCarSeriesPresenter to load, and the presenter reports back through showLoading,
 * showList, showFailure and hideLoading. Conditions come in through onConditionsOpened, are edited
 * by item clicks, and go out to the parent fragment in onConditionsConfirmed.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditioncarseries;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tonicartos.superslim.LayoutManager;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarinterface.ConditionConfirmListener;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarinterface.ConditionsChangedListener;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditioncarseries.entity.CarSeriesItem;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.Condition;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelperInjector;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.List;

import nucleus5.factory.RequiresPresenter;

@RequiresPresenter(ConditionsCarSeriesPresenter.class)
public class ConditionCarSeriesFragment extends BaseFragment<ConditionsCarSeriesPresenter>
        implements BackPressedListener, ConditionConfirmListener, ConditionsCarSeriesInteractor,
        ConditionsCarSeriesAdapter.ItemClickListener, DrawerLayoutHelperInjector {
    /**
     * Key for the int brand id in the Bundle given to newInstance; getDataFromIntent reads it back
     * and gets 0 when the key is absent.
     */
    public static final String ARG_BRAND_ID = "brand_id";

    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    @BindView(R.id.text_drawer_title)
    TextView mTextDrawerTitle;
    @BindView(R.id.layout_car_series_list)
    LinearLayout mLayoutCarSeriesList;
    @BindView(R.id.layout_error)
    LinearLayout mLayoutError;
    @BindView(R.id.layout_drawer_title_back)
    LinearLayout mLayoutDrawerTitleBack;
    @BindView(R.id.layout_loading)
    RelativeLayout mlayoutLoading;
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Created in initView, and showFailure depends on it, which is why initView runs before the
     * presenter is asked for data.
     */
    private SnackUtil mSnackUtil;
    private ConditionsCarSeriesAdapter mAdapter;

    /**
     * Set by setDrawerLayoutHelper; while it is null, closeDrawer only triggers the activity's
     * back handling.
     */
    private DrawerLayoutHelper mParentHelper;


    public static ConditionCarSeriesFragment newInstance(Bundle bundle) {
        ConditionCarSeriesFragment conditionCarSeriesFragment = new ConditionCarSeriesFragment();
        conditionCarSeriesFragment.setArguments(bundle);
        return conditionCarSeriesFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_second_hand_car_conditions_car_series, inflater, container);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first so the snackbar helper and widgets exist before the presenter
        // starts reporting back.
        initView();
        getPresenter().initData(getDataFromIntent());
    }

    private void initView() {
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        mTextDrawerTitle.setText(R.string.text_collect_series);
        int width = UiUtils.getScreenWidth(getActivity());
        // Left padding scales with screen width; for example, a width of 1080 gives 1080 ×
        // 0.16666669 ≈ 180.00003, which the cast cuts down to 180.
        int padding = (int) (width * 0.16666669F);
        mLayoutCarSeriesList.setPadding(padding, 0, 0, 0);
        mLayoutDrawerTitleBack.setVisibility(View.VISIBLE);
        mLayoutError.setVisibility(View.GONE);
    }

    @Override
    public void onConditionsConfirmed() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ConditionsChangedListener) {
            // The presenter's own list object is handed on, so the parent receives the list the
            // presenter keeps editing; nothing happens when the parent is not a
            // ConditionsChangedListener.
            List<Condition> conditions = getPresenter().getConditions();
            ((ConditionsChangedListener) parentFragment).onConditionsChanged(conditions);
        }
    }

    @Override
    public void onConditionsOpened(List<Condition> conditions) {
        // The presenter keeps this list by reference, so later series clicks add to and remove
        // from the caller's list.
        getPresenter().setConditions(conditions);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public int getDataFromIntent() {
        return getArguments().getInt(ARG_BRAND_ID);
    }

    @Override
    public void hideLoading() {
        fadeGone(false, mlayoutLoading);
    }

    @Override
    public void showLoading() {
        fadeGone(true, mlayoutLoading);
        // Only this method and showFailure change the error layout; hideLoading leaves it alone,
        // so after a failure it stays until the next load starts.
        fadeGone(false, mLayoutError);
    }

    @Override
    public void showFailure(String errorMsg) {
        mSnackUtil.errorBackground().show(errorMsg);
        fadeGone(true, mLayoutError);
    }

    @Override
    public void showList(List<SectionPosition> list) {
        if (mAdapter == null) {
            mRv.setLayoutManager(new LayoutManager(getContext()));
            // The layout manager, adapter and click listener are set up only on the first list,
            // and each later list reuses the adapter through update.
            mAdapter = new ConditionsCarSeriesAdapter(list);
            mAdapter.setItemClickListener(this);
            mRv.setAdapter(mAdapter);
        } else {
            mAdapter.update(list);
        }
    }

    @Override
    public void onCarSeriesItemClick(CarSeriesItem item) {
        // A null item still closes the drawer but leaves the conditions unchanged.
        if (item != null) {
            getPresenter().createCondition(item);
        }
        closeDrawer();
    }

    @Override
    public void onAllCarSeriesClick() {
        // Choosing all series removes every type-2 condition without adding one, then closes.
        getPresenter().reset();
        closeDrawer();
    }

    @Override
    public void setDrawerLayoutHelper(DrawerLayoutHelper helper) {
        this.mParentHelper = helper;
    }

    //关闭抽屉
    @OnClick({R.id.layout_car_series_list, R.id.image_close})
    public void closeDrawer() {
        // close runs first and sends a back press to the activity; then the parent's end-gravity
        // drawer is closed if a helper was injected. The list area, the close image and both item
        // clicks all end here.
        close();
        if (null != mParentHelper) {
            mParentHelper.closeDrawerLayout(Gravity.END);
        }
    }

    //返回
    @OnClick(R.id.layout_drawer_title_back)
    public void close() {
        getActivity().onBackPressed();
    }

    //加载失败,点击刷新
    @OnClick(R.id.button_click)
    public void clickRefresh() {
        // Reloads with the brand id that the presenter stored from the earlier initData call.
        getPresenter().initData();
    }
}
