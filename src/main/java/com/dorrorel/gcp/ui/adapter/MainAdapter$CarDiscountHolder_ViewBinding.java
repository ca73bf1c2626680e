/*
 * Connects a MainAdapter.CarDiscountHolder to its row views. The constructor finds the discount
 * list and the "more" layout under the given root view and stores them in the holder, and unbind
 * clears them again. A binding can be unbound only once.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.MeasureListView;

public class MainAdapter$CarDiscountHolder_ViewBinding implements Unbinder {
  private MainAdapter.CarDiscountHolder target;

  @UiThread
  public MainAdapter$CarDiscountHolder_ViewBinding(MainAdapter.CarDiscountHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent or
    // the view is not of the given class.
    target.mListCarDiscount = Utils.findRequiredViewAsType(source, R.id.list_car_discount, "field 'mListCarDiscount'", MeasureListView.class);
    target.mCarDiscountMoreLayout = Utils.findRequiredViewAsType(source, R.id.layout_car_discount_more, "field 'mCarDiscountMoreLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdapter.CarDiscountHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListCarDiscount = null;
    target.mCarDiscountMoreLayout = null;
  }
}
