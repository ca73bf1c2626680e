/*
 * Callbacks through which the presenter drives the ask-price screen: loading state, failure and
 * validation messages, rendering the returned items, and prefilling saved contact details.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskprice;

import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskprice.entity.RecommendItem;

import java.util.List;

public interface SecondHandCarAskPriceInteractor {
  void hideLoading();

  /**
   * 请求失败
   */
  void showFailure(String msg);

  /**
   * 参数校验失败
   */
  void showVerifyDefeated(int res);

  void showLoading();

  void renderAskPriceSuccess(List<RecommendItem> lists);

  void renderDefaultData(String phone, String user);
}
