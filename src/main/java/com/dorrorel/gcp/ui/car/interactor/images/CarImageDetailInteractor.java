/*
 * View contract for the car image detail screen. It combines the fragment-activity hooks and the
 * counter callbacks with category display. It also reports download success, download failure and
 * denied authority.
 */
package com.dorrorel.gcp.ui.car.interactor.images;

import com.dorrorel.gcp.ui.base.interactor.FragmentActivityInteractor;
import com.dorrorel.gcp.ui.car.data.Category;
import com.dorrorel.gcp.ui.car.data.Image;

import java.util.List;

public interface CarImageDetailInteractor extends FragmentActivityInteractor, CarImageDetailCountInteractor {

    void showCategories(int carType, long brandId, long seriesId, long carId, long color, int category, List<Category> categories, List<Image> images);

    void onDownloadSuccess(String name);

    void onDownloadFailure(String message);

    void onAuthorityDenied(String name);
}
