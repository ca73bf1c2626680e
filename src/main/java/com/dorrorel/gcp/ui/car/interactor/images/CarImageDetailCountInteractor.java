/*
 * Shared callbacks that show, hide and adjust an image position counter.
 */
package com.dorrorel.gcp.ui.car.interactor.images;

public interface CarImageDetailCountInteractor {

    void showCount(int position);

    void hideCount();

    void onAdjustCount(long id, int position);
}
