/*
 * Second-hand car detail screen with two tabs: a base-info list of name/value rows, and a grouped
 * parameter list with a pinned section header and a disclaimer footer. A right-side drawer lets
 * the user jump between parameter groups. On view creation it hands the ids, base-info items and
 * ask-price model from its arguments to the presenter. Through its interactor methods it fills the
 * lists and switches between the loading, error and content layouts. Tab clicks swap colours and
 * visibility, and the ask-price button opens SecondHandCarAskPriceFragment with the presenter's
 * model.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.SecondHandCarParameter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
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

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CompareResultModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskprice.SecondHandCarAskPriceFragment;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskprice.entity.AskPriceModel;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.BasicInfoItem;
import com.dorrorel.gcp.ui.car.adapter.CarParameterAdapter;
import com.dorrorel.gcp.ui.car.adapter.slide.ParameterGroupsSlideCreator;
import com.dorrorel.gcp.ui.car.fragment.CarParameterGroupsFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelperInjector;
import com.dorrorel.gcp.ui.util.SimpleDrawerLayoutHelper;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;

import java.util.ArrayList;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

/**
 * It also serves as the drawer-helper injector, as the listener for group picks from the groups
 * fragment, and as a back-press listener, so an open drawer closes before the screen does.
 */
@RequiresPresenter(SecondHandCarParameterPresenter.class)
public class SecondHandCarParameterFragment extends BaseFragment<SecondHandCarParameterPresenter> implements
        SecondHandCarParameterInteractor, DrawerLayoutHelperInjector, CarParameterGroupsFragment.Listener,
        BackPressedListener {

    @BindView(R.id.fl_base_tab)
    FrameLayout mFlBaseTab;
    @BindView(R.id.tv_base_tab)
    TextView mTvBaseTab;
    @BindView(R.id.view_base_line)
    View mViewBaseLine;
    @BindView(R.id.rv_base_info)
    RecyclerView mRvBaseInfo;
    @BindView(R.id.tv_parameter_tab)
    TextView mTvParameterTab;
    @BindView(R.id.view_parameter_line)
    View mViewParameterLine;
    @BindView(R.id.list_view)
    AmazingListView mRvParameterInfo;
    @BindView(R.id.text_group)
    TextView mTvGroup;
    @BindView(R.id.text_title)
    TextView mTvTitle;
    @BindView(R.id.layout_content)
    RelativeLayout mLayoutContent;

    /**
     * Created in initRecycleView and filled only through renderBaseInfoData.
     */
    private SecondHandCarBaseInfoAdapter mBaseInfoAdapter;
    /**
     * Null until the first renderParameterData call creates it; later calls update it in place.
     * onChooseGroup and onGroupChosen both read it, so they need parameter data to have arrived
     * first.
     */
    private CarParameterAdapter mParameterAdapter;
    /**
     * Installed at the end of onViewCreated; every drawer action checks it for null first.
     */
    private DrawerLayoutHelper mDrawerLayoutHelper;

    @BindView(R.id.drawer_layout_compare)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_right_parameter)
    View mDrawerLayoutRight;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoad;
    @BindView(R.id.layout_error)
    LinearLayout mLayoutError;

    /**
     * The caller must place these keys in the fragment arguments before the view is created.
     */
    public static final String KEY_SERIES_ID = "series_id";
    public static final String KEY_CITY_ID = "city_id";
    public static final String KEY_CAR_ID = "car_id";
    public static final String KEY_BASIC_INFO = "basic_info";

    /**
     * changeTabState switches on these values; any other value leaves both tabs as they are.
     */
    public static final int TAB_TYPE_BASE = 1;
    public static final int TAB_TYPE_PARAMETER = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_second_hand_car_parameter, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments go to the presenter first so it has the ids and items before any loading
        // starts.
        getDataFromIntent();
        // initView clicks the base tab, so the screen opens on base info with the parameter views
        // hidden.
        initView();
        initRecycleView();
        // The drawer helper is built last, over the right-hand parameter drawer, because it needs
        // the bound DrawerLayout and drawer view.
        setDrawerLayoutHelper(new SimpleDrawerLayoutHelper(getActivity(), getFragmentManager(),
                mDrawerLayout, mDrawerLayoutRight, R.id.drawer_right_parameter));
    }

    @Override
    public void setDrawerLayoutHelper(DrawerLayoutHelper helper) {
        mDrawerLayoutHelper = helper;
    }

    private void initRecycleView() {
        mBaseInfoAdapter = new SecondHandCarBaseInfoAdapter();
        mRvBaseInfo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvBaseInfo.setAdapter(mBaseInfoAdapter);
    }

    private void initView() {
        mTvTitle.setText(R.string.text_second_hand_car_info_title);
        // performClick goes through the @OnClick handler, so the starting tab state comes from the
        // same path as a user tap.
        mFlBaseTab.performClick();
    }

    public void getDataFromIntent() {
        Bundle bundle = getArguments();
        // getArguments must not be null here; a missing int key reads as 0, and a missing
        // parcelable or list reads as null.
        int cityId = getArguments().getInt(KEY_CITY_ID);
        int seriesId = getArguments().getInt(KEY_SERIES_ID);
        int carId = getArguments().getInt(KEY_CAR_ID);
        AskPriceModel askPriceModel = bundle.getParcelable("ask_price_model");

        // Read as a raw ArrayList under the literal key basic_info and passed on to the presenter
        // unchecked.
        ArrayList entities = getArguments().getParcelableArrayList("basic_info");
        getPresenter().setIntentData(cityId, seriesId, carId, entities, askPriceModel);
    }

    @OnClick(R.id.fl_base_tab)
    public void onBaseTabClick() {
        changeTabState(TAB_TYPE_BASE);
    }

    @OnClick(R.id.fl_parameter_tab)
    public void onParameterTabClick() {
        changeTabState(TAB_TYPE_PARAMETER);
    }

    @OnClick(R.id.back_btn)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.btn_refresh)
    public void clickToRefresh() {
        // Retry action: asks the presenter to load the car data again through getCarDeatil.
        getPresenter().getCarDeatil();
    }

    @OnClick(R.id.text_group)
    public void onChooseGroup() {
        // Ignored until onViewCreated has installed the helper.
        if (null == mDrawerLayoutHelper) {
            return;
        }

        // The groups fragment is built once and reused; the drawer shows it at the end edge, and
        // reopen(false) is then called on it.
        CarParameterGroupsFragment fragment = createGroupsFragmentIfNecessary();
        mDrawerLayoutHelper.displayDrawerLayout(fragment, Gravity.END);
        fragment.reopen(false);
    }

    @OnClick(R.id.btn_ask_prise)
    public void onAskPriceClick() {
        Bundle bundle = new Bundle();
        // Passes the model on under the same ask_price_model key that getDataFromIntent reads, so
        // the ask-price screen can read it back the same way.
        bundle.putParcelable("ask_price_model", getPresenter().getAskPriceModel());
        startActivity(ActivityHelper.createSinaIntent(getActivity(), SecondHandCarAskPriceFragment.class.getName(), bundle), BaseFragment.HORIZONTAL);
    }

    /**
     * Created on first use with the section names available then; later openings only move its
     * position.
     */
    private ParameterGroupsSlideCreator mParameterGroupsSlideCreator;

    private CarParameterGroupsFragment createGroupsFragmentIfNecessary() {
        final String[] groups = mParameterAdapter.getSections();
        int firstVisPos = mRvParameterInfo.getFirstVisiblePosition();
        // The section of the first visible row is marked in the drawer. For example, if the top
        // visible row lies in the section at index 2, setPosition(2) is applied before the
        // fragment is returned.
        int section = mParameterAdapter.getSectionForPosition(firstVisPos);

        if (mParameterGroupsSlideCreator == null) {
            mParameterGroupsSlideCreator = new ParameterGroupsSlideCreator(getActivity(), groups, this);
        }
        mParameterGroupsSlideCreator.setPosition(section);
        return mParameterGroupsSlideCreator.createIfNecessary();
    }


    private void changeTabState(int tabType) {
        // Each case colours the chosen tab with color_00bcd5 and the other with color_40414e. It
        // passes true to fadeGone for the chosen tab's underline and list and false for the
        // other's. The group selector goes with the parameter tab only.
        switch (tabType) {
            case TAB_TYPE_BASE:
                mTvBaseTab.setTextColor(getResources().getColor(R.color.color_00bcd5));
                mTvParameterTab.setTextColor(getResources().getColor(R.color.color_40414e));
                fadeGone(true, mViewBaseLine, mRvBaseInfo);
                fadeGone(false, mViewParameterLine, mRvParameterInfo, mTvGroup);
                break;
            case TAB_TYPE_PARAMETER:
                mTvParameterTab.setTextColor(getResources().getColor(R.color.color_00bcd5));
                mTvBaseTab.setTextColor(getResources().getColor(R.color.color_40414e));
                fadeGone(false, mViewBaseLine, mRvBaseInfo);
                fadeGone(true, mViewParameterLine, mRvParameterInfo, mTvGroup);
                break;
            default:
                break;
        }
    }

    @Override
    public void renderBaseInfoData(List<BasicInfoItem> datas) {
        // Replaces the whole base-info list at once, with no merging of old rows.
        mBaseInfoAdapter.replaceAll(datas);
    }

    @Override
    public void renderParameterData(CompareResultModel model) {
        // Any parameter data reveals the content layout, whether or not it is the first load.
        fadeGone(true, mLayoutContent);
        if (null == mParameterAdapter) {
            // Only the first call gets here, so the pinned header and the footer are added once;
            // later calls only pass the new model to update.
            mParameterAdapter = new CarParameterAdapter(model);
            mRvParameterInfo.setAdapter(mParameterAdapter);
            LinearLayout rootView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_comparision_section,
                    mRvParameterInfo, false);
            mRvParameterInfo.setPinnedHeaderView(rootView);
            addDisclaimer();
        } else {
            mParameterAdapter.update(model);
        }

    }

    private void addDisclaimer() {
        View footer = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_disclaimer_footer, mRvParameterInfo, false);
        mRvParameterInfo.addFooterView(footer);
    }

    @Override
    public void showFailure(String message) {
        // Shows the message, then passes true for the error layout and false for loading and
        // content.
        show(message);
        fadeGone(true, mLayoutError);
        fadeGone(false, mLayoutLoad, mLayoutContent);
    }

    @Override
    public void showLoading() {
        fadeGone(false, mLayoutError, mLayoutContent);
        fadeGone(true, mLayoutLoad);
    }

    @Override
    public void hideLoading() {
        // Leaves error and content untouched; renderParameterData or showFailure decides which of
        // them appears.
        fadeGone(false, mLayoutLoad);
    }

    @Override
    public void onGroupChosen(int section, String groupName) {
        // Turns the chosen section index into the list position where that group starts, jumps
        // there, then closes the drawer if a helper exists.
        int mGroupPosition = mParameterAdapter.getPositionForSection(section);
        mRvParameterInfo.setSelection(mGroupPosition);
        if (mDrawerLayoutHelper != null) {
            mDrawerLayoutHelper.closeDrawerLayout(Gravity.END);
        }
    }

    @Override
    public void closeDrawer() {
        if (mDrawerLayoutHelper != null) {
            mDrawerLayoutHelper.closeDrawerLayout(Gravity.END);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when it used the back press to close the open end drawer; false leaves the
        // press to the caller.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
            return true;
        }
        return false;
    }
}
