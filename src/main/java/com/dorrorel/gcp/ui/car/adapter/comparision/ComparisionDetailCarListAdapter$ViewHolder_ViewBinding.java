/*
 * Connects a ComparisionDetailCarListAdapter row holder to its name text view. The constructor
 * stores the required view on the holder, and unbind clears it again; unbind can succeed only
 * once.
 */
package com.dorrorel.gcp.ui.car.adapter.comparision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class ComparisionDetailCarListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ComparisionDetailCarListAdapter.ViewHolder target;

    @UiThread
    public ComparisionDetailCarListAdapter$ViewHolder_ViewBinding(
            ComparisionDetailCarListAdapter.ViewHolder target, View source) {
        this.target = target;

        // The lookup fails if the row layout has no text_name view or if it is not a TextView.
        target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComparisionDetailCarListAdapter.ViewHolder target = this.target;
        // Because target is nulled on the first call, a repeat unbind fails here instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextName = null;
    }
}
