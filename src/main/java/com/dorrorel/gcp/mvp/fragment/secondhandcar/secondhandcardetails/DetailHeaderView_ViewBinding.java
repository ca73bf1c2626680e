/*
 * Connects the six header views of a DetailHeaderView to its fields and clears them on unbind.
 * ButterKnife.bind(this) in the DetailHeaderView constructor reaches the one-argument constructor,
 * so the views are looked up inside the header itself.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class DetailHeaderView_ViewBinding implements Unbinder {
    private DetailHeaderView target;

    @UiThread
    public DetailHeaderView_ViewBinding(DetailHeaderView target) {
        // The header is both the object whose fields are set and the view tree that is searched.
        this(target, target);
    }

    @UiThread
    public DetailHeaderView_ViewBinding(DetailHeaderView target, View source) {
        this.target = target;

        // Every id must exist under source; a missing one throws with the field name in the
        // message. The typed lookups also cast to TextView or ViewPager.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvIndicativePrice = Utils.findRequiredViewAsType(source, R.id.tv_indicative_price, "field 'mTvIndicativePrice'", TextView.class);
        target.mTvNewCarPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_car_price, "field 'mTvNewCarPrice'", TextView.class);
        target.tvImageNum = Utils.findRequiredViewAsType(source, R.id.tv_image_num, "field 'tvImageNum'", TextView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailHeaderView target = this.target;
        // unbind works only once: target is set to null before the fields, so any repeated call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvPrice = null;
        target.mTvIndicativePrice = null;
        target.mTvNewCarPrice = null;
        target.tvImageNum = null;
        target.viewpager = null;
    }
}
