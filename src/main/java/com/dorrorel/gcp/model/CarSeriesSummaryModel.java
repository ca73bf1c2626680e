/*
 * Holds one car series summary as Gson fills it from a JSON object, and exposes it through
 * getters. Several JSON keys land in fields with other names, such as "lowestPrice" in price and
 * "seriesImage" in imageUrl. Integer flags from the server become booleans only when read, so
 * isHasCompetitor and isEnergy are true only for the value 1. The nested DisplacementModel groups
 * cars under a displacement name, and ColorImage pairs a color string with an image URL plus a
 * selection flag. The PRICE_TYPE and ENERGY_TYPE constants name the raw codes that getPriceType
 * and getEnergyType return.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CarSeriesSummaryModel extends BaseModel {

    @SerializedName("brandName")
    private String brandName;

    @SerializedName("seriesName")
    private String seriesName;

    @SerializedName("level")
    private String level;

    /**
     * The JSON key is "lowestPrice", so getPrice returns the lowest price string, not the guide
     * price.
     */
    @SerializedName("lowestPrice")
    private String price;

    @SerializedName("seriesImage")
    private String imageUrl;

    /**
     * Raw price-kind code; nothing here checks it, so a value outside the PRICE_TYPE constants is
     * returned unchanged.
     */
    @SerializedName("priceType")
    private int priceType;

    @SerializedName("guidePrice")
    private String guidePrice;

    @SerializedName("webLink")
    private String webLink;

    @SerializedName("imageCount")
    private int imageCount;

    @SerializedName("displacement")
    private List<DisplacementModel> displacements;

    /**
     * Null when the JSON has no "imageColor" key; testColorImage replaces whatever list is here.
     */
    @SerializedName("imageColor")
    private List<ColorImage> colorImageList;

    /**
     * Has competing products 0:No; 1:Yes
     */
    @SerializedName("hasCompetitor")
    private int hasCompetitor;

    /**
     * True 是 false 否
     */
    @SerializedName("isFavorited")
    private boolean favorite;

    /**
     * 是否新能源 0：否；1：是
     */
    @SerializedName("isEnergy")
    private int isEnergy;
    /**
     * 0：否；1：纯电动；2：增程；3：插电混动；4：油电混动；5：天然气/燃料电池
     */
    @SerializedName("energyType")
    private int energyType;
    /**
     * 续航里程:500km
     */
    @SerializedName("mileage")
    private String mileage;

    @SerializedName("chargingTime")
    private String chargingTime;
    /**
     * 充电参考时间:30分
     */
    @SerializedName("carCharge")
    private String carCharge;
    /**
     * 整车质保:6年或15万公里
     */
    @SerializedName("warrantyPolicy")
    private String warrantyPolicy;
    @SerializedName("fuelType")
    private String fuelType;//燃料类型

    @SerializedName("oilConsumption")
    private String oilConsumption;//油耗：oilConsumption:5.5L

    @SerializedName("tankVolume")
    private String tankVolume;//油箱容积tankVolume:46L

    @SerializedName("power")
    private String power;//功率:power:102kw



    public String getSeriesName() {
        return seriesName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getLevel() {
        return level;
    }

    public String getPrice() {
        return price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getWebLink() {
        return webLink;
    }

    public int getImageCount() {
        return imageCount;
    }

    public List<DisplacementModel> getDisplacements() {
        return displacements;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public List<ColorImage> getColorImageList() {
        return colorImageList;
    }

    /**
     * Any value other than 1, including the 0 left when the key is absent, reads as false.
     */
    public boolean isHasCompetitor() {
        return hasCompetitor == 1;
    }


    /**
     * Groups the cars of the series by displacement; both fields stay null when their keys are
     * missing from the JSON.
     */
    public static class DisplacementModel {
        @SerializedName("displacementName")
        private String displacementName;

        @SerializedName("cars")
        private List<CarModel> cars;

        public String getDisplacementName() {
            return displacementName;
        }

        public List<CarModel> getCars() {
            return cars;
        }
    }


    /**
     * Drops any parsed color list and builds a new one of 18 identical entries whose imageUrl
     * stays null. The color is the signed decimal text of the int literal: its top bit is set, so
     * the string is "-16728875", not a hex form.
     */
    public void testColorImage() {
        colorImageList = new ArrayList<>();
        ColorImage data;
        for (int i = 0; i < 18; i++) {
            data = new ColorImage();
            data.setRgbColor(String.valueOf(0xFF00BCD5));
            colorImageList.add(data);
        }
    }


    /**
     * Only 1 counts as new energy; getEnergyType gives the finer kind.
     */
    public boolean isEnergy() {
        return isEnergy == 1;
    }

    public int getEnergyType() {
        return energyType;
    }

    public String getMileage() {
        return mileage;
    }

    public String getChargingTime() {
        return chargingTime;
    }

    public String getCarCharge() {
        return carCharge;
    }

    public String getWarrantyPolicy() {
        return warrantyPolicy;
    }

    public String getOilConsumption() {
        return oilConsumption;
    }

    public String getPower() {
        return power;
    }

    public String getFuelType() {
        return fuelType;
    }

    public String getTankVolume() {
        return tankVolume;
    }

    public static class ColorImage {
        @SerializedName("rgbColor")
        private String rgbColor;

        @SerializedName("imageUrl")
        private String imageUrl;

        private boolean isSelected;

        public String getRgbColor() {
            return rgbColor;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setRgbColor(String rgbColor) {
            this.rgbColor = rgbColor;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

    /**
     * 最低促销价（元）
     */
    public static final int PRICE_TYPE_LOCAL = 1;
    /**
     * 中国市场参考价（元）
     */
    public static final int PRICE_TYPE_COUNTRY = 2;
    /**
     * 指导价（元）
     */
    public static final int PRICE_TYPE_GUIDE = 3;

    /**
     * 预售价（元）
     */
    public static final int PRICE_TYPE_PRE_SALE = 4;

    /**
     * 纯电动
     */
    public static final int ENERGY_TYPE_EV = 1;
    /**
     * 增程式
     */
    public static final int ENERGY_TYPE_EREV = 2;
    /**
     * 插电混动
     */
    public static final int ENERGY_TYPE_PLUG_IN_HYBIRD = 3;
    /**
     * 混合动力
     */
    public static final int ENERGY_TYPE_HYBRID = 4;
    /**
     * 天然气
     */
    public static final int ENERGY_TYPE_CNG = 5;
}
