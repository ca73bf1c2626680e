/*
 * Binds the wish fragment's title text and add-button image, and wires two debounced click
 * listeners: the add image calls clickAdd and the back area calls clickBack. reset clears only the
 * two fields.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class PersonMyWishFragment$$ViewInjector<T extends PersonMyWishFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    // The add image is both a field and a click source, hence the combined description.
    view = finder.findRequiredView(source, R.id.image_right, "field 'mImageRight' and method 'clickAdd'");
    target.mImageRight = finder.castView(view, R.id.image_right, "field 'mImageRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickAdd(p0);
        }
      });
    // The back area is bound only to clickBack and has no field, so reset leaves it alone.
    view = finder.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickBack(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mTextTitle = null;
    target.mImageRight = null;
  }
}
