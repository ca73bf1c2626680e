/*
 * Connects the fragment's annotated fields and click handlers to views in the inflated layout.
 * Each required view is looked up by id and cast, and a view that is missing or of another type
 * makes the lookup throw with the field or method name in the message. Clicks go through
 * DebouncingOnClickListener to closeDrawer, closeDrawerLeft, closeDrawerRight and refresh, and
 * list item taps pass only the position to onItemClick. unbind nulls the fragment's view fields
 * and detaches every listener, and it may run only once.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;

public class CarSeriesParameterSelectCarFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target means the bindings have already been cleared.
     */
    private CarSeriesParameterSelectCarFragment target;

    /**
     * These five fields keep each view that received a listener, so unbind can remove it. The
     * title, snack, loading and error views get no listener.
     */
    private View view7f0e01af;
    private View view7f0e04e4;
    private View view7f0e0179;
    private View view7f0e02cf;
    private View view7f0e0516;

    @UiThread
    public CarSeriesParameterSelectCarFragment_ViewBinding(final CarSeriesParameterSelectCarFragment target, View source) {
        this.target = target;

        View view;
        // layout_car_list is both a field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.layout_car_list, "field 'mLayoutCarList' and method 'closeDrawer'");
        target.mLayoutCarList = Utils.castView(view, R.id.layout_car_list, "field 'mLayoutCarList'", LinearLayout.class);
        view7f0e01af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDrawer();
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTextTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_drawer_title_back, "field 'mLayoutBack' and method 'closeDrawerLeft'");
        target.mLayoutBack = Utils.castView(view, R.id.layout_drawer_title_back, "field 'mLayoutBack'", LinearLayout.class);
        view7f0e04e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDrawerLeft();
            }
        });
        // The list gets an item-click listener that forwards only the position; the fragment then
        // reads the item from the list itself.
        view = Utils.findRequiredView(source, R.id.amazing_list_view, "field 'mAmazingListView' and method 'onItemClick'");
        target.mAmazingListView = Utils.castView(view, R.id.amazing_list_view, "field 'mAmazingListView'", AmazingListView.class);
        view7f0e0179 = view;
        ((AdapterView<?>)view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onItemClick(position);
            }
        });
        target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
        target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
        target.mLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mLayoutError'", LinearLayout.class);
        // image_close and button_click have no field in the fragment; they are looked up only so
        // that handlers can be attached.
        view = Utils.findRequiredView(source, R.id.image_close, "method 'closeDrawerRight'");
        view7f0e02cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDrawerRight();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_click, "method 'refresh'");
        view7f0e0516 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.refresh();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CarSeriesParameterSelectCarFragment target = this.target;
        // A second call throws instead of clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutCarList = null;
        target.mTextTitle = null;
        target.mLayoutBack = null;
        target.mAmazingListView = null;
        target.mLayoutSnack = null;
        target.mLayoutLoading = null;
        target.mLayoutError = null;

        // The listeners hold the fragment, so removing them keeps these views from keeping the
        // fragment reachable.
        view7f0e01af.setOnClickListener(null);
        view7f0e01af = null;
        view7f0e04e4.setOnClickListener(null);
        view7f0e04e4 = null;
        ((AdapterView<?>)view7f0e0179).setOnItemClickListener(null);
        view7f0e0179 = null;
        view7f0e02cf.setOnClickListener(null);
        view7f0e02cf = null;
        view7f0e0516.setOnClickListener(null);
        view7f0e0516 = null;
    }
}
