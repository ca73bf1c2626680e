/*
 * Connects the hot-brand item holder to its views: the constructor finds the icon ImageView and
 * name TextView by id and stores them, and unbind clears both fields and the held target.
 */
package com.dorrorel.gcp.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarHotBrandViewHolder$HotCarBrandAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarHotBrandViewHolder.HotCarBrandAdapter.ViewHolder target;

  @UiThread
  public CarHotBrandViewHolder$HotCarBrandAdapter$ViewHolder_ViewBinding(CarHotBrandViewHolder.HotCarBrandAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the item layout or has the wrong view type, and
    // names the field in the error message.
    target.mImageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'mImageIcon'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarHotBrandViewHolder.HotCarBrandAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so a second unbind call throws at the null check instead of
    // clearing again.
    this.target = null;

    target.mImageIcon = null;
    target.mTextName = null;
  }
}
