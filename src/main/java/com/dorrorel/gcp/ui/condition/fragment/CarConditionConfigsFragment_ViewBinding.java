/*
 * Binds the configs fragment's views to its fields and routes their clicks. The outer layout,
 * close image and OK button all call close with the clicked view, and the reset button calls
 * reset. The binding keeps each clicked view so that unbind can detach the listener and null the
 * fragment's fields. A second unbind throws.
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

public class CarConditionConfigsFragment_ViewBinding implements Unbinder {
  private CarConditionConfigsFragment target;

  private View viewLayout;

  private View viewReset;

  private View viewImageClose;

  private View viewOk;

  @UiThread
  public CarConditionConfigsFragment_ViewBinding(final CarConditionConfigsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout has no such id.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'close'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    viewLayout = view;
    // The debouncing listener drops clicks that follow too quickly, so one tap closes the drawer
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close(v);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTextTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.image_close, "field 'mImageClose' and method 'close'");
    target.mImageClose = Utils.castView(view, R.id.image_close, "field 'mImageClose'", ImageView.class);
    viewImageClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close(v);
      }
    });
    // The OK button has no field and calls close, the same as the layout and the close image.
    view = Utils.findRequiredView(source, R.id.car_condition_result_ok, "method 'close'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close(v);
      }
    });
    // The reset button is kept only so its listener can be removed on unbind.
    view = Utils.findRequiredView(source, R.id.car_condition_result_reset, "method 'reset'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarConditionConfigsFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mTextTitle = null;
    target.mRv = null;
    target.mImageClose = null;

    // Each kept view loses its listener before the reference is dropped, so no view keeps calling
    // the fragment.
    viewLayout.setOnClickListener(null);
    viewLayout = null;
    viewImageClose.setOnClickListener(null);
    viewImageClose = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
  }
}
