/*
 * Binds a WishingApplyFragment's views and click handlers from its layout. inject looks up four
 * required views by resource id, casts each into the matching target field, and wires debounced
 * clicks on the send view and the title back area to onClickEnd and clickBack; reset nulls the
 * four fields.
 */
package com.dorrorel.gcp.ui.wishingcar.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class WishingApplyFragment$$ViewInjector<T extends WishingApplyFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so an absent id stops injection; the quoted text names the field or
    // method in that error.
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.layout_snack, "field 'mLayoutSnack'");
    target.mLayoutSnack = finder.castView(view, R.id.layout_snack, "field 'mLayoutSnack'");
    view = finder.findRequiredView(source, R.id.text_send_goon, "field 'mTextSendGoon' and method 'onClickEnd'");
    target.mTextSendGoon = finder.castView(view, R.id.text_send_goon, "field 'mTextSendGoon'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickEnd(p0);
          }
        });
    // The back area gets only a listener and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.clickBack(p0);
          }
        });
  }

  /**
   * Only the field references are cleared; the click listeners stay set on the views.
   */
  @Override public void reset(T target) {
    target.mTextTitle = null;
    target.mListview = null;
    target.mLayoutSnack = null;
    target.mTextSendGoon = null;
  }
}
