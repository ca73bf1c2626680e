/*
 * Binds a PersonCenterInfoEditFragment's view fields to views inside a source view, wires four
 * click handlers, and later releases them all. The constructor looks up each view by id, checks it
 * has the declared type, and stores it on the fragment. For each clickable view it also keeps its
 * own reference, so unbind can detach the listener later. unbind clears the fragment's fields and
 * the listeners and can succeed only once. The layout_name view is both a fragment field and a
 * click target.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.CircleImageView;
import com.dorrorel.gcp.widget.SetItemNormalView;

public class PersonCenterInfoEditFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared and makes a
     * second unbind fail.
     */
    private PersonCenterInfoEditFragment target;

    /**
     * These four fields keep every view that got a listener, so unbind can remove the listeners
     * even where the fragment has no field for that view.
     */
    private View view7f0e0318;
    private View view7f0e04be;
    private View view7f0e054e;
    private View view7f0e038c;

    @UiThread
    public PersonCenterInfoEditFragment_ViewBinding(final PersonCenterInfoEditFragment target, View source) {
        this.target = target;

        // Reused as a temporary for each clickable view in turn.
        View view;
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mImageHeadNoLogin = Utils.findRequiredViewAsType(source, R.id.image_head_no_login, "field 'mImageHeadNoLogin'", ImageView.class);
        target.mImageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'mImageHead'", CircleImageView.class);
        target.mLayoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'mLayoutEdit'", FrameLayout.class);
        target.mTextUserName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'mTextUserName'", TextView.class);
        target.mLayoutLogin = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'mLayoutLogin'", LinearLayout.class);
        target.mTextSex = Utils.findRequiredViewAsType(source, R.id.text_sex, "field 'mTextSex'", TextView.class);
        target.mTextRegisterTime = Utils.findRequiredViewAsType(source, R.id.text_register_time, "field 'mTextRegisterTime'", TextView.class);
        target.mTextLevel = Utils.findRequiredViewAsType(source, R.id.text_level, "field 'mTextLevel'", TextView.class);
        target.mTextUserNameRight = Utils.findRequiredViewAsType(source, R.id.text_user_name_right, "field 'mTextUserNameRight'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mImageBackGround = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'mImageBackGround'", ImageView.class);
        target.mImageNameArrow = Utils.findRequiredViewAsType(source, R.id.image_name_arrow, "field 'mImageNameArrow'", ImageView.class);
        target.mLayoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'mLayoutPhone'", SetItemNormalView.class);
        // layout_name is stored on the fragment as mLayoutName and also kept in view7f0e0318 for
        // its click listener, which is why its description names both the field and the method.
        view = Utils.findRequiredView(source, R.id.layout_name, "field 'mLayoutName' and method 'clickChangeName'");
        target.mLayoutName = view;
        view7f0e0318 = view;
        // The ButterKnife debouncing listener ignores further clicks until the main thread has
        // handled the current one, so a quick double tap calls the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChangeName();
            }
        });
        // clickBack and clickEditPic receive the clicked view; clickChangeName and clickChangeSex
        // take no argument.
        view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
        view7f0e04be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_head, "method 'clickEditPic'");
        view7f0e054e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEditPic(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_sex, "method 'clickChangeSex'");
        view7f0e038c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChangeSex();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the fragment's fields can still be cleared after this.target is
        // nulled.
        PersonCenterInfoEditFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping these references keeps the fragment from holding the old view hierarchy after
        // unbind.
        target.mTextTitle = null;
        target.mImageHeadNoLogin = null;
        target.mImageHead = null;
        target.mLayoutEdit = null;
        target.mTextUserName = null;
        target.mLayoutLogin = null;
        target.mTextSex = null;
        target.mTextRegisterTime = null;
        target.mTextLevel = null;
        target.mTextUserNameRight = null;
        target.mProgressBar = null;
        target.mImageBackGround = null;
        target.mImageNameArrow = null;
        target.mLayoutPhone = null;
        target.mLayoutName = null;

        // Each anonymous listener captures target, so removing it stops the views from keeping the
        // fragment reachable.
        view7f0e0318.setOnClickListener(null);
        view7f0e0318 = null;
        view7f0e04be.setOnClickListener(null);
        view7f0e04be = null;
        view7f0e054e.setOnClickListener(null);
        view7f0e054e = null;
        view7f0e038c.setOnClickListener(null);
        view7f0e038c = null;
    }
}
