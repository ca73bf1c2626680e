/*
 * Models a car summary reply made of one CarInfo block and a dealer list. Gson fills every field
 * from its SerializedName key, and the class has getters only, so it is read after parsing rather
 * than built by hand. CarInfo mixes series-level data, such as the series id, name, image and
 * image count, with car-level data: car name, year, guide and lowest price, sale and guide type
 * codes, loan link and favourite flag.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarSummaryModelNew extends BaseModel {

    @SerializedName("carInfo")
    private CarInfo carInfo;

    /**
     * Filled from the dealerList key; the getter name repeats "List", but it returns this same
     * list.
     */
    @SerializedName("dealerList")
    private List<DealerModel> dealerListList;

    public CarInfo getCarInfo() {
        return carInfo;
    }


    public List<DealerModel> getDealerListList() {
        return dealerListList;
    }


    public static class CarInfo {
        @SerializedName("seriesId")
        private int seriesId;
        @SerializedName("seriesName")
        private String seriesName;
        @SerializedName("image")
        private String image;
        @SerializedName("imageCount")
        private int imageCount;
        @SerializedName("guidePrice")
        private String guidePrice;
        @SerializedName("webLink")
        private String webLink;
        @SerializedName("carYear")
        private String carYear;
        @SerializedName("guideType")
        private int guideType;
        @SerializedName("lowestPrice")
        private String lowestPrice;
        @SerializedName("carName")
        private String carName;
        @SerializedName("saleType")
        private int saleType;
        @SerializedName("loansUrl")
        private String loansUrl;
        /**
         * Read as a JSON boolean, unlike the integer flags in the other models; it is false if the
         * key is absent.
         */
        @SerializedName("favorite")
        private boolean favorite;

        public boolean isFavorite() {
            return favorite;
        }

        public String getCarName() {
            return carName;
        }

        public String getCarYear() {
            return carYear;
        }

        public int getGuideType() {
            return guideType;
        }

        public String getImage() {
            return image;
        }

        public int getImageCount() {
            return imageCount;
        }

        public String getWebLink() {
            return webLink;
        }

        public String getGuidePrice() {
            return guidePrice;
        }

        public String getLowestPrice() {
            return lowestPrice;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public int getSeriesId() {
            return seriesId;
        }

        public int getSaleType() {
            return saleType;
        }

        public String getLoansUrl() {
            return loansUrl;
        }
    }


}
