/*
 * Loads and shows the parameter comparison list for one car series, optionally narrowed to one
 * car, with side drawers for picking a car and for jumping to a parameter group. A load starts
 * from onSelected when the pager selects this page, from a car choice, or from the retry button.
 * load sends the request, and its callbacks switch the progress, content and failure panels before
 * passing the result to onLoadDataFinish or onLoadDataFail. The paths share mLoading, mLoaded and
 * mCarId, and drawers open only after setDrawerLayoutHelper has supplied a helper.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.model.CompareItemCarModel;
import com.dorrorel.gcp.model.CompareResultModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.askprice.fragment.AskPriceSubCarFragment;
import com.dorrorel.gcp.ui.car.adapter.CarParameterAdapter;
import com.dorrorel.gcp.ui.car.adapter.slide.ChooseCarSlideCreator;
import com.dorrorel.gcp.ui.car.adapter.slide.ParameterGroupsSlideCreator;
import com.dorrorel.gcp.ui.car.adapter.tab.SnackUtilHelper;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelperInjector;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.List;

public class CarParameterParentFragment extends BaseFragment implements PagerSelectedListener, AskPriceSubCarFragment.OnCarSelectListener,
        DrawerLayoutHelperInjector, CarParameterGroupsFragment.Listener, SnackUtilHelper {
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.list_view)
    AmazingListView mListView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    @BindView(R.id.text_car_name)
    TextView mTextCarName;
    @BindView(R.id.text_group_name)
    TextView mTextGroupName;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.layout_all_car_param)
    View mLayoutAllCarParam;
    @BindView(R.id.drawer_layout_compare)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_right_parameter)
    View mDrawerLayoutRight;
    @BindView(R.id.tv_price)
    TextView mTvPrice;


    /**
     * 0 means no particular car, and buildUrl then leaves the car part of the URL empty. It is set
     * by onCarSelect and by the first car of each successful response.
     */
    private int mCarId;
    /**
     * Read once in onCreate from the series_id argument, and 0 if that argument is missing.
     */
    private int mSeriesId;

    /**
     * Built on the first successful response and afterwards fed through update. onDestroyView
     * clears it, so a recreated view gets a fresh adapter for its new list view.
     */
    protected CarParameterAdapter mAdapter;

    private SnackUtil mSnackUtil;
    private DrawerLayoutHelper mDrawerLayoutHelper;
    private ChooseCarSlideCreator mChooseCarSlideCreator;
    private ParameterGroupsSlideCreator mParameterGroupsSlideCreator;

    /**
     * onSelected loads only while both flags are false. An error clears both, so the next
     * selection retries, while a success keeps mLoaded set until the view is destroyed.
     */
    protected boolean mLoaded;
    protected boolean mLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSeriesId = getArguments().getInt("series_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_series_parameter, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutContent.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);

        // Tied to this fragment and released through SnackHelper.destroy in onDestroyView. The
        // error path of load shows network errors through it.
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);

        mLayoutFailed.setVisibility(View.GONE);
        mLayoutContent.setVisibility(View.GONE);

        addDisclaimer();
    }

    private void addDisclaimer() {
        View inflate = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_disclaimer_footer, mListView, false);
        mListView.addFooterView(inflate);
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled and the flags reset, so that after the view is recreated
        // the next onSelected(true) loads again.
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(this);
        mLoading = false;
        mLoaded = false;
        mAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void setDrawerLayoutHelper(DrawerLayoutHelper drawerLayoutHelper) {
        mDrawerLayoutHelper = drawerLayoutHelper;
    }

    @Override
    public void onSelected(boolean isSelect) {
        if (isSelect) {
            if (this instanceof CarParameterFragment)
                U.o(this, "chexingpeizhiye");
            else
                U.o(this, "chexipeizhiye");
        }
        // A repeated selection while a request is in flight, or after data has arrived, starts no
        // second load.
        if (isSelect && !mLoading && !mLoaded) {
            load();
        }
    }

    @OnClick(R.id.layout_car_name)
    public void chooseCar() {
        U.o(this, "xuanchexing", "车系配置页");
        if (mDrawerLayoutHelper != null) {
            // Created once, with the series id and car id current at the first open, and then
            // reused for later opens.
            if (mChooseCarSlideCreator == null) {
                mChooseCarSlideCreator = new ChooseCarSlideCreator(getActivity(), mSeriesId, getCarId(), mDrawerLayoutHelper, this, 1, "车系配置页选车型抽屉");
            }
            mDrawerLayoutHelper.displayDrawerLayout(mChooseCarSlideCreator.createIfNecessary(), Gravity.END);
        }
    }

    @OnClick(R.id.layout_group_name)
    public void chooseGroup() {
        if (this instanceof CarParameterFragment)
            U.o(this, "mulu", "车型配置页");
        else
            U.o(this, "mulu", "车系配置页");
        if (mDrawerLayoutHelper != null) {
            // Reads the sections and the current section from mAdapter, so this path depends on a
            // response having been loaded.
            CarParameterGroupsFragment fragment = createGroupsFragmentIfNecessary();
            mDrawerLayoutHelper.displayDrawerLayout(fragment, Gravity.END);
            fragment.reopen(false);
        }
    }

    @OnClick(R.id.layout_all_car_param)
    public void clickAllCarParam() {
        U.o(this, "duibiye", "车系配置页");
        Bundle args = new Bundle();
        args.putInt("series_id", mSeriesId);
        startActivity(ActivityHelper.createIntent(getActivity(), CompareAllCarFragment.class.getName(), args), HORIZONTAL);
    }

    @Override
    public void onCarSelect(CarModel model) {
        // Picking nothing, or picking the car already shown, returns without a reload.
        if (model == null || model.getCarId() == getCarId()) return;
        U.o(this, "chexing", "车系配置页选车型抽屉");
        mCarId = model.getCarId();
        mTextCarName.setText(model.getName());
        load();
    }

    @Override
    public void onGroupChosen(int position, String group) {
        U.o(this, "guanbi", "车系配置页目录抽屉");
        // getPositionForSection turns the group index into a list row, and setSelection scrolls
        // there. For example, choosing group 2 scrolls to the row the adapter reports for section
        // 2.
        int scrollToPosition = mAdapter.getPositionForSection(position);
        mListView.setSelection(scrollToPosition);
        if (mDrawerLayoutHelper != null)
            mDrawerLayoutHelper.closeDrawerLayout(Gravity.END);
    }

    @Override
    public void closeDrawer() {
        U.o(this, "guanbi", "车系配置页目录抽屉");
        if (mDrawerLayoutHelper != null)
            mDrawerLayoutHelper.closeDrawerLayout(Gravity.END);
    }

    @OnClick(R.id.button_click)
    public void load() {
        // The flags are set before the request, so onSelected cannot start a second load while
        // this one is pending.
        mLoading = true;
        mLoaded = false;
        fadeGone(true, mProgressBar);
        fadeGone(false, mLayoutContent, mLayoutFailed);

        PrivacyRequest request = new PrivacyRequest<>(buildUrl(), CompareResultModel.class, new CallBack<CompareResultModel>() {
            @Override
            public void onResponse(CompareResultModel response) {
                mLoading = false;
                mLoaded = true;
                fadeGone(false, mProgressBar);
                fadeGone(true, mLayoutContent);
                onLoadDataFinish(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                mLoading = false;
                mLoaded = false;
                fadeGone(false, mLayoutContent, mProgressBar);
                fadeGone(true, mLayoutFailed);
                mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
                mSnackUtil.show(error);
                onLoadDataFail();
            }
        });
        // Caching is off, so every load, including a retry, asks the server again.
        request.setShouldCache(false);
        executeRequest(request, this);
    }

    protected void onLoadDataFail() {

    }

    /**
     * The first car in the response becomes the current car. With carList [id 12, id 15], mCarId
     * becomes 12 and the next buildUrl sends "12". The car's name replaces the header text only
     * when it is non-empty, and an empty or missing list leaves the current car untouched.
     */
    protected void onLoadDataFinish(CompareResultModel response) {
        List<CompareItemCarModel> carList = response.getCarList();
        if (carList != null && carList.size() != 0) {
            mCarId = carList.get(0).getCarId();
            if (!TextUtil.isEmpty(carList.get(0).getCarName()))
                mTextCarName.setText(carList.get(0).getCarName());
            mTvPrice.setText(carList.get(0).getLoaclPrice());
        }
        // The pinned header is set up only together with the first adapter, and later responses
        // only replace the data.
        if (mAdapter == null) {
            mAdapter = new CarParameterAdapter(response);
            mListView.setAdapter(mAdapter);
            LinearLayout mClickHeader = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_comparision_section, mListView, false);
            mListView.setPinnedHeaderView(mClickHeader);
        } else {
            mAdapter.update(response);
        }
        mListView.setSelection(0);
    }

    private String buildUrl() {
        // For series 5 with no car chosen, this formats the URL with "5", an empty car id and the
        // saved city id.
        String carId = getCarId() != 0 ? String.valueOf(getCarId()) : "";
        return String.format(Apis.CAR_PARAMETER_URL, String.valueOf(mSeriesId),
                carId, SelectCityPreferences.getInstance(getActivity()).loadPreferences().getCityId());
    }

    private CarParameterGroupsFragment createGroupsFragmentIfNecessary() {
        String[] sections = mAdapter.getSections();
        // The first visible row is mapped to its section, so the drawer marks the group currently
        // on screen.
        int sectionPosition = mListView.getFirstVisiblePosition();
        int position = mAdapter.getSectionForPosition(sectionPosition);

        // The section titles are captured on the first open only, and later opens just update the
        // position.
        if (mParameterGroupsSlideCreator == null) {
            mParameterGroupsSlideCreator = new ParameterGroupsSlideCreator(getActivity(), sections, this);
        }

        mParameterGroupsSlideCreator.setPosition(position);

        return mParameterGroupsSlideCreator.createIfNecessary();
    }

    /**
     * Every read of the car id goes through this method, so a subclass can override it.
     */
    protected int getCarId() {
        return mCarId;
    }

    @Override
    public SnackUtil getSnackUtil() {
        return mSnackUtil;
    }
}
