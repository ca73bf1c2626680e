/*
 * Lists the cars already in the comparison and lets the user pick one, which goes back to the
 * opening activity as a parcelable result. The presenter drives the list through showList and
 * showEmpty. The add menu item and the add-cars button open a full-width right drawer holding a
 * brand slider, and a car chosen there arrives through onChoose. Whether added or tapped, the car
 * is marked checked, handed to the presenter, put in the result intent, and the screen finishes.
 * The static open and onActivityResult share one masked request code, so callers both start the
 * screen and decode its result through this class.
 */
package com.dorrorel.gcp.ui.car.fragment.comparision;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.ContextHelper;
import com.dorrorel.gcp.ui.base.adapter.RecyclerListener;
import com.dorrorel.gcp.ui.base.adapter.RecyclerUtil;
import com.dorrorel.gcp.ui.car.adapter.comparision.ComparisionDetailCarListAdapter;
import com.dorrorel.gcp.ui.car.adapter.slide.CarBrandSlideCreator;
import com.dorrorel.gcp.ui.car.data.comparision.Comparision;
import com.dorrorel.gcp.ui.car.fragment.SlideCarBrandFragment;
import com.dorrorel.gcp.ui.car.fragment.SlideCarListGroupByDisplacementFragment;
import com.dorrorel.gcp.ui.car.interactor.comparision.ComparisionDetailCarListInteractor;
import com.dorrorel.gcp.ui.car.presenter.comparision.ComparisionDetailCarListPresenter;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.SimpleDrawerLayoutHelper;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.MultiStateView;
import com.dorrorel.gcp.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

