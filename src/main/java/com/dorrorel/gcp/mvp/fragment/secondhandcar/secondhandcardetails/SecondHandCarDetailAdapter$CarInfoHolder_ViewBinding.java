/*
 * Connects the address text, the car-info list and the two clickable rows of a
 * SecondHandCarDetailAdapter.CarInfoHolder to its fields. ButterKnife.bind(this, view) in the
 * holder's constructor calls this constructor, and unbind clears the fields once.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class SecondHandCarDetailAdapter$CarInfoHolder_ViewBinding implements Unbinder {
    private SecondHandCarDetailAdapter.CarInfoHolder target;

    /**
     * Each required lookup throws if source lacks the id.
     */
    @UiThread
    public SecondHandCarDetailAdapter$CarInfoHolder_ViewBinding(SecondHandCarDetailAdapter.CarInfoHolder target, View source) {
        this.target = target;

        target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
        // Looked up as a RecyclerView because CarInfoHolder sets a grid layout manager and a
        // CarInfoAdapter on it every time it binds.
        target.mRvCarInfo = Utils.findRequiredViewAsType(source, R.id.rv_car_info, "field 'mRvCarInfo'", RecyclerView.class);
        target.mRlDealerAddress = Utils.findRequiredViewAsType(source, R.id.rl_dealer_address, "field 'mRlDealerAddress'", RelativeLayout.class);
        target.mRlSeeDetail = Utils.findRequiredViewAsType(source, R.id.rl_see_detail, "field 'mRlSeeDetail'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SecondHandCarDetailAdapter.CarInfoHolder target = this.target;
        // Throws on a second unbind, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddress = null;
        target.mRvCarInfo = null;
        target.mRlDealerAddress = null;
        target.mRlSeeDetail = null;
    }
}
