/*
 * Connects CarConditionLevelsFragment to its inflated layout. The constructor looks up each
 * required id in source, fills the fragment's view fields, and routes clicks: the root layout,
 * close icon and OK button go to close, and the reset button goes to reset. Each clickable view is
 * kept so that unbind can later detach its listener and clear the fragment's fields. unbind can
 * succeed only once per binding.
 */
package com.dorrorel.gcp.ui.condition.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarConditionLevelsFragment_ViewBinding implements Unbinder {
  private CarConditionLevelsFragment target;

  private View layoutClickView;
  private View imageCloseClickView;
  private View okClickView;
  private View resetClickView;

  @UiThread
  public CarConditionLevelsFragment_ViewBinding(final CarConditionLevelsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error. castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'close'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    layoutClickView = view;
    // After one click, DebouncingOnClickListener ignores further clicks on any debounced view
    // until a re-enable task posted to the main thread runs. A rapid double tap therefore does not
    // run close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTextTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.image_close, "field 'mImageClose' and method 'close'");
    target.mImageClose = Utils.castView(view, R.id.image_close, "field 'mImageClose'", ImageView.class);
    imageCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    // The OK button has no field in the fragment; only its listener and a reference for unbind are
    // kept.
    view = Utils.findRequiredView(source, R.id.car_condition_result_ok, "method 'close'");
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_condition_result_reset, "method 'reset'");
    resetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled, so a second unbind hits the null
    // check and throws IllegalStateException.
    CarConditionLevelsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after they are released.
    target.mLayout = null;
    target.mTextTitle = null;
    target.mRv = null;
    target.mImageClose = null;

    // Each stored view loses its listener, so the views no longer reference the fragment through
    // click handlers.
    layoutClickView.setOnClickListener(null);
    layoutClickView = null;
    imageCloseClickView.setOnClickListener(null);
    imageCloseClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
    resetClickView.setOnClickListener(null);
    resetClickView = null;
  }
}
