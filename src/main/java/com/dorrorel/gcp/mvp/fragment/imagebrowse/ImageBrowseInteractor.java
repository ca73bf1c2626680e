/*
 * Declares the display callbacks that image browsing needs on top of FragmentActivityInteractor:
 * category tabs, car type, empty, loading and failure states, initial car data, download results
 * and a denied-permission notice.
 */
package com.dorrorel.gcp.mvp.fragment.imagebrowse;

import com.dorrorel.gcp.ui.base.interactor.FragmentActivityInteractor;
import com.dorrorel.gcp.ui.car.data.Category;
import com.dorrorel.gcp.ui.car.data.Image;

import java.util.List;

public interface ImageBrowseInteractor extends FragmentActivityInteractor {
    void showCategories(List<Category> list);

    void showCarType(String carType);

    void showEmpty();

    void showImages(int count, List<Image> list);

    void showLoading();

    void showFailure(boolean showMSV, boolean showSnack, String msg);

    void hideLoading();

    void showInitData(String carName, String colorName, boolean isCarSourceEmpty, String carSourcePrice);

    void onDownloadSuccess(String resource);

    void onDownloadFailure(String carType);

    void onAuthorityDenied(String permissionName);
}
