/*
 * Fills the title, time, content layout and divider fields of a DealerAdapter.ViewHolder from a
 * promotion row layout, and nulls them again in unbind.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class DealerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DealerAdapter.ViewHolder target;

    @UiThread
    public DealerAdapter$ViewHolder_ViewBinding(DealerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
        // The divider is looked up without a type check because the holder only uses it as a View,
        // for its layout params.
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DealerAdapter.ViewHolder target = this.target;
        // A second unbind throws here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mTextTime = null;
        target.mLayoutContent = null;
        target.mDivider = null;
    }
}
