/*
 * Connects BreakRulesDetailsFragment to its inflated layout: the constructor looks up each view by
 * id, stores it in the fragment's fields and attaches click listeners that forward to
 * onSwitchClick, onEditClick, onBackClick and onRefreshClick. The field views are required
 * lookups, while layout_title_back and button_click are bound only if present. unbind undoes this
 * by clearing the fields and detaching each listener it attached, and it can succeed only once.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.CustomSwipeRefreshLayout;
import com.dorrorel.gcp.widget.recyclerview.LoadMoreRecyclerView;

public class BreakRulesDetailsFragment_ViewBinding implements Unbinder {
  private BreakRulesDetailsFragment target;

  /**
   * Views that received a listener are kept here so unbind can detach it; the optional ones stay
   * null when their id is absent.
   */
  private View view2131625150;

  private View view2131624408;

  private View view2131625174;

  private View view2131625238;

  @UiThread
  public BreakRulesDetailsFragment_ViewBinding(final BreakRulesDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // Required lookups pass the field name so the error for a missing id or a wrong view type can
    // name the field.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.image_switch, "field 'mImageSwitch'");
    target.mImageSwitch = Utils.castView(view, R.id.image_switch, "field 'mImageSwitch'", ImageButton.class);
    view2131624408 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap calls onSwitchClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick();
      }
    });
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mLayoutFailed'", LinearLayout.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", LoadMoreRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", CustomSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.text_right, "field 'mTextRight'");
    target.mTextRight = Utils.castView(view, R.id.text_right, "field 'mTextRight'", TextView.class);
    view2131625174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    // Uses findViewById instead of a required lookup because the back and retry views may be
    // missing, matching the fragment's @Optional bindings.
    view = source.findViewById(R.id.layout_title_back);
    if (view != null) {
      view2131625150 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick();
        }
      });
    }
    view = source.findViewById(R.id.button_click);
    if (view != null) {
      view2131625238 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRefreshClick();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakRulesDetailsFragment target = this.target;
    // target is cleared next, so a second unbind fails here instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mLayoutHeader = null;
    target.mImageSwitch = null;
    target.mLayoutLoading = null;
    target.mLayoutFailed = null;
    target.mLayoutEmpty = null;
    target.mRvList = null;
    target.mRefreshLayout = null;
    target.mTextRight = null;

    // Detaching the listeners stops these views from calling into the released fragment.
    view2131624408.setOnClickListener(null);
    view2131624408 = null;
    view2131625174.setOnClickListener(null);
    view2131625174 = null;
    // The optional views are checked because they may never have been found.
    if (view2131625150 != null) {
      view2131625150.setOnClickListener(null);
      view2131625150 = null;
    }
    if (view2131625238 != null) {
      view2131625238.setOnClickListener(null);
      view2131625238 = null;
    }
  }
}
