/*
 * The calls the presenter makes on its view: price-request loading, the request's outcome, and the
 * car-state result.
 */
package com.dorrorel.gcp.mvp.fragment.calculator.carinsurance;

public interface CalculatorSimpleInteractor  {

    void showAskPriceLoading();

    void showAskPriceFailure(String message);

    void showAskPriceSuccess();

    void hideAskPriceLoading();

    void renderSuccess(boolean isNewCarPriceInNewCarFragment);
}
