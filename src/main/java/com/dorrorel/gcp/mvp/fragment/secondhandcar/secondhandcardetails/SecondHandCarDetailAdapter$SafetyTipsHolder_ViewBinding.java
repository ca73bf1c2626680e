/*
 * Connects the tips text and the service contact text of a
 * SecondHandCarDetailAdapter.SafetyTipsHolder when ButterKnife.bind(this, view) runs in the
 * holder, and sets them to null on unbind.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class SecondHandCarDetailAdapter$SafetyTipsHolder_ViewBinding implements Unbinder {
    private SecondHandCarDetailAdapter.SafetyTipsHolder target;

    @UiThread
    public SecondHandCarDetailAdapter$SafetyTipsHolder_ViewBinding(SecondHandCarDetailAdapter.SafetyTipsHolder target, View source) {
        this.target = target;

        // Both views must exist under source, the view inflated for the holder. If either is
        // missing, the lookup throws and names the field.
        target.mTvTipsContent = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'mTvTipsContent'", TextView.class);
        target.mTvServeQq = Utils.findRequiredViewAsType(source, R.id.tv_serve_qq, "field 'mTvServeQq'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SecondHandCarDetailAdapter.SafetyTipsHolder target = this.target;
        // Only the first unbind succeeds; every later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTipsContent = null;
        target.mTvServeQq = null;
    }
}
