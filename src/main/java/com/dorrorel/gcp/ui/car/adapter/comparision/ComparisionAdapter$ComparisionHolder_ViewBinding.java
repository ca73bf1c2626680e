/*
 * Connects a ComparisionAdapter row holder to its name text view via ButterKnife's Unbinder
 * contract. The constructor stores the looked-up view on the holder, and unbind clears it again;
 * unbind can succeed only once.
 */
package com.dorrorel.gcp.ui.car.adapter.comparision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class ComparisionAdapter$ComparisionHolder_ViewBinding implements Unbinder {
    private ComparisionAdapter.ComparisionHolder target;

    @UiThread
    public ComparisionAdapter$ComparisionHolder_ViewBinding(ComparisionAdapter.ComparisionHolder target, View source) {
        this.target = target;

        // The required lookup fails if the layout has no text_name view or if that view is not a
        // TextView.
        target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComparisionAdapter.ComparisionHolder target = this.target;
        // target is nulled on the first unbind, so a repeat call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextName = null;
    }
}
