/*
 * Connects a title cell holder's fields to the views in its item layout, and clears them again on
 * unbind.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CompareAllCarTitleAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CompareAllCarTitleAdapter.ViewHolder target;

    @UiThread
    public CompareAllCarTitleAdapter$ViewHolder_ViewBinding(CompareAllCarTitleAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing one of these ids fails here, and the quoted
        // field name identifies which one.
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
        target.mFrameDelete = Utils.findRequiredViewAsType(source, R.id.frame_delete, "field 'mFrameDelete'", FrameLayout.class);
        target.mTextCollect = Utils.findRequiredViewAsType(source, R.id.text_collect, "field 'mTextCollect'", TextView.class);
        target.mTextAskPrice = Utils.findRequiredViewAsType(source, R.id.text_ask_price, "field 'mTextAskPrice'", TextView.class);
        // mLayoutCollect is kept as a plain View, so no type check is applied to it.
        target.mLayoutCollect = Utils.findRequiredView(source, R.id.layout_collect, "field 'mLayoutCollect'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CompareAllCarTitleAdapter.ViewHolder target = this.target;
        // Unbinding twice throws. Clearing target and then each field drops the holder's
        // references to its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextView = null;
        target.mFrameDelete = null;
        target.mTextCollect = null;
        target.mTextAskPrice = null;
        target.mLayoutCollect = null;
    }
}
