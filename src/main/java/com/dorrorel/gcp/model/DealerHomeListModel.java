/*
 * Parses the dealer list for a series home page from the "data" key, along with two integer flags
 * that the getters turn into booleans.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 车系首页经销商列表
 */

public class DealerHomeListModel extends BaseModel {

    @SerializedName("data")
    private HomeDealerListDataModel data;

    public HomeDealerListDataModel getData() {
        return data;
    }

    public class HomeDealerListDataModel {
        @SerializedName("isCurrentCity")
        private int isCurrentCity;

        @SerializedName("hasMore")
        private int hasMore;

        @SerializedName("dealerList")
        private List<DealerHomeListItemModel> dealerList;

        /**
         * Only 1 counts as true for either flag; 0, a missing key or any other value gives false.
         */
        public boolean isCurrentCity() {
            return isCurrentCity == 1;
        }

        public boolean isHasMore() {
            return hasMore == 1;
        }

        public List<DealerHomeListItemModel> getDealerList() {
            return dealerList;
        }

    }
}
