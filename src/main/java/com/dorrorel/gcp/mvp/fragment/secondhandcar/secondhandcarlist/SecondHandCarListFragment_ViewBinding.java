/*
 * Binds the second-hand car list fragment's layout to its view fields and routes taps on nine
 * views to the fragment's handler methods. The constructor needs the inflated root view and runs
 * on the UI thread. Each lookup throws if its id is missing or has the wrong type, and the quoted
 * description names the field or method in that error. The clickable views are also stored here so
 * that unbind can detach their listeners. unbind can succeed only once: it nulls every fragment
 * field and listener this constructor set, and a second call throws.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.CustomSwipeRefreshLayout;
import com.dorrorel.gcp.widget.recyclerview.LoadMoreRecyclerView;

public class SecondHandCarListFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind runs. Its null value is the marker that the bindings
     * are already cleared.
     */
    private SecondHandCarListFragment target;
    /**
     * Each View field below holds a view that got a click listener. It is kept only so unbind can
     * remove that listener; the fragment never reads these fields.
     */
    private View layoutChooseCityView;
    private View tvClearConditionsView;
    private View flBrandView;
    private View flPriceView;
    private View flFiltrateView;
    private View flSortView;
    private View layoutTitleView;
    private View buttonClickView;
    private View imageBackView;

    @UiThread
    public SecondHandCarListFragment_ViewBinding(final SecondHandCarListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when R.id.layout_error is absent from source or is not a
        // LinearLayout. The quoted text goes into that exception message.
        target.mLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mLayoutError'", LinearLayout.class);
        target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
        target.mLayoutLoad = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoad'", RelativeLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.csrl, "field 'mRefreshLayout'", CustomSwipeRefreshLayout.class);
        // Bound as a plain View with no cast, so any view type with this id is accepted.
        target.mLayoutTable = Utils.findRequiredView(source, R.id.layout_table, "field 'mLayoutTable'");
        target.mLayoutCheckedConditions = Utils.findRequiredView(source, R.id.ll_conditions, "field 'mLayoutCheckedConditions'");
        target.mTvChooseCity = Utils.findRequiredViewAsType(source, R.id.text_choose_city, "field 'mTvChooseCity'", TextView.class);
        // This id is both a field and a click target, so it is looked up once as a View and then
        // cast. The description string names both uses so that a failed lookup reports each.
        View layoutChooseCity = Utils.findRequiredView(source, R.id.layout_choose_city, "field 'mFLChooseCity' and method 'onOpenCityChoose'");
        target.mFLChooseCity = Utils.castView(layoutChooseCity, R.id.layout_choose_city, "field 'mFLChooseCity'", FrameLayout.class);
        layoutChooseCityView = layoutChooseCity;
        // DebouncingOnClickListener ignores a click that comes before the previous debounced click
        // has been re-enabled on the main thread, so a quick double tap calls onOpenCityChoose
        // once.
        layoutChooseCity.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenCityChoose();
            }
        });
        target.mViewChooseCityLine = Utils.findRequiredView(source, R.id.view_choose_city_line, "field 'mViewChooseCityLine'");
        target.mRvConditions = Utils.findRequiredViewAsType(source, R.id.rv_conditions, "field 'mRvConditions'", RecyclerView.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_second_hand_car_list, "field 'mRvList'", LoadMoreRecyclerView.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mDrawerRight = Utils.findRequiredViewAsType(source, R.id.drawer_right, "field 'mDrawerRight'", RelativeLayout.class);
        target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
        // This is a method-only binding: the view gets a listener that calls target.clear(), but
        // no fragment field is set.
        View tvClearConditionsView = Utils.findRequiredView(source, R.id.tv_clear_conditions, "method 'clear'");
        this.tvClearConditionsView = tvClearConditionsView;
        tvClearConditionsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clear();
            }
        });
        View flBrandView = Utils.findRequiredView(source, R.id.fl_brand, "method 'onBrandClick'");
        this.flBrandView = flBrandView;
        flBrandView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBrandClick();
            }
        });
        View flPriceView = Utils.findRequiredView(source, R.id.fl_price, "method 'onPriceClick'");
        this.flPriceView = flPriceView;
        flPriceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPriceClick();
            }
        });
        View flFiltrateView = Utils.findRequiredView(source, R.id.fl_filtrate, "method 'onFiltrateClick'");
        this.flFiltrateView = flFiltrateView;
        flFiltrateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFiltrateClick();
            }
        });
        View flSortView = Utils.findRequiredView(source, R.id.fl_sort, "method 'onSortClick'");
        this.flSortView = flSortView;
        flSortView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSortClick();
            }
        });
        // The whole layout_title view is clickable and calls onTitleClick. As with the other
        // handlers, the tapped view is not passed on.
        View layoutTitleView = Utils.findRequiredView(source, R.id.layout_title, "method 'onTitleClick'");
        this.layoutTitleView = layoutTitleView;
        layoutTitleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleClick();
            }
        });
        // button_click calls clickToRefresh on the fragment, with no argument.
        View buttonClickView = Utils.findRequiredView(source, R.id.button_click, "method 'clickToRefresh'");
        this.buttonClickView = buttonClickView;
        buttonClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickToRefresh();
            }
        });
        View imageBackView = Utils.findRequiredView(source, R.id.image_back, "method 'onBackClick'");
        this.imageBackView = imageBackView;
        imageBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local and then nulls the field, so a repeated call fails the null
        // check instead of running again.
        SecondHandCarListFragment target = this.target;
        // A second unbind, or any unbind after the first, throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's view fields drops its references to views from this layout.
        target.mLayoutError = null;
        target.mLayoutEmpty = null;
        target.mLayoutLoad = null;
        target.mRefreshLayout = null;
        target.mLayoutTable = null;
        target.mLayoutCheckedConditions = null;
        target.mTvChooseCity = null;
        target.mFLChooseCity = null;
        target.mViewChooseCityLine = null;
        target.mRvConditions = null;
        target.mRvList = null;
        target.mDrawerLayout = null;
        target.mDrawerRight = null;
        target.mLayoutSnack = null;

        // The anonymous listeners capture target, so removing them from the views stops a view
        // from calling a fragment whose bindings are gone. Each stored view is then nulled.
        layoutChooseCityView.setOnClickListener(null);
        layoutChooseCityView = null;
        tvClearConditionsView.setOnClickListener(null);
        tvClearConditionsView = null;
        flBrandView.setOnClickListener(null);
        flBrandView = null;
        flPriceView.setOnClickListener(null);
        flPriceView = null;
        flFiltrateView.setOnClickListener(null);
        flFiltrateView = null;
        flSortView.setOnClickListener(null);
        flSortView = null;
        layoutTitleView.setOnClickListener(null);
        layoutTitleView = null;
        buttonClickView.setOnClickListener(null);
        buttonClickView = null;
        imageBackView.setOnClickListener(null);
        imageBackView = null;
    }
}
