/*
 * Connects ConditionsBrandsFragment's annotated fields to views in the given layout by id, and
 * wires the close-icon, content-area and reload-button clicks to close() and reload(). Every
 * lookup is required, so a missing view or a view of the wrong type fails during construction. The
 * three clickable views are kept in fields so that unbind() can remove their listeners after
 * nulling all the target's view fields. unbind() may run only once.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.LetterCataView;

public class ConditionsBrandsFragment_ViewBinding implements Unbinder {
    private ConditionsBrandsFragment target;

    /**
     * References to the three views that got click listeners, kept only so unbind() can clear
     * those listeners.
     */
    private View view2131624655;
    private View view2131624103;
    private View view2131625238;

    @UiThread
    public ConditionsBrandsFragment_ViewBinding(final ConditionsBrandsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id isn't found or the view isn't a TextView. The
        // quoted text names the field in that error.
        target.mTextDrawerTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTextDrawerTitle'", TextView.class);
        // The view is looked up once and then serves both the field and the click binding, so the
        // error message names both.
        view = Utils.findRequiredView(source, R.id.image_close, "field 'mImageClose' and method 'close'");
        target.mImageClose = Utils.castView(view, R.id.image_close, "field 'mImageClose'", ImageView.class);
        view2131624655 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap calls close() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        target.mImageTitleBack = Utils.findRequiredViewAsType(source, R.id.image_title_back, "field 'mImageTitleBack'", ImageView.class);
        target.mLayoutDrawerTitleBack = Utils.findRequiredViewAsType(source, R.id.layout_drawer_title_back, "field 'mLayoutDrawerTitleBack'", LinearLayout.class);
        target.mImageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'mImageBack'", ImageView.class);
        target.mTextDrawerLeftTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_left_title, "field 'mTextDrawerLeftTitle'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mImageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'mImageIcon'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", GoogleProgressBar.class);
        target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
        target.mLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mLayoutError'", LinearLayout.class);
        target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
        target.mLetterView = Utils.findRequiredViewAsType(source, R.id.letter_cata_view, "field 'mLetterView'", LetterCataView.class);
        target.mTextArea = Utils.findRequiredViewAsType(source, R.id.text_area, "field 'mTextArea'", TextView.class);
        // The content area is bound to close() here, which is the same action as the close icon.
        view = Utils.findRequiredView(source, R.id.content, "field 'mLayoutCarSubBrand' and method 'close'");
        target.mLayoutCarSubBrand = Utils.castView(view, R.id.content, "field 'mLayoutCarSubBrand'", LinearLayout.class);
        view2131624103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_sub_brand, "field 'mDrawerLayout'", DrawerLayout.class);
        // Bound as a plain View because the fragment's field has type View, so no cast is applied.
        target.mDrawerRight = Utils.findRequiredView(source, R.id.drawer_right_sub_brand, "field 'mDrawerRight'");
        // The reload button has no field. Its view is kept only in view2131625238 so that unbind()
        // can detach the listener.
        view = Utils.findRequiredView(source, R.id.button_click, "method 'reload'");
        view2131625238 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConditionsBrandsFragment target = this.target;
        // Unbinding twice fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields lets the fragment outlive its view without holding on to it.
        target.mTextDrawerTitle = null;
        target.mImageClose = null;
        target.mImageTitleBack = null;
        target.mLayoutDrawerTitleBack = null;
        target.mImageBack = null;
        target.mTextDrawerLeftTitle = null;
        target.mRv = null;
        target.mImageIcon = null;
        target.mProgressBar = null;
        target.mLayoutLoading = null;
        target.mLayoutError = null;
        target.mLayoutSnack = null;
        target.mLetterView = null;
        target.mTextArea = null;
        target.mLayoutCarSubBrand = null;
        target.mDrawerLayout = null;
        target.mDrawerRight = null;

        // Removing the listeners drops the anonymous classes that capture target.
        view2131624655.setOnClickListener(null);
        view2131624655 = null;
        view2131624103.setOnClickListener(null);
        view2131624103 = null;
        view2131625238.setOnClickListener(null);
        view2131625238 = null;
    }
}
