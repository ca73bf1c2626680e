/*
 * Fills the two text fields of an insurance header row holder from the row's view and clears them
 * again on unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarinsuranceinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InsuranceInfoAdapter$HeaderHolder_ViewBinding implements Unbinder {
    private InsuranceInfoAdapter.HeaderHolder target;

    @UiThread
    public InsuranceInfoAdapter$HeaderHolder_ViewBinding(InsuranceInfoAdapter.HeaderHolder target, View source) {
        this.target = target;

        // The title id is looked up through butterknife.R while name uses the app's R, so both ids
        // must exist in the header row layout or the lookup throws.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, com.dorrorel.gcp.R.id.name, "field 'mName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InsuranceInfoAdapter.HeaderHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mName = null;
    }
}
