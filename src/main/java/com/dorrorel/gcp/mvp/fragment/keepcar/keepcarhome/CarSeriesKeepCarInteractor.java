/*
 * Callbacks the presenter uses to drive the upkeep screen: loading and failure states for the page
 * fetch, rendering of the competitor list and header, and the loading, status and failure states
 * of the favorite (collect) action.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarhome;

import com.dorrorel.gcp.mvp.fragment.keepcar.entity.HeaderCarInfo;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.HeaderPriceSpan;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.competitorItem;

import java.util.List;

public interface CarSeriesKeepCarInteractor {

    void showLoading();

    void hideLoading();

    /**
     * The presenter passes true for showErrorView only while it has no earlier response, so a
     * failed refresh over shown data does not replace it with an error view.
     */
    void showFailure(String message, boolean showErrorView);

    void showCollect(boolean isCollected);

    void renderCompetitorListData(List<competitorItem> data);

    /**
     * Called only when car name, fuel total and mile-cost total are all non-empty; otherwise
     * renderCollectHeader is used.
     */
    void renderHeader(String carLevel,
                      HeaderPriceSpan priceSpan,
                      HeaderCarInfo carInfo,
                      String fuelSum,
                      String milecostsSum,
                      String insuranceSum,
                      boolean showRakingTitle);

    void renderCollectHeader(boolean isCollected);

    void showCollectFailure(String message, boolean isCollected);

    void showCollectStatus(boolean isCollected);

    void showCollectLoading(boolean isCollected);
}
