/*
 * Wires DealerWebView's views and click handlers on top of the base binding. The back image,
 * bottom bar and call button are stored into the fragment. The call and ask-price buttons forward
 * clicks through debouncing listeners to clickCallPhone and clickAskPrice, and unbind undoes all
 * of this.
 */
package com.dorrorel.gcp.ui.web;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class DealerWebView_ViewBinding extends SimpleWebViewFragment_ViewBinding {
  private DealerWebView target;

  private View viewAskPrice;

  private View viewCallPhone;

  @UiThread
  public DealerWebView_ViewBinding(DealerWebView target, View source) {
    super(target, source);
    // The target is kept so unbind can clear its fields; a null target marks the binding as
    // already released.
    this.target = target;

    View view;
    target.mImageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'mImageBack'", ImageView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    // If this required view is missing, findRequiredView throws with this description instead of
    // binding null.
    view = Utils.findRequiredView(source, R.id.button_call_phone, "field 'mVTel' and method 'clickCallPhone'");
    target.mVTel = view;
    viewCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCallPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_ask_price, "method 'clickAskPrice'");
    viewAskPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAskPrice();
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    DealerWebView target = this.target;
    this.target = null;

    target.mImageBack = null;
    target.mLayoutBottom = null;
    target.mVTel = null;

    viewCallPhone.setOnClickListener(null);
    viewCallPhone = null;
    viewAskPrice.setOnClickListener(null);
    viewAskPrice = null;

    super.unbind();
  }
}
