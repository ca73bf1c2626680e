/*
 * Sets the view contract the presenter drives: show and hide loading, show a failure message, and
 * render base info and parameter data.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.SecondHandCarParameter;

import com.dorrorel.gcp.model.CompareResultModel;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.BasicInfoItem;

import java.util.List;

public interface SecondHandCarParameterInteractor {
    void showLoading();

    void hideLoading();

    void showFailure(String msg);

    void renderBaseInfoData(List<BasicInfoItem> basicInfo);

    void renderParameterData(CompareResultModel model);
}
