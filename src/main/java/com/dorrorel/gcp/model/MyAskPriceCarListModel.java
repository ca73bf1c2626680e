/*
 * Carries two lists from one response: the entries under carList and those under compareList, each
 * stored in a field with a different name. Setters let callers replace either list after parsing.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyAskPriceCarListModel extends BaseModel {

    @SerializedName("carList")
    private List<MyAskPriceCarModel> myAskPriceCarModels;
    @SerializedName("compareList")
    private List<RecommendDealerModel> recommendDealerModels;

    public List<MyAskPriceCarModel> getMyAskPriceCarModels() {
        return myAskPriceCarModels;
    }

    public void setMyAskPriceCarModels(List<MyAskPriceCarModel> myAskPriceCarModels) {
        this.myAskPriceCarModels = myAskPriceCarModels;
    }

    public List<RecommendDealerModel> getRecommendDealerModels() {
        return recommendDealerModels;
    }

    public void setRecommendDealerModels(List<RecommendDealerModel> recommendDealerModels) {
        this.recommendDealerModels = recommendDealerModels;
    }
}
