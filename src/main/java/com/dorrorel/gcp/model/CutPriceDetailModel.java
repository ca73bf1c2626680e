/*
 * Holds Gson data for one car's price cut. Prices, the percentage and the year are kept as the
 * strings received, and nothing here parses them. The selling dealer arrives as a nested DealerInf
 * whose integer flags become booleans. The only value that can be changed after parsing is the
 * dealer's hidden flag.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class CutPriceDetailModel extends BaseModel {

    @SerializedName("carId")
    private int carId;
    /**
     * Kept as text, so it is shown exactly as received and never checked as a number here.
     */
    @SerializedName("currentPrice")
    private String currentPrice;
    @SerializedName("cutPrice")
    private String cutPrice;
    @SerializedName("percentage")
    private String percentage;
    @SerializedName("guidePrice")
    private String guidePrice;
    @SerializedName("saleType")
    private int saleType;
    @SerializedName("carName")
    private String carName;
    @SerializedName("seriesName")
    private String seriesName;
    @SerializedName("seriesId")
    private int seriesId;
    @SerializedName("carYear")
    private String carYear;
    @SerializedName("colorImage")
    private String colorImage;
    @SerializedName("imageUrl")
    private String imageUrl;
    /**
     * Filled from the JSON key "dealerInf". It is null when the key is missing.
     */
    @SerializedName("dealerInf")
    private DealerInf dealerInf;

    public CutPriceDetailModel() {
    }


    public int getCarId() {
        return carId;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getCutPrice() {
        return cutPrice;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public int getSaleType() {
        return saleType;
    }

    public String getCarName() {
        return carName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getCarYear() {
        return carYear;
    }

    public String getColorImage() {
        return colorImage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public DealerInf getDealerInf() {
        return dealerInf;
    }

    /**
     * Holds dealer fields. Coordinates are doubles, so missing ones read as 0.0, and every flag is
     * a raw int.
     */
    public static class DealerInf {
        @SerializedName("dealerId")
        private int dealerId;
        @SerializedName("fullName")
        private String fullName;
        @SerializedName("shortName")
        private String shortName;
        @SerializedName("address")
        private String address;
        @SerializedName("longitude")
        private double longitude;
        @SerializedName("latitude")
        private double latitude;
        @SerializedName("telephone")
        private String telephone;
        @SerializedName("isAuthed")
        private int isAuthed;
        @SerializedName("type")
        private int type;
        @SerializedName("ext")
        private int ext;
        /**
         * Read from the JSON key "isHidden".
         */
        @SerializedName("isHidden")
        private int hidden;

        public int getType() {
            return type;
        }

        /**
         * Any nonzero ext counts as present, so both 1 and 2 give true.
         */
        public boolean isExtExists() {
            return ext != 0;
        }

        public int getDealerId() {
            return dealerId;
        }

        public String getFullName() {
            return fullName;
        }

        public String getShortName() {
            return shortName;
        }

        public String getAddress() {
            return address;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public String getTelephone() {
            return telephone;
        }

        public int getIsAuthed() {
            return isAuthed;
        }

        /**
         * Only type 1 returns true. Every other type, including a missing one read as 0, returns
         * false.
         */
        public boolean is4S() {
            return type == 1;
        }

        public int getExt() {
            return ext;
        }

        public int getHidden() {
            return hidden;
        }

        /**
         * The only setter in this class. It lets local code overwrite the hidden flag received
         * from the server.
         */
        public void setHidden(int hidden) {
            this.hidden = hidden;
        }
    }
}
