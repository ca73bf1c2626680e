/*
 * Binds a HomeDealerListAdapter row holder to its views: the constructor finds the brand image,
 * dealer name, distance and car brand views in the row by id and stores them on the holder, and
 * unbind releases them.
 */
package com.dorrorel.gcp.ui.dealer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class HomeDealerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeDealerListAdapter.ViewHolder target;

  @UiThread
  public HomeDealerListAdapter$ViewHolder_ViewBinding(HomeDealerListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist and to be of the given type; the quoted field name
    // describes the failure.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTvDealerName = Utils.findRequiredViewAsType(source, R.id.text_dealer_name, "field 'mTvDealerName'", TextView.class);
    target.mTvDealerDistance = Utils.findRequiredViewAsType(source, R.id.text_dealer_distance, "field 'mTvDealerDistance'", TextView.class);
    target.mTvCarBrand = Utils.findRequiredViewAsType(source, R.id.text_car_brand, "field 'mTvCarBrand'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDealerListAdapter.ViewHolder target = this.target;
    // The holder reference is cleared before its fields, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTvDealerName = null;
    target.mTvDealerDistance = null;
    target.mTvCarBrand = null;
  }
}
