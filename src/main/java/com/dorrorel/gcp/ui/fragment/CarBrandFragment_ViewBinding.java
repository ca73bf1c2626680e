/*
 * Connects the car brand fragment to its inflated layout: it looks up the required views by id,
 * assigns them to the fragment's fields, and forwards list item clicks and refresh button clicks
 * to the fragment. The two views that receive listeners are also held here so unbind() can detach
 * the listeners after clearing the fragment's fields. The constructor runs on the UI thread after
 * inflation, and unbind() may be called only once.
 */
package com.dorrorel.gcp.ui.fragment;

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
import com.dorrorel.gcp.widget.LetterCataView;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;

public class CarBrandFragment_ViewBinding implements Unbinder {
    private CarBrandFragment target;

    /**
     * Kept for unbind(): the list is also a fragment field, but that field is nulled before
     * listeners are removed, and the refresh button has no field.
     */
    private View amazingListView;
    private View buttonClickView;

    @UiThread
    public CarBrandFragment_ViewBinding(final CarBrandFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is not an AmazingListView; it must also be an
        // AdapterView for the item-listener cast below.
        view = Utils.findRequiredView(source, R.id.amazing_list_view, "field 'mAmazingListView' and method 'onItemClick'");
        target.mAmazingListView = Utils.castView(view, R.id.amazing_list_view, "field 'mAmazingListView'", AmazingListView.class);
        amazingListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the adapter position reaches the fragment; the clicked row view and row id
                // are discarded.
                target.onItemClick(position);
            }
        });
        target.mLetterCataView = Utils.findRequiredViewAsType(source, R.id.letter_cata_view, "field 'mLetterCataView'", LetterCataView.class);
        target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
        target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
        target.mLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mLayoutError'", LinearLayout.class);
        target.mTextArea = Utils.findRequiredViewAsType(source, R.id.text_area, "field 'mTextArea'", TextView.class);
        // Bound for its click only; clickRefresh takes no arguments, so the clicked view is not
        // passed on.
        view = Utils.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
        buttonClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickRefresh();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CarBrandFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAmazingListView = null;
        target.mLetterCataView = null;
        target.mLayoutLoading = null;
        target.mLayoutSnack = null;
        target.mLayoutError = null;
        target.mTextArea = null;

        ((AdapterView<?>) amazingListView).setOnItemClickListener(null);
        amazingListView = null;
        buttonClickView.setOnClickListener(null);
        buttonClickView = null;
    }
}
