/*
 * Binds the ask-price gallery's views onto a fragment and clears them again. inject first runs the
 * base gallery binding through super. It then finds each required view by id in source, casts it
 * to the field's type and stores it on target, and wires the send button to clickAskPrice. reset
 * nulls the base fields through super, then this class's fields.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class ImageGalleryAskPriceFragment$$ViewInjector<T extends ImageGalleryAskPriceFragment> extends ImageGalleryFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The subclass declares its own mLayoutContent, which hides the base one. This line fills the
    // subclass field, while super.inject filled the base field from the same id.
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'mLayoutBottom'");
    // No cast is needed because mLayoutBottom is declared as a plain View; the same holds for
    // mLayoutDescBottom.
    target.mLayoutBottom = view;
    view = finder.findRequiredView(source, R.id.text_label_price, "field 'mTextPriceLabel'");
    target.mTextPriceLabel = finder.castView(view, R.id.text_label_price, "field 'mTextPriceLabel'");
    view = finder.findRequiredView(source, R.id.text_lowest_price, "field 'mTextLowestPrice'");
    target.mTextLowestPrice = finder.castView(view, R.id.text_lowest_price, "field 'mTextLowestPrice'");
    view = finder.findRequiredView(source, R.id.layout_desc_bottom, "field 'mLayoutDescBottom'");
    target.mLayoutDescBottom = view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.text_desc, "field 'mTextDesc'");
    target.mTextDesc = finder.castView(view, R.id.text_desc, "field 'mTextDesc'");
    view = finder.findRequiredView(source, R.id.text_send, "method 'clickAskPrice'");
    // The debounced listener keeps rapid repeated taps from calling clickAskPrice several times.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickAskPrice();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mLayoutContent = null;
    target.mLayoutBottom = null;
    target.mTextPriceLabel = null;
    target.mTextLowestPrice = null;
    target.mLayoutDescBottom = null;
    target.mTextTitle = null;
    target.mTextDesc = null;
  }
}
