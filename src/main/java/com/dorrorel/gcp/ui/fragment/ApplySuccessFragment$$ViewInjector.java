/*
 * Binds the apply-success screen's views onto an ApplySuccessFragment and wires its two click
 * handlers. inject resolves each id under source, fails on any missing view, and attaches
 * debounced listeners that call callPhone and clickBack on the target. reset clears the five field
 * references afterwards.
 */
package com.dorrorel.gcp.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class ApplySuccessFragment$$ViewInjector<T extends ApplySuccessFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_title_back, "field 'mImageTitleBack'");
    target.mImageTitleBack = finder.castView(view, R.id.image_title_back, "field 'mImageTitleBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    // One lookup serves both the mLayoutApplyCall field and the callPhone listener attached just
    // below.
    view = finder.findRequiredView(source, R.id.layout_apply_call, "field 'mLayoutApplyCall' and method 'callPhone'");
    target.mLayoutApplyCall = finder.castView(view, R.id.layout_apply_call, "field 'mLayoutApplyCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callPhone(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_apply_success_desc, "field 'mTextApplySuccessDesc'");
    target.mTextApplySuccessDesc = finder.castView(view, R.id.text_apply_success_desc, "field 'mTextApplySuccessDesc'");
    view = finder.findRequiredView(source, R.id.apply_suc_line2, "field 'mApplySucLine2'");
    // This view is typed as a plain View, so it needs no castView check.
    target.mApplySucLine2 = view;
    view = finder.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  /**
   * Only fields are cleared. The layout_title_back view has no field, and its listener stays
   * attached.
   */
  @Override public void reset(T target) {
    target.mImageTitleBack = null;
    target.mTextTitle = null;
    target.mLayoutApplyCall = null;
    target.mTextApplySuccessDesc = null;
    target.mApplySucLine2 = null;
  }
}
