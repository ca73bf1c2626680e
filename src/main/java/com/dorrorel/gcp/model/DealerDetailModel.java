/*
 * Holds the Gson response for one dealer page: the dealer's details, the series it sells, its
 * promotions and a current-brand flag.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealerDetailModel extends BaseModel{

    @SerializedName("dealerInfo")
    private DealerHomeListItemModel dealerInfo;//店面基本信息
    @SerializedName("seriesList")
    private List<DealerSellSeriesItemModel> seriesList;//销售车系列表
    @SerializedName("promotionalList")
    private List<DealerPromotionItemModel> promotionalList;//促销信息
    @SerializedName("isCurrentBrand")
    private int isCurrentBrand;//是否有当前品牌

    public DealerHomeListItemModel getDealerInfo() {
        return dealerInfo;
    }

    public List<DealerSellSeriesItemModel> getSeriesList() {
        return seriesList;
    }

    public List<DealerPromotionItemModel> getPromotionalList() {
        return promotionalList;
    }


    /**
     * Returns true only when the flag is exactly 1. A missing key leaves it at 0, which gives
     * false.
     */
    public boolean isHaveCurrentBrand(){
        return isCurrentBrand == 1;
    }
}
