/*
 * Callback that receives the list of image colors together with a long image color value.
 */
package com.dorrorel.gcp.ui.car.interactor.images;

import com.dorrorel.gcp.model.CarImageColor;

import java.util.List;

public interface ColorsSetupListener {

    void onColorsSetup(List<CarImageColor> colors, long imageColor);
}
