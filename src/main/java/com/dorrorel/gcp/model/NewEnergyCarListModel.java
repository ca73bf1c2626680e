/*
 * Parses one page of new-energy car series. The "data" object holds a more-pages flag and the
 * series list, and each NewEnergyCarSeries carries an ID, name, image, price text and price-kind
 * code, all read through getters.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewEnergyCarListModel extends BaseModel {

    @SerializedName("data")
    private NewEnergyCarListDataModel data;

    public NewEnergyCarListDataModel getData() {
        return data;
    }

    public class NewEnergyCarListDataModel {

        @SerializedName("hasMore")
        private int hasMore;

        @SerializedName("seriesList")
        private List<NewEnergyCarSeries> seriesList;

        /**
         * Only 1 means more pages; 0, a missing key or any other value reads as false.
         */
        public boolean isHasMore() {
            return hasMore == 1;
        }

        public List<NewEnergyCarSeries> getSeriesList() {
            return seriesList;
        }
    }

    public class NewEnergyCarSeries {
        /**
         * Series id
         */
        @SerializedName("seriesId")
        private int seriesId;

        /**
         * Series name
         */
        @SerializedName("seriesName")
        private String seriesName;

        /**
         * Series picture
         */
        @SerializedName("seriesImage")
        private String seriesImage;

        /**
         * Car series price
         */
        @SerializedName("seriesPrice")
        private String seriesPrice;

        /**
         * Raw price-kind code, returned as is, and 0 when the key is missing.
         */
        @SerializedName("priceType")
        private int priceType;

        public int getSeriesId() {
            return seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public String getSeriesImage() {
            return seriesImage;
        }

        public String getSeriesPrice() {
            return seriesPrice;
        }

        public int getPriceType() {
            return priceType;
        }
    }
}
