/*
 * Defines the callback a view implements when the user asks to choose a city.
 */
package com.dorrorel.gcp.ui.car.helper;

public interface ChooseCityHelper {

    /**
     * 选择城市点击回调
     */
    void onOpenCityChoose();
}
