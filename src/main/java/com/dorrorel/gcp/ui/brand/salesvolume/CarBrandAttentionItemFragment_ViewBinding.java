/*
 * Connects the sales-list fragment to its layout with ButterKnife helpers. The constructor fills
 * the swipe layout, list, error and loading view fields by id. It routes list item clicks to
 * onItemClick with the row position, and taps on the button to clickRefresh. The list and button
 * are kept here so that unbind() can detach their listeners. unbind() also nulls the target's view
 * fields, and a second call throws because the target is already cleared.
 */
package com.dorrorel.gcp.ui.brand.salesvolume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.CustomSwipeRefreshLayout;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;

public class CarBrandAttentionItemFragment_ViewBinding implements Unbinder {
    private CarBrandAttentionItemFragment target;
    private View viewListCarAttention;
    private View viewButtonClick;

    @UiThread
    public CarBrandAttentionItemFragment_ViewBinding(final CarBrandAttentionItemFragment target, View source) {
        this.target = target;

        View view;
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipy_refresh_car_discount, "field 'mSwipeRefreshLayout'", CustomSwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.list_car_attention, "field 'mListCarAttention' and method 'onItemClick'");
        target.mListCarAttention = Utils.castView(view, R.id.list_car_attention, "field 'mListCarAttention'", SwipeRefreshListView.class);
        viewListCarAttention = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemClick(p2);
            }
        });
        target.mLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mLayoutError'", LinearLayout.class);
        // The loading view is stored as a plain View, so no typed lookup or cast is needed.
        target.mLayoutLoading = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
        view = Utils.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
        viewButtonClick = view;
        // DebouncingOnClickListener ignores taps that arrive too soon after an earlier one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRefresh();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CarBrandAttentionItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before nulling the fields makes any repeated unbind fail at the
        // check above.
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mListCarAttention = null;
        target.mLayoutError = null;
        target.mLayoutLoading = null;

        ((AdapterView<?>) viewListCarAttention).setOnItemClickListener(null);
        viewListCarAttention = null;
        viewButtonClick.setOnClickListener(null);
        viewButtonClick = null;
    }
}
