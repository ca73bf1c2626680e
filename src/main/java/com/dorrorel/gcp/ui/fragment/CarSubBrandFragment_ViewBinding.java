/*
 * Looks up each of CarSubBrandFragment's views in the source view by id, stores them in the
 * fragment's fields, and attaches listeners that call back into the fragment. The error layout
 * retries, list rows pass their position, and two buttons close the drawer or the screen. The
 * constructor runs on the UI thread once the layout exists. unbind reverses every step, nulling
 * the fragment's fields and detaching each listener, and may run only once.
 */
package com.dorrorel.gcp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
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

/**
 * Binds CarSubBrandFragment's series list, its drawers, titles and state layouts, and wires the
 * series clicks, the error view's retry and the two close buttons.
 */
public class CarSubBrandFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses the null value to detect a second call.
     */
    private CarSubBrandFragment target;

    /**
     * The error layout and the list are also in the fragment's fields, but unbind nulls those
     * first, so these copies are what it detaches the listeners from.
     */
    private View layoutErrorView;
    private View amazingListView;
    private View closeDrawerView;
    private View imageBackCloseView;

    @UiThread
    public CarSubBrandFragment_ViewBinding(final CarSubBrandFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws at bind time if the layout lacks the id; the quoted text
        // names the field or method for that error message.
        target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
        // The error layout is a field and also the retry button.
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'mLayoutError' and method 'clickRefresh'");
        // castView also throws if the view found is not of the expected class, so a layout change
        // is caught here rather than at first use.
        target.mLayoutError = Utils.castView(view, R.id.layout_error, "field 'mLayoutError'", LinearLayout.class);
        layoutErrorView = view;
        // The debouncing listener drops further clicks until the main thread's next post runs, so
        // a quick double tap triggers one retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The anonymous listener captures the final target parameter, which is why unbind
                // must detach it.
                target.clickRefresh(clicked);
            }
        });
        // The AdapterView cast below fails at runtime unless this view is an AdapterView.
        view = Utils.findRequiredView(source, R.id.amazing_list_view, "field 'mAmazingListView' and method 'onItemClick'");
        target.mAmazingListView = Utils.castView(view, R.id.amazing_list_view, "field 'mAmazingListView'", AmazingListView.class);
        amazingListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the position goes on; the fragment reads the row from its list.
                target.onItemClick(position);
            }
        });
        // The remaining views get no listeners and are only assigned, but they are still required.
        target.mLayoutCarSubBrand = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutCarSubBrand'", LinearLayout.class);
        target.mLayoutRecordBrowse = Utils.findRequiredViewAsType(source, R.id.layout_record_browse, "field 'mLayoutRecordBrowse'", RelativeLayout.class);
        target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_sub_brand, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mLayoutDrawerTitle = Utils.findRequiredViewAsType(source, R.id.layout_drawer_title, "field 'mLayoutDrawerTitle'", FrameLayout.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mTextDrawerTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTextDrawerTitle'", TextView.class);
        target.mTextRecordBrowse = Utils.findRequiredViewAsType(source, R.id.text_record_browse, "field 'mTextRecordBrowse'", TextView.class);
        target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
        // mDrawerRight is kept as a plain View, so no type check applies to it.
        target.mDrawerRight = Utils.findRequiredView(source, R.id.drawer_right_sub_brand, "field 'mDrawerRight'");
        // close_drawer and image_back_close have no field; they are kept only so that unbind can
        // remove their listeners.
        view = Utils.findRequiredView(source, R.id.close_drawer, "method 'closeDrawer'");
        closeDrawerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.closeDrawer();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_back_close, "method 'closeView'");
        imageBackCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.closeView();
            }
        });
    }

    /**
     * A subclass overriding unbind must call this one so the fields and listeners are still
     * cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        CarSubBrandFragment target = this.target;
        // A second call throws instead of running again, because the listener fields below are
        // already null and would fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutLoading = null;
        target.mLayoutError = null;
        target.mAmazingListView = null;
        target.mLayoutCarSubBrand = null;
        target.mLayoutRecordBrowse = null;
        target.mLayoutTitle = null;
        target.mDrawerLayout = null;
        target.mLayoutDrawerTitle = null;
        target.mTextTitle = null;
        target.mTextDrawerTitle = null;
        target.mTextRecordBrowse = null;
        target.mLayoutSnack = null;
        target.mDrawerRight = null;

        // Detaching the listeners stops these views from keeping the fragment reachable through
        // the captured target.
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
        ((AdapterView<?>) amazingListView).setOnItemClickListener(null);
        amazingListView = null;
        closeDrawerView.setOnClickListener(null);
        closeDrawerView = null;
        imageBackCloseView.setOnClickListener(null);
        imageBackCloseView = null;
    }
}
