/*
 * Fills the four view fields of a CarConsumptionAdapter row holder by id, casting each view to the
 * field's declared type. reset clears those references again. The holder's constructor runs this
 * through ButterKnife.inject, so all four ids must exist in the row layout or binding fails.
 */
package com.dorrorel.gcp.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

/**
 * Class provides view injectors for {@code com.dorrorel.gcp.ui.adapter.CarConsumptionAdapter.ViewHolder}.
 */
public class CarConsumptionAdapter$ViewHolder$$ViewInjector<T extends CarConsumptionAdapter.ViewHolder> implements butterknife.ButterKnife.Injector<T> {
      public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
        // castView checks that the found view fits the field's type and fails with this
        // description if it does not.
        target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
        view = finder.findRequiredView(source, R.id.text_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.text_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.text_fuel_cost, "field 'mTvFuelCost'");
        target.mTvFuelCost = finder.castView(view, R.id.text_fuel_cost, "field 'mTvFuelCost'");
        view = finder.findRequiredView(source, R.id.button_ask_price, "field 'mBtnAskPrice'");
        target.mBtnAskPrice = finder.castView(view, R.id.button_ask_price, "field 'mBtnAskPrice'");
      }

      /**
       * Nulls the four bound fields but does not touch the views themselves.
       */
      public void reset(T target) {
        target.mImage = null;
        target.mTvName = null;
        target.mTvFuelCost = null;
        target.mBtnAskPrice = null;
      }
    }
