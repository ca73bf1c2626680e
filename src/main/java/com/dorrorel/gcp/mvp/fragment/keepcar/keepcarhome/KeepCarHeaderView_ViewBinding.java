/*
 * Connects a KeepCarHeaderView to the views inside its layout. The constructor looks up each
 * required view by id, stores it in the target's fields and attaches click listeners that call the
 * target's handler methods. unbind undoes both steps. The constructor must run on the UI thread
 * before any of those fields are read, and unbind may run only once per binding. The five
 * clickable views are kept here only so unbind can detach their listeners.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class KeepCarHeaderView_ViewBinding implements Unbinder {
    private KeepCarHeaderView target;

    /**
     * The target has no fields for the select-car, fuel, keep-car and insurance views, so this
     * binding keeps the only references to them.
     */
    private View selectCarView;
    private View fuelInfoView;
    private View keepCarInfoView;
    private View insuranceInfoView;
    private View collectView;

    @UiThread
    public KeepCarHeaderView_ViewBinding(KeepCarHeaderView target) {
        // The target is itself the root that is searched, so every id below must belong to a view
        // inside the header's own hierarchy.
        this(target, target);
    }

    @UiThread
    public KeepCarHeaderView_ViewBinding(final KeepCarHeaderView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, and the
        // quoted description is put into the message. A layout change that drops or retypes a view
        // therefore fails here, not later as a null field.
        target.mTvCarLevel = Utils.findRequiredViewAsType(source, R.id.tv_car_level, "field 'mTvCarLevel'", TextView.class);
        target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'mTvCarName'", TextView.class);
        target.mTvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mTvSum'", TextView.class);
        target.mTvFuelSum = Utils.findRequiredViewAsType(source, R.id.tv_fuel_sum, "field 'mTvFuelSum'", TextView.class);
        target.mTvMilecostSum = Utils.findRequiredViewAsType(source, R.id.tv_milecost_sum, "field 'mTvMilecostSum'", TextView.class);
        target.mTvInsuranceSum = Utils.findRequiredViewAsType(source, R.id.tv_insurance_sum, "field 'mTvInsuranceSum'", TextView.class);
        target.mRlRankingTitle = Utils.findRequiredViewAsType(source, R.id.rl_ranking_title, "field 'mRlRankingTitle'", RelativeLayout.class);
        target.mSpanDoubleSeekView = Utils.findRequiredViewAsType(source, R.id.double_seek_view, "field 'mSpanDoubleSeekView'", PriceSpanView.class);
        target.mLlHeaderContent = Utils.findRequiredViewAsType(source, R.id.ll_header_content, "field 'mLlHeaderContent'", LinearLayout.class);

        // ll_collect is both a field and a click target, so it is found once as a plain View and
        // then cast for the field. The description names both uses, so a missing view reports
        // both.
        View collectSource = Utils.findRequiredView(source, R.id.ll_collect, "field 'mLlCollect' and method 'collect'");
        target.mLlCollect = Utils.castView(collectSource, R.id.ll_collect, "field 'mLlCollect'", LinearLayout.class);
        collectView = collectSource;
        // The debouncing listener ignores further clicks until the main thread has posted back, so
        // a fast double tap calls collect only once.
        collectSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collect();
            }
        });

        target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.text_collect, "field 'mTvCollect'", TextView.class);
        target.mProgressbarHeader = Utils.findRequiredViewAsType(source, R.id.progressbar_header, "field 'mProgressbarHeader'", ProgressBar.class);
        target.mTvListTitle = Utils.findRequiredViewAsType(source, R.id.tv_list_title, "field 'mTvListTitle'", TextView.class);

        // The target keeps no field for these four views; only their click handlers are bound.
        selectCarView = Utils.findRequiredView(source, R.id.rl_select_car, "method 'selectCar'");
        selectCarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCar();
            }
        });
        fuelInfoView = Utils.findRequiredView(source, R.id.rl_fuel_info, "method 'fuelInfo'");
        fuelInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fuelInfo();
            }
        });
        keepCarInfoView = Utils.findRequiredView(source, R.id.rl_keep_car_info, "method 'keepCarInfo'");
        keepCarInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.keepCarInfo();
            }
        });
        insuranceInfoView = Utils.findRequiredView(source, R.id.rl_insurance_info, "method 'insuranceInfo'");
        insuranceInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.insuranceInfo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KeepCarHeaderView target = this.target;
        // target is cleared before anything else, so a second unbind throws instead of touching
        // views that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCarLevel = null;
        target.mTvCarName = null;
        target.mTvSum = null;
        target.mTvFuelSum = null;
        target.mTvMilecostSum = null;
        target.mTvInsuranceSum = null;
        target.mRlRankingTitle = null;
        target.mSpanDoubleSeekView = null;
        target.mLlHeaderContent = null;
        target.mLlCollect = null;
        target.mTvCollect = null;
        target.mProgressbarHeader = null;
        target.mTvListTitle = null;

        // Listeners are removed before the references are dropped, so views that outlive this
        // binding no longer hold the anonymous listeners, and through them the target.
        collectView.setOnClickListener(null);
        collectView = null;
        selectCarView.setOnClickListener(null);
        selectCarView = null;
        fuelInfoView.setOnClickListener(null);
        fuelInfoView = null;
        keepCarInfoView.setOnClickListener(null);
        keepCarInfoView = null;
        insuranceInfoView.setOnClickListener(null);
        insuranceInfoView = null;
    }
}
