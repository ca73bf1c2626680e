/*
 * Shows the list of cars chosen for comparison and lets the user add cars from a right-side brand
 * drawer, check cars to compare, switch to an edit mode to delete entries, and open the detail
 * comparison. Edit mode, counts and limits are read from ComparisionPresenter, while
 * ComparisionAdapter holds the shown list and its check and delete selections. After each change
 * the fragment calls adjustButtons and invalidateMenus so the bottom buttons and title menu match
 * the presenter. Data arrives through showList, showEmpty and setEditMode, and a car picked in the
 * drawer comes back through onChoose.
 */
package com.dorrorel.gcp.ui.car.fragment.comparision;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.ContextHelper;
import com.dorrorel.gcp.ui.base.adapter.RecyclerListener;
import com.dorrorel.gcp.ui.base.adapter.RecyclerUtil;
import com.dorrorel.gcp.ui.car.adapter.comparision.ComparisionAdapter;
import com.dorrorel.gcp.ui.car.adapter.slide.CarBrandSlideCreator;
import com.dorrorel.gcp.ui.car.data.comparision.Comparision;
import com.dorrorel.gcp.ui.car.fragment.SlideCarBrandFragment;
import com.dorrorel.gcp.ui.car.fragment.SlideCarListGroupByDisplacementFragment;
import com.dorrorel.gcp.ui.car.interactor.comparision.ComparisionInteractor;
import com.dorrorel.gcp.ui.car.presenter.comparision.ComparisionPresenter;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.SimpleDrawerLayoutHelper;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.utils.CompareUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.MultiStateView;
import com.dorrorel.gcp.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

