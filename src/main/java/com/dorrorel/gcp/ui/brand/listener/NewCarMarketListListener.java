/*
 * Callback contract for reporting a picked month, with a flag for refreshing the empty view, and a
 * chosen year.
 */
package com.dorrorel.gcp.ui.brand.listener;

import com.dorrorel.gcp.ui.brand.model.SelectMonthNormalModel;

public interface NewCarMarketListListener {
    void onSelectMonthRefreshView(boolean isRefreshEmptyView, SelectMonthNormalModel selectMonthNormalModel);

    void onSetYear(int year);
}
