/*
 * View contract through which CalculatorPresenter delivers one car-state flag.
 */
package com.dorrorel.gcp.ui.calculator.fragment;

public interface CalculatorInteractor {

    /**
     * Receives true only when the fetched state equals 2.
     */
    void renderSuccess(boolean isSuccess);
}
