/*
 * Looks up every view the comparison detail fragment needs inside an inflated root view, assigns
 * the views to the fragment's fields, and wires the hide-same-items row, the left and right
 * controls and the retry button to fragment methods. The constructor must run on the UI thread
 * after the layout exists. unbind reverses this only once: it clears the fragment's fields and
 * removes the four click listeners. The four private View fields keep the clickable views so their
 * listeners can still be detached after the fragment's fields are cleared.
 */
package com.dorrorel.gcp.ui.car.fragment.comparision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.MultiStateView;
import com.dorrorel.gcp.widget.SingleOrientationView;
import com.dorrorel.gcp.widget.TitleBar;

public class ComparisionDetailFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets it to null, which is how a second unbind call is detected.
     */
    private ComparisionDetailFragment target;

    private View viewHideSameItems;

    private View viewLeft;

    private View viewRight;

    private View viewButtonClick;

    @UiThread
    public ComparisionDetailFragment_ViewBinding(final ComparisionDetailFragment target, View source) {
        this.target = target;

        // Reused for each view that gets both a field and a click listener, so the same object can
        // be cast, stored and given a listener.
        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mTabContent = Utils.findRequiredViewAsType(source, R.id.tab_content, "field 'mTabContent'", RecyclerView.class);
        target.mTabHeaders = Utils.findRequiredViewAsType(source, R.id.tab_headers, "field 'mTabHeaders'", RecyclerView.class);
        // findRequiredView throws if the id is missing from source. The description names both the
        // field and the method so that failure points to what needed the view.
        view = Utils.findRequiredView(source, R.id.hide_same_items, "field 'mHideSameItems' and method 'hideSameItems'");
        target.mHideSameItems = Utils.castView(view, R.id.hide_same_items, "field 'mHideSameItems'", LinearLayout.class);
        viewHideSameItems = view;
        // DebouncingOnClickListener ignores taps that arrive while an earlier tap is still being
        // handled, so a quick double tap calls hideSameItems once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hideSameItems(v);
            }
        });
        target.mCarList = Utils.findRequiredViewAsType(source, R.id.car_list, "field 'mCarList'", RecyclerView.class);
        target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
        target.mSov = Utils.findRequiredViewAsType(source, R.id.sov, "field 'mSov'", SingleOrientationView.class);
        target.mHsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'mHsv'", HorizontalScrollView.class);
        target.mTop = Utils.findRequiredView(source, R.id.top, "field 'mTop'");
        view = Utils.findRequiredView(source, R.id.left, "field 'mLeft' and method 'left'");
        target.mLeft = view;
        viewLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.left();
            }
        });
        view = Utils.findRequiredView(source, R.id.right, "field 'mRight' and method 'right'");
        target.mRight = view;
        viewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.right();
            }
        });
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mDrawerRight = Utils.findRequiredViewAsType(source, R.id.drawer_right, "field 'mDrawerRight'", RelativeLayout.class);
        // The retry button has a click method but no fragment field, so viewButtonClick is the
        // only reference kept to it.
        view = Utils.findRequiredView(source, R.id.button_click, "method 'retry'");
        viewButtonClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retry();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ComparisionDetailFragment target = this.target;
        // A second call throws instead of silently returning, because target was already nulled by
        // the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mTabContent = null;
        target.mTabHeaders = null;
        target.mHideSameItems = null;
        target.mCarList = null;
        target.mMsv = null;
        target.mSov = null;
        target.mHsv = null;
        target.mTop = null;
        target.mLeft = null;
        target.mRight = null;
        target.mDrawerLayout = null;
        target.mDrawerRight = null;

        // Listeners are removed through the privately kept views, since the fragment's fields were
        // just cleared and the retry button never had one.
        viewHideSameItems.setOnClickListener(null);
        viewHideSameItems = null;
        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewRight.setOnClickListener(null);
        viewRight = null;
        viewButtonClick.setOnClickListener(null);
        viewButtonClick = null;
    }
}
