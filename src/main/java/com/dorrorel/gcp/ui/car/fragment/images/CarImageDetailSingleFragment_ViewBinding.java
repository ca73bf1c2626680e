/*
 * Connects a CarImageDetailSingleFragment to its layout. It fills the pager, state view and snack
 * container fields and routes debounced taps on the button to reload. unbind nulls all three
 * fields, removes the listener and throws if it is called twice.
 */
package com.dorrorel.gcp.ui.car.fragment.images;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.MultiStateView;
import com.dorrorel.gcp.widget.vp.AddableViewPager;

public class CarImageDetailSingleFragment_ViewBinding implements Unbinder {
  private CarImageDetailSingleFragment target;

  /**
   * Held so unbind can remove the listener from the same button.
   */
  private View view2131625238;

  @UiThread
  public CarImageDetailSingleFragment_ViewBinding(final CarImageDetailSingleFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the layout lacks this view or it has another
    // type, rather than leaving the field null.
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", AddableViewPager.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.button_click, "method 'reload'");
    view2131625238 = view;
    // The debounced listener keeps a fast double tap from starting reload twice.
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
    CarImageDetailSingleFragment target = this.target;
    // After the first unbind target is null, so repeating the call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mMsv = null;
    target.mLayoutSnack = null;

    view2131625238.setOnClickListener(null);
    view2131625238 = null;
  }
}
