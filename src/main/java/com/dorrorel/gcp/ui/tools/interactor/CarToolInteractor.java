package com.dorrorel.gcp.ui.tools.interactor;

import com.dorrorel.gcp.ui.tools.data.Advertisements;

import java.util.List;

/**
 * What the car-tools presenter asks of its screen.
 */
public interface CarToolInteractor {

    /**
     * Shows the banner with these pages (never empty).
     */
    void showAdvertisements(List<Advertisements.Advertisement> ads);

    /**
     * Shows the page indicator: the banner has more than one page.
     */
    void showVpi();

    /**
     * Hides the page indicator: the banner has a single page.
     */
    void hideVpi();
}
