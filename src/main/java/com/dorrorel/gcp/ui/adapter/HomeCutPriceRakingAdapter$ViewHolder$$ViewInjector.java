/*
 * Fills the adapter row holder's ten view fields from an inflated row and clears them again.
 * inject looks each view up by its resource id through the finder and casts it to the field's
 * type. reset sets every field back to null so the holder stops referring to the row's views.
 */
package com.dorrorel.gcp.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class HomeCutPriceRakingAdapter$ViewHolder$$ViewInjector<T extends HomeCutPriceRakingAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id stops the binding with an error that names
   * the field, rather than leaving a null field to fail later in getView. The same view variable
   * is reused for every lookup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_car_name, "field 'mTvCarName'");
    target.mTvCarName = finder.castView(view, R.id.text_car_name, "field 'mTvCarName'");
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.text_lowest_price, "field 'mTvLowestPrice'");
    target.mTvLowestPrice = finder.castView(view, R.id.text_lowest_price, "field 'mTvLowestPrice'");
    view = finder.findRequiredView(source, R.id.image_lowest_price, "field 'mIvLowestPrice'");
    target.mIvLowestPrice = finder.castView(view, R.id.image_lowest_price, "field 'mIvLowestPrice'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.text_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.text_dealer, "field 'mTvDealer'");
    target.mTvDealer = finder.castView(view, R.id.text_dealer, "field 'mTvDealer'");
    view = finder.findRequiredView(source, R.id.text_distance, "field 'mTvDistance'");
    target.mTvDistance = finder.castView(view, R.id.text_distance, "field 'mTvDistance'");
    view = finder.findRequiredView(source, R.id.button_ask_price, "field 'mBtnAskPrice'");
    target.mBtnAskPrice = finder.castView(view, R.id.button_ask_price, "field 'mBtnAskPrice'");
    view = finder.findRequiredView(source, R.id.button_call_phone, "field 'mBtnCallPhone'");
    target.mBtnCallPhone = finder.castView(view, R.id.button_call_phone, "field 'mBtnCallPhone'");
    // The divider is assigned without castView because its field is a plain View, so no narrower
    // cast is needed.
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewLine = view;
  }

  /**
   * Clears the same ten fields that inject sets; a field added to one method must be added to the
   * other.
   */
  @Override public void reset(T target) {
    target.mTvCarName = null;
    target.mImage = null;
    target.mTvLowestPrice = null;
    target.mIvLowestPrice = null;
    target.mTvPrice = null;
    target.mTvDealer = null;
    target.mTvDistance = null;
    target.mBtnAskPrice = null;
    target.mBtnCallPhone = null;
    target.mViewLine = null;
  }
}
