/*
 * Offers the same three per-item actions as CutPriceItemListener, but each passes a
 * SeriesCutPriceRakingModel instead.
 */
package com.dorrorel.gcp.ui.cutprice.Listener;

import com.dorrorel.gcp.model.SeriesCutPriceRakingModel;

public interface SeriesCutPriceItemListener {
    /**
     * 询底价
     */
    void clickAskPrice(SeriesCutPriceRakingModel model);

    /**
     * 立即降价
     */
    void clickCutPrice(SeriesCutPriceRakingModel model);

    /**
     * 电话
     */
    void clickCallPhone(SeriesCutPriceRakingModel model);

}
