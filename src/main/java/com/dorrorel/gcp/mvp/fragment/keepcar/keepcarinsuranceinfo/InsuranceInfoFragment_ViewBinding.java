/*
 * Binds InsuranceInfoFragment's list view and routes clicks on the bottom button and the back
 * image to askPrice and onBackClick. unbind undoes all three.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarinsuranceinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class InsuranceInfoFragment_ViewBinding implements Unbinder {
    private InsuranceInfoFragment target;

    private View askPriceView;
    private View backView;

    @UiThread
    public InsuranceInfoFragment_ViewBinding(final InsuranceInfoFragment target, View source) {
        this.target = target;

        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);

        askPriceView = Utils.findRequiredView(source, R.id.layout_bottom_button, "method 'askPrice'");
        // Because clicks are debounced, a fast double tap on the bottom button starts the
        // ask-price screen once, not twice.
        askPriceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.askPrice();
            }
        });

        backView = Utils.findRequiredView(source, R.id.image_back, "method 'onBackClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InsuranceInfoFragment target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;

        askPriceView.setOnClickListener(null);
        askPriceView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
