/*
 * Connects a used-car list row holder to its layout. The constructor finds the image, name, year,
 * mileage, city, price and new-badge views inside the row and assigns them to the holder's fields,
 * and unbind clears those fields and forgets the holder.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class SecondHandCarListAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private SecondHandCarListAdapter.ListViewHolder target;

  @UiThread
  public SecondHandCarListAdapter$ListViewHolder_ViewBinding(
      SecondHandCarListAdapter.ListViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of another type, makes binding fail at once,
    // and the field name given here appears in the message.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
    target.mTvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'mTvMileage'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'mTvNew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondHandCarListAdapter.ListViewHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTvName = null;
    target.mTvYear = null;
    target.mTvMileage = null;
    target.mTvCity = null;
    target.mTvPrice = null;
    target.mTvNew = null;
  }
}
