/*
 * Binds the single image view of a gallery page onto the page fragment by id and nulls it on
 * reset; binding fails if the layout lacks that view.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class ImageGalleryFragment$ImageFragment$$ViewInjector<T extends ImageGalleryFragment.ImageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image, "field 'mImageView'");
  }

  @Override public void reset(T target) {

    target.mImageView = null;
  }
}
