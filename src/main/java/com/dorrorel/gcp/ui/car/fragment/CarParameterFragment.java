/*
 * Shows the parameter table for one car, identified by the "car_id" argument, and lets the user
 * add that car to a comparison list, open the comparison screen or ask for a price. The parent
 * class loads the data and calls back onLoadDataFinish or onLoadDataFail. CompareUtil sends the
 * current comparison entries to onComplete after onResume registers this fragment. Both paths
 * update the count text and the add-to-compare button through updateAddCompareBtnState. The
 * isClick flag blocks a second navigation until the next onResume.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CompareItemCarModel;
import com.dorrorel.gcp.model.CompareResultModel;
import com.dorrorel.gcp.ui.askprice.askprice.AskPriceFragment;
import com.dorrorel.gcp.ui.car.adapter.CarParameterAdapter;
import com.dorrorel.gcp.ui.car.data.comparision.Comparision;
import com.dorrorel.gcp.ui.car.fragment.comparision.ComparisionFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.SimpleDrawerLayoutHelper;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.utils.CompareUtil;
import com.dorrorel.gcp.utils.SensorEventReportTools;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.BackPressedListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CarParameterFragment extends CarParameterParentFragment implements CompareUtil.Listener, CarParameterAdapter.OnAskPriceListener, BackPressedListener {
    /**
     * Whether this page is currently selected; onSelected uses it to start the lazy load, and
     * onLoadDataFinish uses it to decide when to show the catalogue button.
     */
    protected boolean isSelected;

    @BindView(R.id.rl_compare)
    View mCompareNew;

    @BindView(R.id.layout_all_car_param)
    View mCompareOld;

    @BindView(R.id.ll_top_title)
    View mLayout;

    @BindView(R.id.rl_name_top)
    View mLayoutTop;

    @BindView(R.id.button_ask_price)
    TextView mTextAskPrice;

    @BindView(R.id.button_add_to_compare)
    TextView mTvAddCompare;

    @BindView(R.id.tv_compare_count)
    TextView mTvCompareCount;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.layout_title)
    View mVTitle;
    /**
     * Id of the car shown. It comes from the arguments in onCreate, and it is also the id compared
     * against comparison entries.
     */
    private int mCarId = 0;
    /**
     * First car of the last successful load; it stays null until data arrives, and addToCompare
     * and onAskPrice do nothing while it is null.
     */
    private CompareItemCarModel carModel = null;
    /**
     * Local copy of the comparison entries; its size is the count shown, and at most 20 entries
     * can be added through addToCompare.
     */
    private List<Comparision> mCompareIndexModels = new ArrayList();
    /**
     * Set when a navigation starts and reset in onResume, so a double tap cannot open the
     * comparison or price screen twice.
     */
    private boolean isClick = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Bundle.getInt returns 0 when "car_id" is absent, so mCarId then stays 0.
        this.mCarId = args.getInt("car_id");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before getData() ensures the result reaches onComplete; isClick is reset
        // because returning here means any opened screen has closed.
        CompareUtil.getInstance().register(this).getData();
        this.isClick = false;
    }

    @Override
    public void onSelected(boolean selected) {
        this.isSelected = selected;
        if (selected) {
            AnalyticsUtil.logEvent(this, "chexingpeizhiye");
        }
        // Loads at most once: the load is skipped while one is in progress or after one has
        // finished.
        if (this.isSelected && !this.mLoading && !this.mLoaded) {
            load();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mLayout.setVisibility(View.GONE);
        this.mLayoutAllCarParam.setVisibility(View.GONE);
        this.mCompareOld.setVisibility(View.GONE);
        this.mLayoutTop.setVisibility(View.VISIBLE);
        this.mCompareNew.setVisibility(View.GONE);
        this.mVTitle.setVisibility(View.VISIBLE);
        ((TextView) this.mVTitle.findViewById(R.id.text_title)).setText("参数配置");
        ((TextView) this.mVTitle.findViewById(R.id.text_right)).setText("目录");
        setDrawerLayoutHelper(new SimpleDrawerLayoutHelper(getActivity(), getFragmentManager(), this.mDrawerLayout, this.mDrawerLayoutRight, R.id.drawer_right_parameter));
        // The button stays disabled until onLoadDataFinish sets carModel and calls
        // updateAddCompareBtnState.
        this.mTvAddCompare.setEnabled(false);
        this.mTvAddCompare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the button is locked as already added, because this car is now in the
                // list.
                if (CarParameterFragment.this.addToCompare()) {
                    CarParameterFragment.this.mTvAddCompare.setEnabled(false);
                    CarParameterFragment.this.mTvAddCompare.setText(R.string.text_already_added);
                    return;
                }
                AnalyticsUtil.logEvent(CarParameterFragment.this, "jiaduibi", "车型配置页");
                CarParameterFragment.this.mTvAddCompare.setEnabled(true);
                CarParameterFragment.this.mTvAddCompare.setText(R.string.text_add_to_compare);
            }
        });
        // Forces the first load as soon as the view exists, rather than waiting for a selection
        // event.
        onSelected(true);
    }

    @OnClick(R.id.layout_title_back)
    void onBackClick() {
        getActivity().finish();
    }

    @OnClick(R.id.text_right)
    void onShowMulu() {
        chooseGroup();
    }

    @OnClick(R.id.go_compare)
    void goCompare() {
        // Ignores repeated taps until onResume clears the flag.
        if (this.isClick) {
            return;
        }
        AnalyticsUtil.logEvent(this, "duibiye", "车型配置页");
        this.isClick = true;
        ComparisionFragment.open(this);
    }

    @Override
    protected int getCarId() {
        return this.mCarId;
    }

    @Override
    protected void onLoadDataFinish(CompareResultModel model) {
        super.onLoadDataFinish(model);
        // An empty or missing car list leaves the name, count and button untouched.
        if (model.getCarList() == null || model.getCarList().size() <= 0) {
            return;
        }
        CompareItemCarModel carModel = model.getCarList().get(0);
        // The title is the year, series name and car name joined with no separator; for example
        // "2019", "A4L" and "2.0T" become "2019A4L2.0T".
        this.mTvName.setText(carModel.getCarYear() + carModel.getSeriesName() + carModel.getCarName());
        Log.e("TAG response", model.toString());
        this.carModel = carModel;
        if (this.mCompareIndexModels != null && this.mCompareIndexModels.size() != 0) {
            this.mTvCompareCount.setText(this.mCompareIndexModels.size() + "");
        }
        this.mCompareNew.setVisibility(View.VISIBLE);
        // Runs after carModel is set, so the button state reflects the data just loaded.
        updateAddCompareBtnState();
        if (this.mAdapter != null) {
            this.mAdapter.setOnAskPriceListener(this);
        }
        if (this.isSelected) {
            this.mVTitle.findViewById(R.id.text_right).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLoadDataFail() {
        if (this.mCompareIndexModels != null && this.mCompareIndexModels.size() != 0) {
            this.mTvCompareCount.setText(this.mCompareIndexModels.size() + "");
        }
        // The comparison bar is shown even when the load fails, so the user can still open the
        // comparison screen.
        this.mCompareNew.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(int total, int current, List<Comparision> list) {
        if (list != null) {
            this.mCompareIndexModels.addAll(list);
            Iterator<Comparision> it = list.iterator();
            while (it.hasNext()) {
                it.next().isChecked();
            }
            if (this.mCompareIndexModels != null && this.mCompareIndexModels.size() > 0) {
                this.mCompareIndexModels.clear();
            }
            this.mCompareIndexModels.addAll(list);
            list.clear();
            if (this.mTvCompareCount != null) {
                this.mTvCompareCount.setText(this.mCompareIndexModels.size() + "");
            }
            updateAddCompareBtnState();
        }
    }

    /**
     * Disables the button when any entry's id equals mCarId; otherwise it enables the button with
     * the "add" text. A linear scan is enough for a list of at most 20 entries.
     */
    private void updateAddCompareBtnState() {
        if (this.mTvAddCompare == null) {
            return;
        }
        int size = this.mCompareIndexModels.size();
        for (int i = 0; i < size; i++) {
            if (this.mCompareIndexModels.get(i).getId() == this.mCarId) {
                this.mTvAddCompare.setEnabled(false);
                this.mTvAddCompare.setText(R.string.text_already_added);
                return;
            }
        }
        this.mTvAddCompare.setEnabled(true);
        this.mTvAddCompare.setText(R.string.text_add_to_compare);
    }

    /**
     * Returns true only when an entry was added. It returns false, with a toast, when the list
     * already holds 20 or more entries; for example, with 20 entries a tap only shows the limit
     * message.
     */
    private boolean addToCompare() {
        CompareItemCarModel compareItemCarModel = this.carModel;
        if (compareItemCarModel == null) {
            return false;
        }
        if (this.mCompareIndexModels.size() >= 20) {
            UiUtils.toast(AppUtils.getContext(), getString(R.string.text_comparision_max_count_mask, 20));
            return false;
        }
        // The new entry uses the same name format as the title, a creation timestamp and two false
        // flags; it is also appended locally so later duplicate checks see it at once.
        Comparision comparision = new Comparision(this.mCarId, compareItemCarModel.getCarYear() + compareItemCarModel.getSeriesName() + compareItemCarModel.getCarName(), System.currentTimeMillis(), false, false);
        CompareUtil.getInstance().add(comparision);
        this.mCompareIndexModels.add(comparision);
        return true;
    }

    @OnClick(R.id.button_ask_price)
    public void askPrice(View view) {
        onAskPrice();
    }

    @Override
    public void onAskPrice() {
        if (this.isClick) {
            return;
        }
        if (this.carModel == null) {
            return;
        }
        this.isClick = true;
        Bundle bundle = new Bundle();
        AnalyticsUtil.logEvent(this, "xundijia", "车型配置页");
        SensorEventReportTools.setIF("cardetail_config");
        bundle.putString("umeng_params", "车型配置页");
        // The bundle carries the selected city, the series and car ids, and the display names that
        // the price screen reads by these keys.
        bundle.putParcelable("_select_city", SelectCityPreferences.getInstance(getActivity()).loadPreferences());
        bundle.putInt("select_car_series_id", this.carModel.getSeriesId());
        bundle.putInt("select_car_id", this.mCarId);
        bundle.putString("select_car_name", this.carModel.getCarYear() + this.carModel.getSeriesName() + this.carModel.getCarName());
        bundle.putString("select_car_series_name", this.carModel.getSeriesName());
        startActivity(ActivityHelper.createIntent(getActivity(), AskPriceFragment.class.getName(), bundle), HORIZONTAL);
    }

    @Override
    public void onAskPriceEnable(boolean enable) {
        // Lets the adapter decide whether the price button can be tapped.
        this.mTextAskPrice.setEnabled(enable);
    }

    @Override
    public boolean onBackPressed() {
        // The back press is consumed only to close an open right-hand drawer.
        if (this.mDrawerLayout == null || !this.mDrawerLayout.isDrawerOpen(Gravity.END)) {
            return false;
        }
        this.mDrawerLayout.closeDrawer(Gravity.END);
        return true;
    }
}
