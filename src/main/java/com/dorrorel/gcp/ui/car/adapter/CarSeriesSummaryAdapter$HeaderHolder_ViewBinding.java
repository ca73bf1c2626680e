/*
 * Wires the views of the series header into CarSeriesSummaryAdapter.HeaderHolder. The constructor
 * finds ten views by id under the header root and assigns them, and unbind nulls them again, once
 * per binding.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.CommSlidingTabStrip;

import me.grantland.widget.AutofitTextView;

public class CarSeriesSummaryAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private CarSeriesSummaryAdapter.HeaderHolder target;

  @UiThread
  public CarSeriesSummaryAdapter$HeaderHolder_ViewBinding(CarSeriesSummaryAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    // Name and local price use AutofitTextView, so the widget in the layout must be of that type
    // for the cast to pass.
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", AutofitTextView.class);
    target.mTextImageCount = Utils.findRequiredViewAsType(source, R.id.text_image_count, "field 'mTextImageCount'", TextView.class);
    target.mLocalPrice = Utils.findRequiredViewAsType(source, R.id.text_local_low_high_price, "field 'mLocalPrice'", AutofitTextView.class);
    // mGuidePrice is read from the id text_price, not from a guide-price id.
    target.mGuidePrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mGuidePrice'", TextView.class);
    // The line above the tab strip is bound as a plain View with no cast.
    target.mVSlidingTopLine = Utils.findRequiredView(source, R.id.v_sliding_top_line, "field 'mVSlidingTopLine'");
    // The tab strip must be the app's CommSlidingTabStrip widget.
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.sliding_tab_strip, "field 'mTabStrip'", CommSlidingTabStrip.class);
    target.mTvConfig = Utils.findRequiredViewAsType(source, R.id.tv_config, "field 'mTvConfig'", TextView.class);
    target.mTvVehicalDetail = Utils.findRequiredViewAsType(source, R.id.tv_vehical_detail, "field 'mTvVehicalDetail'", TextView.class);
    // mTextVehicalDetail uses the id text_vehicle_detal, while mTvVehicalDetail uses
    // tv_vehical_detail; the two ids differ.
    target.mTextVehicalDetail = Utils.findRequiredViewAsType(source, R.id.text_vehicle_detal, "field 'mTextVehicalDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSeriesSummaryAdapter.HeaderHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTextName = null;
    target.mTextImageCount = null;
    target.mLocalPrice = null;
    target.mGuidePrice = null;
    target.mVSlidingTopLine = null;
    target.mTabStrip = null;
    target.mTvConfig = null;
    target.mTvVehicalDetail = null;
    target.mTextVehicalDetail = null;
  }
}
