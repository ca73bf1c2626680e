/*
 * Fills the background layout, icon and name fields of a CarToolAdapter row holder by id, casting
 * each view to its field type. reset nulls the same three fields. All three ids must be present in
 * the row layout or the lookup fails.
 */
package com.dorrorel.gcp.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

/**
 * Class provides view injectors for {@code com.dorrorel.gcp.ui.adapter.CarToolAdapter.ViewHolder}.
 */
public class CarToolAdapter$ViewHolder$$ViewInjector<T extends CarToolAdapter.ViewHolder> implements butterknife.ButterKnife.Injector<T> {
      public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_background, "field 'mLayoutBackground'");
        // The background layout is bound so the adapter can swap drawables on the last row.
        target.mLayoutBackground = finder.castView(view, R.id.layout_background, "field 'mLayoutBackground'");
        view = finder.findRequiredView(source, R.id.tool_menu_icon, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.tool_menu_icon, "field 'mImageView'");
        view = finder.findRequiredView(source, R.id.tool_menu_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tool_menu_name, "field 'mTvName'");
      }

      /**
       * Clears the references that inject set, in the same order.
       */
      public void reset(T target) {
        target.mLayoutBackground = null;
        target.mImageView = null;
        target.mTvName = null;
      }
    }
