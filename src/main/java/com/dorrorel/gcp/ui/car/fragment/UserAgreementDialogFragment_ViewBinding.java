/*
 * Binds the dialog's four views to its fields by id and clears them again in unbind. No click
 * listeners are attached here, because the fragment sets its own in onViewCreated.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class UserAgreementDialogFragment_ViewBinding implements Unbinder {
    private UserAgreementDialogFragment target;

    @UiThread
    public UserAgreementDialogFragment_ViewBinding(UserAgreementDialogFragment target, View source) {
        this.target = target;

        // A missing id or a wrong view type makes the lookup throw, naming the field.
        target.mTvCheckPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_check_privacy, "field 'mTvCheckPrivacy'", TextView.class);
        target.mTvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'mTvAgree'", TextView.class);
        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        target.mrlUser = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'mrlUser'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserAgreementDialogFragment target = this.target;
        // unbind works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the dialog's references to the destroyed views.
        target.mTvCheckPrivacy = null;
        target.mTvAgree = null;
        target.mIvClose = null;
        target.mrlUser = null;
    }
}
