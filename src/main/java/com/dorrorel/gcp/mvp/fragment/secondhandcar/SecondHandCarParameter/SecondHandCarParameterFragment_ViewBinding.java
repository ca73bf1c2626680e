/*
 * Binds the parameter fragment's views from a source view into the target's fields and attaches
 * click listeners that forward to the target's handler methods. The constructor looks up each view
 * by id, casting it where the field needs a specific type. Every view given a listener is also
 * kept in a private field, so unbind can detach it. Construction and unbind form a one-shot pair:
 * unbind clears the target's fields and listeners, and a second call throws.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.SecondHandCarParameter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;

public class SecondHandCarParameterFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fields it assigned; unbind sets it to null, and that null is what
   * marks the bindings as cleared.
   */
  private SecondHandCarParameterFragment target;

  /**
   * These six fields hold only the views that got click listeners, so unbind can remove them; four
   * of them have no matching field on the target.
   */
  private View viewTextGroup;

  private View viewFlBaseTab;

  private View viewFlParameterTab;

  private View viewImageBack;

  private View viewButtonClick;

  private View viewLayoutAskPrice;

  @UiThread
  public SecondHandCarParameterFragment_ViewBinding(final SecondHandCarParameterFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source has no view with that id, and the quoted description
    // names the failing field, so the layout must contain every id used here.
    target.mLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mLayoutError'", LinearLayout.class);
    target.mLayoutLoad = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoad'", RelativeLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    // text_group serves as both a field and a click target: it is looked up once with a
    // description naming both, then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.text_group, "field 'mTvGroup' and method 'onChooseGroup'");
    target.mTvGroup = Utils.castView(view, R.id.text_group, "field 'mTvGroup'", TextView.class);
    viewTextGroup = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onChooseGroup only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseGroup();
      }
    });
    target.mRvBaseInfo = Utils.findRequiredViewAsType(source, R.id.rv_base_info, "field 'mRvBaseInfo'", RecyclerView.class);
    // The two tab underline views are bound as plain View because no narrower type is requested.
    target.mViewBaseLine = Utils.findRequiredView(source, R.id.view_base_line, "field 'mViewBaseLine'");
    target.mViewParameterLine = Utils.findRequiredView(source, R.id.view_parameter_line, "field 'mViewParameterLine'");
    target.mTvBaseTab = Utils.findRequiredViewAsType(source, R.id.tv_base_tab, "field 'mTvBaseTab'", TextView.class);
    target.mTvParameterTab = Utils.findRequiredViewAsType(source, R.id.tv_parameter_tab, "field 'mTvParameterTab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_base_tab, "field 'mFlBaseTab' and method 'onBaseTabClick'");
    target.mFlBaseTab = Utils.castView(view, R.id.fl_base_tab, "field 'mFlBaseTab'", FrameLayout.class);
    viewFlBaseTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBaseTabClick();
      }
    });
    // The list_view id is bound to the field named for parameter info, as an AmazingListView.
    target.mRvParameterInfo = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mRvParameterInfo'", AmazingListView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_compare, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerLayoutRight = Utils.findRequiredView(source, R.id.drawer_right_parameter, "field 'mDrawerLayoutRight'");
    // fl_parameter_tab gets only a listener and no target field, so its sole reference is
    // viewFlParameterTab.
    view = Utils.findRequiredView(source, R.id.fl_parameter_tab, "method 'onParameterTabClick'");
    viewFlParameterTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onParameterTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onBackClick'");
    viewImageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    // button_click forwards to clickToRefresh, the retry action on the error layout.
    view = Utils.findRequiredView(source, R.id.button_click, "method 'clickToRefresh'");
    viewButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToRefresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ask_price, "method 'onAskPriceClick'");
    viewLayoutAskPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAskPriceClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is nulled, so the rest of the method can
    // still clear its fields.
    SecondHandCarParameterFragment target = this.target;
    // This guard makes unbind one-shot, so a second call fails here instead of hitting nulls
    // further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field keeps the target from referencing views that belonged to a layout
    // that has since been discarded.
    target.mLayoutError = null;
    target.mLayoutLoad = null;
    target.mLayoutContent = null;
    target.mTvTitle = null;
    target.mTvGroup = null;
    target.mRvBaseInfo = null;
    target.mViewBaseLine = null;
    target.mViewParameterLine = null;
    target.mTvBaseTab = null;
    target.mTvParameterTab = null;
    target.mFlBaseTab = null;
    target.mRvParameterInfo = null;
    target.mDrawerLayout = null;
    target.mDrawerLayoutRight = null;

    // Removing each listener drops the views' reference to the anonymous listeners, which capture
    // target.
    viewTextGroup.setOnClickListener(null);
    viewTextGroup = null;
    viewFlBaseTab.setOnClickListener(null);
    viewFlBaseTab = null;
    viewFlParameterTab.setOnClickListener(null);
    viewFlParameterTab = null;
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewButtonClick.setOnClickListener(null);
    viewButtonClick = null;
    viewLayoutAskPrice.setOnClickListener(null);
    viewLayoutAskPrice = null;
  }
}
