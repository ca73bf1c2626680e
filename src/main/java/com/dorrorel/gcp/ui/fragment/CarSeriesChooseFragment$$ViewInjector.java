/*
 * Wires a CarSeriesChooseFragment to its layout. inject stores the title text, the right-hand text
 * and the list view in their fields, and makes taps on the right-hand text call clickConfirm and
 * taps on the back area call clickBack, both through debouncing listeners. reset clears the three
 * fields.
 */
package com.dorrorel.gcp.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class CarSeriesChooseFragment$$ViewInjector<T extends CarSeriesChooseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'mTextConfirm' and method 'clickConfirm'");
    target.mTextConfirm = finder.castView(view, R.id.text_right, "field 'mTextConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // clickConfirm and clickBack take no View, so the clicked view passed to doClick is not
        // forwarded.
        target.clickConfirm();
      }
    });
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickBack();
      }
    });
  }

  @Override public void reset(T target) {
    target.mTextTitle = null;
    target.mTextConfirm = null;
    target.mListView = null;
  }
}
