/*
 * Collects one response's sale list, the vendor events exposed as advert images, the cut-price
 * ranking list and the isCutPriceMore flag. Each list is returned as parsed and is null when
 * absent; the flag is false by default.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaleListModel extends BaseModel {

    @SerializedName("saleList")
    private List<CarDiscountModel> listSale;
    @SerializedName("vendorEvents")
    private List<ImageModel> listAdvert;
    @SerializedName("isCutPriceMore")
    private boolean isCutPriceMore;
    @SerializedName("cutPriceList")
    private List<CutPriceRakingModel> ListCutPrice;

    public List<CarDiscountModel> getListSale() {
        return listSale;
    }

    public List<ImageModel> getListAdvert() { return listAdvert; }

    public boolean isCutPriceMore() {
        return isCutPriceMore;
    }

    public List<CutPriceRakingModel> getListCutPrice() {
        return ListCutPrice;
    }
}
