/*
 * Contract for a lazily loaded, paged image view. It receives the first page or more images, a
 * separate failure for each, loading toggles, a request to load more from an index, and a
 * final-page flag.
 */
package com.dorrorel.gcp.ui.car.interactor.images;

import com.dorrorel.gcp.ui.LazyLoad;
import com.dorrorel.gcp.ui.car.data.Image;

import java.util.List;

public interface CarImageDetailSingleInteractor extends LazyLoad, CarImageDetailCountInteractor {

    void showImages(List<Image> images);

    void showMoreImages(List<Image> images);

    void showFailure(String message);

    void showMoreFailure(String message);

    void showLoading();

    void hideLoading();

    void tryLoadMore(int currentIndex);

    void setFinal(boolean isFinal);
}
