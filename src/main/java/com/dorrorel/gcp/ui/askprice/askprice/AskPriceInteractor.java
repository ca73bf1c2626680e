package com.dorrorel.gcp.ui.askprice.askprice;

import com.dorrorel.gcp.model.AskBottonPriceDealerListModel;
import com.dorrorel.gcp.model.CarSeriesRecommendListModel;

/**
 * View contract of the ask-price screen that AskPricePresenter drives; each call is made only while
 * the view is attached.
 */
public interface AskPriceInteractor {

    /**
     * The name and phone saved from the last inquiry; either may be empty.
     */
    void showUserInfo(String userName, String userPhone);

    void showCarName(String carName);

    void showCityName(String city);

    /**
     * The dealers of the city who quote the chosen car.
     */
    void renderListData(AskBottonPriceDealerListModel askPriceDealers);

    /**
     * The inquiry was taken; carName is the car it was made for.
     */
    void renderAskPriceSuccess(CarSeriesRecommendListModel modelList, String carName);

    void renderAskPriceFailure(String msg);

    /**
     * The inquiry request ended, taken or not.
     */
    void renderAskPriceFinish();

    void showDealersLoading();

    void showDealersHideLoading();

    void showDealersFailure(String msg);

    /**
     * Dealers were found for the car in the city.
     */
    void showDealerInfo();

    /**
     * No dealer quotes the car in the city, or no car is chosen yet.
     */
    void hideDealerInfo();

    /**
     * The whole page waits for the car of the series.
     */
    void showLoading();

    void hideLoading();

    void showFailure(String msg);
}
