/*
 * Binds a payment-confirmation fragment's views to its fields and click handlers, and later undoes
 * that binding. The constructor looks up each view by id in the source hierarchy, casts it, and
 * stores it on the target. Views that take clicks are also kept in private fields, so unbind can
 * detach their listeners. The title-back and refresh views may be absent: they are wired only if
 * present. unbind is valid once per binding; it clears the target's fields and listeners, and a
 * second call throws IllegalStateException.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesconfirmpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class BreakRulesConfirmPayFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can clear the fragment's fields; setting it to null marks the bindings
     * as cleared.
     */
    private BreakRulesConfirmPayFragment target;

    /**
     * Views with click listeners are kept here, apart from the target's fields, so unbind can
     * still reach them to remove their listeners.
     */
    private View viewPersonInfoEmpty;
    private View viewPersonInfo;
    private View viewSubmit;
    private View viewTitleBack;
    private View viewButtonClick;

    @UiThread
    public BreakRulesConfirmPayFragment_ViewBinding(final BreakRulesConfirmPayFragment target, View source) {
        this.target = target;

        View view;
        // The required-view lookups fail with an error naming the field in the description string
        // when the id is not in the layout, rather than leaving the field null.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        // Lookup and cast are done in two steps here because the raw view is also needed to attach
        // the listener and to keep for unbind.
        view = Utils.findRequiredView(source, R.id.ll_person_info_empty, "field 'mLlPersonInfoEmpty'");
        target.mLlPersonInfoEmpty = Utils.castView(view, R.id.ll_person_info_empty, "field 'mLlPersonInfoEmpty'", LinearLayout.class);
        viewPersonInfoEmpty = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not fire the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Uses the same onViewClicked handler as the empty row, so the same action runs whichever
        // of the two rows is tapped.
        view = Utils.findRequiredView(source, R.id.ll_person_info, "field 'mLlPersonInfo'");
        target.mLlPersonInfo = Utils.castView(view, R.id.ll_person_info, "field 'mLlPersonInfo'", LinearLayout.class);
        viewPersonInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvAlreadyUpload = Utils.findRequiredViewAsType(source, R.id.tv_already_upload, "field 'mTvAlreadyUpload'", TextView.class);
        target.mTvLicenceNumber = Utils.findRequiredViewAsType(source, R.id.tv_licence_number, "field 'mTvLicenceNumber'", TextView.class);
        target.mTvLicenceFileNumber = Utils.findRequiredViewAsType(source, R.id.tv_licence_file_number, "field 'mTvLicenceFileNumber'", TextView.class);
        target.mTvLicenceCardCore = Utils.findRequiredViewAsType(source, R.id.tv_licence_card_core, "field 'mTvLicenceCardCore'", TextView.class);
        target.mTvViolationContent = Utils.findRequiredViewAsType(source, R.id.tv_violation_content, "field 'mTvViolationContent'", TextView.class);
        target.mTvViolationAddress = Utils.findRequiredViewAsType(source, R.id.tv_violation_address, "field 'mTvViolationAddress'", TextView.class);
        target.mTvViolationTime = Utils.findRequiredViewAsType(source, R.id.tv_violation_time, "field 'mTvViolationTime'", TextView.class);
        target.mTvPenaltyPoints = Utils.findRequiredViewAsType(source, R.id.tv_penalty_points, "field 'mTvPenaltyPoints'", TextView.class);
        target.mTvAmerce = Utils.findRequiredViewAsType(source, R.id.tv_amerce, "field 'mTvAmerce'", TextView.class);
        target.mTvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'mTvServiceCharge'", TextView.class);
        target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
        target.mTvIncludeServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_include_service_charge, "field 'mTvIncludeServiceCharge'", TextView.class);
        target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
        target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mLayoutFailed'", LinearLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_submit, "field 'mLlSubmit'");
        target.mLlSubmit = Utils.castView(view, R.id.ll_submit, "field 'mLlSubmit'", LinearLayout.class);
        viewSubmit = view;
        // Submit clicks go to onSubmitClick; the debounce keeps a quick double tap from submitting
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitClick();
            }
        });
        target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        target.mProgressbarSubmit = Utils.findRequiredViewAsType(source, R.id.progressbar_submit, "field 'mProgressbarSubmit'", ProgressBar.class);
        // Optional view: plain findViewById returns null when the layout lacks it, and then no
        // listener is set and viewTitleBack stays null.
        view = source.findViewById(R.id.layout_title_back);
        if (view != null) {
            viewTitleBack = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onBackClick();
                }
            });
        }
        // Also optional; when present it routes clicks to onRefreshClick.
        view = source.findViewById(R.id.button_click);
        if (view != null) {
            viewButtonClick = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onRefreshClick();
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the target's fields be cleared after this.target is nulled.
        BreakRulesConfirmPayFragment target = this.target;
        // Guards against calling unbind twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping view references means the fragment no longer holds views from a destroyed
        // hierarchy.
        target.mTextTitle = null;
        target.mLlPersonInfoEmpty = null;
        target.mLlPersonInfo = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mTvAlreadyUpload = null;
        target.mTvLicenceNumber = null;
        target.mTvLicenceFileNumber = null;
        target.mTvLicenceCardCore = null;
        target.mTvViolationContent = null;
        target.mTvViolationAddress = null;
        target.mTvViolationTime = null;
        target.mTvPenaltyPoints = null;
        target.mTvAmerce = null;
        target.mTvServiceCharge = null;
        target.mTvTotal = null;
        target.mTvIncludeServiceCharge = null;
        target.mLayoutLoading = null;
        target.mLayoutBottom = null;
        target.mLayoutFailed = null;
        target.mLlContent = null;
        target.mLlSubmit = null;
        target.mTvSubmit = null;
        target.mProgressbarSubmit = null;

        // The anonymous listeners capture the target, so clearing them breaks the view-to-fragment
        // reference.
        viewPersonInfoEmpty.setOnClickListener(null);
        viewPersonInfoEmpty = null;
        viewPersonInfo.setOnClickListener(null);
        viewPersonInfo = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        // Null checks match the optional lookups, which may never have set these fields.
        if (viewTitleBack != null) {
            viewTitleBack.setOnClickListener(null);
            viewTitleBack = null;
        }
        if (viewButtonClick != null) {
            viewButtonClick.setOnClickListener(null);
            viewButtonClick = null;
        }
    }
}
