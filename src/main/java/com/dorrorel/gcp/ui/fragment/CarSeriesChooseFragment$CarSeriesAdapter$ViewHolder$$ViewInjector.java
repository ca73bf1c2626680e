/*
 * Fills one list row holder for CarSeriesChooseFragment's adapter: inject finds the checkbox and
 * the name text inside the row view passed as source and stores them, and reset clears both
 * fields.
 */
package com.dorrorel.gcp.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class CarSeriesChooseFragment$CarSeriesAdapter$ViewHolder$$ViewInjector<T extends CarSeriesChooseFragment.CarSeriesAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckbox'");
    target.mCheckbox = finder.castView(view, R.id.checkbox, "field 'mCheckbox'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
  }

  @Override public void reset(T target) {
    target.mCheckbox = null;
    target.mTextName = null;
  }
}
