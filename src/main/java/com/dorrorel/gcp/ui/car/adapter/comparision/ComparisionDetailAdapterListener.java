package com.dorrorel.gcp.ui.car.adapter.comparision;

import android.view.View;

import com.dorrorel.gcp.ui.car.data.comparision.ComparisionCar;

/**
 * Receives delete and ask-price clicks from a car column, with the clicked view, its adapter
 * position and the car at that position.
 */
public interface ComparisionDetailAdapterListener {

    void onDeleteClicked(View view, int position, ComparisionCar car);

    void onAskPriceClicked(View view, int position, ComparisionCar car);
}
