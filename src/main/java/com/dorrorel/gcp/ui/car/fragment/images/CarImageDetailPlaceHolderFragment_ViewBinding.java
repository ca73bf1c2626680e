/*
 * Connects a CarImageDetailPlaceHolderFragment to its layout. It fills the fragment's state-view
 * field and routes debounced taps on the button to retry. unbind undoes both and throws if it is
 * called a second time.
 */
package com.dorrorel.gcp.ui.car.fragment.images;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.MultiStateView;

public class CarImageDetailPlaceHolderFragment_ViewBinding implements Unbinder {
  private CarImageDetailPlaceHolderFragment target;

  /**
   * Held so unbind can clear the listener on this exact button.
   */
  private View view2131625238;

  @UiThread
  public CarImageDetailPlaceHolderFragment_ViewBinding(
      final CarImageDetailPlaceHolderFragment target, View source) {
    this.target = target;

    View view;
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.button_click, "method 'retry'");
    view2131625238 = view;
    // Debounced, so a fast double tap calls retry only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarImageDetailPlaceHolderFragment target = this.target;
    // target is nulled just below, which makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsv = null;

    view2131625238.setOnClickListener(null);
    view2131625238 = null;
  }
}
