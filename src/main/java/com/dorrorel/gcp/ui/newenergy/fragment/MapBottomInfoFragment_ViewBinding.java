/*
 * Connects MapBottomInfoFragment's annotated view fields to views in its inflated layout and
 * routes clicks on rl_tel and button_navigation to clickCallPhone and clickNavigation. Both routes
 * go through DebouncingOnClickListener. unbind clears the fields and detaches both listeners; a
 * second call throws IllegalStateException.
 */
package com.dorrorel.gcp.ui.newenergy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class MapBottomInfoFragment_ViewBinding implements Unbinder {
    private MapBottomInfoFragment target;

    @UiThread
    public MapBottomInfoFragment_ViewBinding(MapBottomInfoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted text names the field in that error.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mTextAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'mTextAddress'", TextView.class);
        target.mTextDistance = Utils.findRequiredViewAsType(source, R.id.text_distance, "field 'mTextDistance'", TextView.class);
        target.mVDial = Utils.findRequiredView(source, R.id.rl_tel, "field 'mVDial' and method 'clickCallPhone'");
        // The container is kept here so unbind can remove its click listener later.
        newBlockView = target.mVDial;
        newBlockView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.clickCallPhone();
            }
        });
        target.mViewTopHours = Utils.findRequiredView(source, R.id.view_top_hours, "field 'mViewTopHours'");
        target.mTextDial = Utils.findRequiredViewAsType(source, R.id.button_dial, "field 'mTextDial'", TextView.class);
        target.mTextDialFree = Utils.findRequiredViewAsType(source, R.id.button_dial_free, "field 'mTextDialFree'", TextView.class);

        // The navigation button has no field on the fragment; this reference exists only so unbind
        // can detach its listener.
        noBlockView = Utils.findRequiredView(source, R.id.button_navigation, "method 'clickNavigation'");
        noBlockView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.clickNavigation();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MapBottomInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the exception above.
        this.target = null;

        target.mTextTitle = null;
        target.mTextAddress = null;
        target.mTextDistance = null;
        target.mVDial = null;
        target.mViewTopHours = null;
        target.mTextDial = null;
        target.mTextDialFree = null;

        // Removing the listeners stops the views from holding anonymous listeners that call into
        // the fragment after unbinding.
        newBlockView.setOnClickListener(null);
        newBlockView = null;
        noBlockView.setOnClickListener(null);
        noBlockView = null;

    }

    private android.view.View newBlockView;
    private android.view.View noBlockView;

}