@RequiresPresenter(ComparisionPresenter.class)
public class ComparisionFragment extends BaseFragment<ComparisionPresenter> implements ComparisionInteractor,
        TitleBar.TitleMenuPrepareListener, TitleBar.TitleMenuListener, RecyclerListener,
        TitleBar.TitleBackListener, SlideCarListGroupByDisplacementFragment.ChooseListener,
        BackPressedListener {

    @BindView(R.id.title_bar) TitleBar mTitleBar;
    @BindView(R.id.rv) RecyclerView mRv;
    @BindView(R.id.msv) MultiStateView mMsv;
    @BindView(R.id.btn_delete) TextView mBtnDelete;
    @BindView(R.id.btn_start_comparision) LinearLayout mBtnStartComparision;
    @BindView(R.id.tv_comparision_count) TextView mTvComparisionCount;
    @BindView(R.id.bottom) RelativeLayout mBottom;
    @BindView(R.id.drawer_right) RelativeLayout mDrawerRight;
    @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;

    /**
     * Created by the first showList or onChoose and null until then. getCandidates and
     * getDeleteCandidates return null in that state.
     */
    private ComparisionAdapter mAdapter;
    /**
     * Built on the first tryAddCars through createSlider, so it stays null if the drawer was never
     * opened. onBackPressed checks for this.
     */
    private CarBrandSlideCreator mSlider;
    private SimpleDrawerLayoutHelper mSliderHelper;

    /**
     * Starts the host activity.
     */
    public static void open(ContextHelper contextHelper) {
        // The intent is built from this fragment's class name rather than an activity class.
        Intent intent = ActivityHelper.createIntent(contextHelper.getContext(), ComparisionFragment.class.getName());
        contextHelper.startActivity(intent, HORIZONTAL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectorPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_comparision, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleBar.setMenuPrepareListener(this);
        mTitleBar.setMenuClickListener(this);
        mTitleBar.setBackListener(this);
        // Sends taps on list rows to onRecyclerItemClicked. onDestroyView detaches this listener
        // again.
        RecyclerUtil.attachClickListener(mRv, this);
        createMenuItems();

        // The drawer starts locked closed so a swipe cannot open it. Only tryAddCars opens it,
        // through mSliderHelper.
        mDrawerLayout.setScrimColor(ContextCompat.getColor(getContext(), R.color.color_dim_transparent));
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The drawer panel is forced to the full screen width. If it has no layout params yet,
        // full-size params are created first so the width can be set.
        ViewGroup.LayoutParams params = mDrawerRight.getLayoutParams();
        if (null == params) params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = UiUtils.getScreenWidth(getActivity());
        mDrawerRight.setLayoutParams(params);

        mSliderHelper = new SimpleDrawerLayoutHelper(getActivity(), getFragmentManager(),
                mDrawerLayout, mDrawerRight, R.id.fragment_container_right) {
            @Override
            public void onDrawerOpened(DrawerLayout drawerLayout, Activity activity) {
                super.onDrawerOpened(drawerLayout, activity);
                // Each opening requests the brand list with CACHE_THEN_NET. createIfNecessary
                // returns the brand fragment and creates it on first use.
                mSlider.createIfNecessary().httpGetBrands(RequestPolicy.CACHE_THEN_NET);
                // Once the drawer is open it is locked open so a swipe cannot close it. It is
                // closed by onBackPressed or onChoose instead.
                if (mSlider.isDrawerOpened()) {
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        // Detached before super so it runs while mRv is still bound.
        RecyclerUtil.detachClickListener(mRv);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Back is handled only while the right drawer is open. The brand fragment gets the first
        // chance to consume it; otherwise the drawer closes. Returning false leaves back handling
        // to the host.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            if (null != mSlider) {
                SlideCarBrandFragment fragment = mSlider.createIfNecessary();
                if (null != fragment) {
                    boolean consume = fragment.onBackPressed();
                    if (consume) return true;
                }
            }
            mDrawerLayout.closeDrawer(Gravity.END);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackClicked(int direction, @NonNull View v) {
        finish();
    }

    @Override
    public void onMenuPrepare(@NonNull TitleBar.MenuItem item) {
        int id = item.getId();

        // Edit and add are shown only outside edit mode and only when the list is not empty.
        // Check-all and close are shown only in edit mode.
        boolean editMode = getPresenter().isEditMode();

        switch (id) {
            case R.id.comparision_edit:
            case R.id.comparision_add:
                item.setVisible(!editMode && !getPresenter().isEmpty());
                break;
            case R.id.comparision_check_all:
                // There is no break here. Check-all sets its enabled state and then falls through,
                // so it gets the same edit-mode visibility as close.
                item.setEnable(getPresenter().isCheckAllEnable());
            case R.id.comparision_close:
                item.setVisible(editMode);
                break;
        }
    }

    @Override
    public void onMenuClicked(@NonNull TitleBar.MenuItem item) {
        int id = item.getId();
        switch (id) {
            case R.id.comparision_edit:
                getPresenter().setEditMode(true, this);
                break;
            case R.id.comparision_close:
                getPresenter().setEditMode(false, this);
                break;
            case R.id.comparision_check_all:
                // Marks every entry for deletion, then refreshes the delete button and the menu so
                // their states match.
                mAdapter.addAllToDeleteCandidates();
                adjustButtons();
                mTitleBar.invalidateMenus();
                break;
            case R.id.comparision_add:
                // Passes the menu item's own view into the same method the add-cars button uses.
                tryAddCars(item.getView());
                break;
        }
    }

    @OnClick(R.id.button_add_cars)
    public void tryAddCars(View v) {
        // Adding stops once the candidate count reaches the presenter's maximum. For example, with
        // a maximum of 5 and 5 cars listed, a toast appears and the drawer stays shut.
        if (getPresenter().getCandidatesCount() >= getPresenter().getMaxDisplayCount()) {
            UiUtils.toast(getContext(), getString(R.string.text_comparision_max_count_mask, getPresenter().getMaxDisplayCount()));
            return;
        }
        // The slider must exist before displayDrawerLayout, which receives its brand fragment.
        createSlider();
        mSliderHelper.displayDrawerLayout(mSlider.createIfNecessary(), Gravity.END);
    }

    @OnClick(R.id.btn_start_comparision)
    public void startCompare() {
        AnalyticsUtil.logEvent(this, "chexingduibi_duibi");
        // At least two checked cars are required. With one checked, only the toast appears and no
        // detail screen opens.
        if (getPresenter().getCheckedCandidatesCount() < 2) {
            UiUtils.toast(getContext(), getString(R.string.text_comparision_min_mask, 2));
            return;
        }

        ComparisionDetailFragment.open(this,
                getPresenter().getCheckedCandidates(),
                getPresenter().getCityId());
    }

    @OnClick(R.id.btn_delete)
    public void delete() {
        // The presenter deletes first, then the adapter removes the same entries from the shown
        // list.
        getPresenter().delete();
        mAdapter.delete();
    }

    @Override
    public void onRecyclerItemClicked(RecyclerView parent, View view, int position) {
        // In edit mode any row toggles. Otherwise the presenter decides for that position, and a
        // refused tap shows the maximum-comparison toast instead.
        if (getPresenter().isEditMode() || getPresenter().isAddOrRemoveCheckedCandidatesEnable(position)) {

            mAdapter.addOrRemoveCheckedCandidates(position);

            // Outside edit mode the toggled entry is handed to the presenter's update. In edit
            // mode nothing is sent.
            if (!getPresenter().isEditMode()) {
                Comparision comparision = mAdapter.getItem(position);
                getPresenter().update(comparision);
            }

        } else {
            UiUtils.toast(getContext(), getString(R.string.text_comparision_max_comparision_count_mask, getPresenter().getMaxComparisionCount()));
        }

        adjustButtons();
        mTitleBar.invalidateMenus();
    }

    @Override
    public void showList(@NonNull List<Comparision> list) {
        // The first list builds the adapter and its layout manager. Later lists replace the
        // adapter's contents.
        if (null == mAdapter) {
            initAdapter(list);
        } else {
            mAdapter.update(list);
        }

        mMsv.setState(MultiStateView.VIEW_STATE_CONTENT);

        adjustButtons();
        mTitleBar.invalidateMenus();
    }

    @Override
    public void showEmpty() {
        mMsv.setState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Nullable
    @Override
    public List<Comparision> getCandidates() {
        return null == mAdapter ? null : mAdapter.getCandidates();
    }

    @Nullable
    @Override
    public List<Comparision> getDeleteCandidates() {
        return null == mAdapter ? null : mAdapter.getDeleteCandidates();
    }

    @Override
    public void setEditMode(boolean editMode) {
        // The adapter may not exist yet if the mode changes before any list arrives. Menus and
        // buttons are refreshed either way.
        if (null != mAdapter) mAdapter.setEditMode(editMode);

        mTitleBar.invalidateMenus();
        adjustButtons();
    }

    @Override
    public void onChoose(CarModel carModel) {
        // A chosen car becomes a new entry. It is added to the adapter, or starts the adapter, and
        // is also added to the CompareUtil singleton; then the list scrolls to the top.
        Comparision comparision = new Comparision(carModel);
        if (null == mAdapter) {
            initAdapter(comparision);
        } else {
            mAdapter.add(comparision);
        }

        CompareUtil.getInstance().add(comparision);
        mRv.scrollToPosition(0);

        // The drawer closes after a choice, and the content state is set because the list may have
        // been empty before.
        if (mDrawerLayout.isDrawerOpen(Gravity.END))
            mDrawerLayout.closeDrawer(Gravity.END);

        mMsv.setState(MultiStateView.VIEW_STATE_CONTENT);

        adjustButtons();
        mTitleBar.invalidateMenus();
    }

    /**
     * Wraps one entry in a list so the first chosen car can build the adapter.
     */
    private void initAdapter(Comparision comparision) {
        List<Comparision> list = new ArrayList<>();
        list.add(comparision);

        initAdapter(list);
    }

    private void initAdapter(@NonNull List<Comparision> list) {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ComparisionAdapter(list);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public List<Integer> getChosenIds() {
        // Part of the chooser callback. It answers with the presenter's checked ids.
        return getPresenter().getCheckedIds();
    }

    private void createMenuItems() {
        mTitleBar.setMenuItems(
                new TitleBar.MenuItem(R.id.comparision_add, getString(R.string.text_comparision_add)),
                new TitleBar.MenuItem(R.id.comparision_edit, getString(R.string.text_comparision_edit)),
                new TitleBar.MenuItem(R.id.comparision_check_all, getString(R.string.text_comparision_check_all)),
                new TitleBar.MenuItem(R.id.comparision_close, getString(R.string.text_comparision_close))
        );
    }

    private void adjustButtons() {
        boolean editMode = getPresenter().isEditMode();

        mBtnDelete.setEnabled(getPresenter().isDeleteEnable());

        int checkedCount = getPresenter().getCheckedCandidatesCount();

        // The count label is formatted from the checked count and a fixed 10.
        mTvComparisionCount.setText(getString(R.string.text_checked_comparision_items_mask, checkedCount, 10));
        // Delete and start-compare swap with edit mode. INVISIBLE keeps the hidden button's space
        // in the bottom bar.
        mBtnDelete.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
        mBtnStartComparision.setVisibility(editMode ? View.INVISIBLE : View.VISIBLE);
    }

    private void createSlider() {
        // Created once and reused each time the drawer opens.
        if (null == mSlider) mSlider = new CarBrandSlideCreator(getContext(), mSliderHelper, this);
    }

}
