/*
 * Connects CarConditionPriceFragment to its inflated layout. The constructor looks up each
 * required id in source and fills the fragment's five view fields. It routes clicks on the root
 * layout, close icon and OK button to close, and on the reset button to reset. The four clickable
 * views are kept so that unbind can detach their listeners and null the fragment's fields. A
 * second unbind throws.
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

public class CarConditionPriceFragment_ViewBinding implements Unbinder {
  private CarConditionPriceFragment target;

  private View layoutClickView;
  private View imageCloseClickView;
  private View okClickView;
  private View resetClickView;

  @UiThread
  public CarConditionPriceFragment_ViewBinding(final CarConditionPriceFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, naming the field and method in its
    // message. castView then checks the type.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'close'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    layoutClickView = view;
    // Debouncing ignores further clicks on any debounced view until a re-enable task posted to the
    // main thread runs. A double tap therefore calls close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_close, "field 'mImageClose' and method 'close'");
    target.mImageClose = Utils.castView(view, R.id.image_close, "field 'mImageClose'", ImageView.class);
    imageCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    // The bottom bar is only looked up into its field; it has no listener, so no reference is kept
    // for unbind.
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.car_condition_result_botton, "field 'mLayoutBottom'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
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
    // The target is copied locally and the field is nulled first, so a repeated call meets the
    // null check and throws IllegalStateException.
    CarConditionPriceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared so it stops holding released views.
    target.mLayout = null;
    target.mTextTitle = null;
    target.mImageClose = null;
    target.mLayoutBottom = null;
    target.mRv = null;

    // Each stored view loses its listener, so no click handler still references the fragment.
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
