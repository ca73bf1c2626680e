/*
 * Extends the brand-list binding with this fragment's drawer layout and its right panel, both
 * found after the superclass has bound its own views. unbind clears these two fields before
 * passing on to the superclass, and a second call throws because target is nulled on the first.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.fragment.CarBrandFragment_ViewBinding;

public class SlideCarBrandFragment_ViewBinding extends CarBrandFragment_ViewBinding {
    private SlideCarBrandFragment target;

    @UiThread
    public SlideCarBrandFragment_ViewBinding(SlideCarBrandFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_brand, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mDrawerRight = Utils.findRequiredViewAsType(source, R.id.drawer_right_brand, "field 'mDrawerRight'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SlideCarBrandFragment target = this.target;
        // The check and the nulling of target make this subclass fail on a repeated unbind before
        // super.unbind runs again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mDrawerLayout = null;
        target.mDrawerRight = null;

        super.unbind();
    }
}
