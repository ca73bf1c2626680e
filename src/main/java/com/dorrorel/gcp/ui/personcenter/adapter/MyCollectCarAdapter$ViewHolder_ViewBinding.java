/*
 * Looks up the image, car-name and price views of one row by id inside the given row view and
 * stores them in the holder's fields. unbind() later sets those fields back to null, and each
 * binding may be unbound once only.
 */
package com.dorrorel.gcp.ui.personcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class MyCollectCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCollectCarAdapter.ViewHolder target;

  @UiThread
  public MyCollectCarAdapter$ViewHolder_ViewBinding(MyCollectCarAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If the id is absent from the row or the view has another type, the lookup throws an
    // exception that names the field.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.mTextCarName = Utils.findRequiredViewAsType(source, R.id.text_car_name, "field 'mTextCarName'", TextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectCarAdapter.ViewHolder target = this.target;
    // A second unbind() finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.mTextCarName = null;
    target.mTextPrice = null;
  }
}
