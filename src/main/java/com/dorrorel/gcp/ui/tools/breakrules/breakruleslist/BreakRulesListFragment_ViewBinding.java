/*
 * Connects the list fragment's fields and click handlers to its inflated layout and undoes both in
 * unbind. The header icon is required. The add-car text, back button and refresh button are looked
 * up with findViewById and wired only when present, matching the @Optional handlers. Each wired
 * view is kept in a field so unbind can remove its listener.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakruleslist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class BreakRulesListFragment_ViewBinding implements Unbinder {
  private BreakRulesListFragment target;

  /**
   * Kept only so unbind can clear its click listener; the optional view fields below stay null
   * when their view is absent.
   */
  private View rightAndIcoView;

  private View addCarInfoView;

  private View titleBackView;

  private View buttonClickView;

  @UiThread
  public BreakRulesListFragment_ViewBinding(final BreakRulesListFragment target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mLayoutFailed'", LinearLayout.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    // Looked up as a plain View first so the same reference both fills the field and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.text_right_and_ico, "field 'mTvRightAndIco'");
    target.mTvRightAndIco = Utils.castView(view, R.id.text_right_and_ico, "field 'mTvRightAndIco'", TextView.class);
    rightAndIcoView = view;
    // DebouncingOnClickListener ignores further taps until the current one has been dispatched, so
    // a quick double tap does not open the edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCarInfoClick();
      }
    });
    // Optional: a layout without this id simply gets no add-car text handler.
    view = source.findViewById(R.id.tv_add_car_info);
    if (view != null) {
      addCarInfoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.addCarInfoClick();
        }
      });
    }
    view = source.findViewById(R.id.layout_title_back);
    if (view != null) {
      titleBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick();
        }
      });
    }
    view = source.findViewById(R.id.button_click);
    if (view != null) {
      buttonClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickRefresh();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakRulesListFragment target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mLayoutLoading = null;
    target.mLayoutFailed = null;
    target.mLayoutEmpty = null;
    target.mRvList = null;
    target.mTvRightAndIco = null;

    // The header icon was required at bind time, so it cannot be null here and needs no check.
    rightAndIcoView.setOnClickListener(null);
    rightAndIcoView = null;
    if (addCarInfoView != null) {
      addCarInfoView.setOnClickListener(null);
      addCarInfoView = null;
    }
    if (titleBackView != null) {
      titleBackView.setOnClickListener(null);
      titleBackView = null;
    }
    if (buttonClickView != null) {
      buttonClickView.setOnClickListener(null);
      buttonClickView = null;
    }
  }
}
