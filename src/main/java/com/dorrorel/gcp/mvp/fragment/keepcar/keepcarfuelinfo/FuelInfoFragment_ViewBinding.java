/*
 * Connects FuelInfoFragment to its layout: it looks up the list view and wires the bottom button
 * and back image to askPrice and onBackClick. unbind undoes all of this. The clicked views are
 * kept in fields because unbind must remove their listeners after it has dropped the fragment
 * reference.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarfuelinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class FuelInfoFragment_ViewBinding implements Unbinder {
  private FuelInfoFragment target;

  private View layoutBottomButtonView;

  private View imageBackView;

  @UiThread
  public FuelInfoFragment_ViewBinding(final FuelInfoFragment target, View source) {
    this.target = target;

    View view;
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_bottom_button, "method 'askPrice'");
    layoutBottomButtonView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap does
    // not start the ask price screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.askPrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onBackClick'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FuelInfoFragment target = this.target;
    // A second unbind throws, so each bind must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    layoutBottomButtonView.setOnClickListener(null);
    layoutBottomButtonView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
