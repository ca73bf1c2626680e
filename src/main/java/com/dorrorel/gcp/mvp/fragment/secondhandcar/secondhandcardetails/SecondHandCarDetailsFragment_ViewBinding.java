/*
 * Connects a SecondHandCarDetailsFragment to its inflated layout. The constructor looks up each
 * bound view in the source view and stores it in the matching fragment field. It also wires the
 * refresh, back and ask-price views to the fragment's click methods. unbind reverses all of this
 * and may run only once per binding.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class SecondHandCarDetailsFragment_ViewBinding implements Unbinder {
    private SecondHandCarDetailsFragment target;

    /**
     * The click views are kept in fields so that unbind can detach their listeners.
     */
    private View view7f0e0516;
    private View view7f0e00ff;
    private View view7f0e026a;

    @UiThread
    public SecondHandCarDetailsFragment_ViewBinding(final SecondHandCarDetailsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the quoted field if the id is missing
        // from the layout or the view has another type.
        target.mLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mLayoutError'", LinearLayout.class);
        target.mLayoutLoad = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoad'", RelativeLayout.class);
        target.mLayoutBottomButton = Utils.findRequiredViewAsType(source, R.id.layout_bottom_button, "field 'mLayoutBottomButton'", RelativeLayout.class);
        target.rvDetailContainer = Utils.findRequiredViewAsType(source, R.id.rv_detail_container, "field 'rvDetailContainer'", RecyclerView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
        view7f0e0516 = Utils.findRequiredView(source, R.id.button_click, "method 'clickToRefresh'");
        // The debouncing listener ignores taps that come in quick succession, so a double tap does
        // not start two requests or open two pages.
        view7f0e0516.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickToRefresh();
            }
        });
        view7f0e00ff = Utils.findRequiredView(source, R.id.image_back, "method 'onBackClick'");
        view7f0e00ff.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        view7f0e026a = Utils.findRequiredView(source, R.id.layout_ask_price, "method 'onAskPriceClick'");
        view7f0e026a.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAskPriceClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is then nulled, so a second unbind finds
        // null and throws.
        SecondHandCarDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields lets the fragment outlive its views without holding them, so
        // fragment code must not use these fields after unbind.
        target.mLayoutError = null;
        target.mLayoutLoad = null;
        target.mLayoutBottomButton = null;
        target.rvDetailContainer = null;
        target.mTvTitle = null;

        // Listeners are removed before the views are dropped, so the views stop referencing the
        // fragment through the anonymous listeners.
        view7f0e0516.setOnClickListener(null);
        view7f0e0516 = null;
        view7f0e00ff.setOnClickListener(null);
        view7f0e00ff = null;
        view7f0e026a.setOnClickListener(null);
        view7f0e026a = null;
    }
}
