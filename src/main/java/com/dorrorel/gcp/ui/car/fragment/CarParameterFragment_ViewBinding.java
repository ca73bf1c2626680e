/*
 * Extends the parent binding so that the fields and click handlers added by CarParameterFragment
 * are bound on top of the inherited ones. The constructor calls the parent first, then binds this
 * class's views and wires four clicks to fragment methods. It keeps each clicked view so unbind()
 * can detach the listeners. unbind() clears this class's state and then calls the parent's
 * unbind().
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

/**
 * The parent constructor runs first, so inherited fields such as the drawer layouts are bound
 * before this class uses the same source view.
 */
public class CarParameterFragment_ViewBinding extends CarParameterParentFragment_ViewBinding {
    private CarParameterFragment target;
    /**
     * Views that received click listeners are kept so unbind() can remove those exact listeners.
     */
    private View viewGoCompare;
    private View viewAskPrice;
    private View viewBack;
    private View viewShowMulu;

    @UiThread
    public CarParameterFragment_ViewBinding(final CarParameterFragment target, View source) {
        super(target, source);
        this.target = target;
        target.mLayout = Utils.findRequiredView(source, R.id.ll_top_title, "field 'mLayout'");
        target.mLayoutTop = Utils.findRequiredView(source, R.id.rl_name_top, "field 'mLayoutTop'");
        target.mCompareOld = Utils.findRequiredView(source, R.id.layout_all_car_param, "field 'mCompareOld'");
        target.mCompareNew = Utils.findRequiredView(source, R.id.rl_compare, "field 'mCompareNew'");
        target.mTvCompareCount = Utils.findRequiredViewAsType(source, R.id.tv_compare_count, "field 'mTvCompareCount'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvAddCompare = Utils.findRequiredViewAsType(source, R.id.button_add_to_compare, "field 'mTvAddCompare'", TextView.class);
        target.mVTitle = Utils.findRequiredView(source, R.id.layout_title, "field 'mVTitle'");
        // One lookup serves both the field and the click method; the description string names both
        // so a missing id reports them together.
        View view = Utils.findRequiredView(source, R.id.button_ask_price, "field 'mTextAskPrice' and method 'askPrice'");
        target.mTextAskPrice = Utils.castView(view, R.id.button_ask_price, "field 'mTextAskPrice'", TextView.class);
        this.viewAskPrice = view;
        // DebouncingOnClickListener drops a click that follows another click too quickly, which
        // complements the fragment's own isClick guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.askPrice(v);
            }
        });
        // Back, catalogue and compare views are needed only for their clicks, so no fragment field
        // is assigned for them.
        View view2 = Utils.findRequiredView(source, R.id.layout_title_back, "method 'onBackClick'");
        this.viewBack = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.text_right, "method 'onShowMulu'");
        this.viewShowMulu = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowMulu();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.go_compare, "method 'goCompare'");
        this.viewGoCompare = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goCompare();
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call. Listeners are removed before the references
     * are dropped, and super.unbind() runs last so the parent can clear its own bindings.
     */
    @Override
    public void unbind() {
        CarParameterFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLayout = null;
        target.mLayoutTop = null;
        target.mCompareOld = null;
        target.mCompareNew = null;
        target.mTvCompareCount = null;
        target.mTvName = null;
        target.mTvAddCompare = null;
        target.mVTitle = null;
        target.mTextAskPrice = null;
        this.viewAskPrice.setOnClickListener(null);
        this.viewAskPrice = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
        this.viewShowMulu.setOnClickListener(null);
        this.viewShowMulu = null;
        this.viewGoCompare.setOnClickListener(null);
        this.viewGoCompare = null;
        super.unbind();
    }
}
