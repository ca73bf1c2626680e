/*
 * Gson model for a series' competitor list. Each item gives another series' id, name, image and
 * price, plus a type code matching one of the three constants on the item class.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarSeriesCompetitorModel extends BaseModel{

    @SerializedName("seriesList")
    private List<CarSeriesCompetitorListItemModel> seriesList;

    public List<CarSeriesCompetitorListItemModel> getSeriesList() {
        return seriesList;
    }

    public class CarSeriesCompetitorListItemModel {

        public static final int TYPE_BRAND = 1;     // 同品牌
        public static final int TYPE_STYLE = 2;     // 同车型
        public static final int TYPE_OTHER = 3;     // 其他

        @SerializedName("seriesId")
        private int seriesId;

        @SerializedName("seriesName")
        private String seriesName;

        @SerializedName("seriesImage")
        private String seriesImage;

        @SerializedName("seriesPrice")
        private String seriesPrice;

        /**
         * Compared against TYPE_BRAND, TYPE_STYLE and TYPE_OTHER (1 to 3). A missing key leaves it
         * 0, which matches none of them.
         */
        @SerializedName("type")
        private int type;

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

        public int getType() {
            return type;
        }
    }

}
