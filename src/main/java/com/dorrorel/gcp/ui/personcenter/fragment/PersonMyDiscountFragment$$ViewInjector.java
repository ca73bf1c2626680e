/*
 * Binds the discount fragment's title, list, empty panel, icon and text fields, and wires two
 * listeners. A list item click passes only its position to onItemClick. A click on the back area
 * calls clickBack through a debouncing listener. reset clears the five fields and leaves both
 * listeners in place.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class PersonMyDiscountFragment$$ViewInjector<T extends PersonMyDiscountFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    // The list view serves both as the mListMyDiscount field and as the source of item clicks, so
    // the lookup description names both.
    view = finder.findRequiredView(source, R.id.list_my_discount, "field 'mListMyDiscount' and method 'onItemClick'");
    target.mListMyDiscount = finder.castView(view, R.id.list_my_discount, "field 'mListMyDiscount'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The parent, row view and id are dropped; the fragment reads the clicked record from
          // the list by position.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_none, "field 'mLayoutNone'");
    target.mLayoutNone = finder.castView(view, R.id.layout_none, "field 'mLayoutNone'");
    view = finder.findRequiredView(source, R.id.image, "field 'mImageIcon'");
    target.mImageIcon = finder.castView(view, R.id.image, "field 'mImageIcon'");
    view = finder.findRequiredView(source, R.id.text, "field 'mTextDesc'");
    target.mTextDesc = finder.castView(view, R.id.text, "field 'mTextDesc'");
    // The back area is bound only to a method, not to a field, so reset has nothing to clear for
    // it.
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
    target.mListMyDiscount = null;
    target.mLayoutNone = null;
    target.mImageIcon = null;
    target.mTextDesc = null;
  }
}
