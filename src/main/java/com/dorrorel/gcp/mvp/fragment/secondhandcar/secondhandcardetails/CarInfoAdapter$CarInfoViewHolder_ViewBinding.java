/*
 * Connects the seven views of one car-info grid cell to the fields of a
 * CarInfoAdapter.CarInfoViewHolder, and clears them again on unbind. ButterKnife.bind(this,
 * itemView) in the holder's constructor finds this class by the holder's class name and calls the
 * constructor with the inflated cell as source.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarInfoAdapter$CarInfoViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private CarInfoAdapter.CarInfoViewHolder target;

    @UiThread
    public CarInfoAdapter$CarInfoViewHolder_ViewBinding(CarInfoAdapter.CarInfoViewHolder target, View source) {
        this.target = target;

        // Each lookup searches source for the id and throws an exception naming the field if the
        // layout lacks it. The typed form also casts the view to TextView.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
        target.lineDisTop = Utils.findRequiredView(source, R.id.line_dis_top, "field 'lineDisTop'");
        target.lineDisBottom = Utils.findRequiredView(source, R.id.line_dis_bottom, "field 'lineDisBottom'");
        target.lineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
        target.lineDisLeft = Utils.findRequiredView(source, R.id.line_dis_left, "field 'lineDisLeft'");
        target.lineDisRight = Utils.findRequiredView(source, R.id.line_dis_right, "field 'lineDisRight'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CarInfoAdapter.CarInfoViewHolder target = this.target;
        // A second call to unbind fails here, because the first one set target to null before
        // clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.value = null;
        target.lineDisTop = null;
        target.lineDisBottom = null;
        target.lineBottom = null;
        target.lineDisLeft = null;
        target.lineDisRight = null;
    }
}
