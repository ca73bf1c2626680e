/*
 * Binds the fragment's three TextView fields and its route and navigation buttons to views looked
 * up by id in the given source. inject must run before the fragment reads those fields, and reset
 * clears them again. findRequiredView fails when an id is absent, and the quoted string names the
 * field or method in that failure.
 */
package com.dorrorel.gcp.ui.newenergy.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class ChargingPileInfoFragment$$ViewInjector<T extends ChargingPileInfoFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
      target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
      view = finder.findRequiredView(source, R.id.text_address, "field 'mTextAddress'");
      target.mTextAddress = finder.castView(view, R.id.text_address, "field 'mTextAddress'");
      view = finder.findRequiredView(source, R.id.text_distance, "field 'mTextDistance'");
      target.mTextDistance = finder.castView(view, R.id.text_distance, "field 'mTextDistance'");
      view = finder.findRequiredView(source, R.id.button_route, "method 'clickRoute'");
      // The route button calls clickRoute. That method checks the fragment's own isClick flag as a
      // second guard against repeated launches.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.clickRoute();
          }
        });
      view = finder.findRequiredView(source, R.id.button_navigation, "method 'clickNavigation'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.clickNavigation();
          }
        });
    }
    /**
     * Only the fields are nulled, so the fragment stops pointing at views it no longer shows. The
     * click listeners stay on the old views.
     */
    @Override public void reset(T target) {
      target.mTextTitle = null;
      target.mTextAddress = null;
      target.mTextDistance = null;
    }
  }
