/*
 * Connects a DealerDetailNewFragment to its inflated view. The constructor looks up each required
 * view under source and stores the title, map icon, list, loading and failure views in the
 * fragment's fields. It then attaches debounced click listeners that call clickMap, clickBack and
 * clickRefresh. The clicked views are kept so unbind can remove their listeners and null every
 * reference the constructor set.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class DealerDetailNewFragment_ViewBinding implements Unbinder {
  private DealerDetailNewFragment target;

  /**
   * Kept only so unbind can detach the listeners; the back and refresh views have no field in the
   * fragment.
   */
  private View viewImageRight;

  private View viewTitleBack;

  private View viewButtonClick;

  @UiThread
  public DealerDetailNewFragment_ViewBinding(final DealerDetailNewFragment target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // The description strings name the field or method that needs the view, and they appear in the
    // error raised when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.image_right, "field 'mImageRight' and method 'clickMap'");
    target.mImageRight = Utils.castView(view, R.id.image_right, "field 'mImageRight'", ImageView.class);
    viewImageRight = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMap();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mLayoutFailed'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
    viewButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRefresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerDetailNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call fails the check above instead of working on
    // cleared fields.
    this.target = null;

    target.mTextTitle = null;
    target.mImageRight = null;
    target.mRecyclerView = null;
    target.mLayoutLoading = null;
    target.mLayoutFailed = null;

    viewImageRight.setOnClickListener(null);
    viewImageRight = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewButtonClick.setOnClickListener(null);
    viewButtonClick = null;
  }
}
