/*
 * Binds ConditionPriceFragment's views: it finds the outer layout, title, close icon, bottom bar,
 * RecyclerView and confirm button, and stores them on the fragment. Both the outer layout and the
 * close icon call close, and the confirm button calls layoutClose. Each click listener is a
 * DebouncingOnClickListener, so rapid repeat taps are dropped. unbind nulls the fragment's fields
 * and clears the three click listeners, and it may be called only once.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionprice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class ConditionPriceFragment_ViewBinding implements Unbinder {
    private ConditionPriceFragment target;

    /**
     * Each stored view has a click listener, so unbind can set each listener back to null.
     */
    private View view2131624593;
    private View view2131624655;
    private View view2131624598;

    @UiThread
    public ConditionPriceFragment_ViewBinding(final ConditionPriceFragment target, View source) {
        this.target = target;

        View view;
        // A tap on the layout runs the same close handler as the close icon.
        view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'close'");
        target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
        view2131624593 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close(p0);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTextTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.image_close, "field 'mImageClose' and method 'close'");
        target.mImageClose = Utils.castView(view, R.id.image_close, "field 'mImageClose'", ImageView.class);
        view2131624655 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close(p0);
            }
        });
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.car_condition_result_botton, "field 'mLayoutBottom'", LinearLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        // The confirm button is kept only for its click listener and is not stored on the
        // fragment.
        view = Utils.findRequiredView(source, R.id.car_condition_result_ok, "method 'layoutClose'");
        view2131624598 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.layoutClose(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConditionPriceFragment target = this.target;
        // A repeat call throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayout = null;
        target.mTextTitle = null;
        target.mImageClose = null;
        target.mLayoutBottom = null;
        target.mRv = null;

        // Clearing the listeners stops a later click from reaching a fragment whose fields are now
        // null.
        view2131624593.setOnClickListener(null);
        view2131624593 = null;
        view2131624655.setOnClickListener(null);
        view2131624655 = null;
        view2131624598.setOnClickListener(null);
        view2131624598 = null;
    }
}
