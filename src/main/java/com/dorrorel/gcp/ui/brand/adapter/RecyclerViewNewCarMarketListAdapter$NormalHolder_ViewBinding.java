/*
 * Binds the nine views of a NormalHolder, a car sub-series row, from its item view: the clickable
 * background, the image, four text fields and three divider views. unbind nulls every one of those
 * fields and detaches the target, so a second unbind throws IllegalStateException.
 */
package com.dorrorel.gcp.ui.brand.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class RecyclerViewNewCarMarketListAdapter$NormalHolder_ViewBinding implements Unbinder {
  private RecyclerViewNewCarMarketListAdapter.NormalHolder target;

  @UiThread
  public RecyclerViewNewCarMarketListAdapter$NormalHolder_ViewBinding(RecyclerViewNewCarMarketListAdapter.NormalHolder target,
      View source) {
    this.target = target;

    // Each typed lookup throws when the id is missing from the normal row layout or the view has
    // another class, so layout changes must keep these ids and types.
    target.mLayoutBackground = Utils.findRequiredViewAsType(source, R.id.layout_background, "field 'mLayoutBackground'", LinearLayout.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTextCarNumber = Utils.findRequiredViewAsType(source, R.id.text_car_number, "field 'mTextCarNumber'", TextView.class);
    target.mTextCarSeries = Utils.findRequiredViewAsType(source, R.id.text_car_series, "field 'mTextCarSeries'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
    target.mTextGuidePrice = Utils.findRequiredViewAsType(source, R.id.text_guide_price, "field 'mTextGuidePrice'", TextView.class);
    // The three divider views are bound as plain View because the adapter changes only their
    // visibility and layout params.
    target.mViewTopLine = Utils.findRequiredView(source, R.id.view_top_line, "field 'mViewTopLine'");
    target.mViewSegmentation = Utils.findRequiredView(source, R.id.view_segmentation, "field 'mViewSegmentation'");
    target.mViewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'mViewBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewNewCarMarketListAdapter.NormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so that any later unbind hits the guard above.
    this.target = null;

    target.mLayoutBackground = null;
    target.mImage = null;
    target.mTextCarNumber = null;
    target.mTextCarSeries = null;
    target.mTextTime = null;
    target.mTextGuidePrice = null;
    target.mViewTopLine = null;
    target.mViewSegmentation = null;
    target.mViewBottomLine = null;
  }
}
