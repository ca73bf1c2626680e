/*
 * Fills the view fields of a CompareTitleAdapter.ViewHolder from its item layout and clears them
 * again. The constructor finds each view by id in the source view and assigns it to the holder.
 * unbind drops the holder and nulls the same fields so the views can be released.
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

public class CompareTitleAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CompareTitleAdapter.ViewHolder target;

    @UiThread
    public CompareTitleAdapter$ViewHolder_ViewBinding(CompareTitleAdapter.ViewHolder target,
            View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another type, makes ButterKnife
        // throw with the quoted field name in its message.
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
        target.mFrameDelete = Utils.findRequiredViewAsType(source, R.id.frame_delete, "field 'mFrameDelete'", FrameLayout.class);
        target.mTextCollect = Utils.findRequiredViewAsType(source, R.id.text_collect, "field 'mTextCollect'", TextView.class);
        target.mTextAskPrice = Utils.findRequiredViewAsType(source, R.id.text_ask_price, "field 'mTextAskPrice'", TextView.class);
        target.mLayoutCollect = Utils.findRequiredView(source, R.id.layout_collect, "field 'mLayoutCollect'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CompareTitleAdapter.ViewHolder target = this.target;
        // Clearing target first makes a second unbind fail here instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextView = null;
        target.mFrameDelete = null;
        target.mTextCollect = null;
        target.mTextAskPrice = null;
        target.mLayoutCollect = null;
    }
}