@RequiresPresenter(ComparisionDetailCarListPresenter.class)
public class ComparisionDetailCarListFragment extends
        BaseFragment<ComparisionDetailCarListPresenter> implements
        ComparisionDetailCarListInteractor, RecyclerListener, BackPressedListener,
        SlideCarListGroupByDisplacementFragment.ChooseListener,
        TitleBar.TitleBackListener, TitleBar.TitleMenuListener, TitleBar.TitleMenuPrepareListener {

    /**
     * Request code for starting this screen. Both open and onActivityResult mask it to the low 16
     * bits, which requests started from a fragment must fit in.
     */
    private static final int REQ_COMPARISION_ADD = 0x407;
    /**
     * Extra key under which the chosen Comparision travels in the result intent.
     */
    private static final String KEY_RESULT = "result";
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_right)
    RelativeLayout mDrawerRight;
    @BindView(R.id.msv)
    MultiStateView mMsv;

    private ComparisionDetailCarListAdapter mAdapter;

    private CarBrandSlideCreator mSlider;
    private SimpleDrawerLayoutHelper mSliderHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectorPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_comparision_detail_car_list, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTitleBar.setBackListener(this);
        mTitleBar.setMenuPrepareListener(this);
        mTitleBar.setMenuClickListener(this);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.attachClickListener(mRv, this);
        mDrawerLayout.setScrimColor(ContextCompat.getColor(getContext(), R.color.color_dim_transparent));

        // The drawer starts locked closed so a swipe cannot open it; it is opened from code in
        // tryAddCars.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ViewGroup.LayoutParams params = mDrawerRight.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Widens the drawer panel to the full screen width, creating layout params first when the
        // view has none.
        params.width = UiUtils.getScreenWidth(getActivity());
        mDrawerRight.setLayoutParams(params);
        mSliderHelper = new SimpleDrawerLayoutHelper(getActivity(), getFragmentManager(), mDrawerLayout, mDrawerRight, R.id.fragment_container_right) {
            @Override
            public void onDrawerOpened(DrawerLayout drawerLayout, Activity activity) {
                super.onDrawerOpened(drawerLayout, activity);

                // Each opening makes the slider's brand fragment load brands, from cache first and
                // then the network. While the slider reports itself open, the drawer is locked
                // open so a swipe cannot dismiss it mid-choice.
                mSlider.createIfNecessary().httpGetBrands(RequestPolicy.CACHE_THEN_NET);
                if (mSlider.isDrawerOpened()) {
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        // Removes the recycler click listener before the view is torn down, pairing the attach in
        // onViewCreated.
        RecyclerUtil.detachClickListener(mRv);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Back goes first to the slider's brand fragment so it can step back inside the drawer,
        // and the drawer closes only if that fragment declines. The press is consumed whenever the
        // drawer is open; otherwise false is returned so the host handles it.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            if (null != mSlider) {
                SlideCarBrandFragment slideCarBrandFragment = mSlider.createIfNecessary();
                if (slideCarBrandFragment != null && slideCarBrandFragment.onBackPressed()) {
                    return true;
                }
            }
            mDrawerLayout.closeDrawer(GravityCompat.END);

            return true;
        }

        return false;
    }

    @Override
    public void onBackClicked(int index, @NonNull View v) {
        finish();
    }

    @Override
    public void onMenuClicked(@NonNull TitleBar.MenuItem item) {
        switch (item.getId()) {
            case R.id.comparision_add:
                tryAddCars(item.getView());
                break;
            default:
                break;
        }
    }

    @Override
    public void onMenuPrepare(@NonNull TitleBar.MenuItem item) {
        switch (item.getId()) {
            case R.id.comparision_add:
                // Hidden while the state view is empty; showList, showEmpty and onChoose
                // invalidate the menus after changing that state.
                item.setVisible(mMsv.getState() != MultiStateView.VIEW_STATE_EMPTY);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.button_add_cars)
    public void tryAddCars(View v) {
        // Caps the comparison at 20 cars. With 20 or more candidates a toast naming the limit is
        // shown and the drawer stays closed.
        if (getPresenter().getCandidatesCount() >= 20) {
            UiUtils.toast(getContext(), getString(R.string.text_comparision_max_count_mask, 20));
            return;
        }

        // The slider is created lazily on the first add, after mSliderHelper exists, and reused
        // afterwards.
        createSlider();
        mSliderHelper.displayDrawerLayout(mSlider.createIfNecessary(), GravityCompat.END);
    }

    @Override
    public void showList(List<Comparision> list) {
        // The first call creates and attaches the adapter, and later calls only replace its data.
        if (mAdapter == null) {
            mAdapter = new ComparisionDetailCarListAdapter(list);
            mRv.setAdapter(mAdapter);
        } else {
            mAdapter.update(list);
        }

        mMsv.setState(MultiStateView.VIEW_STATE_CONTENT);
        mTitleBar.invalidateMenus();
    }

    @Override
    public void onChoose(CarModel car) {
        Comparision comparision = new Comparision(car);
        // Outside the content state mAdapter may not exist yet, so a one-item list goes through
        // showList instead of mAdapter.add.
        if (mMsv.getState() != MultiStateView.VIEW_STATE_CONTENT) {
            List<Comparision> list = new ArrayList<>(1);
            list.add(comparision);
            showList(list);
        } else {
            mAdapter.add(comparision);
        }

        getPresenter().add(comparision);
        mRv.scrollToPosition(0);

        // Closes the drawer only if it is still open after the choice.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        }

        mTitleBar.invalidateMenus();

        // Reuses the row-tap path on row 0, so the first row is checked, returned as the result,
        // and the screen finishes without another tap.
        onRecyclerItemClicked(mRv, null, 0);
    }

    @Override
    public List<Integer> getChosenIds() {
        return getPresenter().getIds();
    }

    @Override
    public void showEmpty() {
        mMsv.setState(MultiStateView.VIEW_STATE_EMPTY);
        mTitleBar.invalidateMenus();
    }

    @Override
    public void onRecyclerItemClicked(RecyclerView parent, View child, int position) {
        // The tapped item is marked checked and passed to the presenter before it is placed in the
        // result intent with RESULT_OK.
        Comparision item = mAdapter.getItem(position);
        item.setChecked(true);
        getPresenter().update(item);

        Intent intent = new Intent();
        intent.putExtra(KEY_RESULT, item);
        getActivity().setResult(Activity.RESULT_OK, intent);

        finish();
    }

    private void createSlider() {
        if (mSlider == null) {
            mSlider = new CarBrandSlideCreator(getContext(), mSliderHelper, this);
        }
    }

    /**
     * Receives the car picked on this screen, as decoded by onActivityResult.
     */
    interface ActivityResultListener {
        void onChosen(Comparision chosen);
    }

    public static void open(ContextHelper helper) {
        // Builds an intent that hosts this fragment class and starts it for a result with the
        // masked request code.
        Intent intent = ActivityHelper.createIntent(helper.getContext(), ComparisionDetailCarListFragment.class.getName());
        helper.startActivityForResult(intent, REQ_COMPARISION_ADD & 0xffff, HORIZONTAL);
    }

    /**
     * Handles a result only when the request code matches, the result is RESULT_OK and data is
     * non-null. The listener then gets the parcelable stored under KEY_RESULT, which is null if
     * that extra is absent. Call this from the caller's own onActivityResult.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, ActivityResultListener rl) {
        if (requestCode == (REQ_COMPARISION_ADD & 0xffff)
                && resultCode == Activity.RESULT_OK
                && data != null) {
            if (rl != null) {
                Comparision comparision = data.getParcelableExtra(KEY_RESULT);
                rl.onChosen(comparision);
            }
        }
    }
}
