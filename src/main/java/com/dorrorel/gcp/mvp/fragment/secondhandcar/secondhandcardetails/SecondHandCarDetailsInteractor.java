/*
 * Declares the calls the presenter makes on the details screen: loading and failure states, then
 * the header values and the detail block list built from one response.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails;

import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.DetailBaseData;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.ImageItem;

import java.util.List;

public interface SecondHandCarDetailsInteractor {

    void showFailure(String errorMsg);

    void hideLoading();

    void showLoading();

    void renderDetailView(List<DetailBaseData> detailBaseData);

    void renderHeaderView(String price, String evaluatePrice, String newCarPrice, List<ImageItem> imageItemList, String seriesName);
}
