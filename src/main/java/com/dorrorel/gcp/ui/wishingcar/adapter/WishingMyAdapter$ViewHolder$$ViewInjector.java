/*
 * Binds WishingMyAdapter.ViewHolder fields to the views of one row of the user's own wish list and
 * clears them again. inject looks up each of the five views by id in source and casts it to the
 * declared field type; reset sets all five back to null.
 */
package com.dorrorel.gcp.ui.wishingcar.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class WishingMyAdapter$ViewHolder$$ViewInjector<T extends WishingMyAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.text_car_name, "field 'mTvCarName'");
    target.mTvCarName = finder.castView(view, R.id.text_car_name, "field 'mTvCarName'");
    view = finder.findRequiredView(source, R.id.text_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.text_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.text_wishing_number, "field 'mTvWishingNumber'");
    target.mTvWishingNumber = finder.castView(view, R.id.text_wishing_number, "field 'mTvWishingNumber'");
    // The price button is bound the same way; a cast to Button fails if the layout puts a view of
    // another type under this id.
    view = finder.findRequiredView(source, R.id.button_lowest_price, "field 'mButtonLowestPrice'");
    target.mButtonLowestPrice = finder.castView(view, R.id.button_lowest_price, "field 'mButtonLowestPrice'");
  }

  @Override public void reset(T target) {
    target.mImage = null;
    target.mTvCarName = null;
    target.mTvType = null;
    target.mTvWishingNumber = null;
    target.mButtonLowestPrice = null;
  }
}
