/*
 * Receives three per-item actions on a list entry, and each passes the CutPriceRakingModel that
 * was acted on.
 */
package com.dorrorel.gcp.ui.cutprice.Listener;

import com.dorrorel.gcp.model.CutPriceRakingModel;

public interface CutPriceItemListener {
    /**
     * 询底价
     */
    void clickAskPrice(CutPriceRakingModel model);

    /**
     * 立即降价
     */
    void clickCutPrice(CutPriceRakingModel model);

    /**
     * 电话
     */
    void clickCallPhone(CutPriceRakingModel model);
}
