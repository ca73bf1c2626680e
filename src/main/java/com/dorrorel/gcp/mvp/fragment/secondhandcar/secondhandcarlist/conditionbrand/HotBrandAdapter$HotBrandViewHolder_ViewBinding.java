/*
 * Binds the hot-brand row's image, text and layout views onto the holder's fields, and clears them
 * again on unbind.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class HotBrandAdapter$HotBrandViewHolder_ViewBinding implements Unbinder {
  private HotBrandAdapter.HotBrandViewHolder target;

  @UiThread
  public HotBrandAdapter$HotBrandViewHolder_ViewBinding(HotBrandAdapter.HotBrandViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has a different type;
    // the quoted name identifies the field in that message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotBrandAdapter.HotBrandViewHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text = null;
    target.layout = null;
  }
}
