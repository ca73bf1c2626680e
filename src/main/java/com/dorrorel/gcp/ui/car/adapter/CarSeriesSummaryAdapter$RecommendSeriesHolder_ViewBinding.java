/*
 * Wires the views of a two-column recommended-series row into
 * CarSeriesSummaryAdapter.RecommendSeriesHolder. The constructor looks up ten views under the row
 * root, and unbind nulls them, once per binding.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarSeriesSummaryAdapter$RecommendSeriesHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private CarSeriesSummaryAdapter.RecommendSeriesHolder target;

  @UiThread
  public CarSeriesSummaryAdapter$RecommendSeriesHolder_ViewBinding(CarSeriesSummaryAdapter.RecommendSeriesHolder target,
      View source) {
    this.target = target;

    // The pinner, left and right containers are found as plain Views, with no type check.
    target.layoutPinner = Utils.findRequiredView(source, R.id.layout_pinner, "field 'layoutPinner'");
    // The padding container must be a LinearLayout in the layout or the lookup fails.
    target.paddingLayout = Utils.findRequiredViewAsType(source, R.id.ll_padding, "field 'paddingLayout'", LinearLayout.class);
    target.layoutLeft = Utils.findRequiredView(source, R.id.rl_left, "field 'layoutLeft'");
    target.layoutRight = Utils.findRequiredView(source, R.id.rl_right, "field 'layoutRight'");
    // Each column binds an image, a name and a price, left first and then right, with matching id
    // pairs.
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageLeft'", ImageView.class);
    target.nameLeft = Utils.findRequiredViewAsType(source, R.id.tv_name_left, "field 'nameLeft'", TextView.class);
    target.priceLeft = Utils.findRequiredViewAsType(source, R.id.tv_price_left, "field 'priceLeft'", TextView.class);
    target.imageRight = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'imageRight'", ImageView.class);
    target.nameRight = Utils.findRequiredViewAsType(source, R.id.tv_name_right, "field 'nameRight'", TextView.class);
    target.priceRight = Utils.findRequiredViewAsType(source, R.id.tv_price_right, "field 'priceRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSeriesSummaryAdapter.RecommendSeriesHolder target = this.target;
    // Throws on repeat calls, since the first call set target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutPinner = null;
    target.paddingLayout = null;
    target.layoutLeft = null;
    target.layoutRight = null;
    target.imageLeft = null;
    target.nameLeft = null;
    target.priceLeft = null;
    target.imageRight = null;
    target.nameRight = null;
    target.priceRight = null;
  }
}
