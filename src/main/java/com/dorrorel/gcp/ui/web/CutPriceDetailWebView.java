package com.dorrorel.gcp.ui.web;

/**
 * The page of one price cut (a dealer's offer or promotion, from "url"), opened from the old home
 * page, the discount list, the price-cut ranking and a dealer's promotions. It is DealerWebView's
 * page: the page's ask-price, dealer, phone and series links open the app's screens; what it adds
 * is the analytics label of the page for those actions and for sharing.
 */
public class CutPriceDetailWebView extends DealerWebView {

    @Override
    String getUmengParams() {
        // Label of this page in the analytics events it and DealerWebView send.
        return "降价详情页";
    }
}
