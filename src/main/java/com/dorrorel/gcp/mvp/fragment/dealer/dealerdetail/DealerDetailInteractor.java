/*
 * Callbacks to the view for dealer detail loading. One set covers loading, failure and header
 * rendering for the dealer info, and a separate set covers loading and failure for the car series
 * section, whose list is drawn by renderDetailView.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail;

import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity.DealerInfo;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity.SeriesItem;

import java.util.List;

public interface DealerDetailInteractor {
    void showLoading();

    void hideLoading();

    void renderHeaderlView(DealerInfo dealerInfo);

    void renderDetailView(List<SeriesItem> seriesList, int position, boolean isAdd);

    void showFailure(String msg);

    void showCarSeriesLoading();

    void showCarSeriesHideLoading();

    void showCarSeriesFailure(String msg);
}
