/*
 * Binds the base gallery's content layout, header, pager and page counter onto the fragment by id,
 * and wires the back button to close through a debounced listener. reset nulls those four fields.
 * Every lookup is required, so a layout missing any of these ids fails at bind time.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class ImageGalleryFragment$$ViewInjector<T extends ImageGalleryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'mLayoutHeader'");
    target.mLayoutHeader = finder.castView(view, R.id.layout_header, "field 'mLayoutHeader'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.text_page, "field 'mTextPage'");
    target.mTextPage = finder.castView(view, R.id.text_page, "field 'mTextPage'");
    view = finder.findRequiredView(source, R.id.image_back, "method 'close'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.close();
        }
      });
  }

  @Override public void reset(T target) {

    target.mLayoutContent = null;
    target.mLayoutHeader = null;
    target.mViewPager = null;
    target.mTextPage = null;
  }
}
