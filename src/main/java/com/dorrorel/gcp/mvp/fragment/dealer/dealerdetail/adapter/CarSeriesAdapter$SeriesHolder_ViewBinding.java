/*
 * Connects a CarSeriesAdapter.SeriesHolder to the views of its row layout. The constructor looks
 * up each view by id under the given root and stores it in the matching holder field. unbind later
 * drops all of those references. The two calls must come in that order, and unbind works only once
 * per binding.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarSeriesAdapter$SeriesHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields get filled. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private CarSeriesAdapter.SeriesHolder target;

  @UiThread
  public CarSeriesAdapter$SeriesHolder_ViewBinding(CarSeriesAdapter.SeriesHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTvCarSeriesName = Utils.findRequiredViewAsType(source, R.id.tv_car_series_name, "field 'mTvCarSeriesName'", TextView.class);
    target.mTvCarSeriesPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_series_price, "field 'mTvCarSeriesPrice'", TextView.class);
    target.mButtonAskPrice = Utils.findRequiredViewAsType(source, R.id.button_ask_price, "field 'mButtonAskPrice'", TextView.class);
    target.mRvCarList = Utils.findRequiredViewAsType(source, R.id.rv_car_list, "field 'mRvCarList'", RecyclerView.class);
    target.mLlBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'mLlBottomBtn'", LinearLayout.class);
    target.mTvBottomBtnText = Utils.findRequiredViewAsType(source, R.id.tv_bottom_btn_text, "field 'mTvBottomBtnText'", TextView.class);
    target.mTvBottomBtnArrow = Utils.findRequiredViewAsType(source, R.id.tv_bottom_btn_arrow, "field 'mTvBottomBtnArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSeriesAdapter.SeriesHolder target = this.target;
    // A second unbind fails here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field means the holder no longer references the row's views.
    target.mImage = null;
    target.mTvCarSeriesName = null;
    target.mTvCarSeriesPrice = null;
    target.mButtonAskPrice = null;
    target.mRvCarList = null;
    target.mLlBottomBtn = null;
    target.mTvBottomBtnText = null;
    target.mTvBottomBtnArrow = null;
  }
}
