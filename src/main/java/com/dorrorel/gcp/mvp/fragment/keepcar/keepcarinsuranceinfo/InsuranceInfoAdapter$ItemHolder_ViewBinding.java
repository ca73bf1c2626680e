/*
 * Binds the name, price and content TextViews of an insurance item row holder from its row view
 * and nulls them on unbind. A second unbind throws because target is already null.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarinsuranceinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class InsuranceInfoAdapter$ItemHolder_ViewBinding implements Unbinder {
    private InsuranceInfoAdapter.ItemHolder target;

    @UiThread
    public InsuranceInfoAdapter$ItemHolder_ViewBinding(InsuranceInfoAdapter.ItemHolder target, View source) {
        this.target = target;

        // A missing id, or a view that is not a TextView, throws at bind time with the quoted
        // field name in the message. Every layout used with ItemHolder must therefore contain all
        // three.
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InsuranceInfoAdapter.ItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mName = null;
        target.mPrice = null;
        target.mContent = null;
    }
}
