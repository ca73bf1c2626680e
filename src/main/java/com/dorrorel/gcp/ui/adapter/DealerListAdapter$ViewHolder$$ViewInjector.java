/*
 * Fills four DealerListAdapter row fields by id: dealer type, dealer name, the map layout and the
 * address. Each view is cast to its field type. reset nulls them again, and every id must be in
 * the row layout.
 */
package com.dorrorel.gcp.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

/**
 * Class provides view injectors for {@code com.dorrorel.gcp.ui.adapter.DealerListAdapter.ViewHolder}.
 */
public class DealerListAdapter$ViewHolder$$ViewInjector<T extends DealerListAdapter.ViewHolder> implements butterknife.ButterKnife.Injector<T> {
      public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_dealer_type, "field 'mTvDealerType'");
        target.mTvDealerType = finder.castView(view, R.id.text_dealer_type, "field 'mTvDealerType'");
        view = finder.findRequiredView(source, R.id.text_dealer_name, "field 'mTvDealerName'");
        target.mTvDealerName = finder.castView(view, R.id.text_dealer_name, "field 'mTvDealerName'");
        view = finder.findRequiredView(source, R.id.layout_address_map, "field 'mLayoutMap'");
        // The map layout is bound as a field because the adapter attaches its own click listener
        // to it.
        target.mLayoutMap = finder.castView(view, R.id.layout_address_map, "field 'mLayoutMap'");
        view = finder.findRequiredView(source, R.id.text_address, "field 'mTvDealerAddress'");
        target.mTvDealerAddress = finder.castView(view, R.id.text_address, "field 'mTvDealerAddress'");
      }

      /**
       * Drops the four view references without touching listeners attached by the adapter.
       */
      public void reset(T target) {
        target.mTvDealerType = null;
        target.mTvDealerName = null;
        target.mLayoutMap = null;
        target.mTvDealerAddress = null;
      }
    }
