/*
 * Groups the parts of one new-car market response: a price list, an integer time, a month list and
 * a sub-series list. Each list is the object the parser built and is null when its key is absent.
 * The getters hand back that same list object.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewCarMarketListDataModel {
    @SerializedName("pricelist")
    private List<NewCarMarketPriceModel> pricelist;
    @SerializedName("time")
    private int time;
    @SerializedName("monthList")
    private List<NewCarMarketCarSeriesListModel> monthList;
    @SerializedName("subSeriesList")
    private List<NewCarMarketCarSubSeriesModel> subSeriesList;

    public int getTime() {
        return time;
    }

    public List<NewCarMarketPriceModel> getPricelist() {
        return pricelist;
    }

    public List<NewCarMarketCarSeriesListModel> getMonthList() {
        return monthList;
    }

    public List<NewCarMarketCarSubSeriesModel> getSubSeriesList() {
        return subSeriesList;
    }

    /**
     * Only the price can be changed after parsing. priceType has no setter and keeps its parsed
     * value, which is 0 when the key is missing.
     */
    public static class NewCarMarketPriceModel {
        @SerializedName("price")
        private String price;
        @SerializedName("priceType")
        private int priceType;

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice() {
            return price;
        }

        public int getPriceType() {
            return priceType;
        }
    }
}
