/*
 * Binds the three view fields of SearchCarListAdapter.ViewHolder from a source row. inject looks
 * up each required id through the finder, casts the two text ids to TextView and stores the
 * divider as a plain View. reset nulls all three so the holder keeps no views.
 */
package com.dorrorel.gcp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class SearchCarListAdapter$ViewHolder$$ViewInjector<T extends SearchCarListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_series, "field 'mTextSeries'");
    target.mTextSeries = (TextView) finder.castView(view, R.id.text_series, "field 'mTextSeries'");
    view = finder.findRequiredView(source, R.id.text_sub_brand, "field 'mTextSubBrand'");
    target.mTextSubBrand = (TextView) finder.castView(view, R.id.text_sub_brand, "field 'mTextSubBrand'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewLine = view;
  }

  @Override public void reset(T target) {
    target.mTextSeries = null;
    target.mTextSubBrand = null;
    target.mViewLine = null;
  }
}
