/*
 * Binds WishingHotAdapter.ViewHolder fields to the views of one list row and clears them again.
 * inject looks up each view by id in source and casts it to the field's type. reset sets all six
 * fields back to null.
 */
package com.dorrorel.gcp.ui.wishingcar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class WishingHotAdapter$ViewHolder$$ViewInjector<T extends WishingHotAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the id; the description string names the field
    // it was meant for.
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.text_car_name, "field 'mTvCarName'");
    target.mTvCarName = finder.castView(view, R.id.text_car_name, "field 'mTvCarName'");
    view = finder.findRequiredView(source, R.id.text_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.text_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.text_guide_price, "field 'mTvGuidePrice'");
    target.mTvGuidePrice = finder.castView(view, R.id.text_guide_price, "field 'mTvGuidePrice'");
    view = finder.findRequiredView(source, R.id.text_wishing_number, "field 'mTvWishingNumber'");
    target.mTvWishingNumber = finder.castView(view, R.id.text_wishing_number, "field 'mTvWishingNumber'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    // mViewLine is declared as a plain View, so it is assigned without a cast.
    target.mViewLine = view;
  }

  @Override public void reset(T target) {
    target.mImage = null;
    target.mTvCarName = null;
    target.mTvType = null;
    target.mTvGuidePrice = null;
    target.mTvWishingNumber = null;
    target.mViewLine = null;
  }
}
