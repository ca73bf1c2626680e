/*
 * Binds CarToolFragment's title text and tool grid to the views with those ids in the given
 * source, and sends debounced clicks on the back area to goBack. Each id goes through
 * findRequiredView, so a layout missing any of them fails injection instead of leaving a null
 * field.
 */
package com.dorrorel.gcp.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class CarToolFragment$$ViewInjector<T extends CarToolFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.text_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.car_tool_grid, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.car_tool_grid, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.layout_title_back, "method 'goBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.goBack();
        }
      });
  }

  /**
   * Clears only the two view fields; the click listener stays on the back view itself.
   */
  @Override public void reset(T target) {
    target.mTvTitle = null;
    target.mGridView = null;
  }
}
